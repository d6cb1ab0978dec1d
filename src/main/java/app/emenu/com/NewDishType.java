/*
 * Shows the large dish types as a grid of buttons: it reads every row of rms_bt_DishTypeL, puts a
 * combo entry in front, and gives clicks to DishTypeSelectListener. While loading it records the
 * screen width in AppConfig.maxWidth, the number of grid entries (types plus one) in
 * AppConfig.highThreshold, and the first type's name field in AppConfig.cachedName.
 */
package app.emenu.com;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import static app.ui.util.DialogXmlHelper.findValueByKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewDishType extends Activity {

	/**
	 * Raw list of CodeNameItem in table order; grid position i shows entry i - 1.
	 */
	List dishTypes = null;

	private TextView selectTextView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_dish_type);

		// The screen width sets the grid column width and is kept in AppConfig for other screens.
		DisplayMetrics dm = new DisplayMetrics();
		dm = getApplicationContext().getResources().getDisplayMetrics();
		AppConfig.maxWidth = dm.widthPixels;

		selectTextView = (TextView) findViewById(R.id.new_dish_type_select);
		selectTextView.setTextSize(AppConfig.textSizeLarge);
		selectTextView.setTextColor(Color.YELLOW);
		StringBuilder tempString = new StringBuilder();
		tempString = tempString.append("  ");
		String tmpStr = findValueByKey("StrDishTypeSelected");
		selectTextView
				.setText(tempString.append(tmpStr).toString());

		// Opens the dish database on external storage and reads the type table.
		AirWorkDbHelper DBHelper = new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1);
		SQLiteDatabase db = DBHelper.getWritableDatabase();

		dishTypes = new ArrayList();

		String menu_query = "select * from rms_bt_DishTypeL ";

		Cursor menu_cursor = db.rawQuery(menu_query, null);

		menu_cursor.moveToFirst();
		while (!menu_cursor.isAfterLast()) {
			// The code column is stored as the name and the name column as the code.
			CodeNameItem menuItem = new CodeNameItem();
			menuItem.setName(menu_cursor.getString(menu_cursor
					.getColumnIndex("sDishTypeLCode")));
			menuItem.setCode(menu_cursor.getString(menu_cursor
					.getColumnIndex("sDishTypeLName")));
			dishTypes.add(menuItem);
			menu_cursor.moveToNext();
		}

		menu_cursor.close();
		db.close();
		// With three types, highThreshold becomes 4 and the grid shows the combo and then the
		// three types.
		if (dishTypes != null) {
			// one extra entry for the combo type.
			AppConfig.highThreshold = dishTypes.size() + 1;
		}

		// Needs at least one type row. An empty table makes get(0) throw
		// IndexOutOfBoundsException.
		CodeNameItem dishtypetmp = (CodeNameItem) dishTypes.get(0);

		AppConfig.cachedName = dishtypetmp.getCode();

		GridView gridView_dishType = (GridView) findViewById(R.id.gvdishtype);
		// Five columns fit across the width, e.g. 1080 pixels gives 216 per column.
		gridView_dishType.setColumnWidth(AppConfig.maxWidth / 5);

		ArrayList<HashMap<String,String>> dishTypeDatas = new ArrayList<>();

		// Position 0 is always the combo entry, with an English label when AppConfig.language is
		// "en".
		for (int i = 0; i < AppConfig.highThreshold; i++) {
			HashMap<String, String> item = new HashMap();
			if (i == 0) {
				String combo = "00\u5957\u9910";
				if (AppConfig.language.equals("en")) {
					combo = "00Combo";
				}
				item.put("ItemText", combo);
			} else {
				// Because the columns were swapped on load, the label is the type code followed by
				// its name, e.g. "01" and "Soup" give "01Soup".
				StringBuilder strbull = new StringBuilder();
				CodeNameItem dishTypeItem2 = (CodeNameItem) dishTypes.get(i - 1);
				strbull.append(dishTypeItem2.getName());
				dishTypeItem2 = (CodeNameItem) dishTypes.get(i - 1);
				strbull.append(dishTypeItem2.getCode());
				item.put("ItemText", strbull.toString());
			}

			dishTypeDatas.add(item);

		}
		// Each map's "ItemText" value is bound to the ItemText view of dish_type_item.
		SimpleAdapter dishTypeAdapter = new SimpleAdapter(this, dishTypeDatas,
				R.layout.dish_type_item, new String[] { "ItemText" },
				new int[] { R.id.ItemText });

		gridView_dishType.setAdapter(dishTypeAdapter);
		gridView_dishType.setOnItemClickListener(new DishTypeSelectListener(
				NewDishType.this));

	}
	
	public NewDishType() {
		selectTextView = null;
	}
}
