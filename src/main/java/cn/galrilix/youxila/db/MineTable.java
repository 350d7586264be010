/*
 * Stores play history and favorites in two SQLite tables with the same columns, and every public
 * method passes one of the two table names to a shared private helper. saveOrUpdateHistory keeps
 * one history row per vid and source: it checks with hadData, then either only refreshes the
 * update time or inserts a full row built from a PlayInfo, while saveFavorite inserts with no such
 * check. getAll reads a table back as MineModel objects, most recently updated first. All access
 * goes through DBHelper's readable and writable databases, and the tables must first exist through
 * createTables.
 */
package cn.galrilix.youxila.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.galrilix.util.SqlUtils;
import cn.galrilix.youxila.models.MineModel;
import cn.galrilix.youxila.models.PlayInfo;

import java.util.ArrayList;

public class MineTable {
	public static final String TABLE_HISTORY = "history";
	public static final String TABLE_FAVORITE = "favorite";

	public static final String _ID = "_id";
	public static final String VID = "vid";
	public static final String PID = "pid";
	public static final String PICON = "pIcon";
	public static final String PACTORS = "pActors";
	public static final String CODEID = "codeid";
	public static final String H5URL = "h5url";
	public static final String ITEMID = "itemid";
	public static final String ITEMNAME = "itemname";
	public static final String ORDERID = "orderid";
	public static final String SOLUTION = "solution";
	public static final String SRCTYPE = "srctype";
	public static final String SOURCE = "source";
	public static final String CREATETIME = "createtime";
	public static final String UPDATETIME = "updatetime";

	/**
	 * Sorting by update time puts the most recently saved or refreshed rows first.
	 */
	public static final String UPDATE_ORDER_DESC = UPDATETIME + " DESC";
	
	
	/**
	 * The column order here fixes the cursor indexes used in createMineModel, so reordering it
	 * means changing those indexes too; SOURCE is last here though it comes before the times in
	 * the table.
	 */
	private static final String[] PROJECTION = new String[] {
		_ID, VID, PID, PICON, PACTORS, CODEID, H5URL, ITEMID, ITEMNAME, ORDERID, SOLUTION,
		SRCTYPE, CREATETIME, UPDATETIME, SOURCE,
	};
	
	protected static void createTables(SQLiteDatabase db) {
		// CREATE TABLE IF NOT EXISTS makes repeating these calls on an existing database harmless.
		createTable(db, TABLE_HISTORY);
		createTable(db, TABLE_FAVORITE);
	}

