/*
 * Builds an AlertDialog with one choice per unit label. CheckItemListener handles picks, and the
 * OK and Cancel listeners receive this instance.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.view.View;

import app.ui.util.DialogXmlHelper;

/**
 * The dish details' unit button: lets the guest pick one of the dish's units.
 */
class ConfirmDialog implements View.OnClickListener {
    final MyDishInfo dishInfo;

    ConfirmDialog(MyDishInfo dishInfo) {
        this.dishInfo = dishInfo;
    }

    @Override
    public void onClick(View v) {
        // With one unit or none there is nothing to choose, so no dialog opens.
        if (dishInfo.unitList.size() <= 1) {
            return;
        }
        // A fresh all-false array sized to unitLabels replaces checkedFlags on every open, so
        // earlier picks are forgotten; the -1 below means no row starts checked.
        dishInfo.checkedFlags = new boolean[dishInfo.unitLabels.length];
        new AlertDialog.Builder(dishInfo)
                .setTitle(DialogXmlHelper.findValueByKey("StrMultiUnitSelect"))
                .setSingleChoiceItems(dishInfo.unitLabels, -1, new CheckItemListener(this))
                .setPositiveButton("OK", new ConfirmDismissClickListener(this))
                .setNegativeButton("Cancel", new DialogPromptDismissListener(this))
                .show();
    }
}
