/*
 * Builds a list of incoming calls, each matched with guest details from the local guest table, and
 * shows it through NewDishesAdapter. onCreate first adds an entry for AppConfig.lastCardNo when it
 * is non-empty. It then reads up to 60 incoming entries from the system call log, newest first.
 * For each number it queries rms_pb_guestinfo by sTel and takes the address, name and iSN from the
 * first row, leaving them empty when nothing matches. The list view also gets keyboard-hiding and
 * layout listeners, and the activity gets a dialog message handler.
 */
package app.emenu.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewDishesLook extends Activity {
	Handler handler;

	private ImageButton returnButton = null;
	ListView listView;
	private NewDishesAdapter adapter;

	int selectedIndex = 0;
	EditText searchField = null;
	HashMap<Integer,String> dishMap = new HashMap<>();
	HashMap<Integer,String> callMap = new HashMap<>();

	Dialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mynewdish);

		// The thread policy only logs disk and network use. The VM policy logs and then kills the
		// process on a leaked SQLite or closable object, so every cursor and database opened below
		// must be closed.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.detectLeakedClosableObjects()
				.penaltyLog()
				.penaltyDeath()
				.build();

		StrictMode.setVmPolicy(vmpolicy);

		List newDishes = new ArrayList();
		final String columnName = android.provider.CallLog.Calls.NUMBER;
		ContentResolver cr = this.getContentResolver();
		Uri uri = android.provider.CallLog.Calls.CONTENT_URI;
		String[] projection = {columnName, android.provider.CallLog.Calls.DATE,
				android.provider.CallLog.Calls.TYPE};
		// A stored card number goes first, stamped with the current time and type 1, so it looks
		// like a fresh incoming call.
		if(AppConfig.lastCardNo.length() >0){
			String tel = (String) AppConfig.lastCardNo;
			long date = System.currentTimeMillis();
			int type = 1;
			String addr = "",name = "",iSN = "";
			AirWorkDbHelper dbHelper =
					new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db",
							null, 1);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String[] args = new String[]{tel};
			Cursor cursor = db.rawQuery("select * from rms_pb_guestinfo where sTel = ? ",args);

			cursor.moveToFirst();
			// The loop body ends in break, so only the first matching guest row is read. With no
			// match the cursor is already after last and the three fields stay empty strings.
			while (!cursor.isAfterLast()) {
				addr = cursor.getString(cursor.getColumnIndex("sAddr"));
				name = cursor.getString(cursor.getColumnIndex("sName"));
				iSN = cursor.getString(cursor.getColumnIndex("iSN"));
				break;
			}

			cursor.close();
			db.close();
			CallRecord rec = new CallRecord(addr, name, iSN, tel, date, type);
			newDishes.add(rec);
		}
		// Selection type=1 keeps incoming calls only, and the sort order carries limit 60, which
		// caps the rows at the 60 newest.
		Cursor cur = cr.query(uri, projection, "type=1", null, "date desc limit 60");
		while (cur.moveToNext()) {
			String tel = cur.getString(0);
			long date = cur.getLong(1);
			int type = cur.getInt(2);

			String addr = "",name = "",iSN = "";
			// A helper and database are opened and closed for each call-log row, one guest lookup
			// each.
			AirWorkDbHelper dbHelper =
					new AirWorkDbHelper(this, "/sdcard/ylht/AirWorkRMS_Mobile.db",
							null, 1);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String[] args = new String[]{tel};
			Cursor cursor = db.rawQuery("select * from rms_pb_guestinfo where sTel = ? ",args);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				addr = cursor.getString(cursor.getColumnIndex("sAddr"));
				name = cursor.getString(cursor.getColumnIndex("sName"));
				iSN = cursor.getString(cursor.getColumnIndex("iSN"));
				break;
			}

			cursor.close();
			db.close();
			CallRecord rec = new CallRecord(addr, name, iSN, tel, date, type);
			newDishes.add(rec);
		}
		cur.close();

		returnButton = (ImageButton) findViewById(R.id.imgreturn);
		returnButton.setBackgroundResource(R.drawable.return2cn);

		returnButton.setOnClickListener(new NewDishesLookBackListener(NewDishesLook.this));

		listView = (ListView) this.findViewById(R.id.lv);
		adapter = new NewDishesAdapter(this, NewDishesLook.this, this, newDishes);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

		handler = new DialogMessageHandler(this);
	}

	public void refresh() {
	}

	public void clear() {
	}

}
