/*
 * Looks up display text for a source word in the translate table, choosing the Chinese or English
 * column by the static DeviceInfo.language value. Each lookup builds a query that picks the
 * preferred language column, then the other language, then the original column, returns the pick
 * as title0, binds the word, and reads only the first returned row. Overloads without a database
 * argument fetch one from MyDatabase.getInstance through the static context, so a TranslateTool
 * must be constructed before they run; overloads with a database argument use the caller's. The
 * methods differ mainly in what they return when no row matches or the result equals the input:
 * the input itself, or an empty string.
 */
package cn.net.belmerix.expo.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.belmerix.expo.utils.DeviceInfo;

public class TranslateTool {
	/**
	 * Shared by all instances; the context-based methods overwrite it with
	 * MyDatabase.getInstance(context) on each call.
	 */
	static SQLiteDatabase db;
	/**
	 * Static, so each new TranslateTool replaces the context that every instance's database
	 * lookups use.
	 */
	static Context context;
	/**
	 * Set to "english" when the device language is "chinese", and to "chinese" for any other
	 * value.
	 */
	String oppositeLanguage;
	private final String TAG = "TranslateTool";

	public TranslateTool(Context context) {
		TranslateTool.context = context;
		if (DeviceInfo.language.equals("chinese")) {
			this.oppositeLanguage = "english";
		} else {
			this.oppositeLanguage = "chinese";
		}
	}

