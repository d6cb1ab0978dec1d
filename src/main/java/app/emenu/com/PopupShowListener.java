/*
 * Toggles the account popup just below the user name field. For a field at y 300 that is 60 high,
 * in a 720 by 1280 layout, the popup is placed at y 360 and sized 700 by 920.
 */
package app.emenu.com;

import android.view.Gravity;
import android.view.View;

class PopupShowListener implements View.OnClickListener {
final UserLogin login;
PopupShowListener(UserLogin owner)
{
	this.login=owner;

}

@Override
public void onClick(View view) {
	int[] location = new int[4];
	// 获取输入框当前的location位置
	login.userNameField.getLocationInWindow(location);
	
	int startY = location[1] + login.userNameField.getHeight();

	
	login.accountPopup
		.setPopupSize(
		login.layout.getWidth() - 20,
		login.layout.getHeight() - startY);
	login.accountPopup.toggleAtLocation(login.layout,
		Gravity.LEFT | Gravity.TOP, location[0], startY);
}
}
