/*
 * On each layout pass, measures how much shorter the list is than its root view. When that gap
 * shrinks, meaning the keyboard closed, it clears the search field's focus.
 */
package app.emenu.com;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final NewDishesLook look;
	
	KeyboardLayoutListener(NewDishesLook look) {
		this.look = look;		
	}

	@Override
	public void onGlobalLayout() {
		int heightDiff = this.look.listView .getRootView().getHeight() - this.look.listView.getHeight(); 
		if(heightDiff < this.look.selectedIndex) {  
		     //软键盘收起时清除输入框焦点
		     if (this.look.searchField != null) this.look.searchField.clearFocus();
		}  
		// selectedIndex keeps this gap for the next comparison.
		this.look.selectedIndex = heightDiff;  
	}
}
