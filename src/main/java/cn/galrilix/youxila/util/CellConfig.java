/*
 * Counts how many rows of CELL_COUNT cells a list of items fills.
 */
package cn.galrilix.youxila.util;

public class CellConfig {

    /**
     * int 默认2 为2倍
     */
    public static int CELL_COUNT = 2;

    public static int getReallyCount(int size) {
        int resultCount = 0;
        if (size > 0) {
            // This is ceiling division: size 5 with CELL_COUNT 2 gives 4/2+1 = 3 rows, and a size
            // of 0 or less gives 0.
            resultCount = (size - 1) / CELL_COUNT + 1;
        }
        return resultCount;
    }
}