	/**
	 * Returns "" for null input and the input unchanged when no row matches. For a row with
	 * chinese NULL, english "Hall A" and original "hall_a" on a Chinese device, title0 falls back
	 * to "Hall A".
	 */
	public String translate(String original) {
		if (original == null) {
			return "";
		}

		String chinesesql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translate as t1 where original=?";
		String englishSql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translate as t1 where original=?";
		String translatesql;

		if (DeviceInfo.language.equals("chinese")) {
			translatesql = chinesesql;
		} else {
			translatesql = englishSql;
		}
		db = MyDatabase.getInstance(context);

		Cursor cursor = db.rawQuery(translatesql,
				new String[] { original });
		// The finally block closes the cursor on both return paths and when reading throws.
		try {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				int mCol0 = cursor.getColumnIndexOrThrow("title0");
				String back = cursor.getString(mCol0);
				return back;
			} else {
				// No translation: the original is shown as it is.
				return original;
			}
		} finally {
			cursor.close();
		}

	}

	/**
	 * Returns "" both when no row matches and when title0 equals the input, so a caller gets a
	 * non-empty result only for a real translation.
	 */
	public String translate(String original, SQLiteDatabase db) {
		String chinesesql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translate as t1 where original=?";
		String englishSql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translate as t1 where original=?";
		String translatesql;

		if (DeviceInfo.language.equals("chinese")) {
			translatesql = chinesesql;
		} else {
			translatesql = englishSql;
		}
		Cursor cursor = db.rawQuery(translatesql,
				new String[] { original });
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			int mCol0 = cursor.getColumnIndexOrThrow("title0");
			String back = cursor.getString(mCol0);
			if (back.equals(original)) {
				return "";
			}
			cursor.close();
			return back;
		} else {
			cursor.close();
			return "";
		}

	}

	/**
	 * Like translate(String), but it also logs the chosen query and maps a stored text "null" back
	 * to the input.
	 */
	public String translateHasOriginal(String original) {
		String chinesesql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translate as t1 where original=?";
		String englishSql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translate as t1 where original=?";
		String translatesql;

		if (DeviceInfo.language.equals("chinese")) {
			translatesql = chinesesql;
		} else {
			translatesql = englishSql;
		}

		Log.i(TAG, translatesql);

		db = MyDatabase.getInstance(context);
		// a null word is bound as the text "null"
		Cursor cursor = db.rawQuery(translatesql,
				new String[] { String.valueOf(original) });

		try {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				int mCol0 = cursor.getColumnIndexOrThrow("title0");
				String back = cursor.getString(mCol0);
				if (back.equals(original)) {
					cursor.close();
					return original;
				}
				cursor.close();
				// A column holding the literal text "null" counts as no translation, so the input
				// is returned.
				if (back.equals("null")) {
					return original;
				}
				return back;
			} else {
				cursor.close();
				return original;
			}
		}

		catch (Throwable e) {
			cursor.close();
			throw e;
		}

	}

	/**
	 * Same lookup on the caller's database; returns the input when no row matches or when title0
	 * equals it.
	 */
	public String translateHasOriginal(String original, SQLiteDatabase db) {
		String chinesesql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translate as t1 where original=?";
		String englishSql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translate as t1 where original=?";
		String translatesql;

		if (DeviceInfo.language.equals("chinese")) {
			translatesql = chinesesql;
		} else {
			translatesql = englishSql;
		}
		Cursor cursor = db.rawQuery(translatesql,
				new String[] { original });
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			int mCol0 = cursor.getColumnIndexOrThrow("title0");
			String back = cursor.getString(mCol0);
			if (back.equals(original)) {
				return original;
			}
			cursor.close();

			return back;
		} else {
			cursor.close();
			return original;
		}

	}

	@SuppressLint("NewApi")
	private String translate(String original, String sql) {
		String chinesesql = "SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translate as t1 where original=?";
		String englishSql = "SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translate as t1 where original=?";
		String translatesql;

		if (DeviceInfo.language.equals("chinese")) {
			translatesql = chinesesql;
		} else {
			translatesql = englishSql;
		}
		db = MyDatabase.getInstance(context);
		
		Cursor cursor = db.rawQuery(translatesql,
				new String[] { original });
		if (cursor.getCount() != 0 && cursor != null) {
			cursor.moveToFirst();
			int mCol0 = cursor.getColumnIndexOrThrow("title0");
			String back = cursor.getString(mCol0);

			cursor.close();
			if (back.equals("null")) {
				return original;
			}
			return back;
		} else {
			cursor.close();
			return "";
		}

	}

	/**
	 * Reads the chinese column alone with no fallback, so a matched row with NULL chinese yields
	 * null, while no match yields "".
	 */
	public String translateChinese(String original) {
		String sql = "SELECT chinese from translate where original=?";
		db = MyDatabase.getInstance(context);
		Cursor cursor = db.rawQuery(sql,
				new String[] { original });
		if (cursor.getCount() != 0 && cursor != null) {
			cursor.moveToFirst();
			int mCol0 = cursor.getColumnIndexOrThrow("chinese");
			String back = cursor.getString(mCol0);

			cursor.close();
			return back;
		} else {
			return "";
		}
	}

	/**
	 * Null input and a NULL chinese column both give "", so the result is never null.
	 */
	public String translateChinese(String original, SQLiteDatabase db) {
		if (original == null) {
			return "";
		}
		String sql = "SELECT chinese from translate where original=?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { original });
		if (cursor.getCount() != 0 && cursor != null) {
			cursor.moveToFirst();
			int mCol0 = cursor.getColumnIndexOrThrow("chinese");
			String back = cursor.getString(mCol0);

			cursor.close();
			if (back == null) {
				return "";
			} else {
				return back;
			}
		} else {
			return "";
		}
	}

	/**
	 * 优先返回中文，其次英文，都为空时返回原文
	 */
	public String translateChineseWithOriginal(String original, SQLiteDatabase db) {
		String sql = "SELECT  ifnull(chinese,ifnull(english, original)) as mCol from translate where original=?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { original });
		if (cursor.getCount() != 0 && cursor != null) {
			cursor.moveToFirst();
			int mCol0 = cursor.getColumnIndexOrThrow("mCol");
			String back = cursor.getString(mCol0);
			cursor.close();
			if (back == null) {
				return original;
			} else {
				return back;
			}
		} else {
			return original;
		}
	}

}
