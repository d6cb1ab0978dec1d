package app.emenu.com;

import android.content.DialogInterface;

class DismissListener3 implements DialogInterface.OnClickListener {

	DismissListener3(MyFastQuery query) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
