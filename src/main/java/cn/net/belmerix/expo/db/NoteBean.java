/*
 * Holds one note as its own id, the id of the place it belongs to and the note text, with getters,
 * setters and a toString listing all three.
 */
package cn.net.belmerix.expo.db;

public class NoteBean {
	private int noteid;
	private int placeid;
	private String note;

	@Override
	public String toString() {
		return "NoteBean [noteid=" + noteid + ", placeid=" + placeid + ", note="
				+ note + "]";
	}

	public int getNoteid() {
		return noteid;
	}

	public void setNoteid(int noteid) {
		this.noteid = noteid;
	}

	public int getPlaceid() {
		return placeid;
	}

	public void setPlaceid(int placeid) {
		this.placeid = placeid;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}


}
