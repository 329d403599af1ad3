package husa.app.ChangWB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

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
		if (convertView == null) {
			holder = new ViewHolder(dialog);
			convertView = this.inflater.inflate(R.layout.listview, null);
			holder.icon = ((ImageView) convertView.findViewById(R.id.img));
			holder.title = ((TextView) convertView.findViewById(R.id.title));
			holder.info = ((TextView) convertView.findViewById(R.id.info));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon
				.setBackgroundResource(((Integer) ((Map) dialog.items
						.get(position)).get("img")).intValue());
		holder.title.setText((String) ((Map) dialog.items.get(position))
				.get("title"));
		holder.info.setText((String) ((Map) dialog.items.get(position))
				.get("info"));
		return convertView;
	}
}
