package cn.net.belmerix.expo.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The URLs of the expo server's requests. Every answer is a JSON object whose "status" is "0" on
 * success; values go into the query encoded.
 */
public class URLSet {

	/** Registers the device; the answer holds the "user" and "pass" that log in later. */
	public String RegisterURL(String server, String authcode, String versionType,
			String macAddress, String brand, String model, String host,
			String user, String device) {
		// Unlike the other builders, this one needs an instance.
		return url(server, "register", "authcode", authcode, "versiontype", versionType,
				"mac", macAddress, "brand", brand, "model", model, "host", host,
				"user", user, "device", device);
	}

	/** Logs in with the registered user and pass; the answer holds the "token" of later requests. */
	public static String LoginURL(String server, String authcode, String versionType,
			String user, String pass, String macAddress, String brand, String model,
			String host, String userphone, String device) {
		return url(server, "login", "authcode", authcode, "versiontype", versionType,
				"user", user, "pass", pass, "mac", macAddress, "brand", brand,
				"model", model, "host", host, "userphone", userphone, "device", device);
	}

	/** Rows deleted since timestamp, the new "timestamp" and the app's current "version". */
	public static String getDelete(String server, String authcode, Long timeStamp, String token) {
		return url(server, "delete", "authcode", authcode, "timestamp", "" + timeStamp,
				"token", token);
	}

	/** Rows of every table changed since timestamp, and the new "timestamp". */
	public static String getUpdate(String server, String versionType, Long timeStamp, String token) {
		return url(server, "update", "versiontype", versionType, "timestamp", "" + timeStamp,
				"token", token);
	}

	/** As getUpdate, for the tables of the JSON array include only. */
	public static String getUpdateInclude(String server, String include, String versionType,
			Long timeStamp, String token) {
		// getUpdate already ends with a query string, so the extra parameter is joined with "&".
		return getUpdate(server, versionType, timeStamp, token) + "&include=" + encode(include);
	}

	/** As getUpdate, for the tables not in the JSON array exclude. */
	public static String getUpdateExclude(String server, String exclude, String versionType,
			Long timeStamp, String token) {
		return getUpdate(server, versionType, timeStamp, token) + "&exclude=" + encode(exclude);
	}

	/** Asks the server to send smsCode to the mobile number. */
	public static String getSMSCode(String server, String smsCode, String mobile, String token) {
		return url(server, "smscode", "code", smsCode, "mobile", mobile, "token", token);
	}

	/** Registers the user of a mobile number, given as a JSON object. */
	public static String register_mobile_user(String server, JSONObject user, String token) {
		// The whole JSON text is encoded as a single query value.
		return url(server, "registermobile", "data", user.toString(), "token", token);
	}

	public static String feedbackURl(String server, String placeid, String token, String message) {
		return url(server, "feedback", "placeid", placeid, "message", message, "token", token);
	}

	/** A message to an exhibitor. */
	public static String submitMessageURl(String server, String exhibitorid, String message,
			String token) {
		return url(server, "message", "exhibitorid", exhibitorid, "message", message,
				"token", token);
	}

	/** The number of treasures found. */
	public static String getSubmitTreasure(String server, int expoid, int count, String token) {
		return url(server, "treasure", "expoid", "" + expoid, "count", "" + count, "token", token);
	}

	/** Collects, a JSON array of {type, typeid, collect, timestamp}. */
	public static String getUploadCollect(String server, String collects, String token) {
		return url(server, "collect", "data", collects, "token", token);
	}

	public static String getImage(String server, String imageid, boolean thumbnail) {
		return url(server, "image", "id", imageid) + (thumbnail ? "&th=1" : "");
	}

	/** The barcode image of a badge's code. */
	public static String getBarCode(String server, String code) {
		return url(server, "barcode", "code", code);
	}

	/**
	 * params are name/value pairs. An odd count throws ArrayIndexOutOfBoundsException. Only the
	 * values are encoded, never the names.
	 */
	private static String url(String server, String path, String... params) {
		StringBuilder sb = new StringBuilder(server).append("/api/").append(path);
		for (int i = 0; i < params.length; i += 2) {
			// The first pair follows "?", and every later pair follows "&".
			sb.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(encode(params[i + 1]));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			// A null value is sent as empty. URLEncoder turns a space into "+". Every Java
			// platform supports UTF-8, so the catch is not reached.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
