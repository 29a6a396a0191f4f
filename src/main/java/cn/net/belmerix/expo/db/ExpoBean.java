/*
 * Plain holder for one expo record, with getters and setters and no logic. Its fields line up with
 * the expo table's columns, with expoName, startDate and endDate in place of exponame, start and
 * end.
 */
package cn.net.belmerix.expo.db;

public class ExpoBean {
	
	/**
	 * Primitive int, so an unset id reads 0 rather than null.
	 */
	private int expoid;
	private String expoName;
	/**
	 * Dates are kept as strings exactly as they were set; nothing here parses them or checks their
	 * format.
	 */
	private String startDate;
	private String endDate;
	private String websiteurl;
	private String about_int;
	private String logo_imageid;
	private String mobile_sharing;
	private String mobile_sharing_code;
	
	public String getMobile_sharing_code() {
		return mobile_sharing_code;
	}
	public void setMobile_sharing_code(String mobile_sharing_code) {
		this.mobile_sharing_code = mobile_sharing_code;
	}
	public String getMobile_sharing() {
		return mobile_sharing;
	}
	public void setMobile_sharing(String mobile_sharing) {
		this.mobile_sharing = mobile_sharing;
	}
	public String getLogo_imageid() {
		return logo_imageid;
	}
	public void setLogo_imageid(String logo_imageid) {
		this.logo_imageid = logo_imageid;
	}
	public String getAbout_int() {
		return about_int;
	}
	public void setAbout_int(String about_int) {
		this.about_int = about_int;
	}
	public int getExpoid() {
		return expoid;
	}
	public void setExpoid(int expoid) {
		this.expoid = expoid;
	}
	public String getExpoName() {
		return expoName;
	}
	public void setExpoName(String expoName) {
		this.expoName = expoName;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getWebsiteurl() {
		return websiteurl;
	}
	public void setWebsiteurl(String websiteurl) {
		this.websiteurl = websiteurl;
	}
	
	
	
}
