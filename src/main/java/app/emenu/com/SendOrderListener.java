/*
 * OK handler of the discount dialog that maps the selected discount type to a one-letter code and
 * sends a discount message through DishOrderView under command 0x1C.
 */
package app.emenu.com;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送订单
 *
 */
class SendOrderListener implements DialogInterface.OnClickListener {
	private final DishOrderView mainUI;
	/**
	 * Labels of the discount choices, indexed by mainUI.discountType.
	 */
	private final String[] discountOptions;

	SendOrderListener(DishOrderView mainUI, String[] discountOptions) {
		this.mainUI = mainUI;
		this.discountOptions = discountOptions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String amount = mainUI.discountEdit.getText().toString();
		// Indexed for every type, so discountType must be a valid index into discountOptions even
		// for types 0 to 4.
		String tmp = discountOptions[mainUI.discountType];
		dialog.dismiss();
		String type = "";
		if (mainUI.discountType == 0) {
			type = "D";
		} else if (mainUI.discountType == 1) {
			type = "S";
		} else if (mainUI.discountType == 2) {
			type = "A";
		} else if (mainUI.discountType == 3) {
			type = "M";
		} else if (mainUI.discountType == 4) {
			type = "C";
		} else {
			// Any type above 4 is F, and its amount comes from the option label before "--" rather
			// than from the edit text; e.g. the label "90--Nine" sends "90".
			type = "F";
			amount = tmp.split("--")[0];
		}
		StringCodecUtil formatter = new StringCodecUtil();
		List messages = new ArrayList();
		// Layout: "ZKMD" padded to 5, the POS code, CRLF, then the table id (8), type (2) and amount
		// (31). The whole message is sent as command 0x1C.
		String message = formatter.padToBytes("ZKMD", 5)
				+ AppConfig.posCode
				+ "\r\n"
				+ formatter.padToBytes(AppConfig.tableId, 8)
				+ formatter.padToBytes(type, 2)
				+ formatter.padToBytes(amount, 31);
		mainUI.sendCommand((byte) 0x1C, message);
	}
}
