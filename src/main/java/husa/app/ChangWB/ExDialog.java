/*
 * Runs a one-screen file picker: onCreate opens the folder in the intent's data, showFolder
 * rebuilds items and sets a fresh adapter, and onListItemClick reads the clicked row's path back
 * from items. Clicking a folder, the up row included, reopens the picker in place; clicking a file
 * ends it with RESULT_OK and the file's Uri.
 */
package husa.app.ChangWB;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件浏览对话框：列出 intent 的 data 所指的目录，选中文件后以其 Uri 返回
 */
public class ExDialog extends ListActivity {
	/**
	 * Rows in list order, each map holding img, title and info (the full path), so a list position
	 * indexes straight into it.
	 */
	List<Map<String, Object>> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("explorer_title"));
		// The intent must carry a data Uri, since getData is used without a null check.
		showFolder(new File(getIntent().getData().getPath()));
	}

	private void showFolder(File folder) {
		items = new ArrayList<Map<String, Object>>();
		// 返回上一级目录
		File parent = folder.getParentFile();
		if (parent != null) {
			items.add(item(R.drawable.folder, "..", parent.getPath()));
		}
		// a folder that can't be listed gives null and keeps only the row that goes up
		File[] files = folder.listFiles();
		if (files != null) {
			// File.compareTo compares the path strings, so folders and files are interleaved
			// rather than grouped.
			Arrays.sort(files);
			for (File file : files) {
				items.add(item(file.isDirectory() ? R.drawable.folder : R.drawable.file,
						file.getName(), file.getPath()));
			}
		}
		setListAdapter(new ExDialogAdapter(this, this));
	}

	private static Map<String, Object> item(int img, String title, String info) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("img", img);
		map.put("title", title);
		map.put("info", info);
		return map;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = new File((String) items.get(position).get("info"));
		if (file.isDirectory()) {
			showFolder(file);
		} else {
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
			finish();
		}
	}
}
