/*
 * Makes Box2 exclusive: a click that leaves it checked unchecks Box1 and Box3, while unchecking it
 * changes nothing else.
 */
package husa.app.ChangWB;

import android.view.View;

final class Box2ClickListener implements View.OnClickListener {
	final ChangWB owner;
	Box2ClickListener(ChangWB owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if(owner.box2.isChecked()) {
			owner.box1.setChecked(false);
			owner.box3.setChecked(false);
		}
		
	}
}
