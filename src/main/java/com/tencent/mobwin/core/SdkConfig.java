/*
 * Returns fixed request settings through static getters; every value is a compile-time constant,
 * so each call gives the same answer.
 */
package com.tencent.mobwin.core;

/** The SDK's settings for an ad request; nothing in this project changes them. */
public final class SdkConfig {
	private static final String PUBLISHER_ID = "-";
	private static final String SDK_VERSION = "1.0";
	private static final String APP_KEY = "-";
	private static final int PLATFORM = 1; // Android
	/**
	 * A static final false, so isTestMode can never return true without changing this line.
	 */
	private static final boolean TEST_MODE = false;
	private static final int GPS_TYPE = 0; // WGS-84, as LocationManager gives it

	public static String getPublisherId() {
		return PUBLISHER_ID;
	}

	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	public static String getAppKey() {
		return APP_KEY;
	}

	public static int getPlatform() {
		return PLATFORM;
	}

	public static boolean isTestMode() {
		return TEST_MODE;
	}

	public static int getGpsType() {
		return GPS_TYPE;
	}
}
