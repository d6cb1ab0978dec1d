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
        android.os.Bundle bundle = null;
        android.os.Message message = null;
        String s = (String)((TextView)view).getText();
        bundle = new Bundle();
        bundle.putString("ylht.emenu.com.popupwindow.action.KEYNAME_GET_ITEM", s);
        message = new Message();
        message.what = 1;
        message.setData(bundle);
        adapter.parent.handler.sendMessage(message);
        adapter.parent.popupWindow.dismiss();
        return;

    }
}
