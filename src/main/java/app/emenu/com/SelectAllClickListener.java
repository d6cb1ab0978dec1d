/*
 * Reacts to DishOrderView's select-all button. After a fade it reads the owner's shared state
 * (submittedMode, orderItems and their checked flags) and hands off to refreshList and
 * hasSelected, then to confirmDelete or showWeighDialog.
 */
package app.emenu.com;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
	final DishOrderView owner;

	SelectAllClickListener(DishOrderView view) {
		owner = view;
	}

	@Override
	public void onClick(View view) {
		owner.selectAllButton.setAnimation(owner.fadeAnim);
		owner.selectAllButton.startAnimation(owner.fadeAnim);

		// In submitted mode every order item is marked selected and the list is redrawn. Delete is
		// confirmed only when something ends up selected; outside that mode, the weigh dialog
		// opens.
		if (owner.submittedMode) {
			// A null or empty list marks nothing, but the list is still refreshed.
			if (owner.orderItems != null) {
				int count = owner.orderItems.size();
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						((OrderItem) owner.orderItems.get(i)).checked = true;
					}
				}
			}
			owner.refreshList();
			if (owner.hasSelected()) {
				owner.confirmDelete();
			}
		} else {
			owner.showWeighDialog();
		}
	}
}
