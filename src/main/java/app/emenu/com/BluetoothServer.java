/*
 * Runs as a started Android service (onBind returns null) that holds a BluetoothConnection,
 * BluetoothWriter and BluetoothReader, each built with a reference back to this service so they
 * can use its broadcast, timer and sound helpers. onCreate registers the command receiver, creates
 * those three objects, loads the notification sound and reads the AutoConnect preference.
 * onDestroy stops the reader, disconnects, and releases the receiver, sound pool and timers.
 * Results go out as broadcasts on actionName with extras "1" to "4", while waiting-dialog text
 * uses its own fixed action. Two java.util.Timer fields drive a heartbeat and periodic reconnect
 * attempts.
 */
package app.emenu.com;

import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Background service that owns the Bluetooth connection, writer and reader. It takes commands by
 * broadcast and reports results to the UI by broadcast.
 */
public class BluetoothServer extends Service{
	public final static  int DEFAULT_CODE=0;
	BluetoothAdapter adapter=BluetoothAdapter.getDefaultAdapter();

	boolean enabled=true;	
	public BluetoothConnection connection=null;
	public BluetoothWriter writer=null;
	public BluetoothReader reader=null;
	private Timer autoConnectTimer=null;
	Timer keepAliveTimer = new Timer();
	
	int state = 0;
	int lastState = 0;
	boolean autoConnect = true;
	Map soundIds = new HashMap();
	SoundPool soundPool=null;
	
	/**
	 * While actionName is null or empty, the three broadcast helpers below send nothing;
	 * broadcastWaitingText does not depend on it.
	 */
	String actionName = "";//用以广播指令到界面;
	
    // 接收指令
    public final BroadcastReceiver receiver=new BluetoothCommandReceiver(this);
    
    // 广播指令到界面
	public void broadcastInts(int code,boolean isAck,int arg1, int arg2){
    	if(actionName != null && actionName!="")
    	{
    		Intent intent = new Intent(actionName);
    		intent.putExtra("1", code); // command
    		intent.putExtra("2", isAck);// ACK
			intent.putExtra("3", arg1); // argument 1
			intent.putExtra("4", arg2); // argument 2
    		sendBroadcast(intent);
    	}    	
    }
    public void broadcastStrings(int code,boolean isAck,String arg1, String arg2){
    	if(actionName != null && actionName!="")
    	{
    		Intent intent = new Intent(actionName);
    		intent.putExtra("1", code); // command
    		intent.putExtra("2", isAck);// ACK
			intent.putExtra("3", arg1); // argument 1
			intent.putExtra("4", arg2); // argument 2
    		sendBroadcast(intent);
    	}    	
    }
    /**
     * Carries the whole byte array under key "3" and sets no key "4", unlike the int and string
     * variants.
     */
    public void broadcastBytes(int code,boolean isAck,byte[] bt){
    	if(actionName != null && actionName!="")
    	{
    		Intent intent = new Intent(actionName);
    		intent.putExtra("1", code); // command
    		intent.putExtra("2", isAck);// ACK
			intent.putExtra("3", bt); // argument 1
    		sendBroadcast(intent);
    	}    	
    }
    
    /**
     * Sent unconditionally, whatever actionName holds; key "2" passes the caller's flag to the
     * dialog unchanged.
     */
    public void broadcastWaitingText(String msg,boolean broadcast){
    	// 传递发送文字提示等待
	    Intent intent = new Intent("ylht.emenu.com.bluetooth.action.WAITING_DIALOG_TEXT");
		intent.putExtra("1", msg);
		intent.putExtra("2", broadcast);
	    sendBroadcast(intent);
    }
    
    /*
     * TIMER
     */  
    static void restartKeepAliveTimer(BluetoothServer server){
    	// A cancelled java.util.Timer cannot take new tasks, so each restart drops the old timer
    	// and builds a new one. Calling this again pushes the next heartbeat a full 120000 ms
    	// away, after which it repeats every 120000 ms.
    	if(server.keepAliveTimer != null){
    		server.keepAliveTimer.cancel();
    	}  
    	server.keepAliveTimer = new Timer();
    	server.keepAliveTimer.schedule(new HeartbeatTask(server), 120000L, 120000L);
    } 
    
