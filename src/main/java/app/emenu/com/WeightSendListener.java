/*
 * Handles the positive button of a DishOrderView input dialog. It reads the typed text, closes the
 * dialog, builds a fixed-width record for the order item at selectedIndex and sends it through the
 * activity's sendCommand.
 */
package app.emenu.com;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class WeightSendListener implements DialogInterface.OnClickListener {
    final DishOrderView activity; //引用外部类DishOrderView

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read before dismiss, and selectedIndex must be a valid index into
        // orderItems, or get throws.
        String infoString = activity.inputEdit.getText().toString();
        dialog.dismiss();
        StringCodecUtil util = new StringCodecUtil();
        List<byte[]> buffer = new ArrayList<>();
        // Fixed widths: tag 5, then POS code and CRLF, table 8, dish id 6, dish name 11, input 8. It
        // is sent as command 0x16.
        String info = util.padToBytes("ZLQR", 5) + AppConfig.posCode + "\r\n"+util.padToBytes(AppConfig.tableId, 8)
                + util.padToBytes(activity.orderItems.get(activity.selectedIndex).dishId,6)
                + util.padToBytes(activity.orderItems.get(activity.selectedIndex).dishName,11)
                + util.padToBytes(infoString,8);
        activity.sendCommand((byte)0x16,info);
    }

    WeightSendListener(DishOrderView a) {
        activity=a;
    }
}
