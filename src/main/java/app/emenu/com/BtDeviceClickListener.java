/*
 * Handles a tap on a Bluetooth device row. If the row text contains a colon or asterisk, its last
 * 17 characters are taken as the device address and sent with command 7. Any running discovery is
 * then stopped and the device list is closed.
 */
package app.emenu.com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BtDeviceClickListener implements AdapterView.OnItemClickListener {
	final BtDevicesList devicesList;
	
	BtDeviceClickListener(BtDevicesList devicesList) {
		this.devicesList = devicesList;		
	}

public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {	
	LinearLayout layout = (LinearLayout)view;
	TextView txtDevice = (TextView)layout.findViewById(R.id.wind_listView_item);	
    String info = txtDevice.getText().toString();
	String  address = info;
	// The brackets make this a character class, so find() succeeds on any single '*' or ':'
	// anywhere in the text.
	String MAC_Pattern = "[*:*:*:*]";
	Pattern pmac = Pattern.compile(MAC_Pattern);
	Matcher mMac = pmac.matcher(address);		
	String strMac = "";
	String strName = "";
	if (mMac.find()) {			
		// For example, a 30-character text gives macLen 13, so the address is characters 13 to 29
		// and the name is characters 0 to 7.
		int macLen = address.length()-17;			
		strName = address.substring(0, macLen-5);
		strMac = address.substring(macLen);
		DialogXmlHelper.sendCommand(this.devicesList, 7, strMac, "");

	    if(devicesList.adapter.isDiscovering())
	    {
	        devicesList.adapter.cancelDiscovery();
	    }		
	    BtDevicesList.instanceRunning  = false;   			
		this.devicesList.finish();
	}           	
}
}
