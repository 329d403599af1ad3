/*
 * Reads screen metrics from the context's resources and parses the strings the device gives,
 * turning anything unusable into "-" or -1.
 */
package com.tencent.mobwin.utils;

import android.content.Context;

public final class PhoneUtils {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** The number's digits, "-" when it has none. */
	public static String parsePhoneNumber(String value) {
		// Example: "+86 138-0013-8000" keeps only its digits, "8613800138000"; null and "-" both
		// give "-".
		String digits = value == null ? "" : value.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? "-" : digits;
	}

	/** An MCC or MNC, -1 when the device gives none. */
	public static short parseNetworkCode(String value) {
		try {
			// Null, "-" and values outside -32768 to 32767 throw NumberFormatException and give
			// -1; "01" gives 1.
			return Short.parseShort(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** A location area code or cell id, -1 when the device gives none. */
	public static int parseAreaCode(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
