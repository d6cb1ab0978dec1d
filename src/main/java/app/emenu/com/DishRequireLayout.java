/*
 * Builds the vertical panel for choosing requirements for one dish. It loads every code/name pair
 * from rms_bt_Require, reads the dish's own require codes from rms_bt_DishRequire, and turns them
 * into a multiple-choice list. Below the list is a free-text field for a new requirement. Each
 * database is opened and closed within the constructor. If there are no usable codes, the panel
 * shows only the free-text title and field.
 */
package app.emenu.com;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.util.ArrayList;
import java.util.List;

public class DishRequireLayout extends LinearLayout {
    Context context;
    private ArrayAdapter adapter = null;
    /**
     * Set only when the dish's joined require codes are non-empty and a multiple of three
     * characters long. It decides whether the title and list are added.
     */
    private boolean hasRequires = false;
    private String dishCode = "";
    private int requireCount = 0;
    List requireList = null;
    /**
     * Holds one entry per require code: the code followed directly by its name, with no separator.
     */
    private String[] requireNames;
    int textSize = 20;

    /**
     * Returns the typed text as is, and an empty string if nothing was typed.
     */
    public String getNewRequireText() {
        return this.newRequireInput.getText().toString();
    }

    private ListView requireListView;
    private EditText newRequireInput;
    private TextView requireTitle, newRequireTitle;

    public DishRequireLayout(Context context2, String dishCode2) {
        super(context2);
        this.context = context2;
        this.dishCode = dishCode2;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.bgrequire);
        SQLiteDatabase db = new AirWorkDbHelper(this.context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();
        requireList = new ArrayList();
        Cursor requireCursor = db.rawQuery("select * from rms_bt_Require ", null);
        // Each row becomes a label/value item: the label is sRequireCode and the value is
        // sRequireName. The later lookup matches on the label.
        for (requireCursor.moveToFirst(); !requireCursor.isAfterLast(); requireCursor.moveToNext()) {
            LabelValueItem o = new LabelValueItem();
            o.setLabel(requireCursor.getString(requireCursor.getColumnIndex("sRequireCode")));
            o.setValue(requireCursor.getString(requireCursor.getColumnIndex("sRequireName")));
            requireList.add(o);
        }
        requireCursor.close();
        db.close();
        // The list gets a fixed height of 160 pixels and the full parent width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 160);
        // If dishCode is null, the database is not read for the dish, and the panel shows only the
        // new-requirement title and input.
        if (this.dishCode != null) {
            List list = new ArrayList();
            SQLiteDatabase db2 = new AirWorkDbHelper(this.context, "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();
            list = new ArrayList();
            Cursor c = db2.rawQuery("select * from rms_bt_Dish where sDishCode = ? ", new String[]{this.dishCode});
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                LoginConfig n = new LoginConfig();
                n.setAccount(c.getString(c.getColumnIndex("sDishCode")));
                n.setDishName(c.getString(c.getColumnIndex("sDishName")));
                n.setStatus(c.getString(c.getColumnIndex("nDishPrice")));
                n.setAddress(c.getString(c.getColumnIndex("sDishUnit")));
                String userAccount = c.getString(c.getColumnIndex("sDishUnit"));
                n.setVersion("0");
                Cursor rc = db2.rawQuery("select * from rms_bt_DishRequire where sDishCode = ? ", new String[]{c.getString(c.getColumnIndex("sDishCode"))});
                String keys = "";
                rc.moveToFirst();
                // Appends every sRequireCode row for this dish in cursor order. For example, rows
                // 001 and 002 give the token "001002".
                while (!rc.isAfterLast()) {
                    keys = keys + rc.getString(rc.getColumnIndex("sRequireCode"));
                    rc.moveToNext();
                }
                rc.close();
                n.setToken(keys);
                c.getString(c.getColumnIndex("sDishFastKey"));
                n.setRemark(c.getString(c.getColumnIndex("sDishCode")) + ".jpg");
                n.setPort(c.getInt(c.getColumnIndex("iComboType")));
                n.setSessionName(c.getString(c.getColumnIndex("sDishTypeLCode")));
                list.add(n);
            }
            c.close();
            db2.close();
            String codes = "";
            this.hasRequires = false;
            // Only the first matching dish row is used, even if the query returns more.
            if (list.size() > 0) {
                // require codes are stored one after another, three characters each
                codes = ((LoginConfig) list.get(0)).getToken().trim();
                int len = codes.length();
                int total = len / 3;
                this.requireCount = total;
                this.requireNames = new String[total];
                boolean[] cc = new boolean[total];
                // Example: the token "001002" has length 6 and gives total 2, so the codes are
                // "001" and "002". A 7-character token still gives a total of 2, but it fails this
                // check, so no list is shown.
                if (len > 0 && len % 3 == 0) {
                    this.hasRequires = true;
                    int idx = 0;
                    for (int i = 0; i < total; i++) {
                        int idx2 = idx + 1;
                        String code = codes.substring(idx * 3, idx2 * 3);
                        String[] names = this.requireNames;
                        int idx3 = idx + 1;
                        StringBuilder sb = new StringBuilder(code);
                        String requireName = "";
                        if (this.requireList != null) {
                            for (int idx4 = 0; idx4 < requireList.size(); idx4++) {
                                // Takes the first entry in the require table whose code matches.
                                // If none matches, the entry is just the bare code.
                                if (((LabelValueItem) requireList.get(idx4)).getLabel().equals(code)) {
                                    requireName = ((LabelValueItem) requireList.get(idx4)).getValue();
                                    break;
                                }
                            }
                        }
                        names[idx] = sb.append(requireName).toString();
                        idx = idx3;
                    }
                }
            }
            if (this.hasRequires) {
                this.requireTitle = new TextView(getContext());
                this.requireTitle.setText(DialogXmlHelper.findValueByKey("Comm_dishrequire"));
                this.requireTitle.setTextSize((float) this.textSize);
                this.requireListView = new ListView(getContext());
                this.adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_multiple_choice, this.requireNames);
                this.requireListView.setAdapter(this.adapter);
                // Choice mode 2 is ListView.CHOICE_MODE_MULTIPLE, so several requirements can be
                // ticked at once.
                this.requireListView.setChoiceMode(2);
                this.requireListView.setLayoutParams(params);
            }
        }
        this.newRequireTitle = new TextView(getContext());
        this.newRequireTitle.setText(DialogXmlHelper.findValueByKey("StrNewReq"));
        this.newRequireTitle.setTextSize((float) this.textSize);
        this.newRequireInput = new EditText(getContext());
        // The new-requirement text is capped at 18 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        this.newRequireInput.setFilters(filters);
        this.newRequireInput.setTextSize((float) this.textSize);
        if (this.hasRequires) {
            addView(this.requireTitle);
            addView(this.requireListView);
        }
        addView(this.newRequireTitle);
        addView(this.newRequireInput);
    }
}
