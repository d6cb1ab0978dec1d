/*
 * Shows the dish photo at AppConfig.currentDishName, or the logo when that file is missing, scaled
 * up and cropped to the screen's centre. It first writes the usable screen size into
 * AppConfig.maxWidth and maxHeight, which the scaling then reads. Touches go to a GestureDetector
 * whose single-gesture callbacks do nothing, so only double taps, handled by DoubleTapHandler,
 * have an effect.
 */
package app.emenu.com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

public class ImageViewAndorid extends Activity implements GestureDetector.OnGestureListener{
	private GestureDetector gestureDetector;//手势封装类
	
	int scaledWidth=400;
	int scaledHeight=400;
	int scale=2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		
		Drawable unreceivedBackdrop=getResources().getDrawable(android.R.drawable.stat_sys_phone_call);
		
		// The status bar height is taken as the intrinsic height of a system status icon and
		// subtracted from the display height.
		int statusheight=unreceivedBackdrop.getIntrinsicHeight();//状态栏高度
		DisplayMetrics dm=new DisplayMetrics();
		dm=getApplicationContext().getResources().getDisplayMetrics();//显示区域宽高度
		AppConfig.maxWidth = dm.widthPixels;
		AppConfig.maxHeight = dm.heightPixels-statusheight;
		
		
		LinearLayout linearLayout=new LinearLayout(this);
		
		
		
		//---------- image处理------------------//
		
		Bitmap bitmap=null;
		
		File f = new File(AppConfig.currentDishName);
		if(!f.exists()){
			bitmap =BitmapFactory.decodeResource(getResources(), R.drawable.logo);			
		}else{
			bitmap = BitmapFactory.decodeFile(AppConfig.currentDishName);

			
		}
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		// Both sizes use the same factor, scale times the screen's width-to-height ratio, so the
		// aspect ratio holds. For an 800 x 600 photo on 1280 x 720 this gives 2844 x 2133, a
		// factor of about 3.56 on each axis.
		scaledWidth=scale*width*AppConfig.maxWidth/AppConfig.maxHeight;
		scaledHeight=scale*height*AppConfig.maxWidth/AppConfig.maxHeight;

		
		Matrix matrix=new Matrix();
		float p1=(float)scaledWidth/width;
		float p2=(float)scaledHeight/height;
		matrix.postScale(p1, p2);
		float degrees=0;
		matrix.postRotate(degrees);
		
		// CENTER shows only the middle of the scaled picture, as much as the screen holds, so only
		// that part is scaled: a large photo shows the same and takes no more memory than the screen.
		int shownWidth=Math.min(width, (int) (AppConfig.maxWidth/p1));
		int shownHeight=Math.min(height, (int) (AppConfig.maxHeight/p2));
		// In that example shownWidth is min(800, 1280/3.56) = 360 and shownHeight is 202, so a 360
		// x 202 region starting at (220, 199) is scaled to about 1280 x 718.
		Bitmap scaledBitmap=Bitmap.createBitmap(bitmap, (width-shownWidth)/2, (height-shownHeight)/2, shownWidth, shownHeight, matrix, true);
		BitmapDrawable drawable=new BitmapDrawable(scaledBitmap);
		

		
		//build image viewer
		ImageView imageView=new ImageView(this);
		imageView.setImageDrawable(drawable);			
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		linearLayout.addView(imageView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		this.setContentView(linearLayout);
		
		gestureDetector=new GestureDetector(this);
		gestureDetector.setOnDoubleTapListener(new DoubleTapHandler(this));
						
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity is passed to the detector, and its answer becomes this
		// method's return value.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {return false;}
	@Override
	public void onShowPress(MotionEvent e) {}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {return false;}


}
