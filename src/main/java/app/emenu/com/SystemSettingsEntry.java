/*
 * Shows the system settings screen as a window at 95% of the display, with a quit button and a
 * grid of five icons, each paired with a localized label from DialogXmlHelper. IconGridAdapter
 * receives both lists, so they must stay the same length and in the same order for icon i to match
 * label i.
 */
package app.emenu.com;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import app.ui.util.DialogXmlHelper;

public class SystemSettingsEntry extends Activity {
	public static final int DEFAULT_INDEX = 0;

	ImageButton quitButton;

	GridView gridView;
	List iconList;
	List labelList;
	IconGridAdapter iconAdapter;
	SettingsMessageHandler handler;
	String userName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemsettingsentry);

		Display d = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		Point outSize = new Point();
		d.getSize(outSize);
		// For a 1280 by 800 display the window becomes 1216 wide and 760 tall; the int cast drops
		// any fraction.
		params.height = (int) (outSize.y * 0.95);
		params.width = (int) (outSize.x * 0.95);
		this.getWindow().setAttributes(params);
		// Touches outside the window do not close it.
		this.setFinishOnTouchOutside(false);
		quitButton = (ImageButton) this.findViewById(R.id.system_settings_button_Quit);
		quitButton.setOnClickListener(new QuitClickListener(this));

		iconList = new ArrayList();
		labelList = new ArrayList();
		iconList.add(R.drawable.com_change);
		iconList.add(R.drawable.settings);
		iconList.add(R.drawable.bluetooth_settings);
		iconList.add(R.drawable.wind_login);
		iconList.add(R.drawable.lauange);

		labelList.add(DialogXmlHelper.findValueByKey("SYS_selec_comm"));
		labelList.add(DialogXmlHelper.findValueByKey("SYS_parameter"));
		labelList.add(DialogXmlHelper.findValueByKey("SYS_bt_set"));
		labelList.add(DialogXmlHelper.findValueByKey("SYS_logout"));
		labelList.add(DialogXmlHelper.findValueByKey("SYS_selec_lang"));

		iconAdapter = new IconGridAdapter(this, this, iconList, labelList);
		gridView = (GridView) findViewById(R.id.system_settings_gridView);

		gridView.setAdapter(iconAdapter);
		handler = new SettingsMessageHandler(this);
	}

	public boolean isDismissable() {
		return false;
	}
}
