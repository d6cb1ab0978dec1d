/*
 * Reads the current text of four MySystemConfigure fields on each tap and passes them to
 * saveParameters as typed, without trimming or checking, so empty fields arrive as empty strings.
 */
package app.emenu.com;

import android.view.View;

/**
 * Save of the system configuration: writes the device id, server address, port and text size.
 */
class SaveClickListener implements View.OnClickListener {
    final MySystemConfigure configure;

    SaveClickListener(MySystemConfigure configure) {
        this.configure = configure;
    }

    @Override
    public void onClick(View v) {
        // All four arguments are plain strings, so swapping two would still compile; their order
        // must match saveParameters.
        configure.saveParameters(configure.pdaIdEdit.getText().toString(),
                configure.serverIpEdit.getText().toString(),
                configure.serverPortEdit.getText().toString(),
                configure.picModeEdit.getText().toString());
    }
}
