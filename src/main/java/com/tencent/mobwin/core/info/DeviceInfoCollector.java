/*
 * Builds the request objects that describe the device, the host app and the device location, using
 * property maps read once at construction. The constructor copies three maps from DeviceProps.
 * getUserInfo and getUserLocation read those maps, and they also read live telephony or location
 * values from DeviceProps static fields after calling its load methods. getUserInfo builds and
 * stores a new UserInfo on each call when NetworkType.current() is 0 to 3. getAppInfo builds its
 * AppInfo once and afterwards only refreshes the request mode.
 */
package com.tencent.mobwin.core.info;

import MobWin.AppInfo;
import MobWin.Cell;
import MobWin.GPS;
import MobWin.UserInfo;
import MobWin.UserLocation;

import android.content.Context;

import com.tencent.mobwin.core.Logger;
import com.tencent.mobwin.core.SdkConfig;
import com.tencent.mobwin.utils.PhoneUtils;

import java.util.Map;

public final class DeviceInfoCollector {
	/**
	 * Holds string values under keys such as imei, mac, lang, mnc and the *_support flags. The map
	 * is filled only in the constructor, so later changes on the device are not seen until a new
	 * collector is made.
	 */
	private Map stringProps;
	private Map buildProps;
	private Map extraProps;
	/**
	 * Holds the last UserInfo built by getUserInfo. It is returned unchanged when
	 * NetworkType.current() matches no case, so it is null if that happens before any build.
	 */
	private UserInfo userInfo;
	/**
	 * Built on the first getAppInfo call and reused afterwards.
	 */
	private AppInfo appInfo;

	public DeviceInfoCollector(Context context) {
		stringProps = DeviceProps.collectStringProps(context);
		buildProps = DeviceProps.collectBuildProps(context);
		extraProps = DeviceProps.collectExtraProps();
	}

