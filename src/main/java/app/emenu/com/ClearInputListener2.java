package app.emenu.com;

import android.view.View;

class ClearInputListener2 implements View.OnClickListener {
final MyRequireSelect select;
ClearInputListener2(MyRequireSelect owner)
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
