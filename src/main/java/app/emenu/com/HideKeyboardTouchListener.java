/*
 * Hides the soft keyboard when a press starts on the view with id lv. It returns false so the
 * touch still reaches the view's normal handling.
 */
package app.emenu.com;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final NewDishesLook look;
	
	HideKeyboardTouchListener(NewDishesLook look) {
		this.look = look;		
	}
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) look.getSystemService(Context.INPUT_METHOD_SERVICE);				
		if(event.getAction() == MotionEvent.ACTION_DOWN) { 
	        switch(v.getId()){  
	        // Other view ids fall through with nothing done.
	        case R.id.lv:                //隐藏键盘  
	            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  
	        }    
		}
	    return false;   
	}
}
