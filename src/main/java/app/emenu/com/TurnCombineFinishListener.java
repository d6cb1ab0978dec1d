/*
 * Click handler that closes the MyTurnCombineTable screen by calling finish().
 */
package app.emenu.com;

import android.view.View;

class TurnCombineFinishListener implements View.OnClickListener {
    final MyTurnCombineTable table;

    TurnCombineFinishListener(MyTurnCombineTable myTurnCombineTable) {
        this.table = myTurnCombineTable;
    }

    public void onClick(View view) {
        this.table.finish();
    }
}
