/*
 * Drives ChangWB and ExDialog through Robolectric: start builds the activity the launcher would
 * open, row finds a list row by its title, and the tests follow the Browse button into ExDialog
 * and back. A TemporaryFolder gives ExDialog real folders to list. Results are handed back with
 * receiveResult, so no real activity switch takes place.
 */
package husa.app.ChangWB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChangWBTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** ChangWB as the launcher starts it. */
	static ChangWB start() {
		// Resolving the launch intent checks that the manifest's launcher entry names ChangWB
		// before setup runs the lifecycle.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("husa.app.ChangWB");
		assertEquals(ChangWB.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(ChangWB.class, launch).setup().get();
	}

	static int row(List<Map<String, Object>> items, String title) {
		for (int i = 0; i < items.size(); i++) {
			if (title.equals(items.get(i).get("title"))) {
				return i;
			}
		}
		// Fails with the whole item list, so a missing row shows what was listed instead.
		throw new AssertionError("no row " + title + " in " + items);
	}

	@Test
	public void startChecksBox1WiresTheButtonsAndKeepsTheCheck() {
		ChangWB activity = start();
		assertTrue(activity.box1.isChecked());
		assertFalse(activity.box2.isChecked() || activity.box3.isChecked());
		assertTrue(activity.isFinishing()); // no meta-data: the check ends the activity
		assertTrue(activity.findViewById(R.id.button).hasOnClickListeners());
		assertTrue(activity.findViewById(R.id.GenWB).hasOnClickListeners());
	}

	@Test
	public void browseOpensAFolderAndKeepsTheChosenTxtFile() throws Exception {
		ChangWB activity = start();
		activity.findViewById(R.id.button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		assertEquals(ExDialog.class.getName(), started.intent.getComponent().getClassName());
		// ChangWB asks for /sdcard; the test swaps in its own folder below so that the listing is
		// known.
		assertEquals("/sdcard", started.intent.getData().getPath());

		File docs = tmp.newFolder("docs");
		File txt = new File(docs, "a.txt");
		assertTrue(txt.createNewFile());
		// Copying the started intent keeps its title extra, which the title assert below relies
		// on.
		Intent intent = new Intent(started.intent).setData(Uri.fromFile(tmp.getRoot()));
		ExDialog dialog = Robolectric.buildActivity(ExDialog.class, intent).setup().get();
		assertEquals(activity.getString(R.string.dialog_read_from_dir), dialog.getTitle().toString());

		int folder = row(dialog.items, "docs");
		// Renders the folder's row through the adapter to check that it shows the title.
		TextView title = dialog.getListAdapter().getView(folder, null, dialog.getListView()).findViewById(R.id.title);
		assertEquals("docs", title.getText().toString());
		dialog.getListView().performItemClick(null, folder, 0);
		// The folder click rebuilt items, so the a.txt row is looked up in the new list.
		dialog.getListView().performItemClick(null, row(dialog.items, "a.txt"), 0);
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

		// Hands ExDialog's result back to ChangWB under the same request; ChangWB is expected to
		// store the path and show it.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		assertEquals(txt.getPath(), activity.filePath);
		assertEquals(txt.getPath(), ((TextView) activity.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void aFolderThatCantBeListedKeepsTheRowThatGoesUp() {
		Intent intent = new Intent().setData(Uri.fromFile(new File(tmp.getRoot(), "missing")));
		ExDialog dialog = Robolectric.buildActivity(ExDialog.class, intent).setup().get();
		// listFiles gives null for a missing folder, which leaves only the up row, pointing at the
		// folder's parent.
		assertEquals(1, dialog.items.size());
		assertEquals(tmp.getRoot().getPath(), dialog.items.get(0).get("info"));

		dialog.getListView().performItemClick(null, 0, 0);
		// Clicking up lists the temporary root, whose first row now points one level higher.
		assertEquals(tmp.getRoot().getParent(), dialog.items.get(0).get("info"));
		assertFalse(dialog.isFinishing());

		ExDialog top = Robolectric.buildActivity(ExDialog.class, new Intent().setData(Uri.fromFile(new File("/"))))
				.setup().get();
		// At the root getParentFile is null, so there is no up row, while the root's own entries
		// keep the list from being empty.
		assertFalse(top.items.isEmpty() || "..".equals(top.items.get(0).get("title")));
	}
}
