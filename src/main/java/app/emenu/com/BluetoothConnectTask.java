/*
 * Runnable that opens an RFCOMM connection to the owner's device address and stores the socket and
 * streams on the owner. On success it broadcasts the device name and replies with an OK packet
 * under command 0x58. Any failure disconnects, broadcasts an error text and starts the
 * auto-connect timer. The connecting flag is cleared in every case.
 */
package app.emenu.com;

import android.bluetooth.BluetoothDevice;

import app.ui.util.DialogXmlHelper;

class BluetoothConnectTask implements Runnable {
    final BluetoothConnection owner;

    BluetoothConnectTask(BluetoothConnection owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            // Blocks this thread for one second before looking up the device.
            Thread.sleep(1000);
            BluetoothDevice device = owner.server.adapter.getRemoteDevice(owner.deviceAddress);
            owner.socket = device.createRfcommSocketToServiceRecord(owner.sppUuid);
            owner.socket.connect();
            owner.inputStream = owner.socket.getInputStream();
            owner.outputStream = owner.socket.getOutputStream();
            owner.server.broadcastWaitingText(
                    DialogXmlHelper.findValueByKey("SYS_bt_chanage_info20") + device.getName(), true);
            BluetoothServer.cancelAutoConnectTimer(owner.server);
            owner.lastMessage = device.getName();
            owner.server.broadcastStrings(7, true, owner.lastMessage, owner.deviceAddress);
            // Reader state is reset before the first packet goes out on the new stream.
            owner.server.reader.reset();
            byte[] rc = PacketBuilder.buildPacket((byte) 0x58, "OK");
            owner.server.writer.sendBytes(owner.outputStream, rc);
            BluetoothServer.restartKeepAliveTimer(owner.server);
        } catch (Exception ex) {
            owner.disconnect();
            owner.server.broadcastWaitingText(
                    DialogXmlHelper.findValueByKey("SYS_bt_chanage_info21"), true);
            BluetoothServer.startAutoConnectTimer(owner.server);
        } finally {
            // Cleared on both paths, so the flag only covers the time this task is running.
            owner.connecting = false;
        }
    }
}
