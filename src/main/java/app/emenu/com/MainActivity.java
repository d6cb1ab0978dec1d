/*
 * Shows a bitmap decoded from a drawable resource and lets two buttons scale it up by 1.25 or down
 * by 0.8 per press, with a text view showing the scaled pixel size. onCreate decodes the source
 * bitmap once, measures the display and gives each button a listener object built with this
 * activity. zoomIn and zoomOut rescale the unchanged source bitmap by the cumulative scale fields.
 * Each then swaps a newly created ImageView into the container and toggles the buttons.
 */
package app.emenu.com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends Activity {
	private int screenWidth;
	/**
	 * Display height minus the heights of both buttons and the size text; zoomIn uses it as its
	 * vertical limit.
	 */
	private int availableHeight;

	private Button zoomInButton;
	private Button zoomOutButton;
	private TextView sizeText;
	private ImageView imageView;
	private LinearLayout imageContainer;
	private Bitmap bitmap;
	/**
	 * Zero means the layout's original image view is still shown; otherwise it is the id given to
	 * the current replacement view.
	 */
	private int currentViewId = 0;
	/**
	 * Cumulative scale relative to the source bitmap, not a per-press factor.
	 */
	private float scaleX = 1f;
	private float scaleY = 1f;

	static void zoomIn(MainActivity mainActivity) {
		int w = mainActivity.bitmap.getWidth();
		int h = mainActivity.bitmap.getHeight();
		// Two presses give 1.25 then 1.5625, so a 200-pixel-wide source renders about 312 pixels
		// wide.
		mainActivity.scaleX = (float) (mainActivity.scaleX * 1.25);
		mainActivity.scaleY = (float) (mainActivity.scaleY * 1.25);

		Matrix m = new Matrix();
		m.postScale(mainActivity.scaleX, mainActivity.scaleY);
		// Always resamples the whole original bitmap, so repeated zooms do not compound resampling
		// loss.
		Bitmap newBitmap = Bitmap.createBitmap(mainActivity.bitmap, 0, 0, w, h, m, true);

		ImageView imageView;
		if (mainActivity.currentViewId == 0)
			imageView = mainActivity.imageView;
		else
			imageView = (ImageView) mainActivity.findViewById(mainActivity.currentViewId);
		
		mainActivity.imageContainer.removeView(imageView); // 删除之前的
		// The new id lets the next zoom find this view with findViewById and remove it.
		mainActivity.currentViewId = mainActivity.currentViewId + 1;
		imageView = new ImageView(mainActivity);
		imageView.setId(mainActivity.currentViewId);
		imageView.setImageBitmap(newBitmap);
		mainActivity.imageContainer.addView(imageView); // 添加新的
		mainActivity.setContentView(mainActivity.imageContainer);

		mainActivity.sizeText.setText(newBitmap.getWidth() + " * " + newBitmap.getHeight());

		// Tests the size the next press would give: at scale 1.25 and width 400 the next width is
		// 625, so a 600-pixel screen disables zooming in now.
		if ((mainActivity.scaleX * 1.25 * w) > mainActivity.screenWidth || (mainActivity.scaleY * 1.25 * h) > mainActivity.availableHeight)
			mainActivity.zoomInButton.setEnabled(false); // 比手机屏宽则禁用放大按钮
		mainActivity.zoomOutButton.setEnabled(true);
	}

	static void zoomOut(MainActivity mainActivity) {
		int w = mainActivity.bitmap.getWidth();
		int h = mainActivity.bitmap.getHeight();
		mainActivity.scaleX = (float) (mainActivity.scaleX * 0.8);
		mainActivity.scaleY = (float) (mainActivity.scaleY * 0.8);

		Matrix m = new Matrix();
		m.postScale(mainActivity.scaleX, mainActivity.scaleY);

		Bitmap newBitmap = Bitmap.createBitmap(mainActivity.bitmap, 0, 0, w, h, m, true);

		ImageView imageView;
		if (mainActivity.currentViewId == 0)
			imageView = mainActivity.imageView;
		else
			imageView = (ImageView) mainActivity.findViewById(mainActivity.currentViewId);
		
		mainActivity.imageContainer.removeView(imageView); // 删除之前的
		mainActivity.currentViewId = mainActivity.currentViewId + 1;
		imageView = new ImageView(mainActivity);
		imageView.setId(mainActivity.currentViewId);
		imageView.setImageBitmap(newBitmap);
		mainActivity.imageContainer.addView(imageView); // 添加新的
		mainActivity.setContentView(mainActivity.imageContainer);

		mainActivity.sizeText.setText(newBitmap.getWidth() + " * " + newBitmap.getHeight());

		// Mirrors the zoom-in test with a floor of 2 pixels on the next step's size.
		if ((mainActivity.scaleX * 0.8 * w) < 2 || (mainActivity.scaleY * 0.8 * h) < 2)
			mainActivity.zoomOutButton.setEnabled(false);
		mainActivity.zoomInButton.setEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maindish);

		zoomInButton = (Button) findViewById(R.id.myButton1);
		zoomOutButton = (Button) findViewById(R.id.myButton2);
		sizeText = (TextView) findViewById(R.id.myTextView);
		imageView = (ImageView) findViewById(R.id.myImageView);
		imageContainer = (LinearLayout) findViewById(R.id.lymaindish);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		availableHeight = dm.heightPixels - zoomInButton.getHeight() - zoomOutButton.getHeight() - sizeText.getHeight();
		screenWidth = dm.widthPixels;

		// Decoded once and only read afterwards.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hotel);
		sizeText.setText(bitmap.getWidth() + " * " + bitmap.getHeight());

		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
	}

}
