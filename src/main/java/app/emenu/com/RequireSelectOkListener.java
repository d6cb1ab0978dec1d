/*
 * OK button handler for MyRequireSelect that returns result code 1001 with the extra "result" set
 * to "1".
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;

class RequireSelectOkListener implements View.OnClickListener {

    final MyRequireSelect select;

    RequireSelectOkListener(MyRequireSelect MyRequireSelect) {
        select = MyRequireSelect;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("result", "1");
        // setResult must come before finish so that the opening screen receives the result.
        select.setResult(1001, intent);
        select.finish();
    }
}
