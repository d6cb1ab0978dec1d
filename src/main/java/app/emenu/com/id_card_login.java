/*
 * Half-screen activity that waits for a card read. onCreate registers cardReceiver for the
 * GET_CARD action, presets a cancelled result, shows a red status text and sends command 5 naming
 * that action through DialogXmlHelper.sendCommand. onDestroy unregisters the receiver, so each
 * registration in onCreate is paired with one removal.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

public class id_card_login extends Activity {
	private ImageButton quitButton;
	public final BroadcastReceiver cardReceiver = new CardReadReceiver(this);
	String cardNo = "";
	TextView statusText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.id_card);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // The window takes half of each screen dimension, so a 1280x800 screen gives a 640x400
        // window, and the int cast truncates odd sizes, so 801 becomes 400.
        lp.height = (int) (size.y * 0.5);
        lp.width = (int) (size.x * 0.5);
        getWindow().setAttributes(lp);
        
        IntentFilter myFilter = new IntentFilter("ylht.emenu.com.id_card_login.action.ACTION_GET_CARD");
        // The receiver is registered before the sendCommand call below, so a broadcast sent in
        // reply cannot arrive before the receiver exists.
        this.registerReceiver(this.cardReceiver, myFilter);
        quitButton = (ImageButton) this.findViewById(R.id.idCardLogin_button_Quit);
        statusText = (TextView) this.findViewById(R.id.id_card_textView_Status);
        quitButton.setOnClickListener(new IdCardLoginCloseListener(this));
        // The result stays RESULT_CANCELED if the user closes the window before anything sets
        // another result.
        this.setResult(RESULT_CANCELED);
        statusText.setTextColor(Color.RED);
        statusText.setText("暂不可刷");
		DialogXmlHelper.sendCommand(this, 5, "", "ylht.emenu.com.id_card_login.action.ACTION_GET_CARD");
	}

    @Override   
    protected void onDestroy() {   
	    super.onDestroy();   
	    unregisterReceiver(cardReceiver);   
    }
	
}
