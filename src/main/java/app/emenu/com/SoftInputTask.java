/*
 * Timer task that shows the soft keyboard for an EditText when its action is exactly "open" and
 * hides the keyboard for any other action.
 */
package app.emenu.com;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

public class SoftInputTask extends TimerTask {
	final String action;
	final EditText editText;
	public SoftInputTask(EditText editText, String action) {
		this.editText = editText;
		this.action = action;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) editText
			.getContext().getSystemService(
			Context.INPUT_METHOD_SERVICE);
		if (action.equals("open")) {
			inputManager.showSoftInput(editText,
				InputMethodManager.SHOW_FORCED);
		} else {
			// Hiding uses the field's window token, so it only has an effect while the field is
			// attached to a window.
			inputManager.hideSoftInputFromWindow(
				editText.getWindowToken(), 0);
		}
	}
}
