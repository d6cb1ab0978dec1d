/*
 * Handles the OK button of the Bluetooth name input dialog. It checks the typed text and, if the
 * text fails the check, shows an information dialog. Otherwise it stores the text in the owner's
 * pendingInfo and opens a Cancel/OK confirmation whose OK button is handed to BluetoothNameSender.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class BluetoothNameClickListener implements View.OnClickListener {
    final BluetoothSettingsClickListener click;
    final WindDialog dialog;

    BluetoothNameClickListener(BluetoothSettingsClickListener click,WindDialog dialog)
    {
        this.click = click;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String currentText = this.dialog.inputView.inputView.getText().toString();

        // The pattern accepts only one or more word characters (letters, digits, underscore) from
        // start to end, so empty text, a space or a hyphen fails; for example "Table_7" passes and
        // "Table 7" does not.
        java.util.regex.Pattern pw = java.util.regex.Pattern.compile("^\\w+$");
        java.util.regex.Matcher mw = pw.matcher(currentText);
        WindDialog dialog;
        if(!mw.matches())
        {
            dialog = new WindDialog(this.click.owner,R.layout.wind_dialog_simple_layout1);
            dialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"),DialogXmlHelper.findValueByKey("SYS_bt_chanage_info3"),"","OK");

            dialog.show();
        }
        else{
            // Stored before the confirmation text is built, because that text reads pendingInfo
            // back from the owner.
            click.owner.pendingInfo = currentText;
            dialog = new WindDialog(this.click.owner,R.layout.wind_dialog_simple_layout1);
            dialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"),DialogXmlHelper.findValueByKey("SYS_bt_chanage_info4") + click.owner.pendingName +"  " + DialogXmlHelper.findValueByKey("SYS_bt_chanage_info5") + click.owner.pendingInfo+ "?","Cancel","OK");
            dialog.simpleView.rightButton.setOnClickListener(new BluetoothNameSender(this,dialog));
            dialog.show();
        }
    }
}
