/*
 * Dialog button handler that dismisses the dialog and then calls finish() on the owning
 * MyTurnCombineTable.
 */
package app.emenu.com;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener {
    final MyTurnCombineTable table;

    DismissFinishListener(MyTurnCombineTable myTurnCombineTable) {
        this.table = myTurnCombineTable;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.table.finish();
    }
}
