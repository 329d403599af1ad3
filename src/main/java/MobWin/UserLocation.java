/*
 * Pairs a GPS fix with a Cell; both stay null until their setter runs.
 */
package MobWin;

/** Where the device is, for an ad request. */
public final class UserLocation {
	public GPS gps;
	public Cell cell;

	public void setGps(GPS gps) {
		this.gps = gps;
	}

	public void setCell(Cell cell) {
		this.cell = cell;
	}
}
