/*
 * Serializable holder for one hotspot row. Its fifteen int fields are named exactly as the hotspot
 * table's columns, and the class has plain getters and setters plus a toString that prints every
 * field.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize.
 */
public class HotspotBean implements Serializable {
	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * setters. Each field reads 0 until it is set.
	 */
	int hotspotid;
	int mapid_from;
	int mapid_to;
	int realx;
	int realy;
	int realr;
	int x;
	int y;
	int r;
	int realx2;
	int realy2;
	int realr2;
	int x2;
	int y2;
	int r2;
	public int getHotspotid() {
		return hotspotid;
	}
	public void setHotspotid(int hotspotid) {
		this.hotspotid = hotspotid;
	}
	public int getMapid_from() {
		return mapid_from;
	}
	public void setMapid_from(int mapid_from) {
		this.mapid_from = mapid_from;
	}
	public int getMapid_to() {
		return mapid_to;
	}
	public void setMapid_to(int mapid_to) {
		this.mapid_to = mapid_to;
	}
	public int getRealx() {
		return realx;
	}
	public void setRealx(int realx) {
		this.realx = realx;
	}
	public int getRealy() {
		return realy;
	}
	public void setRealy(int realy) {
		this.realy = realy;
	}
	public int getRealr() {
		return realr;
	}
	public void setRealr(int realr) {
		this.realr = realr;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getR() {
		return r;
	}
	public void setR(int r) {
		this.r = r;
	}
	public int getRealx2() {
		return realx2;
	}
	public void setRealx2(int realx2) {
		this.realx2 = realx2;
	}
	public int getRealy2() {
		return realy2;
	}
	public void setRealy2(int realy2) {
		this.realy2 = realy2;
	}
	public int getRealr2() {
		return realr2;
	}
	public void setRealr2(int realr2) {
		this.realr2 = realr2;
	}
	public int getX2() {
		return x2;
	}
	public void setX2(int x2) {
		this.x2 = x2;
	}
	public int getY2() {
		return y2;
	}
	public void setY2(int y2) {
		this.y2 = y2;
	}
	public int getR2() {
		return r2;
	}
	public void setR2(int r2) {
		this.r2 = r2;
	}
	/**
	 * Prints the fields in declaration order, which differs from the hotspot table's column order,
	 * where mapid_from and mapid_to come after r.
	 */
	@Override
	public String toString() {
		return "HotspotBean [hotspotid=" + hotspotid + ", mapid_from="
				+ mapid_from + ", mapid_to=" + mapid_to + ", realx=" + realx
				+ ", realy=" + realy + ", realr=" + realr + ", x=" + x + ", y="
				+ y + ", r=" + r + ", realx2=" + realx2 + ", realy2=" + realy2
				+ ", realr2=" + realr2 + ", x2=" + x2 + ", y2=" + y2 + ", r2="
				+ r2 + "]";
	}
	
	
}
