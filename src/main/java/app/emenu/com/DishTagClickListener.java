package app.emenu.com;

import android.view.View;

import java.util.List;

class DishTagClickListener implements View.OnClickListener {
    final MySelectDish selectDish;

    DishTagClickListener(MySelectDish selectDish) {
        this.selectDish = selectDish;
    }

    @Override
    public void onClick(View view) {
        selectDish.selectedTab = (Integer) view.getTag();

        if (selectDish.selectedTab != selectDish.currentTab) {
            selectDish.tabTexts[selectDish.selectedTab].setTextColor(-256);
            selectDish.tabTexts[selectDish.currentTab].setTextColor(-1);
        }
        List items = selectDish.tabItems;
        if (items != null) {
            ((DishItem2) items.get(selectDish.selectedTab)).getName();
            boolean enabled = AppConfig.enabled;
        }

        selectDish.refreshDishList();
        throw null;
    }
}
