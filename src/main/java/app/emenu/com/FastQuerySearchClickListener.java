package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

// Implements the fast dish search click event
class FastQuerySearchClickListener implements View.OnClickListener {
    final MyFastQuery fastQuery;

    FastQuerySearchClickListener(MyFastQuery fastQuery) {
        this.fastQuery = fastQuery;
    }

    @Override
    public void onClick(View v) {
        // The key is stored upper-cased in AppConfig.lastOutput before searchDishes runs.
        String curKey = fastQuery.etFastQuery.getText().toString();
        // An empty key only shows the prompt and leaves lastOutput unchanged.
        if (curKey.length() == 0) {
            fastQuery.showMessage(DialogXmlHelper.findValueByKey("StrInputFastIndex"));
            return;
        }

        // Save the current input key
        AppConfig.lastOutput = curKey.toUpperCase();

        // Start searching
        fastQuery.searchDishes();
    }
}
