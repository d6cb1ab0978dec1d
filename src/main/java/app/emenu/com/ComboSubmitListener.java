/*
 * Handles the combo dish submit button. It first checks the local order database for an order on
 * the current table that is already marked as submitted, and if one is found it shows a message.
 * Otherwise it saves the order, shows a centred toast and closes the MyComboDish screen. When the
 * selected login config uses port 3 or 4, saving also needs a complete combo.
 */
package app.emenu.com;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.util.DialogXmlHelper;

class ComboSubmitListener implements View.OnClickListener {

    final MyComboDish dish;

    ComboSubmitListener(MyComboDish MyComboDish) {
        dish = MyComboDish;
    }


    /**
     * 套菜提交按钮点击事件
     * @param view View：
     */
    @Override
    public void onClick(View view) {
        // z becomes true when any row for this table, with iType equal to AppConfig.flagZero, has
        // sHadSubmitFlag "1".
        boolean z = false;

        //检查是否已经提交过该桌号的订单，查询点菜记录
        OrderDatabaseHelper orderDatabaseHelper = new OrderDatabaseHelper(dish,"ylhtzn.db",null, 23);
        SQLiteDatabase db = orderDatabaseHelper.getWritableDatabase();
        // Rows are filtered by AppConfig.tableId and AppConfig.flagZero; the sort order does not
        // change the outcome, because any one row with flag "1" is enough.
        Cursor cursor = db.query("I_Order", new String[]{"sHadSubmitFlag"}, "sTableID=? and iType=?", new String[]{AppConfig.tableId, AppConfig.flagZero}, null, null,"sTableID DESC");
        String value ;
        int columnIndex = cursor.getColumnIndexOrThrow("sHadSubmitFlag");
        // The scan stops at the first "1", and an empty cursor leaves z false.
        for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext())
        {
            value = cursor.getString(columnIndex);
            if(value.equals("1"))
            {
                z = true;
                break;
            }
        }
        // The cursor and database are closed before branching, so neither the message path nor the
        // save path holds them open.
        cursor.close();
        db.close();

        if (z) {
            MyComboDish myComboDish = dish;
            myComboDish.showMessage(DialogXmlHelper.findValueByKey("StrTableHadSubmit"));
        } else {
            // For example, port 2 goes straight to saving, while port 3 or 4 saves only when
            // isComboComplete returns true and shows StrSysHKComboLimit otherwise.
            if ((((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() != 3 && ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() != 4) || MyComboDish.isComboComplete(dish)) {
                // The global busy flag is set and the current dish code is cleared before
                // saveOrder runs.
                AppConfig.isBusy = true;
                AppConfig.currentDishCode = "";

                MyComboDish.saveOrder(dish);

                String str = DialogXmlHelper.findValueByKey("StrInfoOrderDish");
                // The toast starts with a dashed line of text; the warning image and the message
                // are added in front of it, at indexes 0 and 1 of the toast's own layout.
                Toast toast = Toast.makeText(dish, "------------------------------------------------", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                LinearLayout toastView = (LinearLayout) toast.getView();
                ImageView imageCodeProject = new ImageView(dish.getApplicationContext());
                imageCodeProject.setImageResource(R.drawable.warning);
                toastView.addView(imageCodeProject, 0);
                TextView textView = new TextView(dish.getApplicationContext());
                textView.setText(str);
                textView.setTextSize(30.0f);
                textView.setGravity(Gravity.CENTER);
                toastView.addView(textView, 1);
                toast.show();

                // Only the save path closes the screen; both message paths leave it open.
                dish.finish();
            } else {
                MyComboDish myComboDish2 = dish;
                myComboDish2.showMessage(DialogXmlHelper.findValueByKey("StrSysHKComboLimit"));
            }
        }
    }
}
