/*
 * Builds a vertical form for one dish's cooking requirements from the local SQLite file. The form
 * has a multi-choice list of the dish's requirement codes with their names, a free-text
 * requirement field, a quantity field and, when substitute rows exist, a spinner of replacement
 * dishes. The constructor loads the requirement catalogue first, because getRequireNameByCode
 * resolves the dish's codes against it. Callers read the form back through getSelectedRequires and
 * getFieldText and can prefill it with setFieldText. fillNumberField fills the quantity field from
 * the combo or from a chosen substitute.
 */
package app.emenu.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;
import app.util.text.MessageFormatter;

import java.util.ArrayList;
import java.util.List;

public class DishRequireView extends LinearLayout {
	/**
	 * Substitute dishes read from rms_bt_ComboDishChange. Spinner entry n maps to index n-1 here,
	 * because the spinner's first entry is a placeholder.
	 */
	private List requires=null;
	/**
	 * Spinner position read by fillNumberField; 0 is the leading placeholder entry.
	 */
	int selectedIndex=0;
	StringCodecUtil formatter=new StringCodecUtil();
	/**
	 * True only when the dish has a non-empty requirement string whose length is a multiple of 3;
	 * the requirement list view and its title exist only then.
	 */
	private boolean hasRequireChoices = false;
	private ArrayAdapter requireAdapter = null;
	private TextView requireTitle=null;
	private TextView newReqTitle=null;
	private TextView newReqNumTitle=null;
	
	private TextView comboTitle=null;
	private ListView requireListView=null;
	private EditText newReqEdit=null;
	private EditText numberEdit=null;
	private Spinner comboSpinner=null;
	private ArrayAdapter comboAdapter=null;
	private String dishCode = "";
	private String comboCode = "";
	/**
	 * Display strings, each a 3-character requirement code followed by its name; checked row ids
	 * index this array.
	 */
	private String requireNames[] = null;
	private int requireCount = 0;
	Context context=null;
	boolean enabled=true;
	/**
	 * Catalogue of requirement code/name pairs, with the code as label and the name as value,
	 * loaded before the dish is read.
	 */
	private List requireList=null;
    /**
     * Rows of rms_bt_Dish matching dishCode, each packed into a LoginConfig; only the first is
     * used.
     */
    private List dishList=null;
    /**
     * Text size for all titles and edits built here.
     */
    int textSize=20;
    
