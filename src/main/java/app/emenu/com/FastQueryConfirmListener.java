/*
 * Handles the confirm button of the quick-order quantity dialog. It stores the quantity, remark
 * and chosen requirements on MyFastQuery and submits the order.
 */
package app.emenu.com;

import android.content.DialogInterface;

class FastQueryConfirmListener implements DialogInterface.OnClickListener {
    final MyFastQuery fastQuery;

    FastQueryConfirmListener(MyFastQuery myFastQuery) {
        this.fastQuery = myFastQuery;
    }

    public void onClick(DialogInterface dialog, int which) {
        String qStr = fastQuery.requireNumberView.getFieldText(1).toString();

        try {
            fastQuery.number = Float.parseFloat(qStr);
        } catch (Exception e) {
            fastQuery.number = 1.0f;
        }
        // A quantity of zero or less leaves the dialog open and submits nothing.
        if (fastQuery.number > 0.0f) {
            fastQuery.more = fastQuery.requireNumberView.getFieldText(0).toString();

            final String str[] = fastQuery.requireNumberView.getSelectedRequires();

            dialog.dismiss();
            fastQuery.submitOrder(str);

        }
    }
}
