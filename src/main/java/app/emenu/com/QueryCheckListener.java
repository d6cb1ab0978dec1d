/*
 * Copies each tick of the multi-choice dialog into requireValues, which must have at least as many
 * entries as the dialog has items.
 */
package app.emenu.com;

import android.content.DialogInterface;

class QueryCheckListener implements DialogInterface.OnMultiChoiceClickListener {
final MyFastQuery query;
QueryCheckListener(MyFastQuery owner)
{
	this.query=owner;

}

@Override
public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	query.requireValues[which] = isChecked;
}
}
