/*
 * Builds, in its constructor, a panel for choosing one dish's requirements, unit and count, then
 * lets the caller read the choices back. The constructor loads every requirement code and name
 * from rms_bt_Require. It then reads the dish's own codes from rms_bt_DishRequire and turns each
 * three-character code into a list row of code plus name. getSelectedRequires returns the ticked
 * rows, while getInput and setInput reach the two text fields by a type number. Building the view
 * also writes the dish code into AppConfig.selectedTable, and spinner picks go to
 * FastQueryUnitSelectListener.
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

import java.util.ArrayList;
import java.util.List;

import app.ui.util.DialogXmlHelper;
import app.util.text.MessageFormatter;

/**
 * Vertical panel for one dish. It holds a multiple-choice list of the dish's requirements when it
 * has any, a free-text requirement field, a count field and a unit spinner filled from the
 * constructor array.
 */
public class FastQueryRequireView extends LinearLayout
{
	  /**
	   * Backs the unit spinner's adapter, which reads this array directly.
	   */
	  private String[] requireNames = null;
	  /**
	   * All rows of rms_bt_Require, kept after construction; the raw List holds LabelValueItem
	   * objects.
	   */
	  List requireList = null;
	  /**
	   * One entry per three-character code of the dish, each the code followed by its name. It
	   * stays null when the dish code is null or no dish row is found.
	   */
	  private String[] requireItems;
	  private TextView requireTitle;
	  private ListView requireListView;
	  /**
	   * True only when the dish has a nonempty requirement string whose length is a multiple of 3.
	   * Both the view building and getSelectedRequires depend on it.
	   */
	  private boolean hasRequires = false;
	  private TextView newRequireLabel;
	  private EditText newRequireInput;
	  private TextView requireCountLabel;
	  private EditText requireCountInput;
	  private TextView unitLabel;
	  private ArrayAdapter requireAdapter = null;
	  private ArrayAdapter unitAdapter;
	  private Spinner unitSpinner;
	  private String dishCode = "";
	  /**
	   * Length of the requirement string divided by 3, rounded down; zero until a dish row is
	   * found.
	   */
	  private int requireCount = 0;
	  /**
	   * Text size used for every label and field built here.
	   */
	  int textSize = 20;
	  /**
	   * Returned by getInput for any type other than 0 or 1; nothing in this class assigns it.
	   */
	  String code;
	  Context context;

