package com.daltaria.commonlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formats (one SimpleDateFormat per thread) and date helpers. Weeks run Monday to Sunday.
 */
public class TimeUtils {

    /** "HH:mm", e.g. "08:05". */
    public static final ThreadLocal<SimpleDateFormat> HHMM = format("HH:mm");
    /** "HH:mm:ss", e.g. "08:05:30". */
    public static final ThreadLocal<SimpleDateFormat> HHMMSS = format("HH:mm:ss");
    /** "yyyy-MM-dd", e.g. "2024-03-12". */
    public static final ThreadLocal<SimpleDateFormat> YYYYMMDD = format("yyyy-MM-dd");
    /** The day at midnight, "yyyy-MM-dd 00:00:00", e.g. "2024-03-12 00:00:00". */
    public static final ThreadLocal<SimpleDateFormat> YYYYMMDDHHMMSSZero = format("yyyy-MM-dd 00:00:00");
    /** "yyyyMMddHHmmss_SSS", e.g. "20240312080530_042"; safe in a file name. */
    public static final ThreadLocal<SimpleDateFormat> YYYYMMDDHHMMSS_SSS = format("yyyyMMddHHmmss_SSS");

    private static ThreadLocal<SimpleDateFormat> format(final String pattern) {
        return new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat(pattern);
            }
        };
    }

    /**
     * Rewrites a date from one format to another, e.g. "08:05:30" from HHMMSS to HHMM gives
     * "08:05". Text that does not fit the first format is returned as it is.
     */
    public static String stringDateToStringDate(String value, ThreadLocal<SimpleDateFormat> from,
                                                ThreadLocal<SimpleDateFormat> to) {
        try {
            return to.get().format(from.get().parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * True when the second date (yyyy-MM-dd) is the same day as the first or later, false when it
     * is earlier or either date cannot be read.
     */
    public static boolean isDate2Bigger(String date1, String date2) {
        try {
            SimpleDateFormat format = YYYYMMDD.get();
            return format.parse(date1).getTime() <= format.parse(date2).getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getTodayTime() {
        return YYYYMMDD.get().format(new Date());
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String currentDate() {
        return YYYYMMDD.get().format(new Date());
    }

    /**
     * Today at midnight as "yyyy-MM-dd 00:00:00", the date form of the attendance reports.
     */
    public static String getCurrentTimeAttendance() {
        return YYYYMMDDHHMMSSZero.get().format(new Date());
    }

    /**
     * The current time as yyyyMMddHHmmss, e.g. for naming a saved picture.
     */
    public static String getMsgCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * The Monday and the Sunday of the date's week, as yyyy-MM-dd.
     */
    public static String[] getFirstAndLastOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getThisWeekMonday(date));
        String first = YYYYMMDD.get().format(calendar.getTime());
        calendar.add(Calendar.DATE, 6);
        String last = YYYYMMDD.get().format(calendar.getTime());
        return new String[]{first, last};
    }

    /**
     * The Monday of the date's week, at the date's time of day. A Sunday belongs to the week of the
     * Monday six days before it.
     */
    public static Date getThisWeekMonday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK counts from Sunday = 1, so Monday = 2 ... Saturday = 7.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int daysFromMonday = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        calendar.add(Calendar.DATE, -daysFromMonday);
        return calendar.getTime();
    }

    /**
     * The Monday of the week before the date's week.
     */
    public static Date getLastWeekMonday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getThisWeekMonday(date));
        calendar.add(Calendar.DATE, -7);
        return calendar.getTime();
    }

    /**
     * The Monday of the week after the date's week.
     */
    public static Date getNextWeekMonday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getThisWeekMonday(date));
        calendar.add(Calendar.DATE, 7);
        return calendar.getTime();
    }
}
