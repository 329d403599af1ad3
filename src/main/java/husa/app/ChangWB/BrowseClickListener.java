/*
 * Opens ExDialog at /sdcard for any MIME type, with a title taken from a string resource. It uses
 * request code 1, which ChangWB.onActivityResult requires before it accepts the chosen file's
 * path.
 */
package husa.app.ChangWB;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class BrowseClickListener implements View.OnClickListener {
	final ChangWB owner;
	BrowseClickListener(ChangWB owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("explorer_title", owner.getString(R.string.dialog_read_from_dir));
		intent.setDataAndType(Uri.fromFile(new File("/sdcard")), "*/*");
		intent.setClass(owner, ExDialog.class);
		owner.startActivityForResult(intent, 1);
		
	}

}
