/*
 * Makes each icon of the system settings grid act as a button. A touch-down darkens the icon
 * through IconGridAdapter.applyBrightness, cancel or release restores it, and release runs the
 * entry whose number is the ImageView's id. Entries open a communication-mode radio dialog, the
 * configure screen, the Bluetooth screen or a login/logout dialog, or cycle the UI language.
 * Cycling the language saves it to the sLanguage column, reloads the UI strings from XML into
 * AppConfig.categories and reports the new language in a dialog.
 */
package app.emenu.com;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import app.ui.util.DialogXmlHelper;

// Simple event response, equivalent to a button
class MenuTouchListener implements View.OnTouchListener {
    /**
     * Grid adapter that applyBrightness works with; its entry activity is the context for every
     * dialog, intent, service and database call below.
     */
    final IconGridAdapter menu;

    MenuTouchListener(IconGridAdapter menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Identify the selected menu
        ImageView imageView = (ImageView) v;
        // getAction() is not masked, so ACTION_MOVE and any other action fall through with no
        // effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressed state
                IconGridAdapter.applyBrightness(menu, imageView, -80);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Back to normal state
                IconGridAdapter.applyBrightness(menu, imageView, 0);
                break;
            case MotionEvent.ACTION_UP:
                // Back to normal state, then run the selected menu
                IconGridAdapter.applyBrightness(menu, imageView, 0);
                // Handle the event
                int imageIndex = imageView.getId();
                // The view id doubles as the menu index, so the grid's icons need ids 0 to 4; any
                // other id does nothing. There is no bounds check, so lifting the finger outside
                // the icon still runs the entry.
                processMenuEntry(imageIndex);
        }
        // Returning true for every event consumes the whole gesture, which is what lets ACTION_UP
        // reach this listener after ACTION_DOWN.
        return true;
    }

    // Execute the appropriate menu function
    private void processMenuEntry(int itemIndex) {
        // Activity behind the grid, used as context by every case below.
        SystemSettingsEntry settingsEntry = menu.entry;
        switch (itemIndex) {
            case 0:
                // Select the communication mode
                final WindDialog windDialog = new WindDialog(settingsEntry, R.layout.wind_dialog_radiobutton_layout1);
                String strTitle = DialogXmlHelper.findValueByKey("SYS_selec_comm");
                String strRadio1 = DialogXmlHelper.findValueByKey("SYS_bt_comm");
                String strRadio2 = DialogXmlHelper.findValueByKey("SYS_wifi_comm");
                windDialog.radioView.titleView.setText(strTitle);
                windDialog.radioView.radio1.setText(strRadio1);
                windDialog.radioView.radio2.setText(strRadio2);
                // The button labels are fixed English text, while the title and radio labels come
                // from the language strings.
                windDialog.radioView.leftButton.setText("Cancel");
                windDialog.radioView.rightButton.setText("OK");
                // A commMode of 1 preselects the first radio button (the Bluetooth label). Any
                // other mode preselects the second.
                if (AppConfig.commMode == 1)
                    windDialog.radioView.selectOption(1);
                else
                    windDialog.radioView.selectOption(2);

                // Confirm button event
                windDialog.radioView.rightButton.setOnClickListener(new CommModeClickListener(settingsEntry, windDialog));

                // display the dialog
                windDialog.show();

                break;
            case 1:
                // Enter the "Configure" menu
                Intent intent = new Intent(settingsEntry, MySystemConfigure.class);
                // overridePendingTransition is called right after startActivity so the zoom
                // animation applies to this launch.
                settingsEntry.startActivity(intent);
                // Set menu entry animation effect
                settingsEntry.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case 2:
                // Enter the "Bluetooth" menu
                Intent btIntent = new Intent(settingsEntry, Bluetooth_SysSettings.class);
                settingsEntry.startActivity(btIntent);
                break;
            case 3:
                // The left button gets LogoutClickListener and the right button gets
                // LoginEntryClickListener; both are given this dialog.
                WindDialog logOut =  new WindDialog(settingsEntry, R.layout.wind_dialog_simple_layout1);
                logOut.simpleView.leftButton.setOnClickListener(new LogoutClickListener(settingsEntry,logOut));
                logOut.simpleView.rightButton.setOnClickListener(new LoginEntryClickListener(settingsEntry,logOut));
                // An empty sessionToken shows the SYS_no_login text. Otherwise the token follows
                // the SYS_login_current text, with the SYS_select_opere prompt on a new line.
                // sessionToken must not be null.
                if (AppConfig.sessionToken.equals(""))
                    logOut.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), DialogXmlHelper.findValueByKey("SYS_no_login"), DialogXmlHelper.findValueByKey("SYS_logout"), DialogXmlHelper.findValueByKey("SYS_login"));
                else
                    logOut.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), DialogXmlHelper.findValueByKey("SYS_login_current") + AppConfig.sessionToken + "\r\n" + DialogXmlHelper.findValueByKey("SYS_select_opere"), DialogXmlHelper.findValueByKey("SYS_logout"), DialogXmlHelper.findValueByKey("SYS_login"));
                logOut.simpleView.quitButton.setVisibility(View.VISIBLE);
                logOut.show();
                break;
            case 4:
                // Change and apply the system language
                if (AppConfig.language.equals("cn")) {
                    AppConfig.language = "en";
                }else if (AppConfig.language.equals("en")) {
                    AppConfig.language = "tra";
                } else {
                    AppConfig.language = "cn";
                }
                String curLanguage = AppConfig.language;

                // Opens the order database at version 23; update with a null where clause writes
                // the language into every row of I_lParameter.
                OrderDatabaseHelper orderHelper = new OrderDatabaseHelper(settingsEntry, "ylhtzn.db", null, 23);
                SQLiteDatabase db = orderHelper.getWritableDatabase();
                ContentValues cv1 = new ContentValues();
                cv1.put("sLanguage", curLanguage);
                db.update("I_lParameter", cv1, null, null);
                db.close();
                // Load the UI strings for the new language
                String fileName = "ui" + AppConfig.language + ".xml";
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                List categoryList;
                try {
                    SAXParser saxParser = factory.newSAXParser();
                    XMLReader xmlReader = saxParser.getXMLReader();

                    // Create a handler object
                    UiStringXmlHandler myUiStringXmlHandler = new UiStringXmlHandler();
                    // Apply the handler object to the parser
                    xmlReader.setContentHandler(myUiStringXmlHandler);

                    // Prefer the file on external storage, else the bundled asset
                    InputSource source1;
                    // A file of this name in the external-storage folder takes precedence over the
                    // bundled asset of the same name.
                    String curFile = "/sdcard/ylht/" + fileName;
                    File menuFile = new File(curFile);
                    if (menuFile.exists()) {
                        FileInputStream inStream = new FileInputStream(curFile);
                        InputStreamReader iReader = new InputStreamReader(inStream, "UTF-8");
                        source1 = new InputSource(iReader);
                    } else {
                        InputStream inputStream = settingsEntry.getAssets().open(fileName);
                        InputStreamReader inputReader = new InputStreamReader(inputStream, "UTF-8");
                        source1 = new InputSource(inputReader);
                    }
                    // Start parsing
                    xmlReader.parse(source1);
                    // Closing the reader also closes the stream under it.
                    source1.getCharacterStream().close();
                    categoryList = myUiStringXmlHandler.getResults();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a missing asset or malformed XML, sets
                    // AppConfig.categories to null instead of keeping the earlier list.
                    categoryList = null;
                }
                AppConfig.categories = categoryList;
                // Show user selected option
                final WindDialog windDialog2 = new WindDialog(settingsEntry, R.layout.wind_dialog_simple_layout1);
                // The confirmation texts are hard-coded per language. Chinese and traditional send
                // command 3 with empty arguments, while English sends no command and starts
                // BluetoothServer if isServiceRunning reports it stopped.
                if (AppConfig.language.equals("cn")) {
                    windDialog2.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), "当前语言为:中文", "", "OK");
                    DialogXmlHelper.sendCommand(settingsEntry, 3, "", "");
                } else if (AppConfig.language.equals("tra")) {
                    windDialog2.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), "當前語言為:繁體", "", "OK");
                    DialogXmlHelper.sendCommand(settingsEntry, 3, "", "");
                } else {
                    windDialog2.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), "Current lanuage is :English", "", "OK");
                    // Start the Bluetooth service if it is not running
                    boolean isRunning = BluetoothServer.isServiceRunning(settingsEntry);
                    // Checked first so an already-running service is not started again.
                    if (!isRunning) {
                        Intent myIntent = new Intent(settingsEntry, BluetoothServer.class);
                        settingsEntry.startService(myIntent);
                    }
                }
                windDialog2.show();
                break;
        }
    }
}
