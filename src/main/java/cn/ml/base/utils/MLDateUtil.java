/*
 * Small date helpers built on Calendar and SimpleDateFormat with the device's default time zone
 * and locale.
 */
package cn.ml.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class MLDateUtil {

    /** 两个时间(毫秒)相差的分钟数 */
    public static long getOffectMinutes(long date1, long date2) {
        // Integer division truncates toward zero: 150 000 ms gives 2 and -150 000 ms gives -2.
        return (date1 - date2) / 60000;
    }

    /** 今天最后一刻(23:59:59.999)的毫秒值 */
    public static long getLastTimeOfDay() {
        // Only the time fields are moved, so the day stays the current local day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    /**
     * 当前时间按 Calendar 字段偏移后的格式化字符串
     *
     * @param format      格式, 如 yyyy-MM-dd HH:mm
     * @param calendarField Calendar 字段, 如 Calendar.DATE
     * @param offset      偏移量
     */
    public static String getCurrentDateByOffset(String format, int calendarField, int offset) {
        Calendar c = Calendar.getInstance();
        // add carries into larger fields, so subtracting one DATE on the first of a month lands on
        // the last day of the month before.
        c.add(calendarField, offset);
        return new SimpleDateFormat(format, Locale.getDefault()).format(c.getTime());
    }

    /**
     * 比较两个日期(yyyy-M-d)
     *
     * @return 开始日期晚于结束日期时返回 true
     */
    public static boolean compareTime(String startTime, String endTime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        try {
            // Equal dates return false. The single-letter pattern also accepts zero-padded months
            // and days.
            return f.parse(startTime).getTime() > f.parse(endTime).getTime();
        } catch (ParseException e) {
            // Unparsable input on either side gives the same result as start not being later.
            return false;
        }
    }
}
