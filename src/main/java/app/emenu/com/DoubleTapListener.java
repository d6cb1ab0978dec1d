/*
 * On a double tap, shows the button with MainUI's fade animation, sets owner.started and starts a
 * new owner.timer running AutoHideTask. Every callback returns false, so no event is consumed.
 */
package app.emenu.com;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import java.util.Timer;

class DoubleTapListener implements GestureDetector.OnDoubleTapListener 
{

    final MainUI owner;
    final Button button;

    DoubleTapListener(MainUI owner, Button button) 
    { 
        this.owner = owner;
        this.button = button; 
    }
    
    public boolean onDoubleTap(MotionEvent event) 
    { 
        this.button.setVisibility(View.VISIBLE); 
        this.owner.animation = AnimationUtils.loadAnimation(this.owner, R.anim.fade); 
        this.button.startAnimation(this.owner.animation);
        this.owner.started = true;
        this.owner.timer = new Timer();
        AutoHideTask t = new AutoHideTask(this);
        // The task first runs after 3000 ms and then repeats every 3000 ms. Because started is
        // already true, the first run cancels the timer unless started is reset before then.
        this.owner.timer.schedule(t, 3000, 3000);
        
        return false; 
    } 

    public boolean onDoubleTapEvent(MotionEvent event)
    { 
        return false; 
    }
    public boolean onSingleTapConfirmed(MotionEvent event)
    { 
        return false;
    }

}
