package app.emenu.com;

import android.os.Handler;
import android.os.Message;

class ProgressHandler2 extends Handler {
    final ImageProgress progress;
    ProgressHandler2(ImageProgress progress) {
        this.progress = progress;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress value travels in msg.what, not arg1.
        progress.setProgress(msg.what);
    }
}
