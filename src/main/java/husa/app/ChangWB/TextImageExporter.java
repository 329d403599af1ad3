/*
 * Reads a text file in a chosen encoding, wraps it into rows of at most 27 characters, draws them
 * in black on a white bitmap 588 pixels wide, and writes that bitmap as a JPEG into a ChangWB
 * folder under external storage. The single static method makes two passes over the same separator
 * positions: the first counts rows to size the bitmap, and the second draws them. Their row and
 * blank-row rules must therefore stay identical. It returns a message with the saved path on
 * success, or a failure message when reading fails after the output file is opened.
 */
package husa.app.ChangWB;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 将指定文件的文本原文输出到位图并保存为图片文件
 */
final class TextImageExporter {
	
	/**
	 * 将指定文本文件的文本原文输出到位图并保存为图片文件
	 * 
	 * @param filepath
	 *            文本文件的路径
	 * @param textCode
	 *            文本编码：0 为 GB2312，1 为 UTF-8，其他为 unicode
	 * @return 成功返回包含文件保存路径的提示信息，失败返回失败信息。此步可以根据返回结果显示相应消息。
	 * @throws IOException
	 *             文本文件无法打开或图片文件无法创建时
	 */
	public static String exportTextAsImage(String filepath,int textCode)
			throws IOException {

		BufferedReader reader = null;
		String resultMessage = null;
		int[] enterPlace; // 换行符位置队列
		File file = new File(filepath);
		StringBuffer strBuffer = new StringBuffer();
		InputStreamReader inputStreamReader;
		
		// The reader is opened before the try block, so a missing input file reaches the caller as
		// a FileNotFoundException instead of producing the failure message.
		if(textCode == 0) {
			inputStreamReader = new InputStreamReader(new FileInputStream(file), "GB2312");
		} else if(textCode == 1) {
			inputStreamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
		} else {
			inputStreamReader = new InputStreamReader(new FileInputStream(file), "unicode");
		}
		reader = new BufferedReader(inputStreamReader);
		String tempString = null;
		
		//存放导出长微博的路径
		String saveDirPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/ChangWB";
		File saveDir = new File(saveDirPath);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		
		String baseName;
		// The base name is the text between the last slash and the last dot. For example,
		// /sdcard/docs/note.txt gives note, and the image is saved as note_ChangWB.jpeg.
		int m = filepath.lastIndexOf("/");
		int n = filepath.lastIndexOf(".");
		if(m!=-1&&n!=-1)
		{
			baseName=filepath.substring(m+1,n);
		}
		else
		{
			baseName=null;	
		}
		String imageFileName="/"+baseName+"_ChangWB.jpeg";
		//用于存放长微博图片的路径
		File imageFile = new File(saveDirPath + imageFileName);
		if (!imageFile.exists()) {
			try {
				imageFile.createNewFile();
			} catch (IOException e1) {
				// Closes the reader that is already open before rethrowing, because the try block
				// whose finally closes it has not started yet.
				reader.close();
				throw e1;
			}
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imageFile);
		} catch (FileNotFoundException e1) {

			e1.printStackTrace();
			reader.close();
			throw e1;
		}
		Paint paint = new Paint(); // 画笔
		// 设置字体样式
		paint.setTypeface(Typeface.create("\u5b8b\u4f53", Typeface.BOLD));
		// 字体大小
		paint.setTextSize(20.0F);
		// 字体颜色为黑色
		paint.setColor(Color.BLACK);
		// 左对齐
		paint.setTextAlign(Paint.Align.LEFT);
		// 通过Y坐标可以控制文字离上边框的距离
		int y = 50;
		int lineHeight;
		try {
			while ((tempString = reader.readLine()) != null) {

				// Each line gets the platform separator appended again, so the buffer ends with a
				// separator and every source line, empty ones included, records one separator
				// position.
				strBuffer
						.append(tempString)
						.append(System.getProperty(
								"line.separator"));

			}
			// 文件完成读取

			// 得到换行符位置
			char[] charTemp = strBuffer.toString().toCharArray();
			int charCount = charTemp.length;
			// Slot 0, one slot per separator, and slot j, which is read after the last one.
			enterPlace = new int[charCount + 2];
			// 将其第一个换行符存入，方便取两个换行符之间的字符串
			enterPlace[0] = 0;
			// j counts the filled slots of enterPlace. Each slot holds a character index into
			// charTemp, and only the first character of the separator is matched.
			int j = 1;
			char[] lineEnter = System.getProperty(
					"line.separator").toCharArray();
			for (int i = 0; i < charCount; i++) // 取得换行符的位置
			{
				if (charTemp[i] == lineEnter[0]) {
					enterPlace[j] = i;
					j++;
				}
			}
			StringBuffer rowText = new StringBuffer();
			// 暂存第一行（至多 27 个字符）
			if (enterPlace[1] < 27) {
				for (int k = 0; k < enterPlace[1]; k++) {
					rowText.append(charTemp[enterPlace[0] + k]);
				}
			} else {
				for (int k = 0; k < 27; k++) {
					rowText.append(charTemp[enterPlace[0] + k]);
				}
			}
			// 行高
			lineHeight = (int) (paint.descent() - paint.ascent());
			// lines must equal the number of rows by which the drawing loop below advances y,
			// because the bitmap height is derived from it.
			int lines = 0; // 行数

			for (int i = 0; i < j - 1; i++) {
				// Paragraph i spans enterPlace[i] to enterPlace[i+1], and its row count is that
				// distance divided by 27, rounded up. For example, a distance of 30 gives 2 rows,
				// and a distance of 54 also gives 2.
				if ((enterPlace[i + 1] - enterPlace[i]) % 27 == 0) {
					lines += (enterPlace[i + 1] - enterPlace[i]) / 27;
				} else {
					lines = lines + (enterPlace[i + 1] - enterPlace[i]) / 27
							+ 1;
				}

				// A blank spacer row is counted only when neither this paragraph nor the next one
				// has distance 1, which marks an empty source line; after the first paragraph, the
				// previous one is checked too. For the last paragraph, enterPlace[i+2] is the
				// unfilled slot j, still 0, so that difference is negative and never 1.
				if (i == 0) {
					
					if(enterPlace[i+1]-enterPlace[i]==1)
					{
						continue;
					}
					else
					{
						if(enterPlace[i+2]-enterPlace[i+1]==1)
						{
							continue;
						}
						else
						{
							lines = lines+1;
						}
					}
				} else
				{
					if(enterPlace[i+1]-enterPlace[i]==1)
					{
						continue;
					}
					else
					{
						if(enterPlace[i+2]-enterPlace[i+1]==1)
						{
							continue;
						}
						else
						{
							if(enterPlace[i]-enterPlace[i-1]==1)
							{
								continue;
							}
							else
							{
								lines = lines + 1;
							}
						}
					}
					}
			}
			final int imageWidth = 588;
			// The bitmap height is the row count times lineHeight plus this margin, which leaves
			// room for the footer drawn below the last row.
			final int bottomMargin = 100 + 3;
			// 根据行数计算图片高度
			Bitmap bitmap = Bitmap.createBitmap(imageWidth,
					lineHeight * lines + bottomMargin,
					Bitmap.Config.ARGB_8888);
			// 绘制画布
			Canvas canvas = new Canvas(bitmap);
			// 填充白色
			canvas.drawColor(Color.WHITE);
			// 将缓存字符串剔除回车，由于第一行比较特殊，从它开始
			int line = 0; // 行指针
			int outPutLine = 0; // 当前段落需要输出的行数
			int lastRowCharCount = 0; // 当前段落最后一行的字符数
			int lineInt = 0; // 行内指针

			rowText.delete(0, rowText.length());
			while (line < j - 1) {

				// Recomputes each paragraph's row count with the same rounding as the counting
				// loop, so the drawn rows match the bitmap height.
				if ((enterPlace[line + 1] - enterPlace[line]) % 27 == 0) {
					outPutLine = (enterPlace[line + 1] - enterPlace[line]) / 27;
				} else {
					outPutLine = (enterPlace[line + 1] - enterPlace[line]) / 27 + 1;
				}
				// lastRowCharCount is the char count of the paragraph's last row (27 when the distance is a multiple of 27).
				lastRowCharCount = (enterPlace[line + 1] - enterPlace[line]) - (outPutLine - 1) * 27;
				lineInt = 0; // 初始为0
				while (lineInt < outPutLine) { // 按行递加
					rowText.delete(0, rowText.length());
					// The last row copies lastRowCharCount characters. After the first paragraph,
					// the +1 offset steps past the separator stored at enterPlace[line].
					if (lineInt == outPutLine - 1) {
						for (int k = 0; k < lastRowCharCount; k++) {
							if (line == 0) {
								rowText.append(charTemp[enterPlace[line]
										+ lineInt * 27 + k]);
							} else {
								rowText.append(charTemp[enterPlace[line]
										+ lineInt * 27 + k + 1]);
							}

						}
					} else {
						// Full rows copy 27 positions and leave out any character that equals the
						// separator character.
						for (int k = 0; k < 27; k++) {
							if (charTemp[enterPlace[line] + lineInt * 27 + k
									+ 1] == lineEnter[0]) {
								// 跳过换行符
							} else {
								if (line == 0) {
									rowText.append(charTemp[enterPlace[line]
											+ lineInt * 27 + k]);
								} else {
									rowText.append(charTemp[enterPlace[line]
											+ lineInt * 27 + k + 1]);
								}
							}
						}
					}

					canvas.drawText(rowText.toString(),
							25.0F, y,
							paint);
					lineInt++;
					// Each drawn row moves the baseline down by lineHeight, matching one counted
					// row.
					y = y + lineHeight;

				}
				// Mirrors the blank-row conditions of the counting loop. Drawing the separator
				// string here only serves to move y down one row.
				if (line != 0) {
					
					if(enterPlace[line+1]-enterPlace[line]==1)
					{
						
					}
					else
					{
						if(enterPlace[line]-enterPlace[line-1]==1)
						{
							
						}
						else
						{
							if(enterPlace[line+2]-enterPlace[line+1]==1)
							{
								
							}
							else
							{
								canvas.drawText(
										System.getProperty("line.separator"),
										25.0F, y,
										paint); // 新的一行
								y = y + lineHeight;
							}
						}
					}
					
				}else
				{
					if(enterPlace[line+1]-enterPlace[line]==1)
					{
						
					}
					else
					{
						if(enterPlace[line+2]-enterPlace[line+1]==1)
						{
							
						}
						else
						{
							canvas.drawText(
									System.getProperty("line.separator"),
									25.0F, y,
									paint); // 新的一行
							y = y + lineHeight;
						}
					}
				
				} // 新的一行

				line++;
			}
			// 另起一行
			canvas.drawText(
					System.getProperty("line.separator"),
					25.0F, y, paint);
			// 将结尾提示绘制出来
			paint.setTextSize(12.0F);
			// The footer is drawn smaller and in gray, one row below the final y, inside the
			// bottom margin.
			paint.setColor(Color.GRAY);
			canvas.drawText("\u6b22\u8fce\u4f7f\u7528\u957f\u5fae\u535a\u751f\u6210\u5668\uff0cBy Example Studio",
					25.0F, y
							+ lineHeight, paint);
			// 压缩位图
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			// A fixed message plus the saved path is returned. The finally block still runs before
			// this value is returned and closes the reader and the stream.
			resultMessage = "\u957f\u5fae\u535a\u56fe\u7247\u6587\u4ef6\u5df2\u7ecf\u751f\u6210\u81f3\uff1a" + saveDirPath + imageFileName;

			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				fos.close();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
			return resultMessage;

		} catch (FileNotFoundException e) {
			// Read failures inside the try block produce a fixed failure message, returned after
			// the finally block instead of an exception.
			resultMessage = "\u751f\u6210\u957f\u5fae\u535a\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u8f93\u5165\u6587\u4ef6\u662f\u5426\u6b63\u786e\uff01";
			e.printStackTrace();
		} catch (IOException e) {
			resultMessage = "\u751f\u6210\u957f\u5fae\u535a\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u8f93\u5165\u6587\u4ef6\u662f\u5426\u6b63\u786e\uff01";
			e.printStackTrace();
		} finally {
			try {
				reader.close();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultMessage;
	}

}
