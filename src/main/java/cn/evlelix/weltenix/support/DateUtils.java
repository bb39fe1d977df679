/*
 * Formats dates with SimpleDateFormat in the China locale and computes the next midnight as an
 * expiry time.
 */
package cn.evlelix.weltenix.support;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";

    /**
     * @return 明天零点的时间（毫秒），即"今日不再提示"的失效时间
     */
    public static long getExpireTime() {
        Calendar calendar = Calendar.getInstance();
        // Adding a day before zeroing the fields gives tomorrow at 00:00:00.000 in the default
        // time zone; for example, any time on the 5th gives the 6th at midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String format(String pattern, Date date) {
        // Creates a formatter per call, so no SimpleDateFormat instance is shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(String pattern, Date date) {
        return format(pattern, date);
    }

    /**
     * @param seconds 时间戳（秒）
     */
    public static String formatTime(String pattern, long seconds) {
        // Multiplying by 1000L gives milliseconds; 1700000000 becomes 1700000000000.
        return format(pattern, new Date(seconds * 1000L));
    }

    /**
     * @param millis 时间戳（毫秒）
     */
    public static String formatTime(long millis) {
        return format(DEFAULT_FORMAT, new Date(millis));
    }
}
