/*
 * Settings dialog for the Bluetooth link, sized to 90% of the screen. It shows the saved
 * auto-connect flag and wireless channel from the "windSystems" preferences and hands clicks to
 * separate listener classes. It registers BluetoothStateReceiver for the info-reply action and for
 * ACL connect events, then requests the current Bluetooth info with command 2, naming that reply
 * action. The receiver is unregistered in onDestroy.
 */
package app.emenu.com;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

public class Bluetooth_SysSettings extends Activity{

	TextView nameView;
	TextView addressView;
	TextView channelView;
	
	String pendingName="";
	String pendingAddress="";
	String pendingInfo="";
	String pendingText="";
	int wirelessChannel=0;
	boolean nameChanged=false;
	
	Button deviceButton;
		
	Button changeNameButton;
	Button changeChannelButton;
	ImageButton quitButton;
	CheckBox autoConnectBox;
	boolean autoConnectEnabled=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetooth_syssettings);
		

        Display display=getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params=getWindow().getAttributes();
        Point size=new Point();
        int screenHeight, screenWidth;
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        // For a 1080 x 1920 display the window becomes 972 x 1728 pixels.
        params.height=(int) (0.9 * screenHeight);
        params.width=(int) (0.9	 * screenWidth);
        getWindow().setAttributes(params);   
		
		this.setFinishOnTouchOutside(false);
		
        // 接收指令
        IntentFilter intentFilter = new IntentFilter("ylht.emenu.com.systemsettings.action.ACTION_ACK_BLUETOOTH_INFO");
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
	    registerReceiver(receiver, intentFilter);	
	    
	    quitButton=(ImageButton) findViewById(R.id.btsettings_button_Quit);
	    quitButton.setOnClickListener(new CloseClickListener(this));	
	    
	    
        // Get auto connect information
        autoConnectBox=(CheckBox) findViewById(R.id.btsettings_checkBox_autoConnect);
        {
	    	SharedPreferences sharedPreferences = getSharedPreferences("windSystems",MODE_PRIVATE);
	    	autoConnectEnabled = sharedPreferences.getBoolean("AutoConnect", true);
		    // The box is set before its listener is attached below, so restoring the saved value
		    // does not fire AutoConnectListener.
		    if(autoConnectEnabled)
	        	autoConnectBox.setChecked(true);
	        else
	        	autoConnectBox.setChecked(false);
        }    
        autoConnectBox.setOnCheckedChangeListener(new AutoConnectListener(this));
	    				
		nameView=(TextView) findViewById(R.id.btsettings_TextView_Name);
	    addressView=(TextView) findViewById(R.id.btsettings_TextView_Address);

        channelView=(TextView) findViewById(R.id.btsettings_TextView_WirelessChannel);
	    SharedPreferences sharedPreferences = getSharedPreferences("windSystems",MODE_PRIVATE);
	    // The channel defaults to 0 when none has been saved, and is shown as plain text.
	    int channel=sharedPreferences.getInt("wirelessChannel", 0);
	    channelView.setText(channel + "");
	    
	    deviceButton=(Button) findViewById(R.id.btsettings_button_Device);
	    changeChannelButton=(Button) findViewById(R.id.btsettings_button_changeWirelessChannel);
	    changeChannelButton.setOnClickListener(new ChannelInputListener(this));
	    changeNameButton=(Button) findViewById(R.id.btsettings_button_changeBTName);
	    changeNameButton.setOnClickListener(new BluetoothSettingsClickListener(this));

	    // Sent last, after registerReceiver, so the reply carrying the info comes to a receiver
	    // that is already listening.
	    DialogXmlHelper.sendCommand(this,2,"","ylht.emenu.com.systemsettings.action.ACTION_ACK_BLUETOOTH_INFO");	

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clean up receiver
        unregisterReceiver(receiver);	
	}

	/**
	 * Built when the activity object is constructed, before onCreate registers it, and is given
	 * this activity.
	 */
	public BroadcastReceiver receiver=new BluetoothStateReceiver(this);
}
