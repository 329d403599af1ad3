/*
 * Holds one location fix filled through setters; reset puts every field back to 0, the values a
 * new instance already has, so a reused fix reads the same as a fresh one.
 */
package MobWin;

/** A location fix of an ad request, in degrees and metres. */
public final class GPS {
	public double latitude;
	public double longitude;
	public double altitude;
	public int type;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** Back to "no fix". */
	public void reset() {
		latitude = 0;
		longitude = 0;
		altitude = 0;
		type = 0;
	}
}
