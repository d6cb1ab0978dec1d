package app.emenu.com;

import android.view.View;

// Listens for the undo button click
class DishModifyUndoClickListener implements View.OnClickListener {
    final MyDishModify dishModify;

    DishModifyUndoClickListener(MyDishModify dishModify) {
        this.dishModify = dishModify;
    }

    @Override
    public void onClick(View v) {
        // Display modes 0 and 1 undo on this screen's own fields; every other mode undoes on the
        // shared AppConfig.session.
        if ((AppConfig.displayMode == 0) || (AppConfig.displayMode == 1)) {
            // Clear the pending request
            dishModify.newRequestText = "";

            // Undo the previous request
            if (!dishModify.requestId.isEmpty()) {
                // Remove the most recent request
                dishModify.requestId = dishModify.requestId.substring(0, dishModify.requestId.length() - 3);
                // requestId has just lost its last three characters, so each entry there is taken
                // to be three characters long. requestName keeps everything up to and including
                // its second-to-last comma, e.g. "A,B,C," becomes "A,B,".
                int commaIndex = dishModify.requestName.lastIndexOf(",");
                if (commaIndex >= 0) {
                    String preName = dishModify.requestName.substring(0, commaIndex);
                    commaIndex = preName.lastIndexOf(",");
                    // A remaining comma at index 0 also clears the whole name.
                    if (commaIndex > 0)
                        dishModify.requestName = preName.substring(0, commaIndex + 1);
                    else
                        dishModify.requestName = "";
                }

                // Remove the most recent price
                commaIndex = dishModify.remark.lastIndexOf(",");
                // remark keeps everything up to and including its second-to-last comma, as
                // requestName does, e.g. "1.5,2,3," becomes "1.5,2,".
                if (commaIndex >= 0) {
                    String preFix = dishModify.remark.substring(0, commaIndex);
                    commaIndex = preFix.lastIndexOf(",");
                    if (commaIndex > 0)
                        dishModify.remark = preFix.substring(0, commaIndex + 1);
                    else
                        dishModify.remark = "";
                }

                // Sum the remaining prices; an unparsable entry resets the total to 0
                float price = 0.0f;
                // split drops trailing empty entries, so "1.5,2" sums to 3.5. An empty remark
                // leaves the price at 0.
                if (!dishModify.remark.isEmpty()) {
                    String[] priceText = dishModify.remark.split(",");
                    for (int iIndex = 0; iIndex < priceText.length; iIndex++)
                        try {
                            price = price + Float.parseFloat(priceText[iIndex]);
                        } catch (Exception e) {
                            price = 0.0f;
                            break;
                        }
                }
                dishModify.requestPrice = price;
            }
            // Display the history
            dishModify.requestNameEdit.setText(dishModify.requestName);
            // The input box is cleared in both modes, even when there was nothing to undo.
            dishModify.newRequestEdit.setText("");
        }
        else {
            // Clear the pending request
            AppConfig.session.newRequire = "";

            // Undo the previous request
            if (!AppConfig.session.requestId.isEmpty()) {
                // Revert the item description
                AppConfig.session.requestId = AppConfig.session.requestId.substring(0, AppConfig.session.requestId.length() - 3);

                // Revert the selected code
                int startIndex = AppConfig.session.requestName.lastIndexOf(",");
                // requestCodes is trimmed the same way as requestName: "A,B,C," becomes "A,B,",
                // and a single entry becomes "".
                if (startIndex >= 0) {
                    String preName = AppConfig.session.requestName.substring(0, startIndex);
                    startIndex = preName.lastIndexOf(",");
                    if (startIndex > 0)
                        AppConfig.session.requestName = preName.substring(0, startIndex + 1);
                    else
                        AppConfig.session.requestName = "";
                }

                // Reset the item price
                AppConfig.session.reqPrice = 0.0f;
            }

            // Display the history
            dishModify.requestNameEdit.setText(AppConfig.session.requestName);
            dishModify.newRequestEdit.setText("");
        }
    }
}
