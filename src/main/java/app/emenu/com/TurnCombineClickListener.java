/*
 * Click handler that sends a combine request when the owner's turnChecked flag is set, and a turn
 * request otherwise.
 */
package app.emenu.com;

import android.view.View;

import java.io.IOException;
import java.net.UnknownHostException;

class TurnCombineClickListener implements View.OnClickListener
{
	final MyTurnCombineTable owner;

	TurnCombineClickListener(MyTurnCombineTable table)
	{
		owner = table;
	}

	@Override
	public void onClick(View arg0)
	{
		boolean shouldCombine = owner.turnChecked;
		if (!shouldCombine)
			owner.sendTurnRequest();
		else
			owner.sendCombineRequest();
	}
}
