package app.emenu.com;

import app.ui.util.DialogXmlHelper;

class WriteBytesTask implements Runnable {
   final BluetoothWriter writer;

   WriteBytesTask(BluetoothWriter writer) {
      this.writer = writer;
   }

   /**
    * Writes the writer's current data. A failed write is told as a lost link, which is made again
    * unless command 4 turned the link off.
    */
   public void run() {
      try {
         this.writer.stream.write(this.writer.data);
      } catch (Exception e) {
         if (this.writer.server.enabled) {
            this.writer.server.broadcastWaitingText(DialogXmlHelper.findValueByKey("SYS_bt_chanage_info18"), true);
            this.writer.server.connection.connect("");
         }
      }

   }
}
