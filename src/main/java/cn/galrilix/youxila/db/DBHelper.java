/*
 * Opens the app's one SQLite database through a lazily made, synchronized singleton; the static
 * getters open it for reading or writing, and when the file is first created both table helpers
 * add their tables.
 */
package cn.galrilix.youxila.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.galrilix.youxila.YXLAppliaction;

/**
 * The app's one database, holding the tables of MineTable and SearchTable.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "youxila.db";
    private static final int DB_VERSION = 1;

    private static DBHelper sDBHelper;

    private DBHelper() {
        super(YXLAppliaction.getContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getDatabase() {
        if (sDBHelper == null) {
            sDBHelper = new DBHelper();
        }
        return sDBHelper;
    }

    public static SQLiteDatabase getReadableDb() {
        return getDatabase().getReadableDatabase();
    }

    public static SQLiteDatabase getWritableDb() {
        return getDatabase().getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        MineTable.createTables(db);
        SearchTable.createTables(db);
    }

    /**
     * The body is empty, so raising DB_VERSION would leave existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
