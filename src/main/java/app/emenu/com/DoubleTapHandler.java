/*
 * Double-tap callbacks for ImageViewAndorid, meant to be used with a GestureDetector.
 */
package app.emenu.com;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap closes the picture.
 */
class DoubleTapHandler implements GestureDetector.OnDoubleTapListener {
    final ImageViewAndorid activity;

    DoubleTapHandler(ImageViewAndorid activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning false leaves single taps unhandled.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Returning true after finish marks the double tap as consumed. The later events of the
        // gesture, reported to onDoubleTapEvent, are not consumed.
        activity.finish();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
