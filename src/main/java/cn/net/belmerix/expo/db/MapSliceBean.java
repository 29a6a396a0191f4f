/*
 * Plain Serializable record for one slice of a map: the map id and level it belongs to, its row
 * and column, its width and height, and its image id. Level and map id can only be set; the other
 * five fields are also readable.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class MapSliceBean implements Serializable {

	private int col;
	private int height;
	private int imageid;
	private int level;
	private int mapid;
	private int row;
	private int width;

	public int getCol() {
		return col;
	}
	public void setCol(int col) {
		this.col = col;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getImageid() {
		return imageid;
	}
	public void setImageid(int imageid) {
		this.imageid = imageid;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setMapid(int mapid) {
		this.mapid = mapid;
	}
	public int getRow() {
		return row;
	}
	public void setRow(int row) {
		this.row = row;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
}
