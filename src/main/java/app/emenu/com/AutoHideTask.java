/*
 * Timer callback that, once MainUI has started, sends message 1 to its networkHandler and cancels
 * the timer, which ends the repeats.
 */
package app.emenu.com;

import java.util.TimerTask;

class AutoHideTask extends TimerTask
{
	public AutoHideTask(DoubleTapListener owner) 
	{
		super();
		this.owner = owner;
	}
	
	final DoubleTapListener owner;
	
    public void run()
    {
    	if(owner.owner.started)
    	{
    	    owner.owner.networkHandler.sendEmptyMessage(1);
    	    owner.owner.timer.cancel();
    	}
    }
}
