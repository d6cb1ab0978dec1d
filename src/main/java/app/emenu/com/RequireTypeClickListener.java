/*
 * Handles taps on the require category buttons in MyDishModify, keeping one button blue and
 * loading the requires for its category.
 */
package app.emenu.com;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

class RequireTypeClickListener implements View.OnClickListener {
    final MyDishModify modify;

    RequireTypeClickListener(MyDishModify MyDishModify) {
        modify = MyDishModify;
    }

    /**
     * 修改界面备注分类按钮点击事件
     * @param view View：被点击的备注分类按钮，tag 为分类序号
     * requireIndex 随分类按钮序号调整
     */
    @Override
    public void onClick(View view) {
        LinearLayout typeView = modify.findViewById(R.id.reqtype);
        // A negative requireIndex means no button is highlighted yet; otherwise the button at that
        // child index is set back to black.
        if (modify.requireIndex >= 0) {
            Button typeText = (Button) typeView.getChildAt(modify.requireIndex);
            typeText.setTextColor(Color.BLACK);
        }
        // The tag must be an Integer equal to the button's child position in R.id.reqtype, because
        // the next tap uses it to find the button.
        modify.requireIndex = (Integer) view.getTag();
        Button btn = (Button)view;

        btn.setTextColor(Color.BLUE);
        modify.loadRequires(modify.requireIndex/* 备注分类 */);
    }
}