	private static void createTable(SQLiteDatabase db, String tablename) {
		// Both times are epoch milliseconds; SQLite gives the LONG type integer affinity, so they
		// are stored as integers.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS " + tablename + " (" +
				_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				VID + " INTEGER DEFAULT 0," +
				PID + " INTEGER DEFAULT 0," +
				PICON + "\tTEXT," +
				PACTORS + " TEXT," +
				CODEID + " TEXT," +
				H5URL + " TEXT," +
				ITEMID + " TEXT," +
				ITEMNAME + " TEXT," +
				ORDERID + " TEXT," +
				SOLUTION + " TEXT," +
				SRCTYPE + " TEXT," +
				SOURCE + " TEXT," +
				CREATETIME + " LONG DEFAULT 0," +
				UPDATETIME + " LONG DEFAULT 0" +
		")");
	}
	
	public static void saveOrUpdateHistory(PlayInfo playinfo, String picon, String pactors, String source){
		// A null playinfo does nothing. For a pair already stored, only updatetime changes, so
		// picon, pactors and the other fields keep the values of the first save.
		if(playinfo!=null){
			if(hadHistory(playinfo.getVid(), source)){
				updateHistory(playinfo.getVid(), source);
			}else{
				saveHistory(playinfo, picon, pactors, source);
			}
		}
	}
	
	
	public static void saveHistory(PlayInfo playinfo, String picon, String pactors,String source){
		save(TABLE_HISTORY, playinfo, picon, pactors, source);
	}
	
	public static void saveFavorite(PlayInfo playinfo, String picon, String pactors,String source){
		save(TABLE_FAVORITE, playinfo, picon, pactors, source);
	}
	
	public static boolean hadHistory(int vid, String source){
		return hadData(TABLE_HISTORY, vid, source);
	}
	
	public static boolean hadFavorite(int vid, String source){
		return hadData(TABLE_FAVORITE, vid, source);
	}
	
	public static void updateHistory(int vid, String source){
		update(TABLE_HISTORY, vid, source);
	}
	
	public static void updateFavorite(int vid, String source){
		update(TABLE_FAVORITE, vid, source);
	}
	
	public static void deleteHistory(int vid, String source){
		delete(TABLE_HISTORY, vid, source);
	}
	
	public static void deleteFavorite(int vid, String source){
		delete(TABLE_FAVORITE, vid, source);
	}
	
	private static void deleteHistoryAll(){
		deleteAll(TABLE_HISTORY);
	}
	
	private static void deleteFavoriteAll(){
		deleteAll(TABLE_FAVORITE);
	}

	/**
	 * Returns how many rows were removed; see the private delete for the ids format.
	 */
	public static int deleteHistory(String ids){
		return delete(TABLE_HISTORY, ids);
	}
	
	public static int deleteFavorite(String ids){
		return delete(TABLE_FAVORITE, ids);
	}
	
	public static ArrayList<MineModel> getAllHistory(){
		return getAll(TABLE_HISTORY);
	}
	
	public static ArrayList<MineModel> getAllFavorite(){
		return getAll(TABLE_FAVORITE);
	}
	
	// private method
	private static boolean hadData(String tablename, int vid, String source){
		// The vid is bound as text, and source must not be null, because Android refuses to bind a
		// null string argument.
		String selectionArgs[] = {"" + vid, source};
		
		Cursor cursor = DBHelper.getReadableDb().rawQuery(
				"SELECT " + VID + " FROM " + tablename + " WHERE " + VID + "=?"
						+ " and " + SOURCE + "=?", selectionArgs);
		try{
			// Any matching row means true; the finally block closes the cursor even on the early
			// return.
			if(cursor.moveToFirst()) {
				return true;
			}
		}finally{
			SqlUtils.closeCursor(cursor);
		}
		return false;
	}

	private static void save(String tablename, PlayInfo playinfo, String picon,
			String pactors, String source) {
		ContentValues values = new ContentValues();
		values.put(VID, playinfo.getVid());
		values.put(PID, playinfo.getPid());
		values.put(PICON, picon);
		values.put(PACTORS, pactors);
		values.put(CODEID, playinfo.getCodeid());
		values.put(H5URL, playinfo.getH5url());
		values.put(ITEMID, playinfo.getItemid());
		values.put(ITEMNAME, playinfo.getItemname());
		values.put(ORDERID, playinfo.getOrderid());
		values.put(SOLUTION, playinfo.getSolution());
		values.put(SRCTYPE, playinfo.getSrctype());
		values.put(SOURCE, source);
		// One reading of the clock for both columns, so a new row starts with createtime equal to
		// updatetime.
		long time = System.currentTimeMillis();
		values.put(CREATETIME, time);
		values.put(UPDATETIME, time);
		DBHelper.getWritableDb().insert(tablename, null, values);
	}

	private static void update(String tablename, int vid, String source) {
		ContentValues values = new ContentValues();
		// Only the update time changes, which moves the row to the top of getAll; if no row
		// matches vid and source, nothing is written.
		values.put(UPDATETIME, System.currentTimeMillis());

		String selectionArgs[] = {"" + vid, source};
		DBHelper.getWritableDb().update(tablename, values, VID + "=?"
				+ " and " + SOURCE + "=?", selectionArgs);
	}
	
	private static void delete(String tablename, int vid, String source){
		String selectionArgs[] = {"" + vid, source};
		
		// Removes every row with this vid and source, in case several exist.
		DBHelper.getWritableDb().delete(
				tablename, VID + "=?"
						+ " and " + SOURCE + "=?", selectionArgs);
	}
	
	private static void deleteAll(String tablename){
		// A null where clause makes SQLite delete every row in the table.
		DBHelper.getWritableDb().delete(tablename, null, null);
	}
	
	private static int delete(String tablename, String strIds){
		// The ids text is placed into the IN clause as is, so "3,7" gives "_id in(3,7)" and
		// deletes rows 3 and 7; the return value is the count deleted.
		String where = _ID + " in(" + strIds + ")";
		return DBHelper.getWritableDb().delete(tablename, where, null);
	}
	
	private static ArrayList<MineModel> getAll(String tablename){
		ArrayList<MineModel> list = new ArrayList<MineModel>();
		Cursor cursor = null;
		try {
			cursor = DBHelper.getReadableDb().query(tablename, PROJECTION,
					null, null, null, null, UPDATE_ORDER_DESC);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					MineModel model = createMineModel(cursor);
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
	
	private static MineModel createMineModel(Cursor cursor) {
		MineModel history = new MineModel();
		// Indexes follow PROJECTION, not the table's column order, which is why source is read at
		// 14.
		history.setId(cursor.getInt(0));
		history.setVid(cursor.getInt(1));
		history.setPid(cursor.getInt(2));
		history.setpIcon(cursor.getString(3));
		history.setpActors(cursor.getString(4));
		history.setCodeid(cursor.getString(5));
		history.setH5url(cursor.getString(6));
		history.setItemid(cursor.getString(7));
		history.setItemname(cursor.getString(8));
		history.setOrderid(cursor.getString(9));
		history.setSolution(cursor.getString(10));
		history.setSrctype(cursor.getString(11));
		history.setCreatetime(cursor.getLong(12));
		history.setUpdatetime(cursor.getLong(13));
		history.setSource(cursor.getString(14));
		return history;
	}

}
