/*
 * Click handler for the delete button. It scans the view's dish list for any OrderItem marked
 * checked and, only if one is found, shows a Yes/No confirmation dialog built from localized
 * strings.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.view.View;

import app.ui.util.DialogXmlHelper;

/**
 * 删除确认事件
 *
 */
class DeleteConfirmListener implements View.OnClickListener {
	private final MyLocalDishView view;

	DeleteConfirmListener(MyLocalDishView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Stays false for a null or empty list, so no dialog is shown then.
		boolean hasSelected = false;
		if (view.dishes != null) {
			int count = view.dishes.size();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					if (((OrderItem) view.dishes.get(i)).checked) {
						hasSelected = true;
						break;
					}
				}
			}
		}
		if (hasSelected) {
			// The dialog uses MyLocalDishView as its context.
			AlertDialog.Builder builder = new AlertDialog.Builder(view);
			builder.setMessage(DialogXmlHelper.findValueByKey("StrSureDeleted"));
			builder.setTitle(DialogXmlHelper.findValueByKey("DlgTitleInfo"));
			// Yes goes to LocalDishDeleteListener and No to LocalDishDeleteCancelListener.
			builder.setPositiveButton(DialogXmlHelper.findValueByKey("BtonYes"),
					new LocalDishDeleteListener(view));
			builder.setNegativeButton(DialogXmlHelper.findValueByKey("BtonNO"),
					new LocalDishDeleteCancelListener(view));
			builder.create().show();
		}
	}

}
