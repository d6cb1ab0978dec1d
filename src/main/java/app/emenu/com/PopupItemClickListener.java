/*
 * Forwards a tap on a popup list item to the popup's owner and closes the popup. It sends a
 * message with what = 1 and the item's text in a Bundle to the owner's handler.
 */
package app.emenu.com;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

class PopupItemClickListener implements View.OnClickListener {
    final OptionsAdapter adapter;

    PopupItemClickListener(OptionsAdapter optionsAdapter) {
        this.adapter = optionsAdapter;
    }

    public void onClick(View view) {
        // The cast assumes the view is a TextView whose text is a plain String.
        String s = (String)((TextView)view).getText();
        Bundle bundle = new Bundle();
        bundle.putString("ylht.emenu.com.popupwindow.action.KEYNAME_GET_ITEM", s);
        Message message = new Message();
        message.what = 1;
        message.setData(bundle);
        adapter.parent.handler.sendMessage(message);
        adapter.parent.popupWindow.dismiss();
        return;

    }
}
