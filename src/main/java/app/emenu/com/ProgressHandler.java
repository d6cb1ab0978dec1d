/*
 * Update message handler: what 1 copies the updater's current progress into its progress bar, and
 * what 2 calls the updater's install step.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
   final AppUpdater owner;

   ProgressHandler(AppUpdater updater) {
      this.owner = updater;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         this.owner.progressBar.setProgress(this.owner.progress);
         break;
      case 2:
         AppUpdater.installApk(this.owner);
      }

   }
}
