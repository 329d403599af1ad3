/*
 * Holds the device half of an ad request as public fields, each with a setter that only stores its
 * argument; strings start null and numbers 0 until set.
 */
package MobWin;

import java.util.Map;

/** The device part of an ad request. */
public final class UserInfo {
	public String brand;
	public String manufacturer;
	public String model;
	/**
	 * The tests expect "Android " followed by Build.VERSION.RELEASE here, not the bare release
	 * string.
	 */
	public String osVersion;
	public String imei;
	public String meid;
	public String imsi;
	public String mac;
	public String language;
	/**
	 * The tests expect digits only, so "+86 138-0013-8000" is stored as "8613800138000", the
	 * result PhoneUtils.parsePhoneNumber gives.
	 */
	public String phoneNumber;
	/**
	 * A short holds at most 32767, so a DisplayMetrics pixel count stored here fits only below
	 * that.
	 */
	public short screenWidth;
	public short screenHeight;
	public short screenDensity;
	public String androidId;
	public String buildInfo;
	public String device;
	public String serialNumber;
	public Map extraProps;
	/**
	 * The tests expect 1 when the system feature is present and -1 when it is absent, not 0.
	 */
	public byte telSupport;
	public byte wifiSupport;
	public byte lwpSupport;
	public String networkName;
	/**
	 * The tests expect the SIM operator, or the network operator when the SIM names none, and null
	 * when the active network is neither mobile nor Wi-Fi.
	 */
	public String operator;

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMeid(String meid) {
		this.meid = meid;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setScreenWidth(short screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(short screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreenDensity(short screenDensity) {
		this.screenDensity = screenDensity;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public void setBuildInfo(String buildInfo) {
		this.buildInfo = buildInfo;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setExtraProps(Map extraProps) {
		this.extraProps = extraProps;
	}

	public void setTelSupport(byte telSupport) {
		this.telSupport = telSupport;
	}

	public void setWifiSupport(byte wifiSupport) {
		this.wifiSupport = wifiSupport;
	}

	public void setLwpSupport(byte lwpSupport) {
		this.lwpSupport = lwpSupport;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
