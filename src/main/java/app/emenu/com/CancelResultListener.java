/*
 * Cancel handler for the MyDishModify screen: it returns code 1001 with extra result "0" and
 * closes the screen, the counterpart of the "1" that DishSaveClickListener sends.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;

class CancelResultListener implements View.OnClickListener {
    final MyDishModify dishModify;

    CancelResultListener(MyDishModify dishModify) {
        this.dishModify = dishModify;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("result", "0");
        dishModify.setResult(1001, intent);
        dishModify.finish();
    }
}
