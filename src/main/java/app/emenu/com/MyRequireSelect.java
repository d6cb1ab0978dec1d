/*
 * A screen for choosing a dish's requirements. A header row has one button per requirement type,
 * and a grid lists the requirements of the chosen type. Index 0 of items is an extra entry added
 * in code. It makes loadRequires list the requirements attached to the dish selected in AppConfig
 * instead of the requirements of one type. A read-only field shows AppConfig.lastMessageText, and
 * an editable field starts from AppConfig.lastStatus. The database on /sdcard is opened and closed
 * again for each query. onCreate also overwrites the shared AppConfig width and text-size values.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class MyRequireSelect extends Activity {
	   EditText currentInput=null ;
	   EditText newInput=null;
	   private List items = null;
	   ArrayList requires=null;
	   SimpleAdapter adapter = null;
	   private GridView gridView = null;
	   int selectedPosition=-1;
	   
	   @Override
	   public void onCreate(Bundle savedInstanceState) { 
			super.onCreate(savedInstanceState); 
	        requestWindowFeature(Window.FEATURE_NO_TITLE); 
	        setContentView(R.layout.selectrequire); 
	        // The window background is replaced only when the image file is present. Otherwise the
	        // layout's own background stays.
	        File backImage = new File("/sdcard/ylht/background1.jpg");
 	       if(backImage.exists()){
 		      Drawable d=Drawable.createFromPath("/sdcard/ylht/background1.jpg");
 		      getWindow().setBackgroundDrawable(d);
          }
	        Animation iv;
	        iv=AnimationUtils.loadAnimation(this, R.anim.translate);
	    	DisplayMetrics dm = new DisplayMetrics();
	    	Resources resource = getApplicationContext().getResources();
	    	dm = resource.getDisplayMetrics();    	
	    	AppConfig.maxWidth = dm.widthPixels;
	    	 // These values are written to the shared AppConfig fields and are derived from
	    	 // requireIndex. For example, a requireIndex of 4 gives a large size of 20 and a small
	    	 // size of 22. Other screens that read these fields see the new values.
	    	 AppConfig.textSizeLarge=AppConfig.requireIndex+16;
	    	 AppConfig.textSizeSmall=AppConfig.requireIndex+18;

	         int tableTypeRow = AppConfig.requireIndex;
	        
	        this.gridView = (GridView)findViewById (R.id.gvtabletype);
	        TextView textView4=(TextView) findViewById(R.id.textView3);

	        textView4.setTextSize(AppConfig.textSizeLarge);
	        textView4.setText(" "+DialogXmlHelper.findValueByKey("StrDishReq"));
	    
	        this.currentInput =   (EditText) this.findViewById(R.id.editText3);
	        this.currentInput.setTextSize(AppConfig.textSizeLarge);
	        // Making the field unfocusable keeps the user from editing the current requirement
	        // text directly.
	        this.currentInput.setFocusable(false);
	        this.currentInput.setText(AppConfig.lastMessageText);
	        this.currentInput.setTextColor(Color.BLUE);
	        this.newInput= (EditText) this.findViewById(R.id.editText4);
	        this.newInput.setTextSize(AppConfig.textSizeLarge);
	        
	        this.newInput.setHint(DialogXmlHelper.findValueByKey("StrNewReq"));
	        this.newInput.setText(AppConfig.lastStatus);
	        this.newInput.setTextColor(Color.BLUE);
	        EditText editText=newInput;
	    	// SoftInputTask runs once, 300 ms later, with no timer thread left behind.
	    	TimerTask softInputTask=new SoftInputTask(editText,"Close");
	    	editText.postDelayed(softInputTask, 300);

	        Button btnRe=(Button)findViewById(R.id.btnReturn);
	        btnRe.setTextSize(AppConfig.textSizeSmall);
	        btnRe.setText(" "+DialogXmlHelper.findValueByKey("BtnReturn"));
	        btnRe.setOnClickListener(new RequireSelectOkListener(this));
	        Button btnSave=(Button)findViewById(R.id.btnSave);
	        btnSave.setTextSize(AppConfig.textSizeSmall);
	        btnSave.setText(" "+DialogXmlHelper.findValueByKey("BtnSave"));
	        btnSave.setOnClickListener(new RequireSelectSaveListener(this));
	        
	        Button btnDelReq=(Button)findViewById(R.id.btnDelReq);
	        btnDelReq.setTextSize(AppConfig.textSizeSmall);
	        btnDelReq.setText(" "+DialogXmlHelper.findValueByKey("BtnDelRequire"));
	        btnDelReq.setOnClickListener(new RequireInputClearListener(this));
	        
	        if (items != null ){
	        	items.clear();
	        	items = null;
	        }
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					150,LinearLayout.LayoutParams.FILL_PARENT);
			LinearLayout layoutHeader= (LinearLayout)findViewById(R.id.reqtype);
			items = new ArrayList();
			AirWorkDbHelper dbHelper = new AirWorkDbHelper(this,"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
	    	SQLiteDatabase database = dbHelper.getWritableDatabase();
			Cursor cur = database.rawQuery("select * from rms_bt_requiretype ", null);
			
			// The extra first entry has code "00", so the requirement types from the database
			// start at index 1.
			ValueBean tempType = new ValueBean();
			tempType.setText("00");
			tempType.setTitle(DialogXmlHelper.findValueByKey("StrDishrequire"));
			items.add(tempType);
			cur.moveToFirst();
			while (!cur.isAfterLast()) { 
				 tempType = new ValueBean();
				 tempType.setText(cur.getString(cur.getColumnIndex("sRequireTypeCode")));
				 tempType.setTitle(cur.getString(cur.getColumnIndex("sRequireTypeName")));
				 int flag = cur.getInt(cur.getColumnIndex("bBillMark"));
				 items.add(tempType);
				 cur.moveToNext();
			}
			cur.close();
			database.close();
			for (int i=0;i<items.size();i++){
				
				 String buttontName=((ValueBean)items.get(i)).getTitle();
				 Button btn = new Button(this);
				 // The tag stores the button's position, which is the same index into items that
				 // loadRequires takes.
				 btn.setTag(i);
				 btn.setText(buttontName);
				 btn.setTextSize(16+AppConfig.requireIndex);
				 RequireSelectTypeClickListener clickListener = new RequireSelectTypeClickListener(this);
				 btn.setOnClickListener(clickListener);
				 layoutHeader.addView(btn);
			}

			// The screen opens on index 0, which lists the selected dish's own requirements.
			loadRequires(0);
			
	    }
	   
	   /**
	    * Replaces requires with the rows for items[index] and installs a new grid adapter. If
	    * index is past the end of items, it returns early: requires is left null and the grid
	    * keeps its old adapter.
	    */
	   final void loadRequires(int index){
			if (this.requires != null ){
				this.requires.clear();
				this.requires = null;
			}
			if (index >= items.size())
				return;
			this.requires = new ArrayList();
	    	AirWorkDbHelper dbHelper = new AirWorkDbHelper(this,"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
	    	SQLiteDatabase database = dbHelper.getWritableDatabase();
	    	Cursor cur = null;
	    	// The dish code is the account of the LoginConfig at AppConfig.selectedIndex in
	    	// AppConfig.dishes. That index must therefore be valid before this runs.
	    	String tempCode=(((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount());
	    	// index 0 lists the requirements of the selected dish, others those of one requirement type
	    	if (index == 0  )
	    	  cur = database.rawQuery("select * from rms_bt_DishRequire where sDishCode = ?  order by iSortSN", new String[]{tempCode});
	    	else
	    	   cur = database.rawQuery("select * from rms_bt_require where sRequireTypeCode=? ", new String[]{((ValueBean)items.get(index)).getText()});
	    	String temp=null; 
	    	String temp2=null;
	    	cur.moveToFirst();
			while (!cur.isAfterLast()) { 
				 // Both queries must return the columns sRequireCode and sRequireName, because the
				 // rows are read through those names.
				 temp = cur.getString(cur.getColumnIndex("sRequireCode"));
				 temp2 = cur.getString(cur.getColumnIndex("sRequireName"));  
				 HashMap map = new HashMap();
			    	map.put("ItemRequire", temp2);
			    	map.put("ItemCode", temp);	    	
			    	this.requires.add(map);
			    	cur.moveToNext();
			    }
			cur.close();
			database.close();
		    	    
	    	// Each grid cell binds ItemRequire to R.id.ItemRequire, which shows the name, and
	    	// ItemCode to R.id.ItemCode, which shows the code.
	    	this.adapter = new SimpleAdapter(this,this.requires, R.layout.require,
	    				new String[] {"ItemRequire", "ItemCode" }, 
	                    new int[] {R.id.ItemRequire,R.id.ItemCode});
	    	this.gridView.setAdapter(this.adapter);
	    	this.gridView.setOnItemClickListener(new RequireItemClickListener(this));
			}
	   @Override
		protected void onResume() {		
			// Portrait is forced unless landscape was requested explicitly. Any other requested
			// orientation is replaced.
			if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			super.onResume();
		}	
}
