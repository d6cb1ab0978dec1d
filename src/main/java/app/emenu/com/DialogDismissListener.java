/*
 * Cancel button handler that dismisses the dialog held by the given WindDialogRadioView; the
 * WindDialog argument is not stored.
 */
package app.emenu.com;

import android.view.View;

/**
 * 点击取消按钮
 *
 */
class DialogDismissListener implements View.OnClickListener {
	/** 所属的视图 */
	private final WindDialogRadioView	viewHolder;

	/**
	 * 初始化
	 *
	 * @param viewHolder 所属的视图
	 */
	DialogDismissListener(WindDialogRadioView viewHolder, WindDialog windDialog) {
		this.viewHolder = viewHolder;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		viewHolder.dialog.dismiss();
	}
}
