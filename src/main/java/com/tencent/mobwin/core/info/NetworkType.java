/*
 * Shares one static value that DeviceProps.collectStringProps writes and current reads; it starts
 * at 3, none.
 */
package com.tencent.mobwin.core.info;

/** The active network's type as DeviceProps last saw it: 0 mobile, 1 Wi-Fi, 2 another, 3 none. */
final class NetworkType {
	static int type = 3;

	static int current() {
		return type;
	}
}
