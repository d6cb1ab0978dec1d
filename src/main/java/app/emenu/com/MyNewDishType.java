/*
 * An empty full-screen activity: it only removes the title bar and sets no content view.
 */
package app.emenu.com;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class MyNewDishType extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
	}
}
