package ylht.emenu.com;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    BackClickListener(final MyComboDish comboDish) {
        this.comboDish = comboDish;
    }

    public void onClick(final View view) {
        AppState.dishID = "";
        this.comboDish.uncheckAll();
        this.comboDish.finish();
    }

    final MyComboDish comboDish;
}
