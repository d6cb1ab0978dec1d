/*
 * Toggles the app-wide keepScreenOn flag from a button, swaps the button image, shows a notice
 * dialog and writes the new setting to rmssys.txt under /sdcard/ylht. Turning it on also sends
 * command 3 through DialogXmlHelper; turning it off starts the BluetoothServer service when it is
 * not already running.
 */
package app.emenu.com;

import android.content.Intent;
import android.view.View;

import app.ui.util.DialogXmlHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ScreenToggleClickListener implements View.OnClickListener
{
	final MainUI mainUi;

	@Override
	public void onClick(View view)
	{
		// Flips keepScreenOn and swaps the button image: bright when the screen is now on, bright1
		// when it is off.
		if (AppConfig.keepScreenOn)
		{
			AppConfig.keepScreenOn = false;
			mainUi.screenOnButton.setBackgroundResource(R.drawable.bright1);
		}
		else
		{
			AppConfig.keepScreenOn = true;
			mainUi.screenOnButton.setBackgroundResource(R.drawable.bright);
		}
		WindDialog dialog = new WindDialog(mainUi, R.layout.wind_dialog_simple_layout1);
		if (AppConfig.keepScreenOn)
		{
			dialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), DialogXmlHelper.findValueByKey("Sys_screen_on"), "", "OK");
			DialogXmlHelper.sendCommand(this.mainUi, 3, "", "");
		}
		else
		{
			dialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), DialogXmlHelper.findValueByKey("Sys_screen_off"), "", "OK");
			if (!BluetoothServer.isServiceRunning(mainUi))
			{
				Intent i = new Intent(mainUi, BluetoothServer.class);
				mainUi.startService(i);
			}
		}
		dialog.show();
		// The file holds a separator line and then screen_on=1 or screen_on=0; FileOutputStream
		// truncates, so each toggle replaces the whole file.
		String str = AppConfig.keepScreenOn ? "////////////////////////\r\nscreen_on=1\r\n" : "////////////////////////\r\nscreen_on=0\r\n";
		File file = new File("/sdcard/ylht/", "rmssys.txt");
		try
		{
			// An IOException here, such as a missing folder, is only printed; the flag, image and
			// dialog have already changed.
			file.createNewFile();
			FileOutputStream os = new FileOutputStream(file);
			os.write(str.getBytes());
			os.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	ScreenToggleClickListener(MainUI mainUi)
	{
		this.mainUi = mainUi;
	}
}
