/*
 * On click, starts a system setup thread for the configuration screen, but only when the network
 * check reports a connection; otherwise the click does nothing.
 */
package app.emenu.com;

import android.view.View;

class ConfigSyncClickListener implements View.OnClickListener {
   final MySystemConfigure configure;

   ConfigSyncClickListener(MySystemConfigure configure) {
      this.configure = configure;
   }

   public void onClick(View view) {
      if(MySystemConfigure.isNetworkAvailable(this.configure)) {
         (new SystemSetupThread(this.configure)).start();
      }
   }
}
