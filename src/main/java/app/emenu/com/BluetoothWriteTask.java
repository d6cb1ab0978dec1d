package app.emenu.com;

import app.ui.util.DialogXmlHelper;

/**
 * Writes one buffer. On any failure it shows a waiting message and calls connect(""), which uses
 * the sole bonded device or opens the device list.
 */
class BluetoothWriteTask implements Runnable
{
    final BluetoothWriter task;

	@Override 
	public void run() 
	{
        try
        {
            task.stream.write(task.data);
            // The keep-alive timer is restarted only after a successful write.
            BluetoothServer.restartKeepAliveTimer(this.task.server);
        }
        catch(Exception ex)
        {
            task.server.broadcastWaitingText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info18"), true);
            this.task.server.connection.connect("");
        }
	}

	BluetoothWriteTask(BluetoothWriter task) 
	{ this.task = task; }
}
