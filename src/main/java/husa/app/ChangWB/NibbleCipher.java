/*
 * Replaces each byte's high and low nibble independently through a fixed 16-entry table, returning
 * a new array of the same length.
 */
package husa.app.ChangWB;

public final class NibbleCipher {
	private static final byte[] table = { 8, 2, 11, 12, 1, 10, 0, 13, 7, 3, 14, 5, 15, 6, 4, 9 };
	
	public static byte[] substitute(byte[] input)
	  {
	    byte[] output = new byte[input.length];
	    for (int i = 0; i < input.length; i++)
	    {
	      output[i] = ((byte)(output[i] + (table[(0xF & input[i] >>> 4)] << 4)));
	      output[i] = ((byte)(output[i] + table[(0xF & input[i])]));
	    }
	    return output;
	  }  
}
