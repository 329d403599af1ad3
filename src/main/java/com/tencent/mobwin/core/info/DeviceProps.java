/*
 * Reads device, app and location facts through Android's system services and Build, passing each
 * read through read so that a missing service, a denied permission or an odd value becomes "-"
 * instead of an exception. The collect methods return fresh string maps keyed by short names, and
 * collectStringProps also stores the active network type in NetworkType. loadTelephony and
 * loadLocation instead write static fields, so they must run before those fields or
 * defaultOperator are read, and each call overwrites the last.
 */
package com.tencent.mobwin.core.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Reads the device, the app and the location through Android's services; "-" stands for a value the device doesn't give. */
final class DeviceProps {
	/**
	 * Written by loadTelephony along with operator and networkOperator; "-" until the first call.
	 */
	static String networkName = "-";
	static String operator = "-";
	/**
	 * Written by loadLocation; 0 until it runs and whenever no fix is found.
	 */
	static double latitude;
	static double longitude;
	static double altitude;
	private static String networkOperator = "-";

	/**
	 * Lets the lambdas throw checked exceptions, such as PackageManager's NameNotFoundException,
	 * so that read can catch them.
	 */
	private interface Reader {
		String read() throws Exception;
	}

	/** The value read, "-" when it is empty or can't be read (no service, no permission, no such package). */
	private static String read(Reader reader) {
		try {
			String value = reader.read();
			// Example: a null or an empty string from the service both become "-", so callers
			// never see null or empty.
			return value == null || value.length() == 0 ? "-" : value;
		} catch (Exception e) {
			return "-";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	static Map collectStringProps(Context context) {
		// Refreshes the shared network type on every call, before any map is built.
		NetworkType.type = activeNetworkType(context);
		final TelephonyManager tm = telephony(context);
		final PackageManager pm = context.getPackageManager();
		// Read once and captured by both the mcc and mnc readers below.
		final String networkCode = read(() -> tm.getNetworkOperator());
		Map<String, String> props = new HashMap<String, String>();
		props.put("imei", read(() -> tm.getImei()));
		props.put("meid", read(() -> tm.getMeid()));
		props.put("imsi", read(() -> tm.getSubscriberId()));
		props.put("phone_number", read(() -> tm.getLine1Number()));
		// Stored as the text "true" or "false".
		props.put("tel_support", read(() -> String.valueOf(pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))));
		props.put("wifi_support", read(() -> String.valueOf(pm.hasSystemFeature(PackageManager.FEATURE_WIFI))));
		props.put("lwp_support", read(() -> String.valueOf(pm.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER))));
		props.put("mac", read(() -> ((WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress()));
		props.put("lang", read(() -> Locale.getDefault().getLanguage()));
		// the network operator is the MCC (3 digits) followed by the MNC
		props.put("mcc", read(() -> networkCode.substring(0, 3)));
		// Example: "46001" gives "460" above and "01" here; "-" or any code shorter than 3 throws
		// inside read, so both become "-".
		props.put("mnc", read(() -> networkCode.substring(3)));
		// A non-GSM cell location fails the cast and a null one throws on getLac; read turns both
		// into "-".
		props.put("lac", read(() -> String.valueOf(((GsmCellLocation) tm.getCellLocation()).getLac())));
		props.put("cell_id", read(() -> String.valueOf(((GsmCellLocation) tm.getCellLocation()).getCid())));
		return props;
	}

	/** 0 mobile, 1 Wi-Fi (ConnectivityManager's own numbers), 2 another connected network, 3 none. */
	private static int activeNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No service, no active network, or a network that is not yet connected all give 3.
		if (info == null || !info.isConnected()) {
			return 3;
		}
		int type = info.getType();
		// TYPE_MOBILE is 0 and TYPE_WIFI is 1 and both are kept as they are; any other type,
		// TYPE_ETHERNET for one, gives 2.
		return type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI ? type : 2;
	}

	static Map collectBuildProps(final Context context) {
		Map<String, String> props = new HashMap<String, String>();
		props.put("brand", read(() -> Build.BRAND));
		props.put("manufacturer", read(() -> Build.MANUFACTURER));
		props.put("model", read(() -> Build.MODEL));
		props.put("release", read(() -> Build.VERSION.RELEASE));
		// The context serves only this entry; every other value comes from static Build fields.
		props.put("android_id", read(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
		props.put("build_info", read(() -> Build.DISPLAY));
		props.put("device", read(() -> Build.DEVICE));
		props.put("serial_number", read(() -> Build.SERIAL));
		return props;
	}

	static Map collectExtraProps() {
		Map<String, String> props = new HashMap<String, String>();
		props.put("board", read(() -> Build.BOARD));
		props.put("hardware", read(() -> Build.HARDWARE));
		props.put("product", read(() -> Build.PRODUCT));
		return props;
	}

	static void loadTelephony(Context context) {
		final TelephonyManager tm = telephony(context);
		networkName = read(() -> tm.getNetworkOperatorName());
		operator = read(() -> tm.getSimOperator());
		// Serves defaultOperator; "-" until loadTelephony runs.
		networkOperator = read(() -> tm.getNetworkOperator());
	}

	/** The operator of the network the device is on, for a device whose SIM names none. */
	static String defaultOperator() {
		return networkOperator;
	}

	static void loadLocation(Context context) {
		// Zeroed first, so a missing fix or a denied read leaves 0 rather than the previous fix.
		latitude = 0;
		longitude = 0;
		altitude = 0;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				// GPS is tried first; the network provider is used only when GPS has no last fix.
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				altitude = location.getAltitude();
			}
		} catch (SecurityException e) {
			// the app may not read the location
		}
	}

	static String appVersionName(final Context context) {
		// A package that can't be found throws NameNotFoundException, which read turns into "-".
		return read(() -> context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
	}

	/** The channel that the app's meta-data names. */
	static String appChannel(final Context context) {
		return read(() -> {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// An app without meta-data, or without a channel key, gives null, and read turns that
			// into "-".
			return metaData == null ? null : metaData.getString("channel");
		});
	}
}
