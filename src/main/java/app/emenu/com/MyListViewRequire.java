/*
 * Builds a checkable list of requirements read from the rms_bt_Require table in the SQLite file
 * under /sdcard/ylht. Each row becomes a LabelValueItem whose label is sRequireCode and whose
 * value is sRequireName. The list rows are then built from those items, and each row's image shows
 * whether its item is enabled. The static firstLoad flag is shared by every instance in the
 * process. It decides whether selections are cleared when the screen is created again. Button
 * clicks and item clicks are handled by listener objects that receive this activity.
 */
package app.emenu.com;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyListViewRequire extends Activity{
	SimpleAdapter adapter ;
	ArrayList items ;
	private static boolean firstLoad=true;
	private LinearLayout topLayout=null;
	private TextView selectedView=null;
	private ListView listView=null;
	private Button okButton=null;
	private Button cancelButton=null;
	List requires=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.requirelist);
    	// The database is opened here, read once and closed below, so nothing else in this class
    	// keeps it open.
    	AirWorkDbHelper dbHelper1 = new AirWorkDbHelper(this,"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
    	SQLiteDatabase database1 = dbHelper1.getWritableDatabase();
    	requires = new ArrayList();
		Cursor cur = database1.rawQuery("select * from rms_bt_Require ", null);
		// On an empty table moveToFirst finds no row and isAfterLast is already true, so the loop
		// is skipped and requires stays empty.
		cur.moveToFirst();
		while (!cur.isAfterLast()) { 
			 LabelValueItem temp = new LabelValueItem();
			 temp.setLabel(cur.getString(cur.getColumnIndex("sRequireCode")));
			 temp.setValue(cur.getString(cur.getColumnIndex("sRequireName")));
			 requires.add(temp);
			 cur.moveToNext();
		}
		cur.close();
		database1.close();
		
		// The top bar takes one sixth of AppConfig.maxHeight less one pixel. For example, a
		// maxHeight of 601 gives (601-1)/6 = 100 pixels.
		int dishLayoutHeight= (AppConfig.maxHeight-1)/6;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        		 LinearLayout.LayoutParams.FILL_PARENT,dishLayoutHeight);
        
        topLayout= (LinearLayout)findViewById(R.id.linrequiretop);
        topLayout.setBackgroundColor(Color.argb(55, 0, 255, 0));
        topLayout.setLayoutParams(param);
        this.selectedView = (TextView)findViewById(R.id.tvhadselectedrequire);
        this.selectedView.setTextSize(AppConfig.textSizeLarge);
        this.selectedView.setTextColor(Color.WHITE);
        this.selectedView.setText(DialogXmlHelper.findValueByKey("Require"));
        this.okButton = (Button)findViewById(R.id.btnrequireok);
        // The button width comes from AppConfig.timeoutSeconds and its height from
        // AppConfig.refreshInterval, exactly as named.
        this.okButton.setWidth(AppConfig.timeoutSeconds);
		this.okButton.setHeight(AppConfig.refreshInterval);
        this.okButton.setText(DialogXmlHelper.findValueByKey("BtnOK"));
        this.okButton.setTextSize(AppConfig.textSizeMedium);
        this.okButton.setOnClickListener(new ResultReturnClickListener(this));
     
        
        this. cancelButton = (Button)findViewById(R.id.btnrequirereutrn);
        this.cancelButton.setWidth(AppConfig.timeoutSeconds);
		this.cancelButton.setHeight(AppConfig.refreshInterval);
        this.cancelButton.setText(DialogXmlHelper.findValueByKey("BtnCancel"));
        this.cancelButton.setTextSize(AppConfig.textSizeMedium);
        this. cancelButton.setOnClickListener(new RefreshResultClickListener(this));
		LinearLayout bottomLayout= (LinearLayout)findViewById(R.id.linrequirebottom);
		
 
		listView = (ListView)findViewById(R.id.lvrequire);
		items = new ArrayList();
		// Only the first creation in the process just flips the flag. Every later creation clears
		// all enabled flags, but only when AppConfig.printEnabled is true.
		if (firstLoad)
			firstLoad = false;
		else if (AppConfig.printEnabled){
			clearSelections();
		}
		if (requires != null ){
			int len = requires.size();
			if (len > 0){
				for (int i=0;i<len;i++){
				   HashMap map = new HashMap();
					int  imageSource = R.drawable.myunchecked;
					// The image resource id goes into the map as an int, and SimpleAdapter binds
					// it to the ImageView at R.id.ItemImage.
					if (((LabelValueItem)requires.get(i)).isEnabled() )
						imageSource = R.drawable.mychecked;
				   map.put("ItemImage",imageSource);
				   map.put("ItemTitle", ((LabelValueItem)requires.get(i)).getLabel());
				   map.put("ItemText", ((LabelValueItem)requires.get(i)).getValue());
				   items.add(map);
				}
			}
		}
		// The key array and the id array are paired by position: ItemImage goes to R.id.ItemImage,
		// ItemTitle to R.id.ItemTitle and ItemText to R.id.ItemText.
		adapter = new SimpleAdapter(this,items, R.layout.list_items,
				new String[] {"ItemImage","ItemTitle", "ItemText" }, 
                new int[] {R.id.ItemImage,R.id.ItemTitle,R.id.ItemText});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ToggleItemClickListener(this));
		listView.setOnCreateContextMenuListener(new EmptyContextMenuListener(this));
	}
	
	/**
	 * Sets enabled to false on every loaded requirement. It only changes the LabelValueItems and
	 * does not rebuild items or the adapter.
	 */
	public void clearSelections(){
		if (requires != null ){
			int len = requires.size();
			if (len > 0){
				for (int i=0;i<len;i++){
                   ((LabelValueItem)requires.get(i)).setEnabled(false);
				}
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The title is set to Chinese text meaning "clicked item number N of the long-press menu",
		// with N taken from the menu item id. Handling then goes on to the superclass.
		this.setTitle("点击了长按菜单里面的第"+item.getItemId()+"个项目" ); 
		return super.onContextItemSelected(item);
	}
}