    /**
     * Setting the field to null afterwards lets a later startAutoConnectTimer build a fresh timer;
     * any exception from cancel is swallowed, so the field is still cleared.
     */
    static void cancelAutoConnectTimer(BluetoothServer server){
    	try{
	    	if(server.autoConnectTimer != null){
	    		server.autoConnectTimer.cancel();
    		}
    	}catch (Exception e) {
		}
    	server.autoConnectTimer=null;
    }
    static void startAutoConnectTimer(BluetoothServer server){
    	// Attempts start only when the preference allows them, the link is down and exactly one
    	// device is paired, so no device has to be chosen. With zero or two bonded devices nothing
    	// is scheduled. The first attempt comes after 20 s, then every 20 s.
    	if( server.autoConnect && !server.connection.isConnected() && server.adapter.getBondedDevices().size()==1){
        	// Start the auto-connect timer task
        	server.autoConnectTimer=new Timer();
        	server.autoConnectTimer.schedule(new AutoConnectTask(server), 20000L, 20000L);
    	}
    } 

    
	@Override
	public void onCreate() {
		super.onCreate();
		
	   // 接收指令
        IntentFilter intentFilter = new IntentFilter("ylht.emenu.com.bluetooth.action.CMD");
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);  
	    registerReceiver(receiver, intentFilter);
	    
	    // startAutoConnectTimer and onDestroy use connection and reader, so they must be created
	    // here.
	    connection=new BluetoothConnection(this);
        writer=new BluetoothWriter(this);
	    reader=new BluetoothReader(this);
	    
	    // 加载声音
	    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);  
    	// the sample plays once it is loaded
    	soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
    	    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
    	        playSound(1,0);
    	    }
    	});
    	// Key 1 maps to the sample id returned by load, and playSound looks samples up by this key
    	// and unboxes the result.
    	soundIds.put(1,soundPool.load(this, R.raw.dingdong, 1));
    	
    	SharedPreferences sharedPreferences = this.getSharedPreferences("windSystems",MODE_PRIVATE);
    	// Defaults to true when the key is absent; the settings screen reads the same
    	// "windSystems" file and key.
    	autoConnect = sharedPreferences.getBoolean("AutoConnect", true);
    	
    	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
        try{
        	if(autoConnectTimer != null)
        	{
        		autoConnectTimer.cancel();
        	}
        }catch (Exception e) {
		}
    	autoConnectTimer=null;    
        reader.stop();
        connection.disconnect();
	    
		unregisterReceiver(receiver);	 
		soundPool.release();
		
		try{
			 if(keepAliveTimer != null)
	         keepAliveTimer.cancel();
		}catch (Exception e) {
		}	 
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}	
	

	/*
	 * STATIC METHODS
	 */
	public static boolean isServiceRunning(Context context) {
		// Asks for up to Integer.MAX_VALUE entries so no running service is cut off, then compares
		// each entry's class name with this class's full name.
		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);

	    for (int i = 0; i < runningService.size(); i++) {
	        if (runningService.get(i).service.getClassName().equals(BluetoothServer.class.getName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	//--
    public void playSound(int index,int loop){  
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);  
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
		float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);      
		// Volume follows the music stream's current level: at volume 6 of a maximum 15, both
		// channels play at 0.4. loop is passed straight to SoundPool, where 0 plays once.
		float volumnRatio = volumnCurrent/audioMaxVolumn;
		soundPool.play(  
				(Integer) soundIds.get(index),   //播放的音乐Id  
		        volumnRatio,           //左声道音量  
		        volumnRatio,           //右声道音量  
		        1,                     //优先级，0为最低 
		        loop,                  //循环次数 
		        1.0f                   //播放比例 
		       ); 
	}
}
