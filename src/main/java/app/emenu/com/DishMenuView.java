/*
 * Shows a dish-ordering screen. The menu catalogue comes from an SQLite file on external storage,
 * and the current table's order lines are kept in a second database, ylhtzn.db. The constructor
 * inflates the layout, reads a display flag, adds one button per large category and queues
 * deferred set-up on a handler. loadDishTypes fills the category list and loadDishes fills the
 * dish list, and both write into static AppConfig fields such as dishes, cachedCode and
 * cachedName. The static helpers addOrder, removeOrder and openDishEditor all act on the dish at
 * AppConfig.selectedIndex, so that index must refer to the current dishes list before any of them
 * is called. Most methods open a fresh helper and connection and close it before returning.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DishMenuView extends RelativeLayout {
	Animation translateAnimation = null;
	private ImageButton typeInfoButton = null;
    /**
     * Starting sizes only; the constructor replaces both with the real display width and height in
     * pixels.
     */
    int screenWidth = 1024;
    int screenHeight = 800;
    Handler handler = null;
    TextView dishTypeText = null;
    ImageButton searchButton = null; 
    int textSize = 20;
    /**
     * Rebuilt as a new list on every loadDishTypes call. Each item's getName holds the
     * small-category code and its getCode holds the small-category name.
     */
    List<CodeNameItem> dishTypes = null; 
    private ColoredListAdapter dishAdapter;
    private ListView dishListView  = null;
    EditText searchEdit = null;
    /**
     * Chooses which loadDishes branch refresh uses: true reruns the keyword filter, false reloads
     * the dishes of the current category.
     */
    Boolean searchMode = false;
    /**
     * Taken from the global parameter row read in the constructor. When true, a dish row also
     * shows its English name on a second line.
     */
    Boolean showDescription = true;
    private ArrayAdapter typeAdapter = null;
    /**
     * Holds one map per entry of AppConfig.dishes, in the same order, so a list position is also
     * an index into AppConfig.dishes; refreshItem relies on this.
     */
    private ArrayList listItems;
    private TextView totalView = null;
    /**
     * When non-empty, loadDishTypes keeps only the small categories whose large-category code
     * equals this value.
     */
    String searchKeyword ="";
    Context context;
	public DishMenuView(Context context) {
		 
		super(context);
		
		// Turns on StrictMode checks for the whole process, and the VM policy logs leaked SQLite
		// and closable objects. Every cursor and database opened in this class therefore has to be
		// closed on each path, or the log reports it.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build());
		
		this.context  = context;
		 LayoutInflater.from(context).inflate(R.layout.tab_dish,this,true);
		 
		 
		 String dbPath;
		 dbPath = "/sdcard/ylht/AirWorkRMS_Mobile.db";
	         
	         AirWorkDbHelper helperCore = new AirWorkDbHelper(context, dbPath, null, 1);
	         SQLiteDatabase dbcore = helperCore.getWritableDatabase();
	         // The loop keeps the bBool of the last matching row. With no row, bBool stays 0 and
	         // showDescription becomes false; with rows holding 1 and then 0, the 0 wins.
	         String sSQL = "select * from ylht_sys_GlobalPara where sParaCode='bEnWXDisplayEnglishName'";
	         Cursor cursor = dbcore.rawQuery(sSQL,null);
	         int bBool      = 0;
	         cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					bBool = cursor.getInt(cursor.getColumnIndex("bBool"));		
					cursor.moveToNext();
				}
				cursor.close();
	            
				dbcore.close();
				
				showDescription = (bBool>0); 
		 
				searchEdit = (EditText) findViewById(R.id.etSreach);
				searchEdit.setHint(DialogXmlHelper.findValueByKey("LST_hint"));
				searchEdit.setTextColor(Color.BLACK);
				
				// For any language other than "cn", the search field accepts numeric input only.
				if (!AppConfig.language.equals ("cn")) {
					searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			 
				}
				searchEdit.setOnKeyListener(new EnterKeySearchListener(this)); 
			 
				boolean b = AppConfig.online;
				translateAnimation = AnimationUtils.loadAnimation(context, R.anim.translate); 
				
				// The display width is also stored in AppConfig.maxWidth, where other code can
				// read it, and the typeBtnHeight formula below uses that value.
				DisplayMetrics dm86 = new DisplayMetrics();
		        dm86 = context.getResources().getDisplayMetrics();
		        int  displayWidth  = dm86.widthPixels;
		        AppConfig.maxWidth = displayWidth;
		        int displayHeight = dm86.heightPixels;
		        screenWidth		  = displayWidth;
		        screenHeight	  = displayHeight;
		   
	
		        
			
				int typeBtnHeight = (AppConfig.maxWidth - 10)  / 3;
				
				 int largeHeight   =(screenHeight - AppConfig.lowThreshold * 2 - 10) / 2;
				 
				 // The handler has to exist before any loader runs, because CategoryAdapter and
				 // ColoredListAdapter both receive this.handler and the deferred init task is
				 // posted on it.
				 handler = new TableOrderHandler(this);
				
                 
				 LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(300,LinearLayout.LayoutParams.FILL_PARENT); 
				 LinearLayout myType = (LinearLayout) findViewById(R.id.bigtype ) ;
				 
				 String dbPath2;
				 dbPath2 = "/sdcard/ylht/AirWorkRMS_Mobile.db";
				        
				        AirWorkDbHelper helper2 = new AirWorkDbHelper(
				        		context, dbPath2, null, 1);
				         SQLiteDatabase db2 = helper2.getWritableDatabase();
				         
				         // Adds one button per row of rms_bt_DishTypeB, labelled "code--name"; for
				         // example, code "01" and name "Soup" give "01--Soup". Every button has
				         // tag 0 and its own OptionClickListener that holds this view.
				         String sSQL2 = "select * from rms_bt_DishTypeB  ";
				         Cursor cursor2 = db2.rawQuery(sSQL2,new String[0]) ;
				         cursor2.moveToFirst();
				 		while (cursor2.isAfterLast() == false) {
				 			
				 			String sCode     = cursor2.getString(cursor2.getColumnIndex("sDishTypeBCode"));
				 			String sName     = cursor2.getString(cursor2.getColumnIndex("sDishTypeBName"));
				 
					    String strBtnName = sCode
					 			+ "--"
					 			+sName
					 			;
					    
					    Button  btnTest = new Button(context) ;
					    btnTest.setTag(0);
					    btnTest.setText(strBtnName);
					    btnTest.setTextSize(AppConfig.textSizeLarge);
					    btnTest.setOnClickListener(new OptionClickListener(this));
					    myType.addView(btnTest);
					    
				            cursor2.moveToNext();
				    
				 		}
				 		cursor2.close();   
				        db2.close();
		 
		 
				  
		    dishListView = (ListView) findViewById(R.id.lv_dish_list);
		 
		    totalView = (TextView) findViewById(R.id.tv_temp2x);
		    totalView.setTextSize(textSize);
		    
		    typeInfoButton = (ImageButton) findViewById(R.id.imgbtn_typinfo);
		   
			
			// Chooses the category-info image by language: "cn" and "tra" have their own
			// drawables, and any other value falls back to the English one.
			if (AppConfig.language.equals ("cn")) {
				typeInfoButton.setBackgroundResource(R.drawable.dishtypeinfo);
			} else if (AppConfig.language.equals("tra")) {
				typeInfoButton.setBackgroundResource(R.drawable.dishtypeinfotra);
			} else {
				typeInfoButton.setBackgroundResource(R.drawable.dishtypeinfoen);
			}
			
			
			
			
			searchButton= (ImageButton) findViewById(R.id.imgbtn_ndl_search);
			searchButton.setBackgroundResource(R.drawable.search);
			searchButton.setOnClickListener(new HideKeyboardClickListener(this ));
		 
			dishTypeText  = (TextView) findViewById(R.id.tv_ndl_dishtype);
			dishTypeText.setTextSize(textSize);
			dishTypeText.setTextColor(Color.BLACK);
 
			 // Queues DelayedInitTask about 10 ms later, so it runs after this constructor has
			 // returned rather than inside it.
			 handler.postDelayed(new DelayedInitTask(this), 10);
			 
			InputMethodManager imm = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);  
			 
		    
		    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			 
	}
	
	// Decreases the ordered quantity of the selected dish by one; the order row is deleted when it would drop below one.
	static boolean removeOrder(DishMenuView mainView, int posAdapter) {
		boolean removed = false;
		if (AppConfig.dishes != null && AppConfig.selectedIndex < AppConfig.dishes.size()) {
			// getAccount holds the dish code (sDishCode) as loadDishes fills it, and the code is
			// the key for the order lookup.
			String number = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
			((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress();
			List order = mainView.getOrders(number);
			// When the stored quantity cannot be parsed, an alert is shown and numFloat stays 0,
			// so the branch below takes the delete path.
			float numFloat = 0;
			if (order.size() > 0) {
				try {
					numFloat = Float.parseFloat(((OrderItem)order.get(0)).number);
				} catch (Exception ex) {
					mainView.showAlert(DialogXmlHelper.findValueByKey("DLST_error_order"));
				}
			}
			SQLiteDatabase db = new OrderDatabaseHelper(
					mainView.context
					, "ylhtzn.db"
					, null
					, 23).getWritableDatabase();
			// Only the first matching order line is changed. For example, sNumber "3" becomes
			// "2.0" because a float is concatenated; a quantity of 1 or less deletes the row. The
			// method returns true only when a line existed.
			if (order.size() > 0) {
				if (numFloat > 1) {
					ContentValues values = new ContentValues();
					values.put("sNumber", "" + (numFloat - 1));
					db.update("I_Order", values, "_id=?", new String[] {((OrderItem)order.get(0)).id});
				} else {
					db.delete("I_Order", "_id=?", new String[] {((OrderItem)order.get(0)).id});
				}
				removed = true;
			}
			db.close();
		}
		return removed;
	}
	
	static void openDishEditor(DishMenuView mainView) {
		AppConfig.isBusy = false;
		Intent intent;
		// getPort holds the dish's iComboType, and any positive value opens the combo editor. The
		// plain editor has its fields reset before it starts (no requirements, no remark) and opens in
		// mode 1, which adds a new line.
		if (((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getPort() > 0) {
			intent = new Intent(mainView.context, MyComboDish.class);
		} else {
			AppConfig.lastError = "";
			AppConfig.lastMessageText = "";
			AppConfig.lastStatus = "";
			AppConfig.displayMode = 1;
			AppConfig.isBusy = false;
			intent = new Intent(mainView.context, MyDishModify.class);
		}
		mainView.context.startActivity(intent);
	}
	
	static void openTempDish(DishMenuView mainView) {
		// An empty session token means nobody is logged in, so an alert is shown instead of
		// starting the temporary-dish screen.
		if (AppConfig.sessionToken.length() == 0) {
			mainView.showAlert(DialogXmlHelper.findValueByKey("StrSysPleaeLogin"));
		} else {
			Intent intent = new Intent(mainView.context, TempDishActivity.class);
			mainView.context.startActivity(intent);
		}
	}
	
	/**
	 * Rebuilds the small-category list and the order count of each category. With rebuild true it
	 * makes a new CategoryAdapter and item listener. With false it refills the existing
	 * typeAdapter, so a call with true must have run first or typeAdapter is still null. refresh
	 * always passes false.
	 */
	final void loadDishTypes(boolean rebuild) {
		String typeAny  =this.searchKeyword; 
		
		String dbPath; 
		dbPath = "/sdcard/ylht/AirWorkRMS_Mobile.db";
        
        AirWorkDbHelper helper = new AirWorkDbHelper(
        		context, dbPath, null, 1);
         SQLiteDatabase db = helper.getWritableDatabase();
		        
         if (dishTypes!=null) {
 			dishTypes.clear();
 			dishTypes  = null;
 		}
 		dishTypes = new ArrayList(); 

	    
	 
		Cursor cursor;
		
		// A non-empty keyword limits the query to one large category; otherwise every small
		// category is loaded, sorted by large-category code.
		if (!typeAny.isEmpty()) {
		 String sSQL = "select * from rms_bt_DishTypeL where sDishTypeBCode = ? ";
		 cursor = db.rawQuery(sSQL,new String[] {typeAny}) ;
		} else {
			String sSQL = "select * from rms_bt_DishTypeL order by sDishTypeBCode"  ; 
		    cursor = db.rawQuery(sSQL,null) ;
			
		}
		
		cursor.moveToFirst();		
		while (cursor.isAfterLast() == false) {
			CodeNameItem aItem = new CodeNameItem(); 
		 
		
			 // Code and name go in crosswise: setName receives sDishTypeLCode and setCode receives
			 // sDishTypeLName. Every later reader in this class follows that order.
			 aItem.setName(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
			 aItem.setCode(cursor.getString(cursor.getColumnIndex("sDishTypeLName")));
			 
		    String sDishTypeBCode      =cursor.getString(cursor.getColumnIndex("sDishTypeBCode"));
		    String sDishTypeBName      =cursor.getString(cursor.getColumnIndex("sDishTypeBName"));
		    
		  
		    
		    dishTypes.add(aItem); 
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
	 
		if (dishTypes!=null) {
			// On a rebuild with at least one category, the first category becomes the current one.
			// loadDishes(false) later queries by cachedCode, and the header shows cachedName.
			if (rebuild && !dishTypes.isEmpty()) {
				  
				 AppConfig.cachedCode = dishTypes.get(0).getName() ;
				 AppConfig.cachedName = dishTypes.get(0).getCode() ;
				 dishTypeText.setText(AppConfig.cachedName); 
			}
		}
	 		 
		ListView btnTypes  = (ListView) findViewById(R.id.lstv_type);
		
		
		if (dishTypes == null) return;
		
		// Each category's count is the number of plain order lines of this table in that category,
		// as returned by refreshOrderSummary. Each call also rewrites the totals label, so the
		// label ends up showing the table totals.
		for (int i = 0; i < dishTypes.size(); i++) {
			
			String code = dishTypes.get(i).getName();
			int cnt = this.refreshOrderSummary(code);
			
			dishTypes.get(i).setCount(cnt);
		
		}
		
		// The adapter receives the same CodeNameItem objects whose counts were just set, so the
		// counts appear without being copied.
		if (!rebuild) {
			typeAdapter.clear();
			
			for (int i = 0; i < dishTypes.size(); i++) {
				
				String code = dishTypes.get(i).getName();
				int cnt = this.refreshOrderSummary(code);
				
				typeAdapter.add(dishTypes.get(i));
			}
			typeAdapter.notifyDataSetChanged();
		} else {
			
			typeAdapter = new  CategoryAdapter(context, R.layout.an_list_item
					    	,this.handler );   
			
			for (int i = 0; i < dishTypes.size(); i++) {
				
				String code = dishTypes.get(i).getName();
				int cnt = this.refreshOrderSummary(code);
				
			 	typeAdapter.add(dishTypes.get(i));
			 	
			}
			btnTypes.setAdapter(typeAdapter);
			btnTypes.setOnItemClickListener(new ItemSelectListener(this));
		}

	}	
	
	/**
	 * onlyOne true is search mode: all active dishes (bDishUse=1) are read and only those whose
	 * code, name or fast key contains AppConfig.lastOutput are kept. false loads the active dishes
	 * of the category AppConfig.cachedCode. Both branches replace AppConfig.dishes with a new
	 * list, so any selectedIndex taken from the old list no longer matches, and both finish by
	 * building a new list adapter.
	 */
	final void loadDishes(Boolean onlyOne) {
		
		
		if (onlyOne) {  
			 
			String dbPath; 
			dbPath = "/sdcard/ylht/AirWorkRMS_Mobile.db";
	        
	        AirWorkDbHelper helper = new AirWorkDbHelper(
	        		context, dbPath, null, 1);
	         SQLiteDatabase db = helper.getWritableDatabase();
			        
	               if (AppConfig.dishes!=null) {
	                 AppConfig.dishes.clear();
	                 AppConfig.dishes  = null;
				}
				AppConfig.dishes = new ArrayList(); 

			    
			 
				 
				String sSQL = "select * from rms_bt_Dish where bDishUse=1" ;
                Cursor cursor = db.rawQuery(sSQL,null);
               
				 
				
				cursor.moveToFirst();		
				while (cursor.isAfterLast() == false) {
				    // LoginConfig fields are reused as dish fields: account is the code,
				    // serverName the English name, status the price text, address the unit, remark
				    // the image file name "<code>.jpg", port iComboType, sessionName the
				    // small-category code, and height and width both bHandWrite.
				    LoginConfig mConfig = new LoginConfig();
				    mConfig.setAccount(cursor.getString(cursor.getColumnIndex("sDishCode")));
				    mConfig.setDishName(cursor.getString(cursor.getColumnIndex("sDishName")));
				    mConfig.setServerName(cursor.getString(cursor.getColumnIndex("sDishNameEng")));
				    mConfig.setStatus(cursor.getString(cursor.getColumnIndex("nDishPrice")));
				    mConfig.setAddress (cursor.getString(cursor.getColumnIndex("sDishUnit")));
					
					String unit = cursor.getString(cursor.getColumnIndex("sDishUnit")); 
				    mConfig.setVersion("0");
				    // The second setToken replaces the requirement codes, so in search mode the
				    // token ends up holding sDishTypeLCode; the category branch keeps the
				    // requirement codes.
				    mConfig.setToken(getRequirements(cursor.getString(cursor.getColumnIndex("sDishCode")),db));
				    mConfig.setToken(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
				   
				   String sDishFastKey= cursor.getString(cursor.getColumnIndex("sDishFastKey"));
					 
				    String sImagePath =cursor.getString(cursor.getColumnIndex("sDishCode"))
				    		+ ".jpg";
				    
				    mConfig.setRemark(sImagePath);
				    mConfig.setPort(cursor.getInt(cursor.getColumnIndex("iComboType")));
				    mConfig.setSessionName(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
				    mConfig.setHeight(cursor.getInt(cursor.getColumnIndex("bHandWrite")));
				    mConfig.setWidth(cursor.getInt(cursor.getColumnIndex("bHandWrite")));
				    
				    String strDishCode = cursor.getString(cursor.getColumnIndex("sDishCode"));
				    
				    String strDishName = cursor.getString(cursor.getColumnIndex("sDishName"));
				    
				 
				    // indexOf is case-sensitive, and onSearch has already upper-cased lastOutput.
				    // Typing "ab" therefore matches the fast key "ABC" but not a name that
				    // contains "ab".
				    if ((strDishCode.indexOf(AppConfig.lastOutput)!=-1)
				    		||(strDishName.indexOf(AppConfig.lastOutput)!=-1)
				    		||(sDishFastKey.indexOf(AppConfig.lastOutput)!=-1)
				      ){
				           AppConfig.dishes.add(mConfig);
				    }
				   
					
					cursor.moveToNext();
				}	
				 
				  
				cursor.close();
				 
				db.close();
		
	     
		} else {
				 
				String dbPath; 
				dbPath = "/sdcard/ylht/AirWorkRMS_Mobile.db";
		        
		        AirWorkDbHelper helper = new AirWorkDbHelper(
		        		context, dbPath, null, 1);
		         SQLiteDatabase db = helper.getWritableDatabase();
				        
		          if (AppConfig.dishes!=null) {
	                 AppConfig.dishes.clear();
	                 AppConfig.dishes  = null;
				 }
				AppConfig.dishes = new ArrayList(); 

				 String sSQL = "select * from rms_bt_Dish where bDishUse=1 and sDishTypeLCode = ? ";
				 Cursor cursor = db.rawQuery(sSQL,new String[] {AppConfig.cachedCode}) ;
				cursor.moveToFirst();		
				while (cursor.isAfterLast() == false) {
				    LoginConfig mConfig = new LoginConfig();
				    mConfig.setAccount(cursor.getString(cursor.getColumnIndex("sDishCode")));
				    mConfig.setDishName(cursor.getString(cursor.getColumnIndex("sDishName")));
				    mConfig.setServerName(cursor.getString(cursor.getColumnIndex("sDishNameEng")));
				    mConfig.setStatus(cursor.getString(cursor.getColumnIndex("nDishPrice")));
				    mConfig.setAddress (cursor.getString(cursor.getColumnIndex("sDishUnit")));
					
					String unit = cursor.getString(cursor.getColumnIndex("sDishUnit")); 
				    mConfig.setVersion("0");
				    mConfig.setToken(getRequirements(cursor.getString(cursor.getColumnIndex("sDishCode")),db));
				   
				    
				   String sDishFastKey= cursor.getString(cursor.getColumnIndex("sDishFastKey"));
					 
				    String sImagePath =cursor.getString(cursor.getColumnIndex("sDishCode"))
				    		+ ".jpg";
				    
				    mConfig.setRemark(sImagePath);
				    mConfig.setPort(cursor.getInt(cursor.getColumnIndex("iComboType")));
				    mConfig.setSessionName(cursor.getString(cursor.getColumnIndex("sDishTypeLCode")));
				    
				    mConfig.setHeight(cursor.getInt(cursor.getColumnIndex("bHandWrite")));
				    mConfig.setWidth(cursor.getInt(cursor.getColumnIndex("bHandWrite")));
				    
				    AppConfig.dishes.add(mConfig);
					
					
					cursor.moveToNext();
			 
				}	
				cursor.close();   
		        db.close();
		    
		}
		// The row maps are rebuilt from scratch in AppConfig.dishes order, which keeps list
		// positions equal to dish indexes.
		if (listItems!=null) {
			listItems.clear();
			listItems = null;
		}
		listItems = new ArrayList();
		 
		 
		if (AppConfig.dishes != null) {
		
			String charCode;
			
			 for (int inx=0;inx< AppConfig.dishes.size();inx++) {
			 
				HashMap map = new HashMap();
		
				
				map.put("ItemImage", R.drawable.add);
				map.put("ItemImage2", R.drawable.add1); 
				
				String number    =((LoginConfig)AppConfig.dishes.get(inx)).getAccount();
				
				String unit      =((LoginConfig)AppConfig.dishes.get(inx)).getAddress();
				float ordered = getOrderQuantity(number);
				
				
				
				 
				   // The title for code "A01", price "12.5" and unit "plate" is "[A01]12.5<money
				   // unit>/plate". With 2 already ordered, " <ordered label>2.0" is added, because
				   // the float prints with one decimal.
				   if (ordered ==0) {
				          charCode = "[" +((LoginConfig)AppConfig.dishes.get(inx)).getAccount() 
			                  + "]" +((LoginConfig)AppConfig.dishes.get(inx)).getStatus() + DialogXmlHelper.findValueByKey("Comm_money_unit")
			                  +"/" +((LoginConfig)AppConfig.dishes.get(inx)).getAddress() 	;
				  } else {
					   charCode = "[" +((LoginConfig)AppConfig.dishes.get(inx)).getAccount() 
				                  + "]" +((LoginConfig)AppConfig.dishes.get(inx)).getStatus() + DialogXmlHelper.findValueByKey("Comm_money_unit")
				                  +"/" +((LoginConfig)AppConfig.dishes.get(inx)).getAddress()
				                 +" " +DialogXmlHelper.findValueByKey("Comm_ordered") +ordered
				                 ;
				   }
				   
				  
				   // A dish whose code appears in AppConfig.requireCodes gets the out-of-stock
				   // marker added to its title.
				   if (isOutOfStock(((LoginConfig)AppConfig.dishes.get(inx)).getAccount())) {
					  charCode += "*******" + DialogXmlHelper.findValueByKey("StrSysDishOOS") ; 
				   }
				   map.put("ItemTitle", charCode);
				   
				   
				   
			       String aDish;
				   
				   
				 // The second text line adds the English name after a CRLF only when that name is
				 // non-empty and showDescription is on; otherwise it is the dish name alone.
				 if (
					       ((LoginConfig)AppConfig.dishes.get(inx)).getServerName().length()>0
					         && this.showDescription
					    ) {
				   
				   
				           aDish =((LoginConfig)AppConfig.dishes.get(inx)).getDishName()
				           	 +"\r\n" +((LoginConfig)AppConfig.dishes.get(inx)).getServerName();
						   map.put("ItemTextSecond",aDish	);
				   } else {
						   aDish =((LoginConfig)AppConfig.dishes.get(inx)).getDishName();
						   map.put("ItemTextSecond",aDish	);
				   }
				   
				 listItems.add(map);
		         
			} 
  
		}
		 
		// Each load makes a new adapter and sets all item listeners again, so the handlers always
		// see the current listItems.
		dishAdapter = new ColoredListAdapter(
				   context, listItems, R.layout.list_dish_a_type,
					new String[] {"ItemImage", "ItemImage2", "ItemTitle", "ItemTextSecond"}, new int[] {R.id.ItemImage, R.id.ItemImage2, R.id.ItemTitle, R.id.ItemTextSecond} 
					,this.handler
					);
		 
		dishListView.setAdapter(dishAdapter);
		dishListView.setOnItemClickListener(new DishListItemClickListener(this ));
		dishListView.setOnItemLongClickListener(new DishListItemLongClickListener(this));
		dishListView.setOnCreateContextMenuListener(new DishMenuEmptyContextMenuListener(this));
		
           
	}	 
	
	
	/**
	 * When AppConfig.showPrices is true, nothing is reloaded. Otherwise the dishes are reloaded in
	 * the current search or category mode, then the category counts, which reuses typeAdapter.
	 */
	public void refresh() {
		 
		if (AppConfig.showPrices) {
		} else {
			 
			 loadDishes(this.searchMode);
			 loadDishTypes(false);
		}
	}
	
	/**
	 * Rebuilds one row's map in place after its order quantity changes. posAdapter must fall
	 * inside AppConfig.dishes, and listItems must still be in step with that list, because set()
	 * replaces the entry at the same position.
	 */
	public void refreshItem(int posAdapter) {
		if (AppConfig.dishes==null) return;
		
		if (posAdapter>=AppConfig.dishes.size()) return;
		 
		 	
		HashMap map = new HashMap();
        map.put("ItemImage", R.drawable.add);
		map.put("ItemImage2", R.drawable.add1);
		String number    =((LoginConfig)AppConfig.dishes.get(posAdapter)).getAccount();
		String unit      =((LoginConfig)AppConfig.dishes.get(posAdapter)).getAddress();
		float ordered = getOrderQuantity(number);
		String charCode = posAdapter+1+"";
		
		if (ordered !=0) {
		   charCode +=" " +DialogXmlHelper.findValueByKey("Comm_ordered")+ordered;
		}
		
		map.put("ItemTitle",  charCode);
		String charDescri; 
		
		   if (ordered ==0) {
		          charDescri = "[" +((LoginConfig)AppConfig.dishes.get(posAdapter)).getAccount() 
	                  + "]" +((LoginConfig)AppConfig.dishes.get(posAdapter)).getStatus() + DialogXmlHelper.findValueByKey("Comm_money_unit")
	                  +"/" +((LoginConfig)AppConfig.dishes.get(posAdapter)).getAddress() 	;
		  } else {
			  charDescri = "[" +((LoginConfig)AppConfig.dishes.get(posAdapter)).getAccount() 
		                  + "]" +((LoginConfig)AppConfig.dishes.get(posAdapter)).getStatus() + DialogXmlHelper.findValueByKey("Comm_money_unit")
		                  +"/" +((LoginConfig)AppConfig.dishes.get(posAdapter)).getAddress()
		                 +" " +DialogXmlHelper.findValueByKey("Comm_ordered") +ordered
		                 ;
		   }
		
		   
		   if (isOutOfStock(((LoginConfig)AppConfig.dishes.get(posAdapter)).getAccount())) {
			   charDescri +=  "*******" + DialogXmlHelper.findValueByKey("StrSysDishOOS"); 
		   }
		   
		   // This replaces the position-based title set above, so the row gets the same text that
		   // loadDishes builds for it.
		   map.put("ItemTitle", charDescri);
		   if (((LoginConfig)AppConfig.dishes.get(posAdapter)).getServerName().length()>0	
				   && showDescription) {
		        String aDish =((LoginConfig)AppConfig.dishes.get(posAdapter)).getDishName()
		        	 +"\r\n" +((LoginConfig)AppConfig.dishes.get(posAdapter)).getServerName();
			 
				map.put("ItemTextSecond",aDish	);
		   } else {
				 map.put("ItemTextSecond",((LoginConfig)AppConfig.dishes.get(posAdapter)).getDishName()	);
		   }
		   listItems.set(posAdapter, map);
		 
		   dishAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Adds one unit of the dish at AppConfig.selectedIndex to the current table's order.
	 * posAdapter is not read; the dish comes from AppConfig.selectedIndex.
	 */
	static void addOrder(DishMenuView mainView, int posAdapter) {

		
 		if (AppConfig.dishes==null) return;
    	
    	if (AppConfig.selectedIndex>=AppConfig.dishes.size()) return;
     		
    	String number = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount();
    	
    	String unit   = ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getAddress();
    	 
		List order;
    	order = mainView.getOrders(number);

		String dbPath; 
		dbPath = "/sdcard/ylht/AirWorkRMS_Mobile.db";
        
        AirWorkDbHelper helper = new AirWorkDbHelper(
        		mainView.context, dbPath, null, 1);
         SQLiteDatabase db = helper.getWritableDatabase();
         
         
         
         Boolean bGive = false;	
 		// A dish with any row in rms_bt_DishGive or rms_bt_DishGiveDetail never joins an existing
 		// line; each tap inserts a new line.
 		Cursor cursor4 = db.rawQuery("select * from rms_bt_DishGive " +
 				" where sDishCode = ? ", new String[] {number}) ;
 		cursor4.moveToFirst();
 		if (cursor4.isAfterLast()== false)
 		{
 			bGive = true;
 		}
 		cursor4.close();
 		
 		Boolean bGive1 = false;
 		Cursor cursor5 = db.rawQuery("select * from rms_bt_DishGiveDetail " +
 				" where sDishCode = ? ", new String[] {number}) ;
 		cursor5.moveToFirst();
 		if (cursor5.isAfterLast()== false)
 		{
 			bGive1 = true;
 		}
 		cursor5.close(); 
         db.close();
         
         
        SQLiteDatabase db2 = new OrderDatabaseHelper(
			        mainView.context
				  , "ylhtzn.db"
				  , null
				  , 23).getWritableDatabase();
    	
		// An existing line is incremented only when it carries no requirement id; for example,
		// sNumber "2" becomes "3.0". Lines with requirements are left as they are, and a new plain
		// line is inserted instead.
		if ((order.size()>0) && (((OrderItem)order.get(0)).requestId.length() == 0) 
				&& (bGive == false) && (bGive1 == false)
				) {
			 
			 	String sNum ="";
		        float  numFloat = 0; 
				try { 
					sNum = ((OrderItem)order.get(0)).number;
					numFloat= Float.parseFloat(sNum);
					numFloat +=1;
				} catch (Exception ex) {
					 
					mainView.showAlert(DialogXmlHelper.findValueByKey("DLST_error_order"));
				}
				
				ContentValues values = new ContentValues();  
                sNum = "" + numFloat;  
                values.put("sNumber", ""+sNum);  
                String whereClause = "_id=?";  
                String[] whereArgs = new String[] {((OrderItem)order.get(0)).id};  
                db2.update("I_Order", values, whereClause, whereArgs); 
        } else {
			Date dt = new Date(System.currentTimeMillis());
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateTime = sd.format(dt);
			
			ContentValues values = new ContentValues();
			// sComboID must be exactly two spaces and iType must be AppConfig.flagZero. getOrders
			// and getOrderQuantity filter on those values, so a line inserted differently would
			// not be found again as a plain order.
			values.put("sTableID", AppConfig.tableId);
			values.put("sDishTypeID", AppConfig.cachedCode); 
			values.put("sDishID", number);
			values.put("sDishName", ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getDishName());
			// New lines always start at quantity "1" and take the price text and image name from
			// the selected dish.
			values.put("sNumber", "1"); 
			values.put("sPrice", ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getStatus());
			values.put("sRequestID", "");
			values.put("sRequestName", "");
			values.put("sComboID", "  ");
			values.put("sComboName", " ");
			values.put("sWaitFalg", " ");
			values.put("sTime", " ");
			values.put("sPic", ((LoginConfig)AppConfig.dishes.get(AppConfig.selectedIndex)).getRemark()); 
			values.put("iType", AppConfig.flagZero); 
			values.put("sHostDBKey", " "); 
			values.put("sFreeFlag", "0");
			values.put("sHadSubmitFlag", " ");
			values.put("sUnit", unit );
			values.put("sNewReq","" );
			values.put("sChangeDishID", " ");
			values.put("sChangeDishName", " ");
			values.put("sDateTime", dateTime);
			
			db2.insert("I_Order", "_id", values);
 		}
		db2.close();
	}
	
	/**
	 * Adds up sNumber over every plain order line for this dish and table; for example, rows "1.0"
	 * and "2" give 3.0. If any row fails to parse, an alert is shown and 0 is returned after the
	 * cursor and database are closed.
	 */
	private float getOrderQuantity(String key) {
		 
			  OrderDatabaseHelper  dbhelper    = new OrderDatabaseHelper(context
				  	  , "ylhtzn.db"
					  	, null
					  	, 23);
    	   
		   SQLiteDatabase db = dbhelper.getWritableDatabase();
		   
	     
		   Cursor cursor = db.query("I_Order", null,
				   "sDishID=? and sComboID=? and iType=? and sTableID=?" ,
    			   new  String[]{key , "  " , AppConfig.flagZero,AppConfig.tableId},
                   null, null,
                   null );
	          
		   float ret =0;
		   int  totalNumberColumn = cursor.getColumnIndexOrThrow("sNumber");
			    cursor.moveToFirst();
			    while ((!cursor.isAfterLast())) {
		        	  
		        	    String number    = cursor.getString(totalNumberColumn);
		        	    float   numFloat  = 0;
				        try { 
							    numFloat= Float.parseFloat(number);
							    ret +=numFloat;
						} catch (Exception ex) {
							 
							showAlert(DialogXmlHelper.findValueByKey("DLST_error_order"));
							cursor.close();
							db.close();
							return 0;
						}
			        	
		        	   cursor.moveToNext();
		           }  ; 
		          
    	   
		           cursor.close();
		           db.close(); 
		           return ret;
    	   
       } 
       
	/**
	 * Joins the requirement codes of one dish with no separator; "R1" and "R2" give "R1R2", and no
	 * rows give "". The database belongs to the caller and stays open.
	 */
	private String getRequirements(String sDishCode, SQLiteDatabase db) {
		String retVal = "";
	 	Cursor cursor = db.rawQuery("select * from rms_bt_DishRequire" +
	 				" where sDishCode = ? ", new String[] {sDishCode}) ;
	 	cursor.moveToFirst();		
		
		while (cursor.isAfterLast() == false) {
			
            String sDishRequireCode     =cursor.getString(cursor.getColumnIndex("sRequireCode"));
            
            retVal += sDishRequireCode;
            
			cursor.moveToNext();
		}	
		
		cursor.close();
	 	return retVal;
	 		
	}
	/**
	 * Returns the plain order lines (two-space combo id, type flagZero) for one dish at the
	 * current table as OrderItem objects. getColumnIndexOrThrow throws if I_Order lacks any listed
	 * column, including sBFixCombo.
	 */
	private List getOrders(String key) {
   	    
           OrderDatabaseHelper  dbhelper    = new OrderDatabaseHelper(context
				  	  , "ylhtzn.db"
					  	, null
					  	, 23);
    	   
		   SQLiteDatabase db = dbhelper.getWritableDatabase();
	    
		   
		   Cursor cursor = db.query("I_Order", null,
				   "sDishID=? and sComboID=? and iType=? and sTableID=?" ,
     			   new  String[]{key , "  " , AppConfig.flagZero,AppConfig.tableId},
                    null, null,
                    null );
    	   int  totalIDColumn          = cursor.getColumnIndexOrThrow("_id");
	       int  totalTbidColumn        = cursor.getColumnIndexOrThrow("sTableID");
	       int  totalTypidColumn       = cursor.getColumnIndexOrThrow("sDishTypeID");
	       int  totalDishidColumn      = cursor.getColumnIndexOrThrow("sDishID");
           int  totalDishnameColumn    = cursor.getColumnIndexOrThrow("sDishName");
	       int  totalNumberColumn      = cursor.getColumnIndexOrThrow("sNumber");
	       int  totalPriceColumn       = cursor.getColumnIndexOrThrow("sPrice");
	       int  totalrequirefidColumn  = cursor.getColumnIndexOrThrow("sRequestID");
	       int  totalrequirefColumn    = cursor.getColumnIndexOrThrow("sRequestName");
	       int  totalcomboidColumn     = cursor.getColumnIndexOrThrow("sComboID");
	       int  totalcombofColumn      = cursor.getColumnIndexOrThrow("sComboName");
	       int  totalwaitfColumn       = cursor.getColumnIndexOrThrow("sWaitFalg");
	       int  totaltimeColumn        = cursor.getColumnIndexOrThrow("sTime");
	       int  totalpicColumn         = cursor.getColumnIndexOrThrow("sPic");
	       int  totaltypeColumn        = cursor.getColumnIndexOrThrow("iType");
	       int  totalhostDBkeyColumn   = cursor.getColumnIndexOrThrow("sHostDBKey");
		   int  totalfreeflagColumn    = cursor.getColumnIndexOrThrow("sFreeFlag");
		   int  totalhadsubmitflagColumn = cursor.getColumnIndexOrThrow("sHadSubmitFlag");
		   int  totalunitColumn  = cursor.getColumnIndexOrThrow("sUnit");
		   int  totalnewreqColumn  = cursor.getColumnIndexOrThrow("sNewReq");
		   int  totalchagiddishidColumn  = cursor.getColumnIndexOrThrow("sChangeDishID");
		   int  totalchgdishnameColumn  = cursor.getColumnIndexOrThrow("sChangeDishName");
		   int  totaldatetimeColumn  = cursor.getColumnIndexOrThrow("sDateTime");
	       int  totalfixComoColumn   = cursor.getColumnIndexOrThrow("sBFixCombo");
		   
		   List orders = new ArrayList();
			
		   cursor.moveToFirst();
		   
		   while ((!cursor.isAfterLast())
				   ) {
			   
			    OrderItem orderItem = new OrderItem();
			    orderItem.id            = cursor.getString(totalIDColumn);
			    orderItem.tableId       = cursor.getString(totalTbidColumn);
			    orderItem.dishTypeId    = cursor.getString(totalTypidColumn);
			    orderItem.dishId        = cursor.getString(totalDishidColumn);
			    orderItem.dishName      = cursor.getString(totalDishnameColumn);
			    orderItem.number        = cursor.getString(totalNumberColumn);
			    orderItem.price         = cursor.getString(totalPriceColumn);
			    orderItem.requestId     = cursor.getString(totalrequirefidColumn);
			    orderItem.requestName   = cursor.getString(totalrequirefColumn);
			    orderItem.comboId       = cursor.getString(totalcomboidColumn);
			    cursor.getString(totalcombofColumn);
			    orderItem.waitFlag      = cursor.getString(totalwaitfColumn);
			    orderItem.time          = cursor.getString(totaltimeColumn);
			    cursor.getString(totalpicColumn);
			    orderItem.type          = cursor.getString(totaltypeColumn);
			    orderItem.hostDbKey     = cursor.getString(totalhostDBkeyColumn);
			    orderItem.freeFlag      = cursor.getString(totalfreeflagColumn);
			    cursor.getString(totalhadsubmitflagColumn);  
			    orderItem.unit          = cursor.getString(totalunitColumn);
			    orderItem.newRequire        = cursor.getString(totalnewreqColumn);
				orderItem.changeDishId  = cursor.getString(totalchagiddishidColumn);
				orderItem.changeDishName  = cursor.getString(totalchgdishnameColumn);
				orderItem.dateTime      = cursor.getString(totaldatetimeColumn);
			    cursor.getString(totalfixComoColumn);
			// The query already filters on iType, so this check keeps the same rows the query
			// returned.
			if (orderItem.type.equals(AppConfig.flagZero)) {		       
			          orders.add(orderItem);
			}
			cursor.moveToNext();
	   }  ; 
	   cursor.close();
	   db.close(); 
	   return orders;
       		 
   }
	
	/**
	 * Linear scan of AppConfig.requireCodes. A null array means nothing is out of stock.
	 */
	public Boolean isOutOfStock(String key) {
   	    
		if (AppConfig.requireCodes == null) {
			return false;
		}
	
        for (int i=0;i<AppConfig.requireCodes.length;i++) { 
               if (key.equals(AppConfig.requireCodes[i]))  {
    	          return true;
               }
        } 
        return false;
       
   }
	/**
	 * Scans every order line of the current table. count is the number of lines with type
	 * flagZero. The return value is how many of those lines have the given small-category code.
	 * The total price is the sum of quantity × (sReqPrice + sPrice). Despite its name, the
	 * parameter is whatever code the caller passes, not AppConfig.cachedCode. The method also
	 * rewrites the totals label as a side effect.
	 */
	public int refreshOrderSummary(String cachedCode) {  
	    int ret   =0 ;
	    int count =0 ; 
		String sTableid;
	    String sTypeid;
	    String sDishid;
	    String sNumber;
	    float  numFloat=0;
	    String sPrice;
	    float totalPrice=0;
	 
	    String sRequestid;
	    String sRequesttname; 
	    
	    String sComboid; 
	    String sComboName; 
	    String sWaitflag; 
	    String sTime; 
	    String sPic;
	    String sType; 
	    String sHostDbkey; 
	    String sFreeflag;
	    String sHadsubmitflag;
	    String sUnit;
	    String sNewreq;
	    String sNowcomboid; 
	    String sNowcombname; 
	    String sDatetime; 
	    String sBFixCombo;
	    float fReqPrice; 
	    
	    String sOrdertid;  
	    
	    OrderDatabaseHelper ODBhelper    = new OrderDatabaseHelper(  context
				  	  , "ylhtzn.db"
					  	, null
					  	, 23);
	    
	    SQLiteDatabase ODB = ODBhelper.getWritableDatabase();
	   
	    Cursor cursor = ODB.query("I_Order", null,
	    			"sTableID=?" ,
	      			  new  String[]{AppConfig.tableId},
	                  null, null,
	                 null );
		            	  
	               int  Index    = cursor.getColumnIndexOrThrow("_id");
	               int  TbNoid     = cursor.getColumnIndexOrThrow("sTableID");  
	               int  TpNoid  = cursor.getColumnIndexOrThrow("sDishTypeID");
	               int  DishId  = cursor.getColumnIndexOrThrow("sDishID");
	              
	               int  DishName       = cursor.getColumnIndexOrThrow("sDishName");
	               int  Number    = cursor.getColumnIndexOrThrow("sNumber");  
	               int  Price  = cursor.getColumnIndexOrThrow("sPrice");
	               int  RequestId  = cursor.getColumnIndexOrThrow("sRequestID");
	               int  RequestName    = cursor.getColumnIndexOrThrow("sRequestName");  
	               int   ComboId  = cursor.getColumnIndexOrThrow("sComboID");
	               int  ComboName  = cursor.getColumnIndexOrThrow("sComboName");
	               
	               int  WaitFlag     = cursor.getColumnIndexOrThrow("sWaitFalg");
	               int  Time    = cursor.getColumnIndexOrThrow("sTime");  
	               int  Pic  = cursor.getColumnIndexOrThrow("sPic");
	               int  type  = cursor.getColumnIndexOrThrow("iType");
	               int  hostDbKey    = cursor.getColumnIndexOrThrow("sHostDBKey");  
	               int   FreeFlag  = cursor.getColumnIndexOrThrow("sFreeFlag");
	               int  HadSubmitFlag  = cursor.getColumnIndexOrThrow("sHadSubmitFlag");
	               int sUnitVar = cursor.getColumnIndexOrThrow("sUnit");
	               int sNewReqVar = cursor.getColumnIndexOrThrow("sNewReq");
	               int sChangeDishID = cursor.getColumnIndexOrThrow("sChangeDishID");
	               int sChangeDishName = cursor.getColumnIndexOrThrow("sChangeDishName");
	               int sDateTime = cursor.getColumnIndexOrThrow("sDateTime");
	               int sBFixComboVar = cursor.getColumnIndexOrThrow("sBFixCombo");
	               int fReqPriceIndexVar = cursor.getColumnIndexOrThrow("sReqPrice");
	               // Both sReqPrice and sGuestNumber are looked up with OrThrow, so the order
	               // table must contain them even though only sReqPrice goes into the total.
	               int sGuestNumber = cursor.getColumnIndexOrThrow("sGuestNumber");
	 
	               cursor.moveToFirst();
	               while (!cursor.isAfterLast()) { 
	            	   sTableid= cursor.getString(Index);
	            	   sOrdertid= cursor.getString(TbNoid); 
	            	   sTypeid= cursor.getString(TpNoid);
	            	   sDishid= cursor.getString(DishId);
	            	   sDishid= cursor.getString(DishName);  
	            	   sNumber=  cursor.getString(Number);
	            	   
	            	   sPrice= cursor.getString(Price);  
	            	   sRequestid=  cursor.getString(RequestId);
	            	   sRequesttname=  cursor.getString(RequestName);
	            	   sComboid=  cursor.getString( ComboId);
	               
	            	   sComboName= cursor.getString(ComboName); 
	            	   sWaitflag= cursor.getString(   WaitFlag);  
	            	   sTime= cursor.getString(   Time);
	            	   sPic=  cursor.getString(Pic);
	               
	            	   sType = cursor.getString(type);   
	            	   sHostDbkey= cursor.getString(  hostDbKey); 
	            	   sFreeflag= cursor.getString(  FreeFlag);
	            	   sHadsubmitflag= cursor.getString(  HadSubmitFlag);
	            	   sUnit= cursor.getString(  sUnitVar);
	            	   sNewreq= cursor.getString(  sNewReqVar);
	               
	            	   sNowcomboid= cursor.getString( sChangeDishID); 
	            	   sNowcombname= cursor.getString(  sChangeDishName);
	            	   sDatetime= cursor.getString( sDateTime);  
	            	   sBFixCombo= cursor.getString(sBFixComboVar );
	            	   
	            	   fReqPrice= cursor.getFloat(  fReqPriceIndexVar);
               
	            	   String guestNum = cursor.getString(sGuestNumber);
	               
	            	   if (sType.equals(AppConfig.flagZero)) {		       
				     		count += 1; 
				     		
				     		// The category test uses sDishTypeID, the category stored on the line
				     		// when addOrder inserted it.
				     		if (sTypeid.equals(cachedCode)   ) {
   	            	           ret += 1;
                            }
                            try {
	        	                    numFloat = Float.parseFloat(sNumber.trim());
	        	                    
	        	                    float reqprice = fReqPrice;
	        	                    
	        	                    totalPrice += numFloat * (reqprice + Float.parseFloat(sPrice.trim())) ;
		    						
			    					} catch (Exception ex) {
			    						showAlert(DialogXmlHelper.findValueByKey("DLST_error_order"));
			    						 
			    					} 
				     	   }
			               cursor.moveToNext();
	                   }; 
	                   cursor.close();
	                   ODB.close();
	               
	               
	               TextView totalNumber;
	         
	                // The ".00" pattern drops the leading zero, so 0.5 is shown as ".50".
	                DecimalFormat format = new DecimalFormat(".00");
	        		String  myPrice = format.format(
	        		    totalPrice);
	        		
	               
	                totalNumber= (TextView) this.totalView;
	        		
	        	String allString;
	        	allString = DialogXmlHelper.findValueByKey("DOPR_total")+count+",\n" + myPrice+DialogXmlHelper.findValueByKey("Comm_money_unit") ;
				totalNumber.setText( allString);
				
				   
		return ret;
}
 
    /**
     * An empty keyword returns before any state changes. Otherwise the upper-cased keyword becomes
     * the global filter, and search mode stays on, so later refresh calls rerun the same search.
     */
    public void onSearch() {
    	String strKeyword = this.searchEdit.getText().toString();
    	if (strKeyword.length() == 0 ) return;
    	
    	AppConfig.lastOutput = strKeyword.toUpperCase(); 
    	
     	 	searchMode = true;
     	 	this.loadDishes(true);
     
    }
    
    /**
     * The dialog is shown without waiting for the user, so callers such as getOrderQuantity carry
     * on and return right after calling this.
     */
    public void showAlert(String strMessage) {
    	
 		AlertDialog.Builder ab = new AlertDialog.Builder(this.context);
		ab.setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"));
		ab.setMessage(strMessage);
 		 
		ab.setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"),  new ViewDialogDismissListener(this));
		ab.show();  		
    }
}
