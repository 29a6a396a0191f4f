/*
 * Refreshes the liked value of an exhibitor or product bean by looking up its row by id in the
 * local SQLite tables. The passed bean is changed in place and then returned.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BeanUpdateTool {

	Context context;

	public BeanUpdateTool(Context context) {
		this.context = context;
	}

	public ExhibitorBean updateExhibitorliked(ExhibitorBean bean) {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		String sql = "select * from " + "exhibitor" + " where exhibitorid="
				+ bean.getId();
		Cursor cursor = db.rawQuery(sql, null);
		// Only an exact single match updates liked; zero or several matching rows leave the bean
		// unchanged.
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			// getColumnIndexOrThrow throws IllegalArgumentException if the table has no liked
			// column.
			bean.setLiked(cursor.getInt(cursor
					.getColumnIndexOrThrow("liked")));

		}
		cursor.close();
		return bean;
	}

	public ProductBean updateProductliked(ProductBean bean) {
		SQLiteDatabase db = MyDatabase.getInstance(context);
		String sql = "select * from " + "product" + " where productid="
				+ bean.getId();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			bean.setLiked(cursor.getInt(cursor
					.getColumnIndexOrThrow("liked")));

		}
		cursor.close();
		return bean;
	}
}
