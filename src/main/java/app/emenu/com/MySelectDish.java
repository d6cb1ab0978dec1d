/*
 * Reads the large dish categories from rms_bt_DishTypeL and the rows of rms_bt_OtherDocu whose
 * iType is "5", then builds one row of category buttons. The two queries each open and close their
 * own connection to the SQLite file on /sdcard. In each category item, the type code is stored as
 * the name and the type name as the code. So the buttons show the type name, while typeCode reads
 * the code. The button at typeIndex, which starts at 0, is marked by black text, and all the other
 * buttons have white text.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MySelectDish extends Activity {
	
	private Animation animation=null;
	private TableLayout dishTypeTable = null; 
	/**
	 * The array has highThreshold slots, but the loop fills at most highThreshold-1 of them, so
	 * the last slot stays null.
	 */
	Button typeButtons[] = new Button[AppConfig.highThreshold];
	boolean checkedFlags[] = null;
	private float scale =1.0f;
	List dishes = null;
	int dishIndex;
	int typeIndex=0;
	private EditText searchInput=null;
	private ListView listView2=null;
	private ArrayList unusedItems;
	List dishTypes = null;
	Dialog dialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.activity_my_select_dish);
        File backImage = new File("/sdcard/ylht/background8.jpg");
	       if(backImage.exists()){
		      Drawable d=Drawable.createFromPath("/sdcard/ylht/background8.jpg");
		      getWindow().setBackgroundDrawable(d);
         }
        this.animation = AnimationUtils.loadAnimation(this, R.anim.translate);
        WaitDialogHandler handler = new WaitDialogHandler(this);
        AirWorkDbHelper dbHelper = new AirWorkDbHelper(this,"/sdcard/ylht/AirWorkRMS_Mobile.db",null,1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		dishTypes = new ArrayList();
		Cursor cur = db.rawQuery("select * from rms_bt_DishTypeL ", null);
		CodeNameItem temp = null;
		cur.moveToFirst();
		while (!cur.isAfterLast()) { 
			temp = new CodeNameItem();
			 // The setters are crossed: sDishTypeLCode goes into name and sDishTypeLName into
			 // code.
			 temp.setName(cur.getString(cur.getColumnIndex("sDishTypeLCode")));
			 temp.setCode(cur.getString(cur.getColumnIndex("sDishTypeLName")));
			 dishTypes.add(temp );
			 cur.moveToNext();
		}
		cur.close();
		db.close();
        this.dishTypeTable= (TableLayout)findViewById(R.id.tabl_dishtype);
        dishTypeTable.removeAllViews();
		TableRow tr= new TableRow(this);
		
		AirWorkDbHelper dbHelper1 = new AirWorkDbHelper(this,"/sdcard/ylht/AirWorkRMS_Mobile.db",null,1);
		SQLiteDatabase db1 = dbHelper1.getWritableDatabase();
		dishes = new ArrayList();
		// The value "5" is passed as a bound argument instead of being joined into the SQL text.
		Cursor cur1 = db1.rawQuery("select * from rms_bt_OtherDocu where iType = ?",  new String[] {"5"});
		cur1.moveToFirst();

		while (!cur1.isAfterLast()) { 
			 CodeNameItem temp1 = new CodeNameItem();
			 temp1.setCode(cur1.getString(cur1.getColumnIndex("sCode")));
			 temp1.setName(cur1.getString(cur1.getColumnIndex("sName")));
			 dishes.add(temp1);
			 cur1.moveToNext();
		}
		cur1.close();
		db1.close();
		// checkedFlags is allocated only when at least one row was read. With no rows it stays
		// null.
		if (dishes.size() >0 )
		 checkedFlags = new boolean[dishes.size()];
		if(this.dishTypes==null)
			return;
		this.listView2 = (ListView)findViewById(R.id.lvfastquery);
		// One button per small category, at most highThreshold-1 of them.
		for (int i=0;i<AppConfig.highThreshold-1 && i<this.dishTypes.size();i++){
			 typeButtons[i] = new Button(this);
			if (this.dishTypes != null ){
			   	  typeButtons[i].setText(((CodeNameItem)(this.dishTypes.get(i))).getCode());
			}
			// The tag is the button's index into dishTypes and typeButtons.
			typeButtons[i].setTag(i);
			 typeButtons[i].setBackgroundResource(R.drawable.new_dishtype);				 

			 typeButtons[i].setTextColor(Color.WHITE);			 
			 typeButtons[i].setTextSize((float)25);

			 DishTagClickListener clickListener = new DishTagClickListener(this);
			 typeButtons[i].setOnClickListener(clickListener);
			 tr.addView(typeButtons[i]);
		}
		dishTypeTable.addView(tr);
		// Black text marks the button at typeIndex against the white text of the others.
		typeButtons[typeIndex].setTextColor(Color.BLACK);
		
		String typeCode=((CodeNameItem)dishTypes.get(typeIndex)).getName();
 
		 unusedItems = new ArrayList(); 
	}
	
	/**
	 * Swaps in a new empty list. Any earlier list is dropped rather than cleared.
	 */
	public void resetUnusedItems(){

		unusedItems = new ArrayList();
	}
	
	public MySelectDish() {
		 
		
  	}
}
