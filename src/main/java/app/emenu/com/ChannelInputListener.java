/*
 * Opens a numeric input dialog for the wireless channel, with its title and prompt looked up by
 * key through DialogXmlHelper, and gives the dialog's right button a ConfirmChannelListener that
 * holds this listener and the dialog.
 */
package app.emenu.com;

import android.text.InputType;
import android.view.View;

import app.ui.util.DialogXmlHelper;

class ChannelInputListener implements View.OnClickListener {
final Bluetooth_SysSettings settings;
ChannelInputListener(Bluetooth_SysSettings owner)
{
this.settings=owner;

}

@Override
public void onClick(View view) {
	final WindDialog dialog=new WindDialog(settings,
		R.layout.wind_dialog_input_layout1);
	dialog.inputView.setContent(
		DialogXmlHelper
			.findValueByKey("Comm_info"),
		DialogXmlHelper
			.findValueByKey("SYS_wireless_channel"),
		"Cancel", "OK");
	// The number input type brings up a numeric keyboard, but it places no bound on the value that
	// is entered.
	dialog.inputView.inputView
		.setInputType(InputType.TYPE_CLASS_NUMBER);
	dialog.inputView.inputView.setEms(1);
	dialog.inputView.rightButton.setOnClickListener(new ConfirmChannelListener(ChannelInputListener.this, dialog));
	dialog.show();
}
}
