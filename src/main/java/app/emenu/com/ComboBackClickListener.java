/*
 * Back button of the combo screen: it leaves without keeping any choice.
 */
package app.emenu.com;

import android.view.View;

class ComboBackClickListener implements View.OnClickListener
{
    ComboBackClickListener(final MyComboDish comboDish) {
        this.comboDish = comboDish;
    }

    public void onClick(final View view) {
        // The current dish code is cleared and every item unchecked before the screen closes.
        AppConfig.currentDishCode = "";
        this.comboDish.uncheckAll();
        this.comboDish.finish();
    }

    final MyComboDish comboDish;
}