	public DishRequireView(Context context, String dishCode, String comboCode) {
		super(context);
		this.context=context;
		this.dishCode = dishCode;
		this.comboCode = comboCode;
		this.setOrientation(LinearLayout.VERTICAL);
		String title1=DialogXmlHelper.findValueByKey("REQ_info1");
		this.setBackgroundResource(R.drawable.bgrequire);
		
		
		// Each query block opens its own helper on the fixed database path and closes the database
		// when done.
		AirWorkDbHelper dbHelper=new AirWorkDbHelper(this.context, //当前上下文环境
	       		"/sdcard/ylht/AirWorkRMS_Mobile.db",
		        null,
		        1);
		SQLiteDatabase db=dbHelper.getWritableDatabase();
	    
        requireList = new ArrayList();
        // Reads the whole requirement catalogue; it must be complete before the dish's codes are
        // resolved below.
        Cursor cursor_require = db.rawQuery("select * from rms_bt_Require ", null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor_require.moveToFirst();
        String sDishCode="";
        String sRequireCode="";
        String sRequireName="";
        LabelValueItem lvi = null;
        
        while (!cursor_require.isAfterLast()) {

        	lvi = new LabelValueItem();
        	sRequireCode = cursor_require.getString(cursor_require.getColumnIndex("sRequireCode"));
        	sRequireName = cursor_require.getString(cursor_require.getColumnIndex("sRequireName"));
        	lvi.setLabel(sRequireCode);
        	lvi.setValue(sRequireName);
        	requireList.add(lvi);
        	cursor_require.moveToNext();

		}
        cursor_require.close();
        db.close();
        
        
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 5*32);
		if (dishCode != null) {		
			// The dish code is also stored in AppConfig.selectedTable.
			AppConfig.selectedTable=dishCode;
			
			dbHelper=new AirWorkDbHelper(this.context, //当前上下文环境
					"/sdcard/ylht/AirWorkRMS_Mobile.db",
					null,
					1);
			SQLiteDatabase db2=dbHelper.getWritableDatabase();
			dishList=new ArrayList();
			
			Cursor cursor_dish = db2.rawQuery("select * from rms_bt_Dish "
                    +"where sDishCode = ? ",
                                 new String[] {
                                 dishCode
                        });
			cursor_dish.moveToFirst();
						
			sDishCode="";
			int iComboType=0;
			String name="";
			String code="";
			String status="";
			String address="";
			String cDishType="";
			String sDishFastKey="";
			String sRequireCodes="";
            int version=0;
            LoginConfig lc=null;
			// Each matching dish becomes a LoginConfig. Account holds the code, status the price,
			// address the unit, token the joined requirement codes, remark the image file name,
			// port the combo type and session name the type code.
			while (!cursor_dish.isAfterLast()) {

				lc=new LoginConfig();
				
				sDishCode = cursor_dish.getString(cursor_dish.getColumnIndex("sDishCode"));
				name = cursor_dish.getString(cursor_dish.getColumnIndex("sDishName"));
				code = cursor_dish.getString(cursor_dish.getColumnIndex("nDishPrice"));
				status = code;
				address = cursor_dish.getString(cursor_dish.getColumnIndex("sDishUnit"));
				cDishType=cursor_dish.getString(cursor_dish.getColumnIndex("sDishUnit"));
                version=0;
                lc.setAccount(sDishCode);
                lc.setDishName(name);
				lc.setStatus(status);
				lc.setAddress(address);
				lc.setVersion(version+"");
				// This dish's requirement codes are appended with no separator, e.g. rows 001 and
				// 012 give "001012"; the split below depends on every code being 3 characters.
				Cursor cursor_dish2 = db2.rawQuery("select * from rms_bt_DishRequire "
                        +"where sDishCode = ? ",
                                     new String[] {
                                     sDishCode
                            });
				cursor_dish2.moveToFirst();
				sRequireCodes="";
				while (!cursor_dish2.isAfterLast()) {
					sRequireCodes+=cursor_dish2.getString(cursor_dish2.getColumnIndex("sRequireCode"));
					
					cursor_dish2.moveToNext();

				}
				cursor_dish2.close();
				lc.setToken(sRequireCodes);
				sDishFastKey=cursor_dish.getString(cursor_dish.getColumnIndex("sDishFastKey"));
				// The image file name is the dish code plus ".jpg".
				lc.setRemark(cursor_dish.getString(cursor_dish.getColumnIndex("sDishCode")) + ".jpg");
				iComboType=cursor_dish.getInt(cursor_dish.getColumnIndex("iComboType"));
                lc.setPort(iComboType);
				cDishType=cursor_dish.getString(cursor_dish.getColumnIndex("sDishTypeLCode"));
                lc.setSessionName(cDishType);
                dishList.add(lc);
				cursor_dish.moveToNext();
				
			}
			cursor_dish.close();
			db2.close();
			hasRequireChoices = false;
			// With no matching dish, hasRequireChoices stays false and no requirement list is
			// built.
			if(dishList.size()>0){
				LoginConfig lc0=(LoginConfig)dishList.get(0);
				sRequireCodes=lc0.getToken();
				sRequireCodes=sRequireCodes.trim();
				// 每个备注编码占3个字符
				int num_requires = sRequireCodes.length()/3;
				this.requireCount = num_requires;
				// Sized from the trimmed length, so for "001012" it holds 2 entries.
				requireNames = new String[num_requires];
				boolean[] checkedFlags = new boolean[num_requires];
				int index1 = 0;
                int index2 = 0;
				if(sRequireCodes.length()>0){
					// A length not divisible by 3, e.g. 7, leaves the array unfilled and
					// hasRequireChoices false.
					if(sRequireCodes.length()%3==0){
						hasRequireChoices = true;
						while (index1 < num_requires) {
							
							// Code i spans characters 3i to 3i+3; for "001012" the second code is
							// "012".
							String sCode = sRequireCodes.substring(index1*3, (index1+1)*3);
							// An unknown code yields the code alone, since the lookup returns an
							// empty name.
							this.requireNames[index2] = sCode + getRequireNameByCode(sCode);
							
							index1++;
							index2++;
					    }
						
					}
					
				}
				
				
			}
			
			
			if(hasRequireChoices){
				requireTitle=new TextView(this.getContext());
				requireTitle.setText(DialogXmlHelper.findValueByKey("REQ_info2"));
				requireTitle.setTextSize(textSize);
				requireListView=new ListView(this.getContext());
				
				// ArrayAdapter row ids equal positions in requireNames, which getSelectedRequires
				// uses as indexes.
				requireAdapter=new ArrayAdapter(this.getContext(),android.R.layout.simple_list_item_multiple_choice,requireNames);
				requireListView.setAdapter(requireAdapter);
				requireListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);//multiple choice
			
				requireListView.setLayoutParams(listParams);
				
			}
			
				
		}
		
