/*
 * Click handler for the dish list's clear button. It animates the button, then opens a
 * confirm/cancel dialog.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.view.View;


class ClearDishClickListener implements View.OnClickListener {
    final YlhtDishList list;

    ClearDishClickListener(YlhtDishList ylhtDishList) {
        this.list = ylhtDishList;
    }

    public void onClick(View view) {
        this.list.clearButton.setAnimation(this.list.translateAnim);
        this.list.clearButton.startAnimation(this.list.translateAnim);
        // The confirm button runs YlhtDishListClickListener and the cancel button runs
        // NoOpDishListDialogListener, so what each choice does is set in those classes.
        new AlertDialog.Builder(this.list).setTitle("确认清除已点菜单吗？").setPositiveButton("确定", new YlhtDishListClickListener(this.list)).setNegativeButton("取消", new NoOpDishListDialogListener(this.list)).create().show();
    }
}
