/*
 * Closes a cursor only when it is non-null and still open.
 */
package cn.galrilix.util;

import android.database.Cursor;

public class SqlUtils {

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