	/**
	 * How much of the new UserInfo is filled depends on NetworkType.current(). Case 0 sets the
	 * most fields, including IMSI, phone number, build identifiers, extra props and operator. Case
	 * 1 drops IMSI, phone number, build identifiers and extra props. Case 2 also skips MAC,
	 * network name and operator. Case 3 returns an empty UserInfo.
	 */
	public final UserInfo getUserInfo(Context context) {
		String imei = (String) stringProps.get("imei");
		String meid = (String) stringProps.get("meid");
		String imsi = (String) stringProps.get("imsi");

		String telSupport = (String) stringProps.get("tel_support");
		String wifiSupport = (String) stringProps.get("wifi_support");
		String lwpSupport = (String) stringProps.get("lwp_support");
		
		Logger.d("IORY", NetworkType.current() + "");
		Logger.d("IORY", "IMEI:" + imei);
		Logger.d("IORY", "meid:" + meid);
		String operator;
		// NetworkType.current() is called again here after the log line above, so the logged value
		// and the branch taken come from separate calls.
		switch (NetworkType.current()) {
		case 0:
			userInfo = new UserInfo();
			userInfo.setBrand((String) buildProps.get("brand"));
			userInfo.setManufacturer((String) buildProps.get("manufacturer"));
			userInfo.setModel((String) buildProps.get("model"));
			userInfo.setOsVersion("Android "
					+ buildProps.get("release"));
			// Missing identifiers become "-" rather than null, the same placeholder the support
			// flags below treat as unknown.
			userInfo.setImei(imei == null ? "-" : imei);
			userInfo.setMeid(meid == null ? "-" : meid);
			userInfo.setImsi(imsi == null ? "-" : imsi);
			userInfo.setMac((String) stringProps.get("mac"));
			userInfo.setLanguage((String) stringProps.get("lang"));
			String phoneNum = (String) stringProps.get("phone_number");
			userInfo.setPhoneNumber(PhoneUtils.parsePhoneNumber(phoneNum));
			// Screen metrics are narrowed to short, so a value above 32767 would wrap.
			userInfo.setScreenWidth((short) PhoneUtils.getScreenWidth(context));
			userInfo.setScreenHeight((short) PhoneUtils.getScreenHeight(context));
			userInfo.setScreenDensity((short) PhoneUtils.getScreenDensity(context));
			userInfo.setAndroidId((String) buildProps
					.get("android_id"));
			userInfo.setBuildInfo((String) buildProps
					.get("build_info"));
			userInfo.setDevice((String) buildProps
					.get("device"));
			userInfo
					.setSerialNumber((String) buildProps.get("serial_number"));

			// Extra props are attached only when the map is non-null and non-empty; otherwise the
			// field keeps the UserInfo default.
			if (extraProps != null && extraProps.size() > 0) {
				userInfo.setExtraProps(extraProps);
			}
			
			// Each support flag is stored as 1 for "true", -1 for "false" and 0 when the value is
			// null or "-". Any other string calls no setter and leaves the default, so "true"
			// stores 1 while "yes" sets nothing.
			if (telSupport != null && !"-".equals(telSupport)) {
				if ("true".equals(telSupport)) {
					userInfo.setTelSupport((byte) 1);
				} else if ("false".equals(telSupport)) {
					userInfo.setTelSupport((byte) -1);
				}
			} else {
				userInfo.setTelSupport((byte) 0);
			}
			
			if (wifiSupport != null && !"-".equals(wifiSupport)) {
				if ("true".equals(wifiSupport)) {
					userInfo.setWifiSupport((byte) 1);
				} else if ("false".equals(wifiSupport)) {
					userInfo.setWifiSupport((byte) -1);
				}
			} else {
				userInfo.setWifiSupport((byte) 0);
			}
			
			if (lwpSupport != null && !"-".equals(lwpSupport)) {
				if ("true".equals(lwpSupport)) {
					userInfo.setLwpSupport((byte) 1);
				} else if ("false".equals(lwpSupport)) {
					userInfo.setLwpSupport((byte) -1);
				}
			} else {
				userInfo.setLwpSupport((byte) 0);
			}
			
			
			// loadTelephony must run before networkName and operator are read, because those are
			// static fields that this call fills.
			DeviceProps.loadTelephony(context);
			userInfo.setNetworkName(DeviceProps.networkName);
			operator = DeviceProps.operator;
			// An operator of "-" means none was found, so DeviceProps.defaultOperator supplies the
			// value sent instead.
			if (operator.equals("-")) {
				operator = DeviceProps.defaultOperator();
			}
			userInfo.setOperator(operator);
			break;
		case 1:
			userInfo = new UserInfo();
			userInfo.setBrand((String) buildProps.get("brand"));
			userInfo.setModel((String) buildProps.get("model"));
			userInfo.setManufacturer((String) buildProps.get("manufacturer"));
			userInfo.setOsVersion("Android " + buildProps.get("release"));
			
			if (telSupport != null && !"-".equals(telSupport)) {
				if ("true".equals(telSupport)) {
					userInfo.setTelSupport((byte) 1);
				} else if ("false".equals(telSupport)) {
					userInfo.setTelSupport((byte) -1);
				}
			} else {
				userInfo.setTelSupport((byte) 0);
			}
			
			if (wifiSupport != null && !"-".equals(wifiSupport)) {
				if ("true".equals(wifiSupport)) {
					userInfo.setWifiSupport((byte) 1);
				} else if ("false".equals(wifiSupport)) {
					userInfo.setWifiSupport((byte) -1);
				}
			} else {
				userInfo.setWifiSupport((byte) 0);
			}
			
			if (lwpSupport != null && !"-".equals(lwpSupport)) {
				if ("true".equals(lwpSupport)) {
					userInfo.setLwpSupport((byte) 1);
				} else if ("false".equals(lwpSupport)) {
					userInfo.setLwpSupport((byte) -1);
				}
			} else {
				userInfo.setLwpSupport((byte) 0);
			}
			
			userInfo.setImei(imei == null ? "-" : imei);
			userInfo.setMeid(meid == null ? "-" : meid);
			userInfo.setMac((String) stringProps.get("mac"));
			userInfo.setLanguage((String) stringProps.get("lang"));
			userInfo.setScreenWidth((short) PhoneUtils.getScreenWidth(context));
			userInfo.setScreenHeight((short) PhoneUtils.getScreenHeight(context));
			userInfo.setScreenDensity((short) PhoneUtils.getScreenDensity(context));
			DeviceProps.loadTelephony(context);
			userInfo.setNetworkName(DeviceProps.networkName);
			operator = DeviceProps.operator;
			if (operator.equals("-")) {
				operator = DeviceProps.defaultOperator();
			}
			userInfo.setOperator(operator);
			break;
		case 2:
			userInfo = new UserInfo();
			userInfo.setBrand((String) buildProps.get("brand"));
			userInfo.setManufacturer((String) buildProps.get("manufacturer"));
			userInfo.setModel((String) buildProps.get("model"));
			
			if (telSupport != null && !"-".equals(telSupport)) {
				if ("true".equals(telSupport)) {
					userInfo.setTelSupport((byte) 1);
				} else if ("false".equals(telSupport)) {
					userInfo.setTelSupport((byte) -1);
				}
			} else {
				userInfo.setTelSupport((byte) 0);
			}
			
			if (wifiSupport != null && !"-".equals(wifiSupport)) {
				if ("true".equals(wifiSupport)) {
					userInfo.setWifiSupport((byte) 1);
				} else if ("false".equals(wifiSupport)) {
					userInfo.setWifiSupport((byte) -1);
				}
			} else {
				userInfo.setWifiSupport((byte) 0);
			}
			
			if (lwpSupport != null && !"-".equals(lwpSupport)) {
				if ("true".equals(lwpSupport)) {
					userInfo.setLwpSupport((byte) 1);
				} else if ("false".equals(lwpSupport)) {
					userInfo.setLwpSupport((byte) -1);
				}
		    } else {
			    userInfo.setLwpSupport((byte) 0);
		    }
			
			userInfo.setImei(imei == null ? "-" : imei);
			userInfo.setMeid(meid == null ? "-" : meid);
			userInfo.setOsVersion("Android " + buildProps.get("release"));
			userInfo.setLanguage((String) stringProps.get("lang"));
			userInfo.setScreenWidth((short) PhoneUtils.getScreenWidth(context));
			userInfo.setScreenHeight((short) PhoneUtils.getScreenHeight(context));
			userInfo.setScreenDensity((short) PhoneUtils.getScreenDensity(context));
			break;
		// Returns a UserInfo with no device fields set.
		case 3:
			userInfo = new UserInfo();
			break;
		default:
			break;
		}
		Logger.log("SDK", userInfo + "");
		return userInfo;
	}

