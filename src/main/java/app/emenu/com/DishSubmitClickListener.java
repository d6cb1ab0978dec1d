package app.emenu.com;

import android.app.AlertDialog;
import android.view.View;

import app.ui.util.DialogXmlHelper;

class DishSubmitClickListener implements View.OnClickListener 
{
    final MyLocalDishView view;
    @Override 
    public void onClick(View arg0) { 
    // The confirmation has a single Yes button, handled by LocalDishDismissListener. There is no
    // No button.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.view);
    localBuilder.setMessage(DialogXmlHelper.findValueByKey("StrSubmitBill"));
    localBuilder.setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"));
    localBuilder.setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new LocalDishDismissListener(this.view));
    
    localBuilder.create().show();
   } 
    DishSubmitClickListener(MyLocalDishView view) 
    { 
        this.view = view; 
    }
}
