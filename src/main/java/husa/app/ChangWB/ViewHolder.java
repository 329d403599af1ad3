/*
 * Caches one list row's icon, title and info views, so ExDialogAdapter.getView can skip repeated
 * lookups.
 */
package husa.app.ChangWB;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	 public ImageView icon;
     public TextView title; 
     public TextView info; 
     final ExDialog dialog;
     public ViewHolder(ExDialog dialog) {
       this.dialog = dialog;
     }
}
