/*
 * Handles messages for the dish menu panel by message.what. Codes 23 and 26 add or remove one unit
 * of a dish, 27 reloads dishes for a named dish type, and 5 turns price display off and opens the
 * dish editor. A selected AppConfig.dishes entry whose port is above zero is a combo: adding
 * copies its dishes from the AirWork database into local I_Order rows unless the port is 3 or 4,
 * and removing only warns. Plain dishes whose height or width is 1 open the temporary dish screen
 * instead.
 */
package app.emenu.com;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.util.DialogXmlHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class TableOrderHandler extends Handler {
    
    /**
     * The menu view supplying the context, dish types, labels and loaders used by every case.
     */
    final DishMenuView panel;

    TableOrderHandler(DishMenuView panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 23:
                if (((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() > 0) {
                    // Ports 3 and 4 are refused with the StrSysHKComboFail text, and no rows are
                    // written.
                    if (((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() == 3 ||
                            ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() == 4) {
                        Toast toast = Toast.makeText(panel.context, "-----------------------------------------------------", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout linearLayout = (LinearLayout) toast.getView();
                        ImageView imageCodeProject = new ImageView(panel.context);
                        imageCodeProject.setImageResource(R.drawable.warning);
                        linearLayout.addView(imageCodeProject, 0);
                        TextView tv = new TextView(panel.context);
                        tv.setText(DialogXmlHelper.findValueByKey("StrSysHKComboFail"));

                        tv.setTextSize(20);
                        tv.setGravity(Gravity.CENTER);
                        linearLayout.addView(tv, 1);
                        toast.show();
                    } else {
                        // The account becomes the combo code used for the query and stored as
                        // sDishID and sComboID; the dish name becomes orderNo, stored as sDishName
                        // and sComboName.
                        AppConfig.comboCode = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
                        AppConfig.orderNo = ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getDishName();
                        AirWorkDbHelper airWorkDbHelper = new AirWorkDbHelper(panel.context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
                        SQLiteDatabase sqLiteDatabase = airWorkDbHelper.getWritableDatabase();
                        ArrayList<ComboDish> comboDishList = new ArrayList<ComboDish>();
                        ComboDish comboDish;
                        Cursor cursor = sqLiteDatabase
                                .rawQuery(
                                        "select * from rms_bt_ComboDish where sComboCode = ? ",
                                        new String[]{AppConfig.comboCode});
                        // For an empty result isAfterLast is already true, so no child rows are
                        // collected and only the combo row is written.
                        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                            comboDish = new ComboDish();
                            comboDish.setDishCode(cursor.getString(cursor.getColumnIndex("sDishCode")));
                            comboDish.setDishName(cursor.getString(cursor.getColumnIndex("sDishName")));
                            comboDish.setPrice(cursor.getString(cursor.getColumnIndex("fDishPrice")));
                            comboDish.setUnit(cursor.getString(cursor.getColumnIndex("sDishUnit")));
                            comboDish.setNumberText(cursor.getString(cursor.getColumnIndex("fDishNumber")));
                            comboDishList.add(comboDish);
                        }
                        cursor.close();
                        sqLiteDatabase.close();
                        // The AirWork database is already closed; orders go to the local ylhtzn.db
                        // at version 23, the same name and version ClearOrderRunnable opens.
                        OrderDatabaseHelper ordr = new OrderDatabaseHelper(panel.context, "ylhtzn.db", null, 23);
                        SQLiteDatabase ctl = ordr.getWritableDatabase();
                        // One timestamp, yyyy-MM-dd HH:mm:ss on a 24-hour clock, is shared by the
                        // combo row and all of its child rows.
                        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.sql.Date(System.currentTimeMillis()));
                        // The combo itself, then each dish it contains
                        ctl.insert("I_Order", "_id", setOrderValues(AppConfig.tableId, "", AppConfig.comboCode, AppConfig.orderNo, "1",
                                ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus(), "", "", AppConfig.comboCode, AppConfig.orderNo,
                                " ", " ", " ", AppConfig.flagZero, " ", "", " ",
                                ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress(), "", " ", " ", now, ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getVersion()));
                        // The combo row above has quantity 1, price from getStatus(), unit from
                        // getAddress() and getVersion() as sBFixCombo. Each child row takes code,
                        // name, quantity, price and unit from its AirWork row and carries
                        // comboCode and orderNo in sComboID and sComboName, which links it to the
                        // combo row.
                        for (int j = 0; j < comboDishList.size(); j++) {
                            String number = comboDishList.get(j).getNumberText();
                            ctl.insert("I_Order", "_id", setOrderValues(AppConfig.tableId, "", comboDishList.get(j).getDishCode(), comboDishList.get(j).getDishName(), number, comboDishList.get(j).getPrice(), " ", " ", AppConfig.comboCode, AppConfig.orderNo, " ", " ", " ", AppConfig.flagZero, " ", "", " ", comboDishList.get(j).getUnit(), "", " ", " ", now, ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getVersion()));
                        }
                        ctl.close();
                        // Centered toast: the warning icon and then orderNo plus the localized
                        // success text are inserted at indexes 0 and 1, ahead of the toast's own
                        // dashed text.
                        Toast toast = Toast.makeText(panel.context, "-----------------------------------------------------",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        LinearLayout linearLayout = (LinearLayout) toast.getView();
                        ImageView imageCodeProject = new ImageView(panel.context);
                        imageCodeProject.setImageResource(R.drawable.warning);
                        linearLayout.addView(imageCodeProject, 0);
                        TextView tv = new TextView(panel.context);
                        tv.setText(AppConfig.orderNo + "  " + DialogXmlHelper.findValueByKey("StrDishOrderedSuccess"));

                        tv.setTextSize(20);
                        tv.setGravity(Gravity.CENTER);
                        linearLayout.addView(tv, 1);
                        toast.show();
                    }
                } else {
                    // Plain dish: arg1 is the index into AppConfig.dishes, not selectedIndex. A
                    // height or width of exactly 1 opens the temporary dish screen instead of
                    // adding; otherwise one unit is added and only that row is redrawn.
                    int tableIndex = message.arg1;
                    if (((LoginConfig) AppConfig.dishes.get(tableIndex)).getHeight() == 1 || ((LoginConfig) AppConfig.dishes.get(tableIndex)).getWidth() == 1) {
                        DishMenuView.openTempDish(panel);
                    } else {
                        DishMenuView.addOrder(panel, tableIndex);
                        panel.refreshItem(tableIndex);
                    }
                }
                // Runs after every branch of case 23, including a refused combo, so the type list
                // is reloaded even when nothing changed.
                panel.loadDishTypes(false);
                return;
            case 26:
                // A combo cannot be reduced from here; the toast shows the DLST_modify_combo text
                // and the order is left as is.
                if (((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() > 0) {
                    Toast toast = Toast.makeText(panel.context, "-----------------------------------------------------", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout linearLayout = (LinearLayout) toast.getView();
                    ImageView imageCodeProject = new ImageView(panel.context);
                    imageCodeProject.setImageResource(R.drawable.warning);
                    linearLayout.addView(imageCodeProject, 0);
                    TextView tv = new TextView(panel.context);
                    tv.setText(DialogXmlHelper.findValueByKey("DLST_modify_combo"));
                    tv.setTextSize(20);
                    tv.setGravity(Gravity.CENTER);
                    linearLayout.addView(tv, 1);
                    toast.show();
                } else {
                    // Same height or width test as case 23 on index arg1: a value of 1 opens the
                    // temporary dish screen, anything else removes one unit and redraws that row.
                    int i = message.arg1;
                    if (((LoginConfig) AppConfig.dishes.get(i)).getHeight() == 1 || ((LoginConfig) AppConfig.dishes.get(i)).getWidth() == 1) {
                        DishMenuView.openTempDish(panel);
                    } else {
                        DishMenuView.removeOrder(panel, i);
                        panel.refreshItem(i);
                    }
                }
                panel.loadDishTypes(false);
                return;
            // message.obj must be the dish type name. A matching entry in dishTypes becomes the
            // cached code and name; with no match or a null list, the earlier cached selection is
            // shown and reloaded.
            case 27:
                String msgStr = (String) message.obj;
                int i;
                DishMenuView activityExt = panel;
                if (activityExt.dishTypes != null) {
                    i = 0;
                    while (i < activityExt.dishTypes.size()) {
                        if (activityExt.dishTypes.get(i).getName().equals(msgStr)) {
                            AppConfig.cachedCode = activityExt.dishTypes.get(i).getCode();
                            AppConfig.cachedName = activityExt.dishTypes.get(i).getName();
                            break;
                        }
                        i++;
                    }
                }
                panel.dishTypeText.setText(AppConfig.cachedName);
                panel.searchMode = false;
                panel.loadDishes(false);
                return;
            case 4:
                throw new NullPointerException();
            // Turns prices off first, so the editor opens with showPrices already false.
            case 5:
                AppConfig.showPrices = false;
                DishMenuView.openDishEditor(panel);
                return;
            default:
                return;
        }
    }

    /**
     * Copies its 23 arguments in order into the I_Order columns of the same names, one for one.
     * All are Strings, so a call that swaps two still compiles and writes them to the wrong
     * columns.
     */
    private ContentValues setOrderValues(String sTableID, String sDishTypeID, String sDishID, String sDishName, String sNumber, String sPrice, String sRequestID, String sRequestName,
                                         String sComboID, String sComboName, String sWaitFalg, String sTime, String sPic,
                                         String iType, String sHostDBKey, String sFreeFlag, String sHadSubmitFlag, String sUnit,
                                         String sNewReq, String sChangeDishID, String sChangeDishName, String sDateTime, String IsMergeCombo) {
        ContentValues cv = new ContentValues();
        cv.put("sTableID", sTableID);
        cv.put("sDishTypeID", sDishTypeID);
        cv.put("sDishID", sDishID);
        cv.put("sDishName", sDishName);
        cv.put("sNumber", sNumber);
        cv.put("sPrice", sPrice);
        cv.put("sRequestID", sRequestID);
        cv.put("sRequestName", sRequestName);
        cv.put("sComboID", sComboID);
        cv.put("sComboName", sComboName);
        cv.put("sWaitFalg", sWaitFalg);
        cv.put("sTime", sTime);
        cv.put("sPic", sPic);
        cv.put("iType", iType);
        cv.put("sHostDBKey", sHostDBKey);
        cv.put("sFreeFlag", sFreeFlag);
        cv.put("sHadSubmitFlag", sHadSubmitFlag);
        cv.put("sUnit", sUnit);
        cv.put("sNewReq", sNewReq);
        cv.put("sChangeDishID", sChangeDishID);
        cv.put("sChangeDishName", sChangeDishName);
        cv.put("sDateTime", sDateTime);
        cv.put("sBFixCombo", IsMergeCombo);
        return cv;
    }
}
