/*
 * Worker thread that shows a centred crash toast from a thread other than the UI thread. The toast
 * has a warning image and a large notice text.
 */
package app.emenu.com;

import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler owner;

    CrashToastThread(CrashHandler crashHandler) {
        this.owner = crashHandler;
    }

    public void run() {
        // A Toast needs a Looper on the calling thread, so this thread prepares its own before it
        // builds one.
        Looper.prepare();
        Toast makeText = Toast.makeText(this.owner.context, "--------------------------------------------------------------------------", Toast.LENGTH_SHORT);
        makeText.setGravity(Gravity.CENTER, 0, 0);
        // The cast assumes the toast's default view is a LinearLayout. Putting the image at index
        // 0 and the text at index 1 places both above the toast's own dashed text.
        LinearLayout layout = (LinearLayout) makeText.getView();
        ImageView imgFrogView = new ImageView(owner.context);
        imgFrogView.setImageResource(R.drawable.warning);
        layout.addView(imgFrogView, 0);
        TextView warnTextView = new TextView(owner.context);
        warnTextView.setText("很抱歉,程序出现异常,即将退出.");
        warnTextView.setTextSize(30.0f);
        warnTextView.setGravity(Gravity.CENTER);
        layout.addView(warnTextView, 1);
        makeText.show();
        // This call blocks and runs the queue so the toast can be shown. Nothing here quits the
        // loop.
        Looper.loop();
    }
}
