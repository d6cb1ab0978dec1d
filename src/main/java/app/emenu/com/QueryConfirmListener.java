/*
 * On confirm, reads the quantity, request and spec inputs from the query's selection view into
 * MyFastQuery fields, closes the dialog, and submits the order with the selected requires.
 */
package app.emenu.com;

import android.content.DialogInterface;

class QueryConfirmListener implements DialogInterface.OnClickListener {
    final MyFastQuery query;

    QueryConfirmListener(MyFastQuery activity) {
        query = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        String str = query.select.getInput(1);

        try {
            // Input that cannot be parsed, such as "abc", falls back to a quantity of 1.0.
            query.number = Float.parseFloat(str);
        } catch (Exception e) {
            query.number = 1.0F;
        }

        // A zero, negative or NaN quantity leaves the dialog open and submits nothing.
        if (!(query.number > 0.0F)) {
            return;
        }

        // Input 0 is the request, 1 the number and 2 the spec.
        query.more = query.select
                .getInput(0);
        query.requirecode2 = query.select
                .getInput(2);

        String[] selectionArgs = query.select
                .getSelectedRequires();
        dialog.dismiss();
        query.submitOrder(selectionArgs);
    }
}
