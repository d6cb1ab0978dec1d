/*
 * Dialog button handler that only dismisses the dialog; the DishOrderView argument is not kept.
 */
package app.emenu.com;

import android.content.DialogInterface;

/**
 *  点菜订单对话框关闭事件
 *
 */
class DialogCloseListener implements DialogInterface.OnClickListener {
	DialogCloseListener(DishOrderView mainUI) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
