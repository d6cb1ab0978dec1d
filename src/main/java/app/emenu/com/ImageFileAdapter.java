/*
 * Binds list rows like SimpleAdapter, but treats each image value as a file path. The file is
 * decoded and scaled to 64 by 64 pixels, and the logo drawable is used when the file is absent or
 * cannot be decoded.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ImageFileAdapter extends SimpleAdapter {

	public ImageFileAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	// 重写该方法,注意imagePath是你绑定数据时map的键值
	@Override
	public void setViewImage(ImageView v, String imagePath) {
		File file = new File(imagePath);
		// a missing file, or one that is no picture, shows the stand-in picture
		Bitmap bm = file.exists() ? BitmapFactory.decodeFile(imagePath) : null; // 根据路径获得Bitmap
		if (bm == null) {
			v.setImageResource(R.drawable.logo6464);
		} else {
			// Filtering is on, and aspect ratio is not kept; for example, a 128 by 96 picture also
			// comes out at 64 by 64.
			Bitmap scaled = Bitmap.createScaledBitmap(bm, 64, 64, true); // 返回缩小后的图片

			v.setImageBitmap(scaled);

			// 缩放结果可能就是原图，此时不能回收
			if (scaled != bm && !bm.isRecycled()) {
				bm.recycle();
			}
		}
	}
}