	/**
	 * Only the request mode changes between calls. Publisher id, app key, channel and the other
	 * fields are fixed after the first build, so later SdkConfig changes to them do not reach this
	 * collector.
	 */
	public final AppInfo getAppInfo(Context context) {
		if (appInfo == null) {
			appInfo = new AppInfo();
			appInfo.setAppType("0");
			appInfo.setPublisherId(SdkConfig.getPublisherId());
			appInfo.setSdkVersion(SdkConfig.getSdkVersion());
			appInfo.setPackageName(context.getPackageName());
			appInfo.setVersionName(DeviceProps.appVersionName(context));
			String channel = DeviceProps.appChannel(context);
			appInfo.setAppKey(SdkConfig.getAppKey());
			appInfo.setChannel(channel);
			appInfo.setExtraInfo("");
			appInfo.setPlatform(SdkConfig.getPlatform());
		}
		// The request mode is 0 in test mode and 1 otherwise. It is recomputed on every call, so
		// switching test mode takes effect even on the cached AppInfo.
		int type = SdkConfig.isTestMode() ? 0 : 1;
		appInfo.setRequestMode(type);
		return appInfo;
	}

	/**
	 * Returns null unless NetworkType.current() is 0. In that case it pairs fresh GPS values from
	 * loadLocation with cell codes taken from the string map captured at construction.
	 */
	public final UserLocation getUserLocation(Context context) {
		UserLocation userLocation = null;
		if (NetworkType.current() == 0) {
			userLocation = new UserLocation();
			// Must run before latitude, longitude and altitude are read, because those are static
			// fields that this call sets.
			DeviceProps.loadLocation(context);

			GPS gps = new GPS();
			gps.reset();
			gps.setLatitude(DeviceProps.latitude);
			gps.setLongitude(DeviceProps.longitude);
			gps.setAltitude(DeviceProps.altitude);
			gps.setType(SdkConfig.getGpsType());
			userLocation.setGps(gps);

			Cell cell = new Cell();
			// Network codes and area codes go through separate PhoneUtils parsers. Both read
			// strings captured when the collector was built, so they do not reflect any cell
			// change since then.
			cell.setMnc(PhoneUtils.parseNetworkCode((String) stringProps.get("mnc")));
			cell.setMcc(PhoneUtils.parseNetworkCode((String) stringProps.get("mcc")));
			cell.setLac(PhoneUtils
					.parseAreaCode((String) stringProps.get("lac")));
			cell.setCellId(PhoneUtils
					.parseAreaCode((String) stringProps.get("cell_id")));
			userLocation.setCell(cell);
		}
		return userLocation;
	}
}
