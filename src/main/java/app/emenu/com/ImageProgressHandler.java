/*
 * Handler that passes each message's what value to ImageProgress.setProgress, so updates run on
 * the looper thread this handler was created on.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;

class ImageProgressHandler extends Handler {
    final ImageProgress progress;
    ImageProgressHandler(ImageProgress progress) {
        this.progress = progress;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress value travels in msg.what, not arg1.
        progress.setProgress(msg.what);
    }
}
