/*
 * Click handler for the dish type buttons: each button's tag holds its index, which becomes
 * selectDish.dishIndex before the unused items are reset.
 */
package app.emenu.com;

import android.graphics.Color;
import android.view.View;

import java.util.List;

class DishTagClickListener implements View.OnClickListener {
    final MySelectDish selectDish;

    DishTagClickListener(MySelectDish selectDish) {
        this.selectDish = selectDish;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer, or the cast throws.
        selectDish.dishIndex = (Integer) view.getTag();

        // Turns the tapped button yellow and typeButtons[typeIndex] white; typeIndex itself is not
        // changed here.
        if (selectDish.dishIndex != selectDish.typeIndex) {
            selectDish.typeButtons[selectDish.dishIndex].setTextColor(Color.YELLOW);
            selectDish.typeButtons[selectDish.typeIndex].setTextColor(Color.WHITE);
        }
        List items = selectDish.dishTypes;
        if (items != null) {
            ((CodeNameItem) items.get(selectDish.dishIndex)).getName();
        }

        selectDish.resetUnusedItems();
    }
}
