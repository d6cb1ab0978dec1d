/*
 * Save button of the requirement entry screen: it stores the typed text and returns to the caller.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;

class RequireSelectSaveListener implements View.OnClickListener {
    final MyRequireSelect myRequireSelect;

    RequireSelectSaveListener(MyRequireSelect myrequireselect) {
        this.myRequireSelect = myrequireselect;
    }

    public void onClick(final View view) {
        // The caller gets the typed text from AppConfig.lastStatus; the intent carries only a
        // "result" flag of "1", and the result code is 1001.
        AppConfig.lastStatus = myRequireSelect.newInput.getText().toString();

        final Intent intent = new Intent();

        intent.putExtra("result", "1");
        myRequireSelect.setResult(1001, intent);
        myRequireSelect.finish();
    }
}
