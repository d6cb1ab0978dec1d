/*
 * Passes a byte array and an output stream to a background thread so the caller does not wait on
 * the write; the task reads both from these fields.
 */
package app.emenu.com;

import java.io.OutputStream;

public class BluetoothWriter {
   final BluetoothServer server;
   byte[] data;
   OutputStream stream;

   public void sendBytes(OutputStream stream, byte[] data) {
      this.data = data;
      this.stream = stream;
      (new Thread(new WriteBytesTask(this))).start();
   }

   public BluetoothWriter(BluetoothServer server) {
      this.server = server;
      this.data = null;
      this.stream = null;
   }
}
