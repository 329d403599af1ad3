/*
 * Adapts ExDialog's items list to rows of the listview layout. Each row shows an image resource, a
 * title and an info line, taken from the map at that position under the keys img, title and info.
 * getCount reads the list size on every call rather than caching it.
 */
package husa.app.ChangWB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class ExDialogAdapter extends BaseAdapter {
	final ExDialog dialog;
	private LayoutInflater inflater;

	public ExDialogAdapter(ExDialog dialog, Context context) {
		this.dialog = dialog;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return dialog.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: only when convertView is null is a new row inflated and its three
		// views cached in a ViewHolder tag. Otherwise the tag stored at the earlier inflation is
		// reused.
		if (convertView == null) {
			holder = new ViewHolder(dialog);
			convertView = this.inflater.inflate(R.layout.listview, null);
			holder.icon = convertView.findViewById(R.id.img);
			holder.title = convertView.findViewById(R.id.title);
			holder.info = convertView.findViewById(R.id.info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The img entry must be an Integer resource id; a missing key fails when the null is
		// unboxed.
		holder.icon.setBackgroundResource((Integer) dialog.items.get(position).get("img"));
		holder.title.setText((String) dialog.items.get(position).get("title"));
		holder.info.setText((String) dialog.items.get(position).get("info"));
		return convertView;
	}
}
