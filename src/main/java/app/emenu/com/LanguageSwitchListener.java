/*
 * Click handler that moves the app language through the cycle cn, en, tra. It stores the new value
 * in I_lParameter, reloads the layout file for that language, and refreshes the main screen's
 * button backgrounds. It then confirms the language in a dialog.
 */
package app.emenu.com;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.ui.util.DialogXmlHelper;


class LanguageSwitchListener implements View.OnClickListener {
    final MainUI mainUI;

    LanguageSwitchListener(MainUI mainUI) {
        this.mainUI = mainUI;
    }

    public void onClick(View view) {
        // Any value other than cn or en goes to cn. For example, an unset or unknown value is
        // reset to cn.
        if (AppConfig.language.equals("cn")) {
            AppConfig.language = "en";
        } else if (AppConfig.language.equals("en")) {
            AppConfig.language = "tra";
        } else {
            AppConfig.language = "cn";
        }
        SQLiteDatabase db = new OrderDatabaseHelper(this.mainUI, "ylhtzn.db", null, 23).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sLanguage", AppConfig.language);
        // The null where-clause updates every row of I_lParameter.
        db.update("I_lParameter", values, null, null);
        db.close();
        // For example, language en loads "uien.xml".
        this.mainUI.currentLayoutFile = "ui" + AppConfig.language + ".xml";
        AppConfig.categories = this.mainUI.parseXmlLayout(this.mainUI.currentLayoutFile);
        MainUI.updateButtonBackgrounds(this.mainUI);
        WindDialog wd = new WindDialog(this.mainUI, R.layout.wind_dialog_simple_layout1);
        if (AppConfig.language.equals("cn")) {
            wd.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), "当前语言为:中文", "", "OK");
            DialogXmlHelper.sendCommand(this.mainUI, 3, "", "");
        } else if (!AppConfig.language.equals("tra")) {
            wd.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), "Current lanuage is :English", "", "OK");
            if (!BluetoothServer.isServiceRunning(this.mainUI)) {
                this.mainUI.startService(new Intent(this.mainUI, BluetoothServer.class));
            }
        } else {
            wd.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), "當前語言為:繁體", "", "OK");
            DialogXmlHelper.sendCommand(this.mainUI, 3, "", "");
        }
        wd.show();
    }
}
