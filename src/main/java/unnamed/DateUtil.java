/*
 * The time now, and a time as yyyyMMdd_HHmmss, fit for a file name.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * now() is the system clock in milliseconds. format reads the fields of a Calendar in the default
 * time zone and pads every field but the year to two digits.
 */
public final class DateUtil {
    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Calendar.MONTH counts from 0, so January gives 0 and the +1 makes it "01".
        return calendar.get(Calendar.YEAR) + two(calendar.get(Calendar.MONTH) + 1) + two(calendar.get(Calendar.DAY_OF_MONTH))
            + "_" + two(calendar.get(Calendar.HOUR_OF_DAY)) + two(calendar.get(Calendar.MINUTE)) + two(calendar.get(Calendar.SECOND));
    }

    private static String two(int value) {
        // Pads one digit with a zero: 7 becomes "07", and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
