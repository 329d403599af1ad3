/*
 * Makes Box1 exclusive: a click that leaves it checked unchecks Box2 and Box3, while unchecking it
 * changes nothing else.
 */
package husa.app.ChangWB;

import android.view.View;

final class Box1ClickListener implements View.OnClickListener { 
	final ChangWB owner;
	Box1ClickListener(ChangWB owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if(owner.box1.isChecked()) {
			owner.box2.setChecked(false);
			owner.box3.setChecked(false);
		}
		
	}
	

}
