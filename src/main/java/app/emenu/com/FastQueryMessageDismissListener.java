/*
 * Dialog button listener for MyFastQuery messages; it closes the dialog and keeps no reference to
 * the query.
 */
package app.emenu.com;

import android.content.DialogInterface;

class FastQueryMessageDismissListener implements DialogInterface.OnClickListener {

    FastQueryMessageDismissListener(MyFastQuery query)
    {
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        dialog.dismiss();
    }
}
