/*
 * Manages one Bluetooth link for BluetoothServer. connect picks the target address, cancels any
 * discovery, sets connecting, shows a WaitingDialog and hands the work to a BluetoothConnectTask
 * on a new thread, passing it this object. disconnect closes the socket, clears the streams,
 * address and message, resets connecting and notifies the server, and isConnected checks the
 * socket. While connecting is set, further connect calls return at once.
 */
package app.emenu.com;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

import app.ui.util.DialogXmlHelper;

public class BluetoothConnection 
{
  final BluetoothServer server;
  final UUID sppUuid;
  BluetoothSocket socket;
  InputStream inputStream;
  OutputStream outputStream;
  String deviceAddress;
  String lastMessage;
  boolean connecting;
  
  public void disconnect()
  {
    try
    {
      if(this.socket != null)
        socket.close();
    }
    catch (Exception ex)
    {
      // Nothing to do
    }
    this.socket = null;
    this.inputStream = null;
    this.outputStream = null;
    this.connecting = false;
    this.lastMessage = "";
    this.deviceAddress = "";
    this.server.broadcastStrings(4, true, "", "");
  }
  
  public boolean isConnected()
  {
	if(this.socket == null)
    	return false;
    else
    	return this.socket.isConnected();
  }
  
   
  @SuppressLint("NewApi")
  public void connect(String address)
  {
	  // The call is ignored while a connect is in progress, and disconnect is the method shown
	  // here that clears the flag.
	  if(this.connecting)
		  return;
	  
	  if(!address.equals(""))
	  {
		  this.deviceAddress = address;
	  }
	  else
	  {
		  if(!this.server.adapter.isEnabled())
			  this.server.adapter.enable();
		   
		  String importantAddress = "";
		  Set<BluetoothDevice> pairedDevices = this.server.adapter.getBondedDevices();
		  // With an empty address, exactly one bonded device is used automatically. Zero or
		  // several bonded devices open BtDevicesList instead, and the check below then ends the
		  // call without connecting.
		  if(pairedDevices.size() == 1)
		  {
			  importantAddress = ((BluetoothDevice)pairedDevices.toArray()[0]).getAddress();
		  }
		  else
		  {
			  Intent list = new Intent(this.server,BtDevicesList.class);
			  list.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  this.server.startActivity(list);
		  }
		  this.deviceAddress = importantAddress;
		  if(this.deviceAddress == "") return;
	  }
	  
	  if(this.server.adapter.isDiscovering())
		  this.server.adapter.cancelDiscovery();
	  this.connecting = true;
	  String prompt = DialogXmlHelper.findValueByKey("SYS_bt_chanage_info19");
      Intent i = new Intent(this.server,WaitingDialog.class);
      i.putExtra("1", prompt);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.server.startActivity(i);

	  
	  Thread worker = new Thread(new BluetoothConnectTask(this)); 
	  worker.start();
  }
  
  public BluetoothConnection(BluetoothServer s)
  {
	  this.server = s;
	  // This is the standard Serial Port Profile UUID.
	  this.sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	  this.socket = null;
	  this.inputStream = null;
	  this.outputStream = null;
	  this.deviceAddress = "";
	  this.lastMessage = "";
	  this.connecting = false;
  }
}
