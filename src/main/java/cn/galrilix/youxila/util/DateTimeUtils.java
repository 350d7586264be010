package cn.galrilix.youxila.util;

import java.util.Date;

public class DateTimeUtils {

    /**
     * Whole seconds between the two dates, whichever comes first.
     */
    public static int secondsBetween(Date date1, Date date2) {
        return (int) (Math.abs(date1.getTime() - date2.getTime()) / 1000);
    }
}
