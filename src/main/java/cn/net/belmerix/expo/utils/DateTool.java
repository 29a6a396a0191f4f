/*
 * Turns event and expo times, stored as "yyyy-MM-ddHH:mm:ss" text, into display ranges, and reads
 * expo start and end dates from the expo table. The public getTimeString methods parse a start and
 * an optional end, then pick a Chinese or English formatter by DeviceInfo.language. The formatters
 * join start and end with a dash, printing only the end's clock time when both fall on the same
 * day. A time in hour 0 prints no clock part. getExpoDays turns getStartDate and getEndDate into a
 * whole-day count.
 */
package cn.net.belmerix.expo.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.net.belmerix.expo.db.EventBean;
import cn.net.belmerix.expo.db.MyDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTool {

	/**
	 * Only the expo-table lookups use it; the formatting methods also work after the no-argument
	 * constructor.
	 */
	Context context;

	final String TAG = "DateTool";

	public DateTool() {

	}

	public DateTool(Context context) {
		this.context = context;
	}

	/**
	 * 得到Event的时间表述字符串（单位 天）
	 * 
	 * @param eventBean
	 * @return
	 */

	public String getTimeString(EventBean eventBean) {
		Date startDate = null;
		Date endDate = null;
		String result = "";
		// The pattern runs the day straight into the hour, so stored values look like
		// "…-1209:05:00" with no space between.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		try {
			// A null start returns "" at once. The text "null" is overwritten in the caller's bean
			// with "", which fails to parse, so startDate stays null and the formatter returns ""
			// too.
			if (eventBean.getStartTime() == null)
				return "";
			else if (eventBean.getStartTime().equals("null")) {
				eventBean.setStartTime("");
			}
			startDate = sdf.parse(eventBean.getStartTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			// Catching Exception also covers a null end time, where parse throws
			// NullPointerException; endDate then stays null and only the start is shown.
			endDate = sdf.parse(eventBean.getEndTime());
		} catch (Exception e) {
			// 结束时间可以缺失
		}

		// Any language value other than "chinese" picks the English format.
		if (DeviceInfo.language.equals("chinese")) {
			result = setChineseDate(startDate, endDate);

		} else {
			result = setEnglishDate(startDate, endDate);

		}

		return result;
	}
	
	/**
	 * 得到Event的时间表述字符串
	 * 
	 * @param eventBean
	 * @return
	 */

	public String getTimeStringNoDay(EventBean eventBean) {
		// Parses like getTimeString, including the rewrite of a "null" start in the bean, but
		// hands off to the NoDay formatters.
		Date startDate = null;
		Date endDate = null;
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		try {
			if (eventBean.getStartTime() == null)
				return "";
			else if (eventBean.getStartTime().equals("null")) {
				eventBean.setStartTime("");
			}
			startDate = sdf.parse(eventBean.getStartTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			endDate = sdf.parse(eventBean.getEndTime());
		} catch (Exception e) {
			// 结束时间可以缺失
		}

		if (DeviceInfo.language.equals("chinese")) {
			result = setChineseDateNoDay(startDate, endDate);

		} else {
			result = setEnglishDateNoDay(startDate, endDate);

		}

		return result;
	}

	/**
	 * 得到Event的时间表述字符串
	 * 
	 * @param startTime
	 * @return
	 */
	public String getTimeString(String startTime) {
		// endDate is never set here, so the result is the start alone, or "" when it fails to
		// parse.
		Date startDate = null;
		Date endDate = null;
		String result = "";
		if (startTime == null)
			return "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		try {
			startDate = sdf.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (DeviceInfo.language.equals("chinese")) {
			result = setChineseDate(startDate, endDate);

		} else {
			result = setEnglishDate(startDate, endDate);

		}

		return result;
	}
	
	/**
	 * 得到GiftFair版本的时间表述字符串
	 * @param eventBean
	 * @return
	 */

	public String getTimeStringGiftFair(EventBean eventBean){
		Date startDate = null;
		Date endDate = null;
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		try {
			// A missing start time gives "", as in getTimeString.
			if(eventBean.getStartTime()==null||eventBean.getStartTime().equals("null")){
				// A null start is also written back into the bean as "", where getTimeString would
				// return without touching the bean.
				eventBean.setStartTime("");
			}			
			startDate = sdf.parse(eventBean.getStartTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			endDate = sdf.parse(eventBean.getEndTime());
		} catch (Exception e) {
			// 结束时间可以缺失
		}

		if (DeviceInfo.language.equals("chinese")) {
			result = setChineseDate(startDate, endDate);

		} else {
			result = setEnglishDate(startDate, endDate);

		}

		return result;
	}

	/**
	 * 设置英文日期
	 * 
	 * @param startDate
	 * @param endDate
	 */
	@SuppressWarnings("deprecation")
	private String setEnglishDate(Date startDate, Date endDate) {
		String startString = "";
		String endString = "";

		// Returns "" for a null start, and the start alone when the end is missing or formats
		// identically. Otherwise an end on the same day and month keeps only its clock: 9:05 to
		// 17:30 gives "<month> <day> 9:05 —17:30 ". Ends on different days repeat their own month
		// and day.
		if (startDate == null) {
			startString = "";
			return startString;
		} else {
			startString = getEnglishDateString(startDate);
			endString = getEnglishDateString(endDate);
			if (startString.equals(endString)) {
			} else if (endDate == null) {

			} else {
				// 如果startString与endString天数一致
				if (startDate.getDate() == endDate.getDate() && startDate.getMonth() == endDate.getMonth()) {
					endString = getHourString(endDate);
					startString = startString + "—" + endString;
				} else {
					startString = startString + "—" + endString;
				}
			}

		}
		return startString;
	}

	@SuppressWarnings("deprecation")
	private String setEnglishDateNoDay(Date startDate, Date endDate) {
		String startString = "";
		String endString = "";

		if (startDate == null) {
			startString = "";
			return startString;
		} else {
			startString = getEnglishDateStringNoDay(startDate);
			// NoDay strings are clock only, and getHourString returns the same text, so both
			// branches below give e.g. "9:05 —17:30 "; comparing the day of month changes nothing.
			endString = getEnglishDateStringNoDay(endDate);
			if (startString.equals(endString)) {
			} else if (endDate == null) {

			} else {
				// 如果startString与endString天数一致
				if (startDate.getDate() == endDate.getDate()) {
					endString = getHourString(endDate);
					startString = startString + "—" + endString;
				} else {
					startString = startString + "—" + endString;
				}
			}

		}
		return startString;
	}

	@SuppressWarnings("deprecation")
	private String setChineseDateNoDay(Date startDate, Date endDate) {
		String startString = "";
		String endString = "";

		// The start drops month and day but the end keeps them. Different days give e.g. "9:05 —
		// <month>月<day>日17:30 ", while the same day and month give "9:05 — 17:30 ".
		startString = getChineseDateStringNoDay(startDate);
		endString = getChineseDateString(endDate);
		if (startString.equals(endString)) {
		} else if (startDate == null) {
			startString = "";
			return startString;
		} else if (endDate == null) {

		} else {
			if (startDate.getDate() == endDate.getDate() && startDate.getMonth() == endDate.getMonth()) {
				endString = getHourString(endDate);
				startString = startString + "— " + endString;
			} else {
				startString = startString + "— " + endString;
			}
		}

		return startString;
	}

	@SuppressWarnings("deprecation")
	private String setChineseDate(Date startDate, Date endDate) {
		String startString = "";
		String endString = "";

		// A null start formats as "", so it yields "" through the equal-strings branch when there
		// is no end, or through the startDate null branch. Same-day ranges print e.g.
		// "<month>月<day>日9:05 — 17:30 ".
		startString = getChineseDateString(startDate);
		endString = getChineseDateString(endDate);
		if (startString.equals(endString)) {
		} else if (startDate == null) {
			startString = "";
			return startString;
		} else if (endDate == null) {

		} else {
			if (startDate.getDate() == endDate.getDate() && startDate.getMonth() == endDate.getMonth()) {
				endString = getHourString(endDate);
				startString = startString + "— " + endString;
			} else {
				startString = startString + "— " + endString;
			}
		}

		return startString;
	}

	@SuppressWarnings("deprecation")
	private String getChineseDateString(Date date) {
		if (date == null)
			return "";
		String dateString = "";

		String hour = "";
		String min = "";
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;
		int day = date.getDate();
		// Hour 0 prints no clock at all, even with minutes, so 00:30 shows only the date.
		// Otherwise hours are unpadded and minutes take two digits plus a space: 9:05 becomes
		// "9:05 ".
		if (date.getHours() != 0) {
			hour = date.getHours() + ":";
			if (date.getMinutes() == 0) {
				min = "00 ";
			} else if (date.getMinutes() < 10) {
				min = "0" + date.getMinutes() + " ";
			} else {
				min = date.getMinutes() + " ";

			}
		}
		dateString = month + "月" + day + "日" + hour + min;

		return dateString;
	}

	private String getChineseDateStringNoDay(Date date) {
		if (date == null)
			return "";
		String dateString = "";

		String hour = "";
		String min = "";
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;
		int day = date.getDate();
		if (date.getHours() != 0) {
			hour = date.getHours() + ":";
			if (date.getMinutes() == 0) {
				min = "00 ";
			} else if (date.getMinutes() < 10) {
				min = "0" + date.getMinutes() + " ";
			} else {
				min = date.getMinutes() + " ";

			}
		}
		// Clock part only, the same text getHourString gives.
		dateString = hour + min;

		return dateString;
	}

	@SuppressWarnings("deprecation")
	private String getHourString(Date date) {
		if (date == null)
			return "";
		// Used for the end of same-day ranges; gives "" for null or any time in hour 0.
		String dateString = "";

		String hour = "";
		String min = "";
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;
		int day = date.getDate();
		if (date.getHours() != 0) {
			hour = date.getHours() + ":";
			if (date.getMinutes() == 0) {
				min = "00 ";
			} else if (date.getMinutes() < 10) {
				min = "0" + date.getMinutes() + " ";
			} else {
				min = date.getMinutes() + " ";

			}
		}
		dateString = hour + min;

		return dateString;
	}

	@SuppressWarnings("deprecation")
	private String getEnglishDateString(Date date) {
		if (date == null)
			return "";
		String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "June", "July",
				"Aug", "Sept", "Otc", "Nov", "Dec" };
		String dateString = "";
		String _month = "";
		String hour = "";
		String min = "";
		int year = date.getYear() + 1900;
		// getMonth() is 0–11 and indexes the 12 abbreviations; month index 0, day 3 and 14:07 give
		// "Jan 3 14:07 ".
		_month = month[date.getMonth()];
		int day = date.getDate();
		if (date.getHours() != 0) {
			hour = date.getHours() + ":";
			if (date.getMinutes() == 0) {
				min = "00 ";
			} else if (date.getMinutes() < 10) {
				min = "0" + date.getMinutes() + " ";
			} else {
				min = date.getMinutes() + " ";

			}
		}
		dateString = _month + " " + day + " " + hour + min;

		return dateString;
	}

	@SuppressWarnings("deprecation")
	private String getEnglishDateStringNoDay(Date date) {
		if (date == null)
			return "";
		String[] month = { "Jan", "Feb", "Mar", "Apr", "May", "June", "July",
				"Aug", "Sept", "Otc", "Nov", "Dec" };
		String dateString = "";
		String _month = "";
		String hour = "";
		String min = "";
		int year = date.getYear() + 1900;
		_month = month[date.getMonth()];
		int day = date.getDate();
		if (date.getHours() != 0) {
			hour = date.getHours() + ":";
			if (date.getMinutes() == 0) {
				min = "00 ";
			} else if (date.getMinutes() < 10) {
				min = "0" + date.getMinutes() + " ";
			} else {
				min = date.getMinutes() + " ";

			}
		}
		// Month and day are looked up, but only the clock part is returned.
		dateString = hour + min;

		return dateString;
	}

	/**
	 * 得到活动结束时间
	 * 
	 * @param expoid
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public Date getEndDate(int expoid) {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		// expoid is an int concatenated into the SQL text. Without a matching row, getString on
		// the empty cursor throws, and the identical query is retried once. If that also fails,
		// the current time is returned.
		String sql = "select * from expo where expoid=" + expoid;
		Date endDate = new Date();

		try {
			Cursor cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();
			String endDateString = cursor.getString(cursor
					.getColumnIndexOrThrow("end"));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");

			endDate = sdf.parse(endDateString);
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
			try {
				Cursor cursor = db.rawQuery(sql, null);
				cursor.moveToFirst();
				String endDateString = cursor.getString(cursor
						.getColumnIndexOrThrow("end"));
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-ddHH:mm:ss");

				endDate = sdf.parse(endDateString);
				cursor.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		return endDate;
	}

	/**
	 * 得到活动开始时间
	 * 
	 * @param expoid
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public Date getStartDate(int expoid) {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		String sql = "select * from expo where expoid=" + expoid;
		Date startDate = new Date();

		try {
			Cursor cursor = db.rawQuery(sql, null);
			// No matching row returns the current time.
			if (cursor.getCount() == 0)
				return startDate;
			cursor.moveToFirst();
			String startDateString = cursor.getString(cursor
					.getColumnIndexOrThrow("start"));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
			startDate = sdf.parse(startDateString);
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
			// The retry runs outside any try, so a failure of this query or of getString
			// propagates to the caller; only the parse is guarded.
			Cursor cursor = MyDatabase.getInstance(context).rawQuery(sql, null);
			if (cursor.getCount() == 0)
				return startDate;
			cursor.moveToFirst();
			String startDateString = cursor.getString(cursor
					.getColumnIndexOrThrow("start"));
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-ddHH:mm:ss");
			try {
				startDate = sdf.parse(startDateString);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			cursor.close();
		}

		return startDate;
	}
	/**
	 * GiftFair版本对应的开始时间
	 * @param expoid
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public Date getStartDateChinaGiftFair(int expoid) {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		String sql = "select * from expo where expoid=" + expoid;
		// Unlike getStartDate, no row or any failure returns this fixed value from the deprecated
		// year-month-day constructor rather than the current time, and there is no retry.
		Date startDate = new Date(1990,7,4);

		try {
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() == 0)
				return startDate;
			cursor.moveToFirst();
			String startDateString = cursor.getString(cursor
					.getColumnIndexOrThrow("start"));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
			startDate = sdf.parse(startDateString);
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

		return startDate;
	}

	/**
	 * 得到会展开始与结束之间的天数
	 * 
	 * @param expoid
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public int getExpoDays(int expoid) {
		Date startDate = getStartDate(expoid);
		Date endDate = getEndDate(expoid);
		int days = 0;
		Calendar cl1 = Calendar.getInstance();
		cl1.setTime(startDate);
		Calendar cl2 = Calendar.getInstance();
		cl2.setTime(endDate);
		// Integer division truncates: a span of 2 days 9 hours gives 2, and a same-day span gives
		// 0. When both lookups fall back to the current time, the result is 0.
		days = (int) ((cl2.getTimeInMillis() - cl1.getTimeInMillis()) / (1000 * 60 * 60 * 24));

		return days;

	}

}
