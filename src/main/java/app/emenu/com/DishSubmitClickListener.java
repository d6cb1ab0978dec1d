/*
 * On a click, shows an AlertDialog on the owning MyLocalDishView whose message, title and button
 * text are looked up by key through DialogXmlHelper. Only a positive button is added, and it runs
 * LocalDishDismissListener.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.view.View;

import app.ui.util.DialogXmlHelper;

class DishSubmitClickListener implements View.OnClickListener 
{
    final MyLocalDishView view;
    @Override 
    public void onClick(View arg0) { 
    AlertDialog.Builder builder = new AlertDialog.Builder(this.view);
    builder.setMessage(DialogXmlHelper.findValueByKey("StrSubmitBill"));
    builder.setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"));
    builder.setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"), new LocalDishDismissListener(this.view));
    
    builder.create().show();
   } 
    DishSubmitClickListener(MyLocalDishView view) 
    { 
        this.view = view; 
    }
}
