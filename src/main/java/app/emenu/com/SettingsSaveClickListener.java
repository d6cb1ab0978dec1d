/*
 * On OK, copies the card field into the owner's remark and the password field into its default
 * remark, then prints the bill with false and an empty string.
 */
package app.emenu.com;

import android.content.DialogInterface;

import java.io.IOException;
import java.net.UnknownHostException;

class SettingsSaveClickListener implements DialogInterface.OnClickListener {
   final DishOrderView owner;

   SettingsSaveClickListener(DishOrderView orderView) {
      this.owner = orderView;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.owner.remark = this.owner.cardEdit.getText().toString();
      this.owner.defaultRemark = this.owner.passwordEdit.getText().toString();

      this.owner.printBill(false, "");

   }
}
