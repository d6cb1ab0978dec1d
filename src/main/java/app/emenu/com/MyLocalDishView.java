/*
 * Shows the current table's order lines kept in the I_Order table of ylhtzn.db, opened with
 * version 23. The user can check lines, delete the checked ones, or use the return, waiter and
 * submit buttons. onCreate opens one writable database and keeps it in a field until onDestroy
 * closes it. loadOrders and removeChecked both use that field. The data flows loadOrders, then
 * dishes, then rebuildList, then the adapter. removeChecked runs that same sequence again after it
 * deletes rows. Because of this, database and dishes must be set before the first loadOrders, and
 * listView must be found before the first rebuildList.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.ui.util.DialogXmlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLocalDishView extends Activity{
	ArrayList items ;
	private ListView listView;
	SimpleAdapter adapter ;
	private LinearLayout bottomLayout=null;
	OrderDatabaseHelper dbHelper =null;
	SQLiteDatabase database = null;
	List dishes=null; 
	
	/**
	 * Refills dishes from I_Order, keeping only rows whose sTableID equals AppConfig.tableId and whose
	 * iType is "0". The list is cleared first so repeated calls never duplicate rows. database and
	 * dishes must already be set, which onCreate does. getColumnIndexOrThrow throws
	 * IllegalArgumentException if any listed column is missing.
	 */
	private void loadOrders(){
		dishes.clear();
		Cursor cur = database.query("I_Order",null, null, null,null,null,null);
		int ind1=cur.getColumnIndexOrThrow("_id");
		int ind2=cur.getColumnIndexOrThrow("sTableID");
		int ind3=cur.getColumnIndexOrThrow("sDishTypeID");
		int ind4=cur.getColumnIndexOrThrow("sDishID");
		int ind5=cur.getColumnIndexOrThrow("sDishName");
		int ind6=cur.getColumnIndexOrThrow("sNumber");
		int ind7=cur.getColumnIndexOrThrow("sPrice");
		int ind8=cur.getColumnIndexOrThrow("sRequestID");
		int ind9=cur.getColumnIndexOrThrow("sRequestName");
		int ind10=cur.getColumnIndexOrThrow("sComboID");
		int ind11=cur.getColumnIndexOrThrow("sComboName");
		int ind12=cur.getColumnIndexOrThrow("sWaitFalg");
		int ind13=cur.getColumnIndexOrThrow("sTime");
		int ind14=cur.getColumnIndexOrThrow("sPic");
		int ind15=cur.getColumnIndexOrThrow("iType");
		int ind16=cur.getColumnIndexOrThrow("sHostDBKey");
		int ind17=cur.getColumnIndexOrThrow("sFreeFlag");
		int ind18=cur.getColumnIndexOrThrow("sHadSubmitFlag");
		int ind19=cur.getColumnIndexOrThrow("sUnit");
		// An empty I_Order table leaves dishes empty, and rebuildList then shows an empty list.
		cur.moveToFirst();
		while (!cur.isAfterLast()) { 
			 OrderItem oi = new OrderItem();
			 oi.id = cur.getString(ind1);
			 oi.tableId = cur.getString(ind2);
			 oi.dishTypeId = cur.getString(ind3);
			 oi.dishId = cur.getString(ind4);
			 oi.dishName = cur.getString(ind5);
			 oi.number = cur.getString(ind6);
			oi.price = cur.getString(ind7);
			 oi.requestId = cur.getString(ind8);
			 oi.requestName = cur.getString(ind9);
			 oi.comboId = cur.getString(ind10);
			 cur.getString(ind11);
			 oi.waitFlag = cur.getString(ind12);
			 oi.time = cur.getString(ind13);
			 cur.getString(ind14);
			 oi.type = cur.getString(ind15);
			 oi.hostDbKey = cur.getString(ind16);
			 oi.freeFlag = cur.getString(ind17);
			 cur.getString(ind18);
			 oi.unit = cur.getString(ind19);
			 if ((oi.tableId.equals(AppConfig.tableId)) && oi.type.equals("0"))
				 dishes.add(oi);
			 cur.moveToNext();
		}
		cur.close();

	}
	
	/**
	 * Deletes each checked line by its _id, one delete per line, with a 100 ms sleep after each
	 * one. For example, three checked lines mean three deletes and about 300 ms of waiting in the
	 * calling thread.
	 */
	public void removeChecked(){ 
		if (dishes != null ){
			int len = dishes.size();
			if (len > 0){
				// The loop walks the list as it was before deleting. Only the reload afterwards
				// removes the deleted lines from dishes.
				for (int i=0;i<len;i++){
					if (((OrderItem)dishes.get(i)).checked){
						String[] args = new String[1];
						args[0]=((OrderItem)dishes.get(i)).id;
						try{ 
							database.delete("I_Order", "_id=?", args);
							Thread.sleep(100);
						}catch(InterruptedException e){
							System.out.print(e.toString());
						}
					}
				}
			}
		}
		// Rereads the table so that dishes matches the rows left. The reload creates fresh
		// OrderItem objects, so earlier checked flags are not carried over.
		loadOrders();
		rebuildList();
	}
	
	public void rebuildList(){
		// Each call builds a new items list and a new adapter instead of changing the old ones.
		items = new ArrayList();
		if (dishes != null ){
			int len = dishes.size();
			if (len > 0){
				for (int i=0;i<len;i++){
				   HashMap map = new HashMap();
				   int  imageSource = R.drawable.myunchecked;
					if (((OrderItem)dishes.get(i)).checked )
						imageSource = R.drawable.mychecked;
				   map.put("ItemImage",imageSource);
				   String freeInfo="";
				   // Only a freeFlag of exactly "1" adds the FreeFlag label to the title. Any
				   // other value adds an empty string.
				   if(((OrderItem)dishes.get(i)).freeFlag.equals("1")){
					   freeInfo=DialogXmlHelper.findValueByKey("FreeFlag");			   
				   }
				   // The title joins dishId and dishTypeId with no space between them, then adds
				   // the labelled price/unit, number, requirement name and comboId. For example,
				   // dishId "12" and dishTypeId "A" start the title with "12A".
				   map.put("ItemTitle", ((OrderItem)dishes.get(i)).dishId+((OrderItem)dishes.get(i)).dishTypeId+
						   " "+DialogXmlHelper.findValueByKey("TvPrice")+((OrderItem)dishes.get(i)).price+"/"+((OrderItem)dishes.get(i)).unit+
						   " "+DialogXmlHelper.findValueByKey("TvNumber")+((OrderItem)dishes.get(i)).number+" "+DialogXmlHelper.findValueByKey("TvRequire")+((OrderItem)dishes.get(i)).requestName+
						   " "+DialogXmlHelper.findValueByKey("TvCombo")+((OrderItem)dishes.get(i)).comboId+" "+freeInfo);
				   // The row number is 1-based. For example, the first line with dishName "Tea"
				   // shows "1 Tea".
				   map.put("ItemText", (i+1)+" "+ ((OrderItem)dishes.get(i)).dishName);
				   items.add(map);
				}
			}
		}
		
		adapter = new SimpleAdapter(this,items, R.layout.list_item_localdish,
				new String[] {"ItemImage","ItemTitle", "ItemText" }, 
                new int[] {R.id.ItemImage,R.id.ItemTitle,R.id.ItemText});
		listView.setAdapter(adapter);
		// The listeners are attached again on every rebuild, together with the new adapter.
		listView.setOnItemClickListener(new DishItemClickListener(this));
		listView.setOnCreateContextMenuListener(new LocalDishContextMenuListener(this)); 
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		this.setTitle("点击了长按菜单里面的第"+item.getItemId()+"个项目" ); 
		return super.onContextItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		// Closes the database shared by loadOrders and removeChecked. Neither method can be called
		// usefully after this.
		database.close();
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.local_dish_view);  
        dbHelper = new OrderDatabaseHelper(this,"ylhtzn.db", null, 23);
    	database = dbHelper.getWritableDatabase();
    	dishes = new ArrayList();
    	loadOrders();
		bottomLayout= (LinearLayout)findViewById(R.id.linlocaldishviewbottom);
		bottomLayout.setBackgroundResource(R.drawable.common);
		listView = (ListView)findViewById(R.id.lvlocaldishview);
		rebuildList();
		// Removes any views the layout XML placed in the bar, so the bar holds only the four
		// buttons added below.
		bottomLayout.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
    	Resources resource = getApplicationContext().getResources();
    	dm = resource.getDisplayMetrics();    	
    	// This writes the screen width into the shared AppConfig.maxWidth, where other screens can
    	// also read it.
    	AppConfig.maxWidth = dm.widthPixels;
    	// Each of the four buttons gets a quarter of the width less one pixel. For example, 1281
    	// pixels gives (1281-1)/4 = 320 per button.
    	int widthDividForMenu=(AppConfig.maxWidth-1)/4;
		Button btnoc = new Button(this);
		btnoc.setWidth(widthDividForMenu);
		btnoc.setText(DialogXmlHelper.findValueByKey("BtnReturn"));
		btnoc.setTextSize(AppConfig.textSizeMedium);
		btnoc.setOnClickListener(new LocalDishFinishListener(this));
		bottomLayout.addView(btnoc);
		
		
		Button btnWaiter = new Button(this);
		btnWaiter.setWidth(widthDividForMenu);
		btnWaiter.setText(DialogXmlHelper.findValueByKey("BtnWaiter"));
		btnWaiter.setTextSize(AppConfig.textSizeMedium);
		btnWaiter.setOnClickListener(new WaiterClickListener(this));
		bottomLayout.addView(btnWaiter);
		
		Button btndel = new Button(this);
		btndel.setWidth(widthDividForMenu);
		btndel.setText(DialogXmlHelper.findValueByKey("BtnDel"));
		btndel.setTextSize(AppConfig.textSizeMedium);
		btndel.setOnClickListener(new DeleteConfirmListener(this));		
		bottomLayout.addView(btndel);
		
		Button btnSubmit = new Button(this);
		btnSubmit.setWidth(widthDividForMenu);
		DishSubmitClickListener ocl = new DishSubmitClickListener(this);
		btnSubmit.setText(DialogXmlHelper.findValueByKey("BtnSubmit"));
		btnSubmit.setTextSize(AppConfig.textSizeMedium);
		btnSubmit.setOnClickListener(ocl);
		bottomLayout.addView(btnSubmit);
	}
}
