/*
 * Timer task that asks the server's connection to connect again when automatic reconnection is
 * enabled.
 */
package app.emenu.com;

import java.util.TimerTask;

/**
 * Runs once. It reconnects only when autoConnect is on and the connection is down.
 */
class AutoConnectTask extends TimerTask
{
	final BluetoothServer server;

	AutoConnectTask(BluetoothServer service)
	{
		super();
		this.server = service;
	}

	@Override
	public void run()
	{
		// Both conditions are read from the shared BluetoothServer when the task runs, not when it
		// was scheduled.
		if (server.autoConnect && !server.connection.isConnected())
			server.connection.connect("");
		// The task cancels itself after one run, so even a repeating schedule reconnects at most
		// once.
		cancel();
	}
}
