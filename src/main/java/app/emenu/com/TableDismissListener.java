/*
 * Dialog button handler that only dismisses the dialog; the MyTable argument is ignored.
 */
package app.emenu.com;

import android.content.DialogInterface;

class TableDismissListener implements DialogInterface.OnClickListener {
    TableDismissListener(MyTable table) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
