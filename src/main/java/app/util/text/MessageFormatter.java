/*
 * Two static helpers for EditText fields: one focuses a field and opens the soft keyboard, the
 * other caps its length.
 */
package app.util.text;

import android.text.InputFilter;
import android.widget.EditText;

import app.emenu.com.SoftInputTask;

/**
 * The set-up of the screens' small input fields.
 */
public class MessageFormatter {

    /** Gives the field the focus and opens the soft keyboard for it once the field is shown. */
    public static void showKeyboard(EditText edit) {
        edit.requestFocus();
        // SoftInputTask gets the field and the mode string "open"; posting it 300 ms later lets
        // requestFocus take effect first.
        edit.postDelayed(new SoftInputTask(edit, "open"), 300);
    }

    /** A number field takes at most 4 characters. */
    public static void configureEdit(EditText edit) {
        // setFilters replaces the field's whole filter array, so any filter set earlier is
        // dropped.
        edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
    }
}
