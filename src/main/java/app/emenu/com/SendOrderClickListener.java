/*
 * Click handler that wraps the adapter's look in a new NewDishesLookHelper and posts it as message
 * what=1, both args zero, to that look's handler. The message is queued, so the handler processes
 * it later on its own looper thread rather than inside this click.
 */
package app.emenu.com;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

class SendOrderClickListener implements View.OnClickListener
{
	final NewDishesAdapter outer;
	final EditText nameInput;
	final EditText numberInput;
	final CallRecord dish;

	SendOrderClickListener(NewDishesAdapter outer, EditText nameText, EditText numberText, CallRecord record)
	{
		super();
		this.outer = outer;
		this.nameInput = nameText;
		this.numberInput = numberText;
		this.dish = record;
	}

	@Override
	public void onClick(View view)
	{
		NewDishesLookHelper lookHelper = new NewDishesLookHelper(outer.look);
		String bookedName = nameInput.getText().toString();
		String bookedPhone = numberInput.getText().toString();
		String dishName = dish.name;
		Message message = new Message();
		message.what = 1;
		message.arg1 = 0;
		message.arg2 = 0;
		message.obj = lookHelper;
		outer.look.handler.sendMessage(message);
	}
}
