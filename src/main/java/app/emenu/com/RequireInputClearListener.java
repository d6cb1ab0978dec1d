/*
 * Click listener that empties three shared AppConfig text fields and both input boxes of the
 * MyRequireSelect screen.
 */
package app.emenu.com;

import android.view.View;

class RequireInputClearListener implements View.OnClickListener {
final MyRequireSelect select;
RequireInputClearListener(MyRequireSelect owner)
{
	this.select=owner;

}

@Override
public void onClick(View view) {
	AppConfig.lastError = "";
	AppConfig.lastMessageText = "";
	AppConfig.lastStatus = "";
	select.currentInput.setText("");
	select.newInput.setText("");
}
}
