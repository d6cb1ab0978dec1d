/*
 * Click handler that closes the MyTable screen.
 */
package app.emenu.com;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {

    final MyTable table;

    ReturnClickListener(MyTable MyTable) {
        table = MyTable;
    }

    @Override
    public void onClick(View view) {
        table.finish();
    }
}
