/*
 * Reads a stream to its end in 4096-byte chunks and returns the bytes as an ISO-8859-1 string, so
 * each byte becomes one char. The stream is not closed here.
 */
package husa.app.ChangWB;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
	public static String readStream(InputStream in) throws IOException {
		    ByteArrayOutputStream bo = new ByteArrayOutputStream();
		    byte[] buf = new byte[4096];
		    while(true){
		      int read = in.read(buf, 0, buf.length);
		      if (read == -1) {
		        break;
		      }
		      bo.write(buf, 0, read);
		    }
		    return new String(bo.toByteArray(), "ISO-8859-1");
		  }
}
