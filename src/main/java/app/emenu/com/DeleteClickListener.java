/*
 * Deletes a row from the options popup: it sends message 2 with the removed text to the popup's
 * handler, then removes the text from the list and refreshes the popup's adapter.
 */
package app.emenu.com;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
final int position;
final OptionsAdapter adapter;
DeleteClickListener(OptionsAdapter owner,int itemPosition)
{
	this.adapter=owner;
	this.position=itemPosition;

}

@Override
public void onClick(View view) {
	Bundle bundle=new Bundle();
	// The text is copied into the bundle before it is removed, so the message still names it when
	// the handler runs later.
	bundle.putString("ylht.emenu.com.popupwindow.action.KEYNAME_DEL_ITEM", (String) adapter.items.get(position));
	Message msg=(new Message());
	msg.what=2;
	msg.setData(bundle);
	adapter.parent.handler.sendMessage(msg);
	adapter.items.remove(position);
	adapter.parent.adapter.notifyDataSetChanged();
}
}
