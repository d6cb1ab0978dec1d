package app.emenu.com;

import android.view.View;

class MainActivityClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    MainActivityClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.zoomOut(activity);
    }
}
