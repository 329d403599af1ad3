/*
 * Runs DeviceInfoCollector under Robolectric, shaping the shadow telephony, connectivity, package
 * and location services before each call and then asserting on the objects it builds. The tests
 * expect the collector to fill less as the network gets weaker: mobile gets device, SIM and cell
 * details, Wi-Fi drops the IMSI and the location, another network type also drops the operator,
 * and no network leaves even the brand null. Values the device lacks come back as "-" for strings,
 * and as -1 or 0 for numbers.
 */
package com.tencent.mobwin.core.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import MobWin.AppInfo;
import MobWin.UserInfo;
import MobWin.UserLocation;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {
	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * One shadow for the whole test, so values set on it stay for every collector that the test
	 * builds.
	 */
	private final ShadowTelephonyManager telephony =
			shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

	/** Makes the active network one of this type, or none for -1. */
	private void network(int type) {
		// A null active network reads as type 3, none; any other type is marked as connected.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						NetworkInfo.State.CONNECTED));
	}

	@Test
	public void userInfoOnAMobileNetworkDescribesTheDevice() {
		network(ConnectivityManager.TYPE_MOBILE);
		telephony.setImei("490154203237518");
		telephony.setSubscriberId("460001234567890");
		// Expected back as its digits only, "8613800138000".
		telephony.setLine1Number("+86 138-0013-8000");
		telephony.setSimOperator("46000");
		telephony.setNetworkOperatorName("China Mobile");
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		// This absent feature is expected as -1 below, not 0.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, false);

		UserInfo info = new DeviceInfoCollector(context).getUserInfo(context);
		assertEquals("490154203237518", info.imei);
		assertEquals("460001234567890", info.imsi);
		assertEquals("8613800138000", info.phoneNumber);
		assertEquals("46000", info.operator);
		assertEquals("China Mobile", info.networkName);
		assertEquals("Android " + Build.VERSION.RELEASE, info.osVersion);
		assertEquals(Build.DISPLAY, info.buildInfo);
		assertEquals(1, info.telSupport);
		assertEquals(-1, info.wifiSupport);
		assertEquals(context.getResources().getDisplayMetrics().widthPixels, info.screenWidth);
	}

	@Test
	public void appInfoNamesThisApp() {
		AppInfo info = new DeviceInfoCollector(context).getAppInfo(context);
		assertEquals("husa.app.ChangWB", info.packageName);
		assertEquals("1.0", info.versionName);
		assertEquals("-", info.channel); // the manifest names none
		assertEquals(1, info.requestMode);
	}

	@Test
	public void userLocationOnAMobileNetworkGivesGpsAndCell() {
		network(ConnectivityManager.TYPE_MOBILE);
		// A GPS fix wins over the network provider, which has no fix here.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setAltitude(50);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4321, 56789);
		telephony.setCellLocation(cell);
		// "46001" splits into mcc 460 and mnc "01", which parses as 1.
		telephony.setNetworkOperator("46001");

		UserLocation location = new DeviceInfoCollector(context).getUserLocation(context);
		assertEquals(39.9, location.gps.latitude, 1e-9);
		assertEquals(116.4, location.gps.longitude, 1e-9);
		assertEquals(50, location.gps.altitude, 1e-9);
		assertEquals(460, location.cell.mcc);
		assertEquals(1, location.cell.mnc);
		assertEquals(4321, location.cell.lac);
		assertEquals(56789, location.cell.cellId);
	}

	@Test
	public void wifiOtherAndNoNetworkFillLess() {
		telephony.setSubscriberId("460001234567890");
		telephony.setSimOperator("46000");

		network(ConnectivityManager.TYPE_WIFI);
		DeviceInfoCollector wifi = new DeviceInfoCollector(context);
		UserInfo onWifi = wifi.getUserInfo(context);
		assertEquals(Build.MODEL, onWifi.model);
		assertEquals("46000", onWifi.operator);
		// On Wi-Fi the IMSI is left null, and no location is built at all.
		assertNull(onWifi.imsi);
		assertNull(wifi.getUserLocation(context));

		network(ConnectivityManager.TYPE_ETHERNET);
		UserInfo other = new DeviceInfoCollector(context).getUserInfo(context);
		assertEquals("Android " + Build.VERSION.RELEASE, other.osVersion);
		// On a network that is neither mobile nor Wi-Fi, the operator is left null too.
		assertNull(other.operator);

		network(-1);
		// With no network, even the brand stays null.
		assertNull(new DeviceInfoCollector(context).getUserInfo(context).brand);
	}

	@Test
	public void valuesTheDeviceLacksFallBack() {
		network(ConnectivityManager.TYPE_MOBILE);
		telephony.setNetworkOperator("46002"); // the SIM names no operator

		DeviceInfoCollector collector = new DeviceInfoCollector(context);
		UserInfo info = collector.getUserInfo(context);
		// With no SIM operator set, the operator falls back to the network operator.
		assertEquals("46002", info.operator);
		assertEquals("-", info.imei);
		assertEquals("-", info.phoneNumber);
		UserLocation location = collector.getUserLocation(context);
		// No cell location is set, so the cast in DeviceProps gives "-" and the parse gives -1.
		assertEquals(-1, location.cell.lac);
		assertEquals(-1, location.cell.cellId);
		// Neither provider has a last fix, so the latitude stays 0.
		assertEquals(0, location.gps.latitude, 0);
	}
}
