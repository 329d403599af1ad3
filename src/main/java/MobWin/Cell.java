/*
 * Holds the codes of one serving cell through setters that only store; every field starts at 0, so
 * an unset cell reads differently from a -1 one.
 */
package MobWin;

/** The serving cell of an ad request; -1 where the device gives none. */
public final class Cell {
	public short mnc;
	public short mcc;
	public int lac;
	public int cellId;

	public void setMnc(short mnc) {
		this.mnc = mnc;
	}

	public void setMcc(short mcc) {
		this.mcc = mcc;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}
}
