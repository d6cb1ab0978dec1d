/*
 * Gallery tap handler for MyHotleIntroduce that shows the tapped entry's image file in the image
 * switcher.
 */
package app.emenu.com;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final MyHotleIntroduce introduce;

    GalleryItemClickListener(MyHotleIntroduce myHotleIntroduce) {
        this.introduce = myHotleIntroduce;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The position wraps by modulo, so position 7 with 5 paths reads path 2.
        File myFile = new File(this.introduce.imagePaths[position % this.introduce.imagePaths.length]);
        if (myFile.exists()) {
            // An OutOfMemoryError while decoding is swallowed, and a missing file is skipped, so
            // the previous image stays on screen in both cases.
            try {
                this.introduce.imageSwitcher.setImageDrawable(Drawable.createFromPath(this.introduce.imagePaths[position % this.introduce.imagePaths.length]));
            } catch (OutOfMemoryError e) {
            }
        }
    }
}
