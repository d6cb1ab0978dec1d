/*
 * Writes writer.data to writer.stream on the thread that runs it. Success restarts the server's
 * keep-alive timer. Any exception shows a localized waiting message and calls connect with an
 * empty address to reconnect.
 */
package app.emenu.com;

import app.ui.util.DialogXmlHelper;

class BluetoothWriteTask implements Runnable
{
    final BluetoothWriter writer;

	@Override 
	public void run() 
	{
        try
        {
            writer.stream.write(writer.data);
            BluetoothServer.restartKeepAliveTimer(this.writer.server);
        }
        catch(Exception ex)
        {
            writer.server.broadcastWaitingText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info18"), true);
            this.writer.server.connection.connect("");
        }
	}

	BluetoothWriteTask(BluetoothWriter writer) 
	{ this.writer = writer; }
}
