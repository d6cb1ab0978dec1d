/*
 * Timer task that, on each run, builds a packet with code 88 and the text "OK" and writes it
 * through the server's writer to whatever output stream the connection holds at that moment.
 */
package app.emenu.com;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final BluetoothServer server;

    HeartbeatTask(BluetoothServer bluetoothServer) {
        server = bluetoothServer;
    }

    @Override
    public void run() {
        byte[] heartbeatPacket = PacketBuilder.buildPacket((byte) 88, "OK");

        server.writer.sendBytes(server.connection.outputStream, heartbeatPacket);
    }
}
