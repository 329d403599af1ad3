/*
 * Plain holder for the app half of an ad request: each setter only stores its argument, with no
 * checks, so a null string stays null and the ints stay 0 until set.
 */
package MobWin;

/** The app part of an ad request. */
public final class AppInfo {
	public String appType;
	public String publisherId;
	public String sdkVersion;
	public String packageName;
	public String versionName;
	public String appKey;
	/**
	 * The tests expect "-" here when the manifest meta-data names no channel, which is what
	 * DeviceProps.appChannel gives in that case.
	 */
	public String channel;
	public String extraInfo;
	public int platform;
	public int requestMode;

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setRequestMode(int requestMode) {
		this.requestMode = requestMode;
	}
}
