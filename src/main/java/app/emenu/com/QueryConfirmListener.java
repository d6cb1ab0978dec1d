package app.emenu.com;

import android.content.DialogInterface;

class QueryConfirmListener implements DialogInterface.OnClickListener {
    final MyFastQuery query;

    QueryConfirmListener(MyFastQuery activity) {
        query = activity;
    }

    @Override
    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {

        String str = query.requireSelectView.getInputText(1);

        // Unparsable text falls back to 1; zero, negative or NaN returns before dismissing or
        // submitting.
        try {
            query.quantity = Float.parseFloat(str);
        } catch (Exception e) {
            query.quantity = 1.0F;
        }

        if (!(query.quantity > 0.0F)) {
            return;
        }

        // Input 0 is the request, 1 the quantity and 2 the spec.
        query.newRequest = query.requireSelectView
                .getInputText(0);
        query.requireSpec = query.requireSelectView
                .getInputText(2);

        String[] arrayOfString = query.requireSelectView
                .getSelectedItems();
        paramAnonymousDialogInterface.dismiss();
        query.submitOrder(arrayOfString);
    }
}
