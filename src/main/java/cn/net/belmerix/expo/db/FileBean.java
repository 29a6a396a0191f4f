/*
 * Holds a file's type, int id, place id and title; with only setters, none of these values can be
 * read back through this class.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class FileBean implements Serializable {

	private String file_type;
	private int fileid;
	private String placeid;
	private String title;

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public void setFileid(int fileid) {
		this.fileid = fileid;
	}
	public void setPlaceid(String placeid) {
		this.placeid = placeid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
