package app.util.text;

import android.database.Cursor;
import android.text.InputFilter;
import android.widget.EditText;

import java.util.List;

import app.emenu.com.LoginConfig;
import app.emenu.com.SoftInputTask;
import app.ui.util.DialogXmlHelper;

/**
 * String-building steps shared by the screens: a builder seeded with a prefix, appends that end
 * the message, a localized label followed by a list element, and a dish picture name from a
 * cursor column; and the set-up of the screens' small input fields.
 */
public class MessageFormatter {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(String.valueOf(s));
    }

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Appends the text of the key and returns the list element at i. */
    public static Object appendKey(String key, StringBuilder sb, List list, int i) {
        sb.append(DialogXmlHelper.findValueByKey(key));
        return list.get(i);
    }

    /** Appends s from index from on and returns the whole text. */
    public static String appendFrom(String s, int from, StringBuilder sb) {
        return sb.append(s.substring(from)).toString();
    }

    /** Stores the picture name, the column's value followed by ext, as the dish's remark. */
    public static void setPicture(Cursor c, String col, StringBuilder sb, String ext, LoginConfig cfg) {
        cfg.setRemark(sb.append(c.getString(c.getColumnIndex(col))).append(ext).toString());
    }

    /** The request text followed by the key, as the server frame carries it. */
    public static String encryptMessage(String s, String key) {
        return s + key;
    }

    /** Gives the field the focus and opens the soft keyboard for it once the field is shown. */
    public static void showKeyboard(EditText edit) {
        edit.requestFocus();
        edit.postDelayed(new SoftInputTask(edit, "open"), 300);
    }

    /** A number field takes at most 4 characters. */
    public static void configureEdit(EditText edit) {
        edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
    }
}
