/*
 * Save handler for the MyDishModify screen: it checks that a quantity was typed, stores the edit
 * by a route picked from AppConfig.displayMode, marks the app busy, and returns result "1" with
 * code 1001 before closing.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;

class DishSaveClickListener implements View.OnClickListener {
    final MyDishModify dishModify;

    DishSaveClickListener(MyDishModify dishModify) {
        this.dishModify = dishModify;
    }

    @Override
    public void onClick(View view) {
        String str = dishModify.quantityEdit.getText().toString();
        int i = str.length();
        // An empty quantity returns early, leaving the screen open with no result set.
        if (i == 0) {
            return;
        }
        switch (AppConfig.displayMode) {
            // Mode 0 copies the quantity and the request fields into AppConfig.orderPrinter; the
            // typed request text is also kept on dishModify.newRequestText.
            case 0:
                AppConfig.orderPrinter.setNumberText(str);
                dishModify.newRequestText = dishModify.newRequestEdit.getText().toString();
                AppConfig.orderPrinter.setRequestId(dishModify.requestId);
                AppConfig.orderPrinter.setRequestName(dishModify.requestName);
                AppConfig.orderPrinter.setRequestText(dishModify.newRequestText);
                AppConfig.orderPrinter.setRequestPrice(dishModify.requestPrice);
                break;
            case 1:
                MyDishModify.saveOrder(dishModify);
                break;
            // Any mode other than 0 or 1, for example 2, falls through to updateOrder.
            default:
                dishModify.updateOrder();
                break;
        }
        AppConfig.isBusy = true;

        Intent intent = new Intent();
        intent.putExtra("result", "1");
        dishModify.setResult(1001, intent);
        dishModify.finish();
    }
}
