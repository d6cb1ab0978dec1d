package ylht.emenu.com;

import android.content.DialogInterface;

class FastQueryConfirmListener implements DialogInterface.OnClickListener {
    final MyFastQuery fastQuery;

    FastQueryConfirmListener(MyFastQuery myFastQuery) {
        this.fastQuery = myFastQuery;
    }

    public void onClick(DialogInterface dialog, int which) {
        String qStr = fastQuery.requireNumberView.getInputText(1).toString();

        try {
            fastQuery.imenCount = Float.parseFloat(qStr);
        } catch (Exception e) {
            fastQuery.imenCount = 1.0f;
        }
        if (fastQuery.imenCount > 0.0f) {
            fastQuery.newRequest = fastQuery.requireNumberView.getInputText(0).toString();

            final String str[] = fastQuery.requireNumberView.getCheckedNames();

            dialog.dismiss();
            fastQuery.completeSubmit(str);

        }
    }
}
