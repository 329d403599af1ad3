/*
 * Checks the JPEG that Generate writes by decoding it and measuring its size and where the dark
 * pixels fall. generate runs the whole flow: start, choose a file by feeding ChangWB a Browse
 * result, click an encoding box, press Generate, check the result text and read the output.
 * Heights and row positions are computed from lineHeight rather than fixed numbers. NATIVE
 * graphics mode gives real font metrics and real pixels.
 */
package husa.app.ChangWB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final int lineHeight = lineHeight();

	private static int lineHeight() {
		Paint paint = new Paint();
		// A bold face at size 20 of the font named here; descent minus ascent, truncated to an
		// int, gives one text row's height.
		paint.setTypeface(Typeface.create("\u5b8b\u4f53", Typeface.BOLD));
		paint.setTextSize(20.0F);
		return (int) (paint.descent() - paint.ascent());
	}

	/** Chooses the file through Browse and the result ExDialog gives. */
	private static void choose(ChangWB activity, File file) {
		activity.findViewById(R.id.button).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Skips ExDialog and hands back the Uri it would return.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private File write(String name, String text, String charset) throws Exception {
		File file = tmp.newFile(name);
		Files.write(file.toPath(), text.getBytes(Charset.forName(charset)));
		return file;
	}

	private static File output(String baseName) {
		// Example: story.txt is expected at ChangWB/story_ChangWB.jpeg under external storage.
		return new File(Environment.getExternalStorageDirectory(), "ChangWB/" + baseName + "_ChangWB.jpeg");
	}

	private Bitmap generate(File file, int box) throws Exception {
		ChangWB activity = ChangWBTest.start();
		choose(activity, file);
		activity.findViewById(box).performClick();
		activity.findViewById(R.id.GenWB).performClick();
		// The base name drops everything from the last dot, so the file must have one: "story.txt"
		// gives "story".
		String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
		// The result text must be this fixed prefix followed by the output path.
		assertEquals("\u957f\u5fae\u535a\u56fe\u7247\u6587\u4ef6\u5df2\u7ecf\u751f\u6210\u81f3\uff1a" + output(name).getPath(),
				((TextView) activity.findViewById(R.id.ResultText)).getText().toString());
		byte[] jpeg = Files.readAllBytes(output(name).toPath());
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}

	/** The rightmost x with ink between the rows top and bottom, -1 when there is none. */
	private static int inkRight(Bitmap bitmap, int top, int bottom) {
		int right = -1;
		for (int y = Math.max(top, 0); y < Math.min(bottom, bitmap.getHeight()); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				// A red channel below 200 counts as ink, so dark text counts and a near-white
				// background does not.
				if (Color.red(bitmap.getPixel(x, y)) < 200) {
					right = Math.max(right, x);
				}
			}
		}
		return right;
	}

	/** The rightmost ink of text row k, whose baseline is 50 + k * lineHeight. */
	private int rowInk(Bitmap bitmap, int k) {
		int baseline = 50 + k * lineHeight;
		// Example: with a lineHeight of 24, row 1 has its baseline at 74 and is searched from
		// pixel row 56 up to, but not including, 76.
		return inkRight(bitmap, baseline - lineHeight * 3 / 4, baseline + 2);
	}

	@Test
	public void theBoxesActAsOneChoiceAndGeneratePassesIt() {
		ChangWB activity = ChangWBTest.start();
		int[] boxes = { R.id.Box2, R.id.Box3, R.id.Box1 };
		// Box1, Box2 and Box3 are expected to give modes 0, 1 and 2, with only one box checked at
		// a time.
		int[] modes = { 1, 2, 0 };
		for (int i = 0; i < boxes.length; i++) {
			activity.findViewById(boxes[i]).performClick();
			assertEquals(i == 2, activity.box1.isChecked());
			assertEquals(i == 0, activity.box2.isChecked());
			assertEquals(i == 1, activity.box3.isChecked());
			activity.findViewById(R.id.GenWB).performClick();
			assertEquals(modes[i], activity.selectedMode);
		}
	}

	@Test
	public void generateDrawsRowsOf27ParagraphsAndTheFooter() throws Exception {
		String first = "abcdefghijklmnopqrstuvwxyzABCD"; // 30 chars: a row of 27 and one of 3
		Bitmap bitmap = generate(write("story.txt", first + "\nxyz\n", "UTF-8"), R.id.Box2);
		assertEquals(588, bitmap.getWidth());
		assertEquals(lineHeight * 5 + 103, bitmap.getHeight()); // 2 rows, blank, 1 row, blank
		// Row 0 holds 27 characters and row 1 only 3, so row 0's ink reaches more than three times
		// as far right.
		assertTrue(rowInk(bitmap, 0) > 3 * rowInk(bitmap, 1));
		assertTrue(rowInk(bitmap, 1) > 0);
		assertEquals(-1, rowInk(bitmap, 2));
		assertTrue(rowInk(bitmap, 3) > 0);
		assertEquals(-1, rowInk(bitmap, 4));
		assertTrue(rowInk(bitmap, 6) > 0); // the footer

		// more than 1023 lines; a line next to an empty one gets no blank row
		assertEquals(lineHeight * 1100 + 103, generate(write("long.txt", "a\n\n".repeat(550), "UTF-8"), R.id.Box2).getHeight());
	}

	@Test
	public void fullRowsAndTheFooterOfAShortTextAreDrawn() throws Exception {
		String row27 = "abcdefghijklmnopqrstuvwxyzA";
		// Each line fits one row and is followed by a blank row, so text falls on rows 0, 2 and 4.
		Bitmap bitmap = generate(write("full.txt", row27 + "\n" + row27.substring(1) + "\nz\n", "UTF-8"), R.id.Box2);
		assertTrue(rowInk(bitmap, 0) > 0); // a first line of 27
		assertTrue(rowInk(bitmap, 2) > 0); // a later line of 26
		assertTrue(rowInk(bitmap, 4) > 0);

		Bitmap shortText = generate(write("hello.txt", "hello\n", "UTF-8"), R.id.Box2);
		// One row for hello and one blank row, plus the same 103 pixels that every other page has.
		assertEquals(lineHeight * 2 + 103, shortText.getHeight());
		// The footer is expected somewhere below the second row's baseline.
		assertTrue(inkRight(shortText, 50 + lineHeight * 2, shortText.getHeight()) > 0);
	}

	@Test
	public void gb2312AndUnicodeFilesAreDecoded() throws Exception {
		// two lines of 14 chars: another decoding gives other lines and another height
		String line = "\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\u4e2d\n";
		// Box1 reads the GB2312 file and Box3 the UTF-16 one; two 14-character lines, each with
		// its blank row, give 4 rows either way.
		assertEquals(lineHeight * 4 + 103, generate(write("gb.txt", line + line, "GB2312"), R.id.Box1).getHeight());
		assertEquals(lineHeight * 4 + 103, generate(write("uni.txt", line + line, "UTF-16"), R.id.Box3).getHeight());
	}

	@Test
	public void noFileOrAFileThatIsNotTxtWritesNothing() throws Exception {
		ChangWB activity = ChangWBTest.start();
		activity.findViewById(R.id.GenWB).performClick();
		// With no file chosen, Generate only shows this toast.
		assertEquals("\u8bf7\u5148\u9009\u62e9\u8f93\u5165\u6587\u4ef6", ShadowToast.getTextOfLatestToast());

		for (File file : new File[] { write("notes.doc", "x\n", "UTF-8"), write("README", "x\n", "UTF-8"),
				new File(tmp.getRoot(), "missing.txt") }) {
			choose(activity, file);
			activity.findViewById(R.id.GenWB).performClick();
		}
		assertEquals("", ((TextView) activity.findViewById(R.id.ResultText)).getText().toString());
		String[] written = new File(Environment.getExternalStorageDirectory(), "ChangWB").list();
		// The ChangWB folder may be absent or empty, but it must hold no file.
		assertFalse(written != null && written.length > 0);
	}
}
