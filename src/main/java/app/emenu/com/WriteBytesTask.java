package app.emenu.com;

class WriteBytesTask implements Runnable {
   final BluetoothWriter writer;

   WriteBytesTask(BluetoothWriter writer) {
      this.writer = writer;
   }

   /**
    * Writes the writer's current data; any exception is swallowed without a trace.
    */
   public void run() {
      try {
         this.writer.stream.write(this.writer.data);
      } catch (Exception e) {
      }

   }
}
