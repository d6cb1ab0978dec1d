package app.emenu.com;

import android.content.DialogInterface;

class QueryChoiceListener implements DialogInterface.OnMultiChoiceClickListener  {
    final MyFastQuery mfq;
    QueryChoiceListener(MyFastQuery o){
        mfq=o;
    }
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which must lie within requireValues; each toggle is mirrored there.
        mfq.requireValues[which]=isChecked;
    }
}
