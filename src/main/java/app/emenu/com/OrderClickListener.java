/*
 * Handles the order button. After starting the fade animation, it shows the require dialog in
 * submitted mode and asks for login when no session token is set. Otherwise it sends command 13
 * with the POS code and table id.
 */
package app.emenu.com;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class OrderClickListener implements View.OnClickListener {
	final DishOrderView orderView;
	
	OrderClickListener(DishOrderView orderView) {
		this.orderView = orderView;		
	}

	public void onClick(View v) {
		DishOrderView orderView = this.orderView;
		orderView.reselectButton.setAnimation(orderView.fadeAnim);	
		
		orderView.reselectButton.startAnimation(orderView.fadeAnim);
		// Submitted mode is checked before login, so in that mode no login prompt appears.
		if (orderView.submittedMode)
		{
			orderView.showRequireDialog();
			return;
		}
		
		if (AppConfig.sessionToken.length() == 0)
		{
			orderView.showLogin();
			return;			
		}				

		StringCodecUtil strCodecUtil = new StringCodecUtil();
		List<String> dishID = new ArrayList<>();
		// "ZZCC" padded to 5, the POS code, CRLF, then the table id padded to 8, sent as command 13.
		String cmd = strCodecUtil.padToBytes("ZZCC", 5) + AppConfig.posCode + "\r\n" + strCodecUtil.padToBytes(AppConfig.tableId, 8);
		orderView.sendCommand((byte) 13, cmd);
	}
}
