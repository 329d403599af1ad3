/*
 * Makes Box3 exclusive: a click that leaves it checked unchecks Box1 and Box2, while unchecking it
 * changes nothing else.
 */
package husa.app.ChangWB;

import android.view.View;

final class Box3ClickListener implements View.OnClickListener {
	final ChangWB owner;
	Box3ClickListener(ChangWB owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.box3.isChecked()) {
			owner.box2.setChecked(false);
			owner.box1.setChecked(false);
		}
	}

}
