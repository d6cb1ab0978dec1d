package app.emenu.com;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.ui.util.DialogXmlHelper;
import app.util.text.MessageFormatter;

import java.util.Objects;

/**
 * Cycles the UI language cn → en → tra → cn, saves it, reloads the layout for it and tells the
 * user.
 */
class LanguageSwitchListener implements View.OnClickListener {
    final MainUI mainUI;

    LanguageSwitchListener(MainUI mainUI2) {
        this.mainUI = mainUI2;
    }

    public void onClick(View view) {
        boolean bTest_bt = AppConfig.enabled;
        if (AppConfig.language.equals("cn")) {
            AppConfig.language = "en";
        } else if (AppConfig.language.equals("en")) {
            AppConfig.language = "tra";
        } else {
            AppConfig.language = "cn";
        }
        String curLang = AppConfig.language;
        MainUI mainUI2 = this.mainUI;
        Objects.requireNonNull(mainUI2);
        SQLiteDatabase db = new OrderDatabaseHelper(mainUI2, "ylhtzn.db", null, 23).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sLanguage", curLang);
        // With a null where clause, every row of I_lParameter is updated.
        db.update("I_lParameter", values, null, null);
        db.close();
        // The layout file name is derived from the new language, so it must be set before
        // parseXmlLayout runs.
        this.mainUI.currentLayoutFile = MessageFormatter.concat(MessageFormatter.newBuilder("ui"), AppConfig.language, ".xml");
        MainUI mainUI3 = this.mainUI;
        AppConfig.categories = mainUI3.parseXmlLayout(mainUI3.currentLayoutFile);
        MainUI.updateButtonBackgrounds(this.mainUI);
        WindDialog wd = new WindDialog(this.mainUI, R.layout.wind_dialog_simple_layout1);
        if (AppConfig.language.equals("cn")) {
            DialogViewHolder2 dialogViewHolder2 = wd.simpleView;
            MainUI mainUI4 = this.mainUI;
            Objects.requireNonNull(mainUI4);
            dialogViewHolder2.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), "当前语言为:中文", "", "OK");
            DialogXmlHelper.sendCommand(this.mainUI, 3, "", "");
        } else if (!AppConfig.language.equals("tra")) {
            DialogViewHolder2 dialogViewHolder22 = wd.simpleView;
            MainUI mainUI5 = this.mainUI;
            Objects.requireNonNull(mainUI5);
            dialogViewHolder22.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), "Current lanuage is :English", "", "OK");
            if (!BluetoothServer.isServiceRunning(this.mainUI)) {
                this.mainUI.startService(new Intent(this.mainUI, BluetoothServer.class));
            }
        } else {
            DialogViewHolder2 dialogViewHolder23 = wd.simpleView;
            MainUI mainUI6 = this.mainUI;
            Objects.requireNonNull(mainUI6);
            dialogViewHolder23.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), "當前語言為:繁體", "", "OK");
            DialogXmlHelper.sendCommand(this.mainUI, 3, "", "");
        }
        wd.show();
    }
}
