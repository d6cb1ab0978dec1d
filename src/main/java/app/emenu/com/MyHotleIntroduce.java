/*
 * Shows the hotel pictures info0.jpg, info1.jpg and so on from the external storage folder, with a
 * thumbnail gallery and an ImageSwitcher that fades between them. onCreate collects the files that
 * exist into imagePaths and hands them to the gallery adapter. It sets this activity as the
 * switcher's view factory and gives the gallery click listener this activity. If no picture exists
 * it shows a warning toast and finishes. It also records the screen width in AppConfig.maxWidth
 * and keeps the screen landscape.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import app.ui.util.DialogXmlHelper;

import java.io.File;

/**
 * 宾馆简介
 */
public class MyHotleIntroduce extends Activity implements ViewSwitcher.ViewFactory {
    ImageSwitcher imageSwitcher;
    String[] imagePaths;
    private PicGalleryAdapter galleryAdapter;
    private Gallery gallery;

    /**
     * ImageSwitcher填充图片的方式
     */
    @Override
    public View makeView() {
        // ImageSwitcher calls this through setFactory(this) for each view it swaps between; each
        // is black behind a centred, fitted picture that fills the frame.
        ImageView iview = new ImageView(this);

        //图片占满屏
        iview.setBackgroundColor(0xFF000000);
        iview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
            FrameLayout.LayoutParams.FILL_PARENT));
        return iview;
    }

    private BroadcastReceiver dataReceiver = new DataReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.hotelintroduce);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("send.txdata.message");
        mFilter.addAction("send.rxdata.message");
        mFilter.addAction("send.iddata.message");
        // The receiver listens for three actions; onDestroy unregisters it.
        registerReceiver(dataReceiver, mFilter);

        //构造图片浏览控件
        DisplayMetrics dm = new DisplayMetrics();
        Context context = getApplicationContext();
        dm = context.getResources().getDisplayMetrics();
        // Stores the screen width in pixels in AppConfig.maxWidth.
        AppConfig.maxWidth = dm.widthPixels;

        String[] pics = new String[AppConfig.pageSize];
        int toolBarLen = 0;
        // All indices up to pageSize are checked, so gaps do not stop the scan. With pageSize 5
        // and only info0 and info2 present, imagePaths becomes those two paths and toolBarLen is
        // 2.
        for (int i = 0; i < AppConfig.pageSize; i++) {
            String pathJpg;
            pathJpg = "/sdcard/ylht/info" + i + ".jpg";

            File fJpg = new File(pathJpg);
            if (fJpg.exists()) {
                pics[toolBarLen++] = pathJpg;
            }
        }
        // Copies only the filled slots, so imagePaths has no null entries.
        imagePaths = new String[toolBarLen];
        for (int i = 0; i < toolBarLen; i++)
            imagePaths[i] = pics[i];

        // The toast's own layout gets a warning icon at index 0 and the message text at index 1.
        // finish() does not end onCreate, so the gallery and switcher below are still set up with
        // an empty imagePaths.
        if (toolBarLen == 0) {
            //提示信息
            Toast toast;
            toast = Toast.makeText(this, "---------------------------------------------------",
                Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout ll = (LinearLayout) toast.getView();

            ImageView imagetool = new ImageView(getApplicationContext());
            imagetool.setImageResource(R.drawable.warning);
            ll.addView(imagetool, 0);
            TextView tv;
            tv = new TextView(getApplicationContext());
            tv.setText(DialogXmlHelper.findValueByKey("StrNoHotelInfoPic"));
            tv.setTextSize(30.0F);
            tv.setGravity(Gravity.CENTER);
            ll.addView(tv, 1);
            toast.show();
            finish();
        }
        //缩略图滚动条
        gallery = (Gallery) findViewById(R.id.gallery1);
        galleryAdapter = new PicGalleryAdapter(this, imagePaths);
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));

        //展示图片的控件
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);
        imageSwitcher.setFactory(this);
        // The platform fade-in and fade-out animations are used whenever the switcher changes
        // picture.
        Animation aniIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation aniOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        imageSwitcher.setInAnimation(aniIn);
        imageSwitcher.setOutAnimation(aniOut);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(dataReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Forces landscape each time the activity resumes, before super.onResume.
        int ori = this.getRequestedOrientation();
        if (ori != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

}
