/*
 * Appends the clicked requirement's code to AppConfig.lastError and its text to
 * AppConfig.lastMessageText, then shows the accumulated text in the current input.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class RequireItemClickListener implements AdapterView.OnItemClickListener {
final MyRequireSelect select;
RequireItemClickListener(MyRequireSelect owner)
{
	this.select=owner;

}

@Override
public void onItemClick(AdapterView parentView, View itemView, int position,
						long id) {

	TextView tvItem = (TextView) itemView
		.findViewById(R.id.ItemRequire);
	TextView codeView = (TextView) itemView
		.findViewById(R.id.ItemCode);
	// No separator is added and nothing is deduplicated, so clicking the same item twice adds its
	// code and its text twice.
	AppConfig.lastError += codeView.getText()
		.toString();
	AppConfig.lastMessageText += tvItem.getText()
		.toString();

	select.currentInput.setText(AppConfig.lastMessageText);
}
}
