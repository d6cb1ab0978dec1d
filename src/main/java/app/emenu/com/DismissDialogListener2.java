package app.emenu.com;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

    DismissDialogListener2(MyFastQuery query)
    {
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        dialog.dismiss();
    }
}
