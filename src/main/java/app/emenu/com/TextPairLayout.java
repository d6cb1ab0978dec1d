/*
 * Linear layout that inflates a two-text layout into itself and shows a title and content in white
 * at the given sizes.
 */
package app.emenu.com;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextPairLayout extends LinearLayout {
   private String content;
   private TextView contentView = null;
   private String title;
   private TextView titleView = null;

   public TextPairLayout(Context context, String title, String content, int titleSize, int contentSize) {
      super(context);
      this.title = title;
      this.content = content;
      // With attachToRoot true the inflated views become children of this layout, so the
      // findViewById calls below find them.
      LayoutInflater.from(context).inflate(R.layout.txt_txt, this, true);
      this.titleView = (TextView)this.findViewById(R.id.textView1);
      // setTextSize(float) takes sp units.
      this.titleView.setTextColor(Color.WHITE);
      this.titleView.setTextSize(titleSize);
      // The title and content fields are only read here, so changing them later does not update
      // the views.
      this.titleView.setText(this.title);
      this.contentView = (TextView)this.findViewById(R.id.textView2);
      this.contentView.setTextColor(Color.WHITE);
      this.contentView.setTextSize(contentSize);
      this.contentView.setText(this.content);
   }
}
