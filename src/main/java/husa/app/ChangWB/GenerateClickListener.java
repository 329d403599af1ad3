/*
 * Reads the selected mode and picked file from ChangWB. A .txt file is exported through
 * TextImageExporter and the returned text is shown in ResultText. Another extension or no file
 * shows a toast, and an IOException shows an error toast.
 */
package husa.app.ChangWB;

import android.view.View;
import android.widget.TextView;

import java.io.IOException;

final class GenerateClickListener implements View.OnClickListener {
	final ChangWB owner;
	GenerateClickListener(ChangWB owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		try {
			// The checks run in order and later ones overwrite, so Box1 and Box3 both checked give
			// mode 2. With no box checked, the previous mode is kept.
			if (owner.box1.isChecked()) {
				owner.selectedMode = 0;
			}
			if (owner.box2.isChecked()) {
				owner.selectedMode = 1;
			}
			if (owner.box3.isChecked()) {
				owner.selectedMode = 2;
			}

			if (!(owner.filePath.equals(owner.empty))) {

				if("txt".equals(ChangWB.getFileExtension(owner.filePath))) {

					owner.result = TextImageExporter.exportTextAsImage(owner.filePath,owner.selectedMode);
					
					TextView text = owner.findViewById(R.id.ResultText);
					text.setText(owner.result);


				}
				else {
					owner.showToast("");
					
				}
			} else {
				owner.showToast("\u8bf7\u5148\u9009\u62e9\u8f93\u5165\u6587\u4ef6");
			}
		}

		catch (IOException e) {
			e.printStackTrace();
			owner.showToast("\u751f\u6210\u957f\u5fae\u535a\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u8f93\u5165\u6587\u4ef6\u662f\u5426\u6b63\u786e\uff01");
		}
	}
}
