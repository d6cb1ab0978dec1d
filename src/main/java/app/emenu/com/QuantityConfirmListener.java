/*
 * Confirm handler that reads a guest count from the owner's text field and sends the turn-table
 * request when the count is positive.
 */
package app.emenu.com;

import android.content.DialogInterface;

import java.io.IOException;
import java.net.UnknownHostException;

class QuantityConfirmListener implements DialogInterface.OnClickListener {
   final NewDishFunOpreate owner;

   QuantityConfirmListener(NewDishFunOpreate opreate) {
      this.owner = opreate;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      String guestCountText = this.owner.tableEditText.getText().toString();

      try {
         // Text that fails to parse, such as "" or "abc", falls back to 1 guest; a parsed 0 or
         // negative count skips the send.
         this.owner.guestCount = Integer.parseInt(guestCountText);
      } catch (Exception e) {
         this.owner.guestCount = 1;
      }

      if(this.owner.guestCount > 0) {
         dialog.dismiss();

         this.owner.sendTurnTable();
      }

   }
}
