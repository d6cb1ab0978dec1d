/*
 * Back button handler on the system settings screen that finishes the MySystemConfigure activity.
 */
package app.emenu.com;

import android.view.View;

/**
 * 系统参数设置界面的返回按钮
 *
 */
class SystemConfigFinishListener implements View.OnClickListener {
	private final MySystemConfigure activity;

	SystemConfigFinishListener(MySystemConfigure activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
