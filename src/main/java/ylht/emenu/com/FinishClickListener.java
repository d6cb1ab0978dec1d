package ylht.emenu.com;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    FinishClickListener(SystemSettingsEntry myconfig) {
        this.myconfig = myconfig;
    }

    public void onClick(View v) {
        myconfig.finish();
    }

    final SystemSettingsEntry myconfig;
}
