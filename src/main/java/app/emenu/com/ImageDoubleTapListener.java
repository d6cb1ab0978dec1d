/*
 * Toggles a full-screen picture of the current dish on MyDishInfo when the user double-taps, after
 * first hiding the soft keyboard. If the overlay is showing, it is hidden. Otherwise the handler
 * loads the file named by AppConfig.currentDishName, or the nopic resource when that file is
 * absent, stretches it to the screen size minus a status-bar estimate, and adds it as an extra
 * content view. overlayVisible on MyDishInfo decides which branch the next double tap takes.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

class ImageDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final MyDishInfo dishInfo;

    ImageDoubleTapListener(MyDishInfo dishInfo2) {
        this.dishInfo = dishInfo2;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent e) {
        this.dishInfo.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) this.dishInfo.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.dishInfo.numberInput.getWindowToken(), 0);
        // A second double tap closes the overlay instead of building another.
        if (this.dishInfo.overlayVisible) {
            this.dishInfo.hideOverlay();
            return false;
        }
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Bitmap bmp;
        File myFile = new File(AppConfig.currentDishName);
        if (!myFile.exists()) {
            bmp = BitmapFactory.decodeResource(this.dishInfo.getResources(), R.drawable.nopic);
        } else {
            bmp = BitmapFactory.decodeFile(AppConfig.currentDishName);
        }
        this.dishInfo.overlayImage = new ImageView(this.dishInfo);
        // The height of a system status icon serves as an estimate of the status bar height and is
        // subtracted from the screen height.
        int statusBarHeight = this.dishInfo.getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
        DisplayMetrics dm = new DisplayMetrics();
        dm = this.dishInfo.getApplicationContext().getResources().getDisplayMetrics();
        // The screen bounds are also stored in AppConfig, not only used locally.
        AppConfig.maxWidth = dm.widthPixels;
        AppConfig.maxHeight = dm.heightPixels - statusBarHeight;
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int newWidth = AppConfig.maxWidth;
        int newHeight = AppConfig.maxHeight;
        // Width and height scale independently, so the aspect ratio is not kept; a 400x300 image
        // on an 800x1200 area scales by 2.0 and 4.0.
        float scaleWidth = (newWidth * 1.0f) / w;
        float scaleHeight = (newHeight * 1.0f) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // A rotation of 0 leaves the matrix unchanged.
        matrix.postRotate(0);
        Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
        // createBitmap hands back the source itself when nothing is scaled, and that one is shown
        if (resizedBitmap != bmp && !bmp.isRecycled()) {
            bmp.recycle();
        }
        this.dishInfo.overlayImage.setImageBitmap(resizedBitmap);
        // addContentView lays the image over the current layout at full size instead of replacing
        // that layout.
        this.dishInfo.addContentView(this.dishInfo.overlayImage, lp2);
        this.dishInfo.overlayVisible = true;
        return false;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
