/*
 * Holds one contact entry: a name, an address, two phone numbers, an email, a website, an int id,
 * and a latitude and longitude as doubles. The class has setters and no getters.
 */
package cn.net.belmerix.expo.db;

import java.io.Serializable;

public class HotlineBean implements Serializable {

	private String address;
	private String email;
	private int id;
	/**
	 * lat and lon start at 0.0, so an unset location cannot be told from the point 0,0.
	 */
	private double lat;
	private double lon;
	private String name;
	private String phone1;
	private String phone2;
	private String website;

	public void setAddress(String address) {
		this.address = address;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}
	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
}
