/*
 * Dialog button listener that only dismisses the dialog it was clicked in; the MySystemConfigure
 * argument is not kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

class ConfigureDismissListener implements DialogInterface.OnClickListener {
    ConfigureDismissListener(MySystemConfigure sysConfigure) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
