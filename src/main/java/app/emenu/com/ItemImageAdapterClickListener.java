/*
 * Click listener for one image row: it reads the row position from the clicked view's tag and
 * posts message 23 to the adapter's handler, which acts on the selection on its own thread.
 */
package app.emenu.com;

import android.os.Message;
import android.view.View;

// Item select event
class ItemImageAdapterClickListener implements View.OnClickListener {
    final ItemImageAdapter adapter;

    ItemImageAdapterClickListener(ItemImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer row position set in ItemImageAdapter.getView. Message 23
        // carries that position in arg1.
        int curPos = (Integer) v.getTag();
        Message sendMsg = new Message();
        sendMsg.what = 23;
        sendMsg.arg1 = curPos;
        adapter.handler.sendMessage(sendMsg);
    }
}
