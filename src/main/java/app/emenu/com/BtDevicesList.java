package app.emenu.com;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Dialog listing bonded devices and devices found by discovery. A click on either list goes to
 * BtDeviceClickListener.
 */
public class BtDevicesList extends Activity{
	/**
	 * Static, so shared by every instance in the process.
	 */
	public static boolean instanceRunning=false; // 一次只允许一个该实例
	private boolean ownsInstance=false;
	
	private List pairedDevices=new ArrayList();
	private List newDevices=new ArrayList();
	private DeviceListAdapter pairedAdapter;
	DeviceListAdapter newAdapter;
	
	private ListView pairedList;
	ListView newDevicesList;
	
	private TextView pairedTitle;
	TextView newTitle;
	Button scanButton;
	ProgressBar progressBar;

	BluetoothAdapter adapter;
	
	/**
	 * The on-click listener for all devices in the ListViews
	 */
	private AdapterView.OnItemClickListener itemClickListener=new BtDeviceClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_devices_list);
		this.setFinishOnTouchOutside(false);//对不包括activity部分，点击不取消dialog
        
        progressBar=(ProgressBar)findViewById(R.id.btScan_progress_Bar);
        progressBar.setVisibility(View.GONE);
        
        scanButton=(Button) findViewById(R.id.button_scan_new_bluetooth);
        scanButton.setOnClickListener(new ScanClickListener(this));
        ImageButton btnQuit=(ImageButton)findViewById(R.id.btScan_button_Quit);
        btnQuit.setOnClickListener(new DeviceListQuitListener(this));
        
        pairedTitle=(TextView)findViewById(R.id.title_paired_devices);
        // The title stays "none paired" unless bonded devices are found below.
        pairedTitle.setText(getString(R.string.none_paired_devices));
        newTitle=(TextView)findViewById(R.id.title_new_devices);
        newTitle.setVisibility(View.GONE);
        
        // Initialize array adapters. One for already paired devices and one for newly discovered devices
        pairedAdapter=new DeviceListAdapter(this, this,pairedDevices);
        newAdapter=new DeviceListAdapter(this, this,newDevices);
        
        pairedList=(ListView)findViewById(R.id.lv_paired_devices);
        newDevicesList=(ListView)findViewById(R.id.lv_new_devices);
        newDevicesList.setVisibility(View.GONE);
        
        pairedList.setAdapter(pairedAdapter);
        newDevicesList.setAdapter(newAdapter);
        
        pairedList.setOnItemClickListener(itemClickListener);
        newDevicesList.setOnItemClickListener(itemClickListener);
        
        // Get the local BT adapter
		adapter=BluetoothAdapter.getDefaultAdapter();
		if(adapter == null){
	    	WindDialog errorDlg=new WindDialog(this,R.layout.wind_dialog_simple_layout1);
	    	errorDlg.simpleView.setTexts("提示", "本机没有蓝牙或蓝牙驱动有错误！", "", "确定");
	    	errorDlg.simpleView.rightButton.setOnClickListener(new DismissAndFinishListener(this,errorDlg));
	    	errorDlg.show();
	    	return;
		}		
		// enable() returns before the radio is on, so the bonded set read next may still be empty.
		if(!adapter.isEnabled()){
			adapter.enable(); 	// 打开蓝牙
		}
		// Get a set of currently paired devices
		Set devices=adapter.getBondedDevices();
		// If there are paired devices, add each one to the array
		if (devices.size() > 0){
			pairedTitle.setVisibility(View.VISIBLE);
			pairedTitle.setText(getString(R.string.paired_devices));
			for(Iterator iter=devices.iterator();iter.hasNext();){
		        BluetoothDevice device=(BluetoothDevice)iter.next();
		        // Rows are kept as text in the form "name  |  address".
		        pairedAdapter.items.add(device.getName() + "  |  " + device.getAddress());
		    }
		}else{
		    String noDevices = getString(R.string.none_paired_devices_text);
		    // With no bonded devices the list holds one placeholder row.
		    pairedAdapter.items.add(noDevices);
		}
        
	    // Register for broadcasts when a device is discovered
	    IntentFilter filter=new IntentFilter(BluetoothDevice.ACTION_FOUND);
	    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
	    // Registered before the instance check, so an instance that finishes at once still has a
	    // receiver for onDestroy to unregister.
	    this.registerReceiver(discoveryReceiver, filter);
	    
	    // Only one instance may scan; a second one finishes immediately.
	    if(BtDevicesList.instanceRunning){
			// 不允许多次搜索设备
			this.finish();
	    }else{
			BtDevicesList.instanceRunning=true;
			ownsInstance=true;
	    }
    }
    
    /**
     * A running discovery is cancelled first so startDiscovery begins a fresh scan.
     */
    static void startScan(BtDevicesList devicesList){
		if(devicesList.adapter.isDiscovering()){
			devicesList.adapter.cancelDiscovery();
        }        
        // Request discover from BluetoothAdapter
		devicesList.adapter.startDiscovery();
    }
  
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Make sure we're not doing discovery anymore
        if(adapter != null){
        	if(adapter.isDiscovering()){
        		adapter.cancelDiscovery();
        	}
        	// Unregister broadcast listeners (registered only when there is an adapter)
        	this.unregisterReceiver(discoveryReceiver);
        }
        // however the list closes, another may open
        if(ownsInstance){
        	BtDevicesList.instanceRunning=false;
        }
    }
    // The BroadcastReceiver that listens for discovered devices and
    // changes the title when discovery is finished
    private final BroadcastReceiver discoveryReceiver=new BluetoothFoundReceiver(this); 
}
