/*
 * Keeps search history in one SQLite table keyed by the search text, so each key is stored once
 * and its type column sorts it into one kind of search. hadData tells a caller whether a key
 * exists, and so whether save or update applies. getAll lists the keys of one type, most recently
 * updated first, optionally narrowed to keys containing a substring. Times are taken from
 * SearchModel, not from the clock.
 */
package cn.galrilix.youxila.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.galrilix.util.SqlUtils;
import cn.galrilix.youxila.models.SearchModel;

import java.util.ArrayList;

public class SearchTable {
	public static final String TABLE_SEARCH = "search";

	public static final String KEY = "key";
	public static final String TYPE = "type";
	public static final String CREATETIME = "createtime";
	public static final String UPDATETIME = "updatetime";

	public static final String UPDATE_ORDER_DESC = UPDATETIME + " DESC";
	
	private static final String[] PROJECTION = new String[] {
		KEY, TYPE, CREATETIME, UPDATETIME
	};
	
	protected static void createTables(SQLiteDatabase db) {
		createTable(db, TABLE_SEARCH);
	}

	private static void createTable(SQLiteDatabase db, String tablename) {
		// The primary key on key rejects a second row with the same text, so a repeated insert
		// fails.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS " + tablename + " (" +
				TYPE + " INTEGER DEFAULT 0," +
				KEY + "\tTEXT," +
				CREATETIME + " LONG DEFAULT 0," +
				UPDATETIME + " LONG DEFAULT 0," +
				" PRIMARY KEY (" + KEY + ")" +
		")");
	}
	
	// public method
	public static boolean hadData(String key){
		// The key must not be null, because Android refuses to bind a null string argument.
		String selectionArgs[] = {key};
		
		Cursor cursor = DBHelper.getReadableDb().rawQuery(
				"SELECT " + KEY + " FROM " + TABLE_SEARCH + " WHERE " + KEY + "=?"
						, selectionArgs);
		try{
			if(cursor.moveToFirst()) {
				return true;
			}
		}finally{
			SqlUtils.closeCursor(cursor);
		}
		return false;
	}
	
	/**
	 * There is no existence check here; if the key is already stored, SQLiteDatabase.insert logs
	 * the constraint error and returns -1 instead of throwing.
	 */
	public static void save(SearchModel model) {
		ContentValues values = new ContentValues();
		values.put(TYPE, model.getType());
		values.put(KEY, model.getKey());
		values.put(CREATETIME, model.getCreatetime());
		values.put(UPDATETIME, model.getUpdatetime());
		DBHelper.getWritableDb().insert(TABLE_SEARCH, null, values);
	}
	
	/**
	 * Only type and updatetime change, and the time comes from the model rather than the clock.
	 * The type moves the key to the history of the kind it was last searched as.
	 */
	public static void update(SearchModel model) {
		ContentValues values = new ContentValues();
		values.put(TYPE, model.getType());
		values.put(UPDATETIME, model.getUpdatetime());
		DBHelper.getWritableDb().update(TABLE_SEARCH, values, KEY+"=?", new String[] {model.getKey()});
	}
	
	public static void delete(SearchModel model){
		// Deletion matches the key only, whatever its type.
		DBHelper.getWritableDb().delete(TABLE_SEARCH, KEY+"=?", new String[] {model.getKey()});
	}
	
	public static void deleteAll(){
		DBHelper.getWritableDb().delete(TABLE_SEARCH, null, null);
	}
	
	public static ArrayList<SearchModel> getAll(int type){
		return getAll(type, null);
	}
	
	public static ArrayList<SearchModel> getAll(int type, String key){
		ArrayList<SearchModel> list = new ArrayList<SearchModel>();
		// Only rows of the given type are listed. A key of only whitespace trims to empty and means
		// no key filter. Otherwise "abc" becomes the pattern "%abc%", a substring match.
		key = TextUtils.isEmpty(key) ? null : key.trim();
		String[] selectionArgs = TextUtils.isEmpty(key) ? new String[] {String.valueOf(type)}
				: new String[] {String.valueOf(type), "%" + key + "%"};
		// key is reused here to hold the WHERE clause.
		key = TYPE + "=?" + (TextUtils.isEmpty(key) ? "" : " AND " + KEY + " LIKE ?");
		Cursor cursor = null;
		try {
			cursor = DBHelper.getReadableDb().query(TABLE_SEARCH, PROJECTION,
					key, selectionArgs, null, null, UPDATE_ORDER_DESC);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SearchModel model = createModel(cursor);
					list.add(model);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SqlUtils.closeCursor(cursor);
		}

		return list;
	}
	
	private static SearchModel createModel(Cursor cursor) {
		SearchModel searchModel = new SearchModel();
		// Indexes follow PROJECTION, where key comes before type, the reverse of the table's
		// column order.
		searchModel.setKey(cursor.getString(0));
		searchModel.setType(cursor.getInt(1));
		searchModel.setCreatetime(cursor.getLong(2));
		searchModel.setUpdatetime(cursor.getLong(3));
		return searchModel;
	}

}
