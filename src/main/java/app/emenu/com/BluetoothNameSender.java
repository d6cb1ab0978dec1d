/*
 * Confirm handler of the Bluetooth name input dialog: it closes both dialogs and sends an AT+NAME
 * command built from the owner's pendingInfo, packed by PacketBuilder with command byte 0x5c.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class BluetoothNameSender implements View.OnClickListener {
	final WindDialog dialog;
final BluetoothNameClickListener parent;
BluetoothNameSender(BluetoothNameClickListener owner,WindDialog inputDialog)
{
	this.parent=owner;
	this.dialog=inputDialog;
	
}

@Override
public void onClick(View view) {
	// parent.dialog and this.dialog are two different dialogs, and both are dismissed so neither
	// stays open.
	parent.dialog.dismiss();
	byte[] btSend = PacketBuilder.buildPacket((byte) 0x5c,
		"AT+NAME" + parent.click.owner.pendingInfo);
	DialogXmlHelper.sendCommandWithBytes(
		parent.click.owner, 1, btSend,
		"ylht.emenu.com.systemsettings.action.ACTION_ACK_BLUETOOTH_INFO");
	dialog.dismiss();
}
}
