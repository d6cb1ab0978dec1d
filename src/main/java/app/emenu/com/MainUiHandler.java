/*
 * Handles messages for the main UI: what 1 fades out and hides a button, and what 28 turns a login
 * reply into a session token and a message dialog.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import app.ui.util.DialogXmlHelper;

import java.util.List;

class MainUiHandler extends Handler {
   final Button button;
   final MainUI mainUi;

   MainUiHandler(MainUI mainUi, Button button) {
      this.mainUi = mainUi;
      this.button = button;
   }

   /**
    * what 1 fades out the button and hides it, then clears started. what 28
    * carries a login result code in arg1 and the reply list in obj.
    */
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         this.mainUi.animation = AnimationUtils.loadAnimation(this.mainUi, R.anim.fadeout);
         this.button.startAnimation(this.mainUi.animation);
         this.button.setVisibility(View.INVISIBLE);
         this.mainUi.started = false;
         break;
      case 28:
         MainUI ui = this.mainUi;
         List result = (List)msg.obj;
         // arg1 0 shows a fixed failure text, arg1 1 reads the reply, and any other value does
         // nothing.
         switch(msg.arg1) {
         case 0:
            ui.showMessageDialog("Failed.....\uff01");
            break;
         case 1:
            String text;
            // A null list counts as a server timeout and clears the session token.
            if(result != null) {
               // The first character of the reply tells whether the login succeeded
               if(((String)result.get(1)).substring(0, 1).equals("1")) {
                  // The label is followed by the text after the flag, so "1Welcome" shows the ok
                  // label then "Welcome"; the account number becomes the session token.
                  text = DialogXmlHelper.findValueByKey("Comm_login_ok") + ((String)result.get(1)).substring(1);
                  AppConfig.sessionToken = ui.accountNo;
               } else {
                  // On failure the token is cleared and the login dialog opens before the message
                  // dialog below.
                  text = DialogXmlHelper.findValueByKey("Comm_login_fail") + ((String)result.get(1)).substring(1);
                  AppConfig.sessionToken = "";
                  ui.showLoginDialog();
               }
            } else {
               AppConfig.sessionToken = "";
               text = DialogXmlHelper.findValueByKey("Comm_server_timeout");
            }

            ui.showMessageDialog(text);
         }
      }

   }
}
