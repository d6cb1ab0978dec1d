/*
 * A layout with an info button and a hidden white-on-translucent text panel that shows a
 * description of a dish. toggleInfo shows or hides the panel. When shown, readInfo loads the text
 * from a GB2312 file at the given path. If that file is missing or cannot be read, a localized
 * default message is used instead.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DishInfoView extends LinearLayout {
    TextView infoText = null;

    ImageButton infoButton = null;

    /**
     * Read when the constructor picks the button icon, and overwritten by every toggleInfo call.
     */
    boolean infoShow = true;

    Animation myAnimation_Scale;

    String infoPath;

    Context context;

    public DishInfoView(Context context, String name, String path, int textWidth) {
        super(context);
        this.context = context;
        this.infoPath = path;

        LayoutInflater factory = LayoutInflater.from(context);

        factory.inflate(R.layout.img_txt, this, true);
        this.infoButton = (ImageButton) findViewById(R.id.imgbtnDishInfo);
        this.infoButton.setBackgroundResource(R.drawable.informationx);
        this.infoButton.setOnClickListener(new InfoToggleListener(this));
        this.infoText = (TextView) findViewById(R.id.textView2);
        this.infoText.setTextColor(Color.WHITE);
        // The textWidth argument is used as the text size, not as a width.
        this.infoText.setTextSize((float) textWidth);
        this.infoText.setBackgroundColor(Color.argb(55, 55, 55, 255));
        this.infoText.setVisibility(View.INVISIBLE);
        this.infoButton.setBackgroundResource(this.infoShow
                ? R.drawable.informationx
                : R.drawable.information);
    }

    /**
     * Non-empty lines are joined, each followed by "\r\n", so lines "a", "", "b" give
     * "a\r\nb\r\n". An existing empty file yields "".
     */
    final String readInfo(String path) {
        File file = new File(path);
        String info = "";

        if (file.exists()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream,
                                                    "GB2312");

                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";

                while ((line = buffreader.readLine()) != null) {
                    if (line.length() >= 1) {
                        info = info + line + "\r\n";

                    }
                }
                instream.close();
                return info;
            } catch (IOException e) {}
        }
        // Reached when the file does not exist or when reading throws an IOException.
        return DialogXmlHelper.findValueByKey("DINF_dish_info");
    }

    public void toggleInfo(String path) {
        this.infoPath = path;
        // Whether the panel is shown depends on AppConfig.autoSync, not on its current state, so
        // repeated calls do not alternate.
        this.infoShow = AppConfig.autoSync ;
        if (this.infoShow) {
            this.infoText.setVisibility(View.VISIBLE);
            this.infoText.setText(readInfo(path));
            this.infoButton.setBackgroundResource(R.drawable.informationx);
        } else {
            this.infoText.setVisibility(INVISIBLE);
            this.infoButton.setBackgroundResource(R.drawable.information);

        }
    }
}