		newReqTitle=new TextView(this.getContext());
		newReqTitle.setText(DialogXmlHelper.findValueByKey("StrNewReq"));
		newReqTitle.setTextSize(textSize);
		newReqEdit=new EditText(this.getContext());
		// The free-text requirement is capped at 18 characters.
		newReqEdit.setFilters(new InputFilter[] {  
                new InputFilter.LengthFilter(6*3)  
                });
		newReqEdit.setTextSize(textSize);
		
		newReqNumTitle=new TextView(this.getContext());
		newReqNumTitle.setText(DialogXmlHelper.findValueByKey("StrNewReqNum"));
		newReqNumTitle.setTextSize(textSize);
		numberEdit=new EditText(this.getContext());
		MessageFormatter.configureEdit(numberEdit);
		// Quantity accepts signed decimal text of up to 4 characters, e.g. "-1.5".
		numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		numberEdit.setFilters(new InputFilter[] {  
                new InputFilter.LengthFilter(4)  
                });
		numberEdit.setTextSize(textSize);
		SQLiteDatabase dbe2 =new AirWorkDbHelper(this.context, //当前上下文环境
				"/sdcard/ylht/AirWorkRMS_Mobile.db",
				null,
				1).getWritableDatabase();
	    
		String sTableNo=AppConfig.comboCode;
		
		
		requires = new ArrayList();
        // Loads substitute rows whose iComboDishSN is "0"; this query does not depend on dishCode
        // or comboCode.
        Cursor cursorDish = dbe2.rawQuery("select * from rms_bt_ComboDishChange "
                                                  +"where iComboDishSN = ? ",
                                                  new String[] {
                                                          "0"
                                                  });
        cursorDish.moveToFirst();
        sDishCode="";
        String sSessionName="";
        String sDishUnit="";
        String sDishPrice="";
        String sNumber="";
        DishItem cu=null;
        while (!cursorDish.isAfterLast()) {
        	cu = new DishItem();
        	sDishCode = cursorDish.getString(cursorDish.getColumnIndex("sDishCode"));
        	sSessionName = cursorDish.getString(cursorDish.getColumnIndex("sDishName"));
        	sDishPrice = cursorDish.getString(cursorDish.getColumnIndex("fDishPrice"));
        	sDishUnit = cursorDish.getString(cursorDish.getColumnIndex("sDishUnit"));
        	sNumber = cursorDish.getString(cursorDish.getColumnIndex("fDishNumber"));
        	    	
        	// Fields are stored crosswise: name holds the dish code, unit the dish name, code the
        	// price, price the unit and remark the quantity. The spinner text and fillNumberField
        	// read them back under the same mapping.
        	cu.setName(sDishCode);
        	cu.setUnit(sSessionName);
        	cu.setCode(sDishPrice);
        	cu.setPrice(sDishUnit);
        	cu.setRemark(sNumber);
        	
        	requires.add(cu);
        	cursorDish.moveToNext();
 
      }
      cursorDish.close();
      dbe2.close();
      // The spinner and its title are built only when at least one substitute row exists.
      if (requires!=null && requires.size()>0) {
    	  comboTitle=new TextView(this.getContext());
    	  comboTitle.setText(DialogXmlHelper.findValueByKey("REQ_info3"));
    	  comboTitle.setTextSize(textSize);
    	  // One extra slot holds the leading REQ_info1 entry, so spinner position n maps to
    	  // requires index n-1.
    	  String[] data = new String[requires.size()+1];
      	  data[0] = DialogXmlHelper.findValueByKey("REQ_info1");
          for(int i=0;i<requires.size();i++){
        	  
        	  
        	  // Each entry joins these parts with localized labels between them: the dish code
        	  // padded to 5, the quantity padded to 4, the price padded to 9 with the currency
        	  // label, the unit padded to 4, and the dish name.
        	  data[i+1]= formatter.padToBytes(((DishItem)(requires.get(i))).getName(),5)+"-"
        	            +DialogXmlHelper.findValueByKey("TvNumber")
        	            +formatter.padToBytes(((DishItem)(requires.get(i))).getRemark(),4)
        	            +DialogXmlHelper.findValueByKey("TvPrice")
        	            +formatter.padToBytes(((DishItem)(requires.get(i))).getCode(),9)
        	            +DialogXmlHelper.findValueByKey("Comm_money_unit")+"/"
        	            +formatter.padToBytes(((DishItem)(requires.get(i))).getPrice(),4)
        	            +"--"
        	            +((DishItem)(requires.get(i))).getUnit();

        	    }
          comboSpinner = new Spinner(this.getContext());
          comboAdapter =new ArrayAdapter<String>(this.getContext(),android.R.layout.simple_spinner_item,data);
          comboAdapter.setDropDownViewResource(R.layout.myspinnerdropdown);
          comboSpinner.setAdapter(comboAdapter);//将adapter 添加到spinner中
          //添加事件Spinner事件监听 
          comboSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));

          comboSpinner.setVisibility(View.VISIBLE);


      }
      // Views are added in a fixed order: the requirement list if any, the free-text field, the
      // quantity field, then the substitute spinner if any.
      if(hasRequireChoices){
    	  
    	  this.addView(requireTitle);
    	  this.addView(requireListView);
      }
      this.addView(newReqTitle);
      this.addView(newReqEdit);
      this.addView(newReqNumTitle);
      this.addView(numberEdit);
      if (requires!=null && requires.size()>0) {
    	  this.addView(comboTitle);
    	  this.addView(comboSpinner);
      }
	}
	
	/**
	 * 填写数量：为0时取套餐中该菜品的数量，否则取当前选中的替换菜品的数量
	 */
	static void fillNumberField(DishRequireView dishRequire, int selectedIndex) {
		// With index 0 the quantity comes from the rms_bt_ComboDish rows of comboCode whose dish
		// code equals dishCode; no match leaves the field unchanged.
		if (selectedIndex == 0) {
			new ArrayList();
			String comboCode = dishRequire.comboCode;
			SQLiteDatabase db = new AirWorkDbHelper(dishRequire.context,
					"/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1)
					.getWritableDatabase();
			ArrayList comboDishList = new ArrayList();
			Cursor cursor = db
					.rawQuery(
							"select * from rms_bt_ComboDish where sComboCode = ? ",
							new String[] { comboCode });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ComboDish comboDish = new ComboDish();
				comboDish.setDishCode(cursor.getString(cursor
						.getColumnIndex(("sDishCode"))));
				comboDish.setDishName(cursor.getString(cursor
						.getColumnIndex(("sDishName"))));
				comboDish.setPrice(cursor.getString(cursor
						.getColumnIndex(("fDishPrice"))));
				comboDish.setUnit(cursor.getString(cursor
						.getColumnIndex(("sDishUnit"))));
				comboDish.setNumberText(cursor.getString(cursor
						.getColumnIndex(("fDishNumber"))));
				comboDishList.add(comboDish);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();
			for (int i = 0; i < comboDishList.size(); i++) {
				// The first matching row wins, and its quantity is trimmed before display.
				if (((ComboDish) comboDishList.get(i)).getDishCode().equals(
						dishRequire.dishCode)) {
					dishRequire.numberEdit.setText(((ComboDish) comboDishList
							.get(i)).getNumberText().trim());
					break;
				}
			}
		} else {
			// Here the lookup uses the view's selectedIndex field. Position n maps to requires
			// index n-1, so a field value of 2 shows the quantity of the second substitute, and 0
			// changes nothing.
			if (dishRequire.requires != null) {
				if (dishRequire.selectedIndex > 0) {
					dishRequire.numberEdit
							.setText(((DishItem) dishRequire.requires
									.get(dishRequire.selectedIndex - 1)).getRemark().trim());
				}
			}
		}
	}
	/**
	 * Returns the display strings of checked rows, each a code plus name, or null when the dish
	 * had no requirement list.
	 */
	public String[] getSelectedRequires(){
		if (hasRequireChoices){
			// The array is sized by the checked count and filled from the checked ids, each used
			// as an index into requireNames.
			String[] result = new String[requireListView.getCheckedItemCount()];
			long[] checkedIds = requireListView.getCheckItemIds();
			for(int i = 0; i< checkedIds.length; i++)
            {
				result[i] = requireNames[(int) checkedIds[i]];
            }
			return result;
		 }
		
		return null;
	}
	
	/**
	 * A which of 0 reads the free-text requirement; any other value reads the quantity field.
	 */
	public String getFieldText(int which){
		String result="";
		if (which==0){
			result=newReqEdit.getText().toString();
		}else{
			result=numberEdit.getText().toString();
		}
			
		 
		return result;
	}
	/**
	 * Uses the same selector as getFieldText: 0 writes the requirement text, anything else writes
	 * the quantity.
	 */
	public void setFieldText(String text, int which){
		if (which==0){
			newReqEdit.setText(text);
		}else{
			numberEdit.setText(text);
		}
	}
	
    
   /**
    * Linear search of the catalogue by code. It returns the first matching name, or an empty
    * string when nothing matches or the catalogue is null.
    */
   private String getRequireNameByCode(String sRequireCode){
	   String sRequireName="";
	   if(this.requireList!=null){
		   for(int i=0;i<this.requireList.size();i++){
			   if(((LabelValueItem)(this.requireList.get(i))).getLabel().equals(sRequireCode)){
				   sRequireName=((LabelValueItem)(this.requireList.get(i))).getValue();
				   break;
			   }
		   }
	   }
	   return sRequireName;
   }
	
}
