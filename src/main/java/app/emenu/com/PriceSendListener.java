/*
 * Dialog button listener that sends a fixed-width record for the selected order item to the server
 * with command byte 100 through sendCommand.
 */
package app.emenu.com;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class PriceSendListener implements DialogInterface.OnClickListener {
    final DishOrderView activity; //引用外部类DishOrderView

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read before dismiss so the entered value is taken while the dialog is still
        // open.
        String infoString = activity.inputEdit.getText().toString();
        dialog.dismiss();
        // padToBytes pads each field to its byte width, so a short table id like "5" still takes 8
        // positions.
        StringCodecUtil util = new StringCodecUtil();
        List<byte[]> buffer = new ArrayList<>();
        // Fixed widths: tag 5, then POS code and CRLF, table 8, dish name 11, note 10. selectedIndex
        // must be a valid orderItems index.
        String info = util.padToBytes("GJ", 5) + AppConfig.posCode + "\r\n"+util.padToBytes(AppConfig.tableId, 8)
                + util.padToBytes(activity.orderItems.get(activity.selectedIndex).dishName,11)
                +util.padToBytes(infoString, 10);
        activity.sendCommand((byte)100,info);
    }

    PriceSendListener(DishOrderView a) {
        activity=a;
    }
}
