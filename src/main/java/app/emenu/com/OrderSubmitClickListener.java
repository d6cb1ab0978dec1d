/*
 * Handles the dish order button. It ignores clicks while an overlay shows, requires a quantity,
 * and refuses the order if the current table already has a submitted row in I_Order. Otherwise it
 * marks the app busy and adds the order through MyDishInfo.addOrder. It then shows a centred toast
 * with a warning icon and message, hides the keyboard and finishes the dish screen.
 */
package app.emenu.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.util.DialogXmlHelper;

class OrderSubmitClickListener implements View.OnClickListener {
	final MyDishInfo dishInfo;
	
	final Button button;

	OrderSubmitClickListener(MyDishInfo dishInfo, Button b) {
		button = b;
		this.dishInfo = dishInfo;
	}
	public void onClick(View v) {
		
		// Returns before the animation, so a click under the overlay shows nothing.
		if (dishInfo.overlayVisible) return;
		
		Button button1 = this.button;
		button1.setAnimation(dishInfo.translateAnimation);
		button1.startAnimation(dishInfo.translateAnimation);
		
		// Only an empty box is rejected; any other text goes on to the table check.
		if (dishInfo.numberInput.getText().toString().length() == 0) {
    		String strInfor = DialogXmlHelper.findValueByKey("DINF_input_number");
    		this.dishInfo.showAlert(strInfor); 
 			return;
 		}
		
		final String tableID = AppConfig.tableId;
		boolean bExist = false;
		OrderDatabaseHelper dbHelper = new OrderDatabaseHelper(dishInfo, "ylhtzn.db", null, 23);
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	String[] fields = {"sHadSubmitFlag"};
    	// Rows of the current table (AppConfig.tableId) with type flagZero. Any row with
    	// sHadSubmitFlag "1" means the table was submitted and the order is refused.
    	String selection = "sTableID=? and iType=?";
    	String[] selectionArgs = new String[] { tableID, AppConfig.flagZero };		
    	String orderBy = "sTableID DESC";
    	Cursor c = db.query("I_Order", fields, selection, selectionArgs, null, null, orderBy);
        int iHadSubmitFlagIndex = c.getColumnIndexOrThrow("sHadSubmitFlag");
        c.moveToFirst();
        // Stops at the first "1"; with no matching rows the loop is skipped and the order goes
        // ahead.
        while (!c.isAfterLast()) {
        	if (c.getString(iHadSubmitFlagIndex).equals("1"))
        	{
        		bExist = true;
        		break;
        	}
        	c.moveToNext();
        }
        // Both are closed before the refusal below can return, so that path leaves nothing open.
        c.close();
        db.close();

        if (bExist) {
        	String msgInfor = DialogXmlHelper.findValueByKey("StrTableHadSubmit");
    		this.dishInfo.showAlert(msgInfor);  	
 			return;        	
        }
		AppConfig.isBusy = true;
		MyDishInfo.addOrder(dishInfo);
		String msgInfor = DialogXmlHelper.findValueByKey("StrInfoOrderDish");
        // The dashes remain as the toast's own text, and the icon and message are inserted at
        // positions 0 and 1, ahead of it.
        Toast toast = Toast.makeText(dishInfo, "----------------------------------", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout layout = (LinearLayout) toast.getView();
 
        ImageView imageCodeProject = new ImageView(dishInfo.getApplicationContext());
        imageCodeProject.setImageResource(R.drawable.warning);
        layout.addView(imageCodeProject, 0);
 
        TextView textCode = new TextView(dishInfo.getApplicationContext());
        textCode.setText(msgInfor);
        textCode.setTextSize(30);
        textCode.setGravity(Gravity.CENTER);
        layout.addView(textCode, 1);
        toast.show();
	   	EditText numberInput = this.dishInfo.numberInput;
        InputMethodManager imm = (InputMethodManager) this.dishInfo.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard opened for the number field is hidden before the screen finishes.
        imm.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
        this.dishInfo.finish();
	}
}
