/*
 * Holds one device row's name TextView; the constructor ignores its list argument.
 */
package app.emenu.com;

import android.widget.TextView;

class BtDeviceViewHolder
{
	TextView nameView;

	BtDeviceViewHolder(BtDevicesList btDevicesList)
	{
	}
}
