/*
 * Lists the dining areas from the local rms_bt_Area table in a ListView, with each area's code as
 * the title and its name as the text. The cursor and database are closed before the list is built,
 * so the rows hold only the copied CodeNameItem values. Tapping an area hands an Intent for
 * MyTable to TableAreaClickListener, and the return button is wired to TableTypeBackListener.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View.OnClickListener;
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

public class MyTableType extends Activity {

	private ListView lvTableList = null;
	private ArrayList listItems;
	List areas = null;
	TextView tableNote = null;
	private LinearLayout bannerLayout = null;
	private SimpleAdapter adapter;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tablelist);

		bannerLayout = (LinearLayout) findViewById(R.id.lintabletop);
		bannerLayout.setBackgroundResource(R.drawable.banner);


		SQLiteDatabase resultDB = (new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1))
				.getWritableDatabase();

		areas = new ArrayList();

		Cursor result = resultDB.rawQuery("select * from rms_bt_Area ", null);

		// An empty area table gives an empty list; the adapter is still set, so the ListView shows
		// no rows.
		for (result.moveToFirst(); !result.isAfterLast(); result.moveToNext()) {
			CodeNameItem area = new CodeNameItem();
			area.setCode(result.getString(result.getColumnIndex("sAreaCode")));
			area.setName(result.getString(result.getColumnIndex("sAreaName")));

			areas.add(area);
		}

		result.close();

		resultDB.close();

		tableNote = (TextView) findViewById(R.id.tvtableareainfo);
		tableNote.setTextSize(AppConfig.textSizeLarge);
		tableNote.setTextColor(Color.BLACK);
		// Four leading spaces indent the localised hint text.
		tableNote.setText("    " + DialogXmlHelper.findValueByKey("TvTableAreaInfo"));
		Button btnReturn = (Button) findViewById(R.id.btntablereutrn);
		btnReturn.setWidth(AppConfig.timeoutSeconds);
		btnReturn.setHeight(AppConfig.refreshInterval);
		btnReturn.setText(DialogXmlHelper.findValueByKey("BtnReturn"));
		btnReturn.setTextSize(AppConfig.textSizeMedium);
		btnReturn.setBackgroundResource(R.drawable.btn1);
		btnReturn.setTextColor(Color.WHITE);
		OnClickListener backListener = new TableTypeBackListener(this);
		btnReturn.setOnClickListener(backListener);
		// Built once here and reused by the click listener for every tap.
		Intent intent = new Intent(this, MyTable.class);
		lvTableList = (ListView) findViewById(R.id.lvtablelist);

		listItems = new ArrayList();
		int totalAreas;
		if (areas != null) {
			totalAreas = areas.size();
			if (totalAreas > 0) {
				for (int i = 0; i < totalAreas; ++i) {
					HashMap map = new HashMap();
					// Keys match the from-array of the SimpleAdapter below: ItemTitle maps to
					// R.id.ItemTitle and ItemText to R.id.ItemText.
					map.put("ItemTitle", ((CodeNameItem) areas.get(i)).getCode());
					map.put("ItemText", ((CodeNameItem) areas.get(i)).getName());
					listItems.add(map);
				}

			}
		}

		adapter = new SimpleAdapter(this, listItems, R.layout.list_item_tablearea,

		new String[] { "ItemTitle", "ItemText" },
				new int[] { R.id.ItemTitle, R.id.ItemText });

		lvTableList.setAdapter(adapter);
		lvTableList
				.setOnItemClickListener(new TableAreaClickListener(this, intent));
	}

	
}
