/*
 * Holds one map's row as plain fields: background colour, building name, floor and floor name, map
 * and image ids, mobile width and height, width, a shrink factor and a sequence number. Setters
 * fill every field, but only the building name, floor name, map id and sequence have getters here.
 * Being Serializable, a filled instance can travel in an Intent extra or a Bundle.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class MapBean implements Serializable {

	private String bgcolor;
	private String buildingName;
	private String floor;
	private String floorName;
	private int map_imageid;
	private int mapid;
	private int mobile_height;
	private int mobile_width;
	/**
	 * The one fractional value; every other size is a whole int.
	 */
	private double shrinkTimes;
	private int width;
	private int sequence;

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}
	public String getBuildingName() {
		return buildingName;
	}
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getFloorName() {
		return floorName;
	}
	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}
	public void setMap_imageid(int map_imageid) {
		this.map_imageid = map_imageid;
	}
	public int getMapid() {
		return mapid;
	}
	public void setMapid(int mapid) {
		this.mapid = mapid;
	}
	public void setMobile_height(int mobile_height) {
		this.mobile_height = mobile_height;
	}
	public void setMobile_width(int mobile_width) {
		this.mobile_width = mobile_width;
	}
	public void setShrinkTimes(double shrinkTimes) {
		this.shrinkTimes = shrinkTimes;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