	  public FastQueryRequireView(Context c, String[] requireCodes, String d)
	  {
		super(c);
	    // d may be null, which skips the dish lookup and the requirement list.
	    this.dishCode = d;
	    this.context = c;
	    // Elements are copied, so later changes to the caller's array do not reach the spinner.
	    this.requireNames = new String[requireCodes.length];
	    for (int i = 0; i < requireCodes.length; i++)
	    {
	      this.requireNames[i] = requireCodes[i];
	    }
	    // The background is set before any child is added.
	    setBackgroundResource(R.drawable.bgrequire);
	    // Every requirement is loaded as label = code and value = name, so names can be looked up
	    // below.
	    AirWorkDbHelper helper = new AirWorkDbHelper(this.context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
        // This database is closed again before the dish lookup, which opens its own helper.
        SQLiteDatabase db = helper.getWritableDatabase();
        this.requireList = new ArrayList();
        Cursor c_ = db.rawQuery("select * from rms_bt_Require ",null);
        // On an empty table moveToFirst leaves the cursor after the last row, so requireList stays
        // empty.
        c_.moveToFirst();
        while(!c_.isAfterLast())
        {
        	 LabelValueItem dishCategory = new LabelValueItem();
        	 dishCategory.setLabel(c_.getString(c_.getColumnIndex("sRequireCode")));
        	 dishCategory.setValue(c_.getString(c_.getColumnIndex("sRequireName")));
        	 requireList.add(dishCategory);
        	 c_.moveToNext();
        }
        c_.close();
        db.close();
	    
	    setOrientation(VERTICAL);
        // Full width; these params are given only to requireListView.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 160);
        // With a null dish code, only the input fields and spinner are built.
        if(this.dishCode != null)
	    {
	    	// The dish code is written into the shared AppConfig.selectedTable as a side effect of
	    	// building the view.
	    	AppConfig.selectedTable = this.dishCode;
	    	List dishGroupList = new ArrayList();
	    	
	    	AirWorkDbHelper helper2 = new AirWorkDbHelper(this.context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
	        SQLiteDatabase db2 = helper2.getWritableDatabase();
	        List dishList = new ArrayList();
	        // Only the first matching dish row is used below.
	        Cursor cursor2 = db2.rawQuery("select * from rms_bt_Dish where sDishCode = ? ",new String[] {this.dishCode});
	        cursor2.moveToFirst();
	        while(!cursor2.isAfterLast())
	        {
	        	// Each row goes into a LoginConfig whose fields are reused: account holds the
	        	// code, status the price, address the unit, token the requirement codes, port the
	        	// combo type and session name the category code.
	        	LoginConfig dish = new LoginConfig();
	        	dish.setAccount(cursor2.getString(cursor2.getColumnIndex("sDishCode")));
	        	dish.setDishName(cursor2.getString(cursor2.getColumnIndex("sDishName")));
	        	dish.setStatus(cursor2.getString(cursor2.getColumnIndex("nDishPrice")));
	        	dish.setAddress(cursor2.getString(cursor2.getColumnIndex("sDishUnit")));
	        	String unit = cursor2.getString(cursor2.getColumnIndex("sDishUnit"));
	        	// The version field is always set to "0" here.
	        	dish.setVersion("0");
	        	// All of the dish's requirement codes are joined with no separator. The split
	        	// below therefore relies on each code being three characters.
	        	Cursor cursor3 = db2.rawQuery("select * from rms_bt_DishRequire where sDishCode = ? ",new String[] {cursor2.getString(cursor2.getColumnIndex("sDishCode"))});
	            cursor3.moveToFirst();
	        	String token = "";
	            while(!cursor3.isAfterLast())
	            {
	               // Example: requirement rows A01 and B02 give the token "A01B02".
	               token = token + cursor3.getString(cursor3.getColumnIndex("sRequireCode"));
	               cursor3.moveToNext();
	            }
	        	cursor3.close();
	        	dish.setToken(token);
	        	String fastkey = cursor2.getString(cursor2.getColumnIndex("sDishFastKey"));
	        	// image file named after the dish code with a ".jpg" suffix
	        	dish.setRemark(cursor2.getString(cursor2.getColumnIndex("sDishCode")) + ".jpg");
	        	
	        	dish.setPort(cursor2.getInt(cursor2.getColumnIndex("iComboType")));
	        	dish.setSessionName(cursor2.getString(cursor2.getColumnIndex("sDishTypeLCode")));
	        	dishList.add(dish);
	        	cursor2.moveToNext();
	        }
	        cursor2.close();
	        db2.close();
	    	// Reset before the lookup result is examined, so a missing dish leaves it false.
	    	this.hasRequires = false;
	    	if(dishList.size() > 0)
	        {
	           // trim removes spaces around the codes before the length is checked.
	           String token =  ((LoginConfig)dishList.get(0)).getToken();
	           token = token.trim();
	           int length = token.length();
	           // Example: token "A01B02C03", length 9, gives 3 items "A01", "B02", "C03". A length
	           // that is not a multiple of 3 leaves hasRequires false. An empty token gives a
	           // zero-length array.
	           this.requireCount = (length/3);
	           // Sized from the rounded-down count even when the length check below fails, so
	           // requireItems is not null once a dish row exists.
	           this.requireItems = new String[this.requireCount];
	           boolean[] tags = new boolean[this.requireCount];
	           if((length > 0) && (length%3 == 0))
	           {
	        	   this.hasRequires = true;
	        	   // idx always equals i here, since every pass fills one slot.
	        	   int idx = 0;
	        	   for(int i = 0; i < this.requireCount; i++)
	        	   {
	        		   // Example: i = 1 takes characters 3 to 5, the second code.
	        		   String tag = token.substring(i*3,(i+1)*3);
	        		   // Item text is the code followed by the name. A code missing from
	        		   // requireList gets an empty name.
	        		   StringBuilder builder = new StringBuilder(tag);
	        		   String name = "";
	        		   if(this.requireList != null)
	        		   {
	        			   // The first entry with an equal code wins.
	        			   for(int k = 0; k < this.requireList.size(); k++)
	        			   {
	        				   if(((LabelValueItem)this.requireList.get(k)).getLabel().equals(tag))
	        				   {
	        					   name = ((LabelValueItem)this.requireList.get(k)).getValue();
	        					   break;
	        				   }
	        			   }
	        		   }
	        		   // Example: tag "A01" whose name is "Less salt" gives the row "A01Less
	        		   // salt".
	        		   this.requireItems[idx++] = builder.append(name).toString();
	        	   }
	           }
	        }
	    	
	    	// 初始化数据选择区
	    	if(this.hasRequires)
	    	{
	    	    // These views are built only for a dish with requirements; they are added further
	    	    // down under the same test.
	    	    requireTitle = new TextView(getContext());
	    	    requireTitle.setText(DialogXmlHelper.findValueByKey("Comm_dishrequire"));
	    	    requireTitle.setTextSize(textSize);
	    	    requireListView = new ListView(getContext());
	    	    requireAdapter = new ArrayAdapter(getContext(),
					   android.R.layout.simple_list_item_multiple_choice, requireItems);
	    	    requireListView.setAdapter(requireAdapter);
	    	    // Multiple choice lets several requirements be ticked at once; getSelectedRequires
	    	    // reads them back.
	    	    requireListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	    	    // The list height is fixed at 160 pixels.
	    	    requireListView.setLayoutParams(layoutParams);
	    	  
	    	}
	    }
        
	    newRequireLabel = new TextView(getContext());
	    newRequireLabel.setText(DialogXmlHelper.findValueByKey("StrNewReq"));
	    newRequireLabel.setTextSize(textSize);
	    
	    newRequireInput = new EditText(getContext());
	    InputFilter[] filters = new InputFilter[1];
	    // New requirement text is capped at 18 characters.
	    filters[0] = new InputFilter.LengthFilter(18);
	    newRequireInput.setFilters(filters);
	    newRequireInput.setTextSize(textSize);
	    
	    requireCountLabel = new TextView(getContext());
	    requireCountLabel.setText(DialogXmlHelper.findValueByKey("StrNewReqNum"));
	    requireCountLabel.setTextSize(textSize);
	    requireCountInput = new EditText(getContext());
	    // configureEdit runs first, so the input type and the filter array set next replace any it
	    // had set.
	    MessageFormatter.configureEdit(this.requireCountInput);
	    // Accepts signed decimals of at most 4 characters, e.g. "-1.5" or "12.5".
	    requireCountInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
        InputFilter[] filters2 = new InputFilter[1];
        filters2[0] = new InputFilter.LengthFilter(4);
        requireCountInput.setFilters(filters2);  
	    requireCountInput.setTextSize(textSize);
	    
	    this.unitLabel = new TextView(getContext());
	    this.unitLabel.setText(DialogXmlHelper.findValueByKey("StrMultiUnitSelect"));
	    this.unitLabel.setTextSize(textSize);
	    unitSpinner = new Spinner(getContext());
	    // The adapter shows requireNames as given; when the array is not empty, its first entry is
	    // the initial selection.
	    unitAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, this.requireNames);
	    unitAdapter.setDropDownViewResource(R.layout.myspinnerdropdown);
	    unitSpinner.setAdapter(unitAdapter);
	    // The listener receives this view, so a selection can be handled against it.
	    unitSpinner.setOnItemSelectedListener(new FastQueryUnitSelectListener(this));
	    unitSpinner.setVisibility(View.VISIBLE);
	    
	    // The title and list are added only when they were built. When hasRequires is false,
	    // requireListView stays null.
	    if(this.hasRequires)
	    {
	    	addView(this.requireTitle);
	    	addView(this.requireListView);
	    }
	    // The order of children is: requirement title and list when present, then the
	    // new-requirement label and field, the count label and field, and the unit label and
	    // spinner.
	    addView(newRequireLabel);
	    addView(newRequireInput);
	    addView(requireCountLabel);
	    addView(requireCountInput);
	    addView(this.unitLabel);
	    addView(this.unitSpinner);
	  }

	  /**
	   * Returns null when the dish has no requirements. Each checked id is used as an index into
	   * requireItems, since ArrayAdapter uses the position as the item id.
	   */
	  public String[] getSelectedRequires()
	  {
	    if (!this.hasRequires)
	    {
	      return null;
	    }
	    // Sized by the checked count before the ids are read; with nothing ticked the result is an
	    // empty array.
	    String[] checkedItems = new String[this.requireListView.getCheckedItemCount()];
	    // Example: ticking rows 0 and 2 gives ids {0, 2}, and the result holds requireItems[0] and
	    // requireItems[2].
	    long[] checkedIds = this.requireListView.getCheckItemIds();
	    for (int j = 0; j < checkedIds.length; j++)
	    {
	      int k = (int)checkedIds[j];
	      checkedItems[j] = this.requireItems[k];
	    }

	    return checkedItems;
	  }
	  
	  /**
	   * Type 0 reads the new requirement text and type 1 the count. Any other type returns the
	   * code field.
	   */
	  public String getInput(int type)
	  {
		  EditText local;
		  switch(type)
		  {
		     case 0:
		     {
		    	// Type 0 breaks out to the shared read below.
		    	local = this.newRequireInput;
		        break;
		     }
		     default:
		     {
		    	 // Returning here skips reading any EditText.
		    	 return code;
		     }
		     // This is the last case, so falling out of the switch needs no break.
		     case 1:
		     {
		        local = this.requireCountInput;
		     }
		  }
	      // Only types 0 and 1 reach this line, each with a field chosen.
	      return local.getText().toString(); 
	  }
	  
	  /**
	   * Same type numbers as getInput; any other type is ignored.
	   */
	  public void setInput(String input,int type)
	  {
		  EditText local;
		  switch(type)
		  {
		     case 0:
		     {
		    	local = this.newRequireInput;
		        break;
		     }
		     default:
		        // Unknown types return before any field changes.
		        return;
		     case 1:
		     {
		        // Falls out of the switch to the shared setText, as case 0 does.
		        local = this.requireCountInput;
		     }
		  }
		  // Example: setInput("2", 1) puts "2" into the count field; text set this way still
		  // passes through that field's length filter.
		  local.setText(input);
	  }

}
