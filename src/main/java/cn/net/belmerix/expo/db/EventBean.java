/*
 * Holds one event: its text fields, its start and end times as strings, an int expoid and an int
 * liked. Each has a getter and a setter except eventtype and expoid, which can only be set.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the derived one.
 */
public class EventBean implements Serializable {

	private String description;
	/**
	 * Times are strings, so sorting them orders them by text; this matches time order only when
	 * every value has the same fixed-width format.
	 */
	private String endTime;
	private String event;
	private String eventid;
	private String eventtype;
	private int expoid;
	private int liked;
	private String location;
	private String startTime;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public String getEventid() {
		return eventid;
	}
	public void setEventid(String eventid) {
		this.eventid = eventid;
	}
	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}
	public void setExpoid(int expoid) {
		this.expoid = expoid;
	}
	public int getLiked() {
		return liked;
	}
	public void setLiked(int liked) {
		this.liked = liked;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
