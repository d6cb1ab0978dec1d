/*
 * On confirm, parses the order view's discount field as a float into its weight, using 1.0 when
 * parsing fails. It prints the cancel ticket only when the weight is positive, so "0" or "-2"
 * print nothing and "abc" prints at 1.0.
 */
package app.emenu.com;

import android.content.DialogInterface;

class ScaleInputListener implements DialogInterface.OnClickListener{
    final DishOrderView activity; //引用外部类DishOrderView
    ScaleInputListener(DishOrderView a) {
        activity=a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String infoString = activity.discountEdit.getText().toString();
        try{
            activity.weight=Float.parseFloat(infoString);
        }catch(Exception ex){
            activity.weight=1.0f;
        }
        if(activity.weight>0.0f){
            activity.printCancelTicket();
        }
    }
}
