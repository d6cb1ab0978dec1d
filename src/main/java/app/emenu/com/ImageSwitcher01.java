/*
 * Activity that builds its layout in code: an ImageSwitcher plus "next" and "pre" buttons that
 * step through three drawables, wrapping at either end. The position is a static field, so it
 * outlives the activity, and a new instance opens on the last image shown.
 */
package app.emenu.com;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

public class ImageSwitcher01 extends Activity implements ViewSwitcher.ViewFactory,View.OnClickListener{
	private static final Integer[] images={R.drawable.icon,R.drawable.logo,R.drawable.hotel};
	private static int index =0;
	private ImageSwitcher switcher;

	@Override
	public View makeView() {
		// 这里生成一个View来容纳一张图片
		ImageView imgView=new ImageView(this);
		return imgView;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 1193046 and 1193047 are the decimal values of the ids 0x123456 and 0x123457 given to the
		// next and pre buttons.
		case 1193046:
			if(++index>=images.length){//播放到末尾，从头开始播放
				index=0;
			}
			switcher.setImageResource(images[index]);
			break;
		case 1193047:
			// Going back from index 0 wraps to the last image, index 2.
			if(--index<0){
				index=images.length-1;
			}
			switcher.setImageResource(images[index]);
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout linearLayout=new LinearLayout(this);
		switcher=new ImageSwitcher(this);
		linearLayout.addView(switcher);
		switcher.setId(0x123458);
		// The factory must be set before the first setImageResource, since the switcher's child
		// views come from makeView.
		switcher.setFactory(this);//将switcher与factory联系起来
		switcher.setImageResource(images[index]);//这里设置显示默认图像
		
		this.setContentView(linearLayout);
		
		Button nextButton=new Button(this);
		nextButton.setId(0x123456);
		nextButton.setText("next");
		nextButton.setOnClickListener(this);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(100, 100);
		linearLayout.addView(nextButton,params);
		
		Button backButton=new Button(this);
		backButton.setId(0x123457);
		backButton.setText("pre");
		backButton.setOnClickListener(this);
		linearLayout.addView(backButton,params);
		
		
		
	}
}
