/*
 * Builds an inner PopupWindow holding a ListView of options filled by OptionsAdapter. Dismissing,
 * resizing and toggling all act on that inner window rather than on this object's own popup state.
 */
package app.emenu.com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class OptionsPopupWindow  extends PopupWindow {
    LayoutInflater inflater;
    PopupWindow popupWindow;
    Handler handler;
    OptionsAdapter adapter;

    @SuppressLint("InflateParams")
    public OptionsPopupWindow(Context context, ArrayList msg,Handler handler,int popupWidth,int popupHeight) {
        inflater = LayoutInflater.from(context);
        this.handler = handler;

        View view = LayoutInflater.from(context).inflate(
                R.layout.wind_options_listview, null);

        ListView view_list = (ListView) view
                .findViewById(R.id.options_listview);

        adapter = new OptionsAdapter(this, msg);
        view_list.setAdapter(adapter);

        // The last argument makes the inner window focusable, and the transparent background
        // drawable lets it close on outside touches and the back key.
        popupWindow = new PopupWindow(view, popupWidth, popupHeight, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    @Override
    public void dismiss()
    {
        popupWindow.dismiss();
    }

    public void setPopupSize(int width,int height)
    {
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
    }

    public void toggleAtLocation(View v, int p, int x, int y) {
        if (popupWindow != null) {
            // Two calls in a row show the window and then hide it; outside touch is enabled before
            // showing, so a tap outside also closes it.
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            else {
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAtLocation(v, p, x, y);
                popupWindow.setFocusable(true);
            }
        }
    }
}
