package app.emenu.com;

import android.app.AlertDialog;
import android.view.View;

import java.util.Objects;

class ClearDishClickListener implements View.OnClickListener {
    final YlhtDishList list;

    ClearDishClickListener(YlhtDishList ylhtDishList) {
        this.list = ylhtDishList;
    }

    /**
     * Animates the clear button and asks for confirmation. Nothing is cleared here; clearing is
     * left to the dialog's positive-button listener.
     */
    public void onClick(View view) {
        this.list.clearButton.setAnimation(this.list.translateAnim);
        this.list.clearButton.startAnimation(this.list.translateAnim);
        YlhtDishList ylhtDishList = this.list;
        Objects.requireNonNull(ylhtDishList);
        new AlertDialog.Builder(ylhtDishList).setTitle("确认清除已点菜单吗？").setPositiveButton("确定", new YlhtDishListClickListener(ylhtDishList)).setNegativeButton("取消", new NoOpDishListDialogListener(ylhtDishList)).create().show();
    }
}
