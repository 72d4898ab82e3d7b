package com.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time parsing and display.
 *
 * Timestamps given as numbers (long or numeric text) may be in milliseconds or in seconds: a value
 * below 100000000000 is taken as seconds. Numeric text that does not parse counts as 0.
 *
 * demandType: 1 workdays and 2 weekends are paid by the hour, so their jobs run over a range of
 * days within the same daily hours; 3 is piece-work, which runs from one moment to another.
 */
public class DateUtils {

    private static final long SECONDS_LIMIT = 100000000000L;
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static long toMillis(long time) {
        return time < SECONDS_LIMIT ? time * 1000L : time;
    }

    private static long toMillis(String time) {
        try {
            return toMillis(Long.parseLong(time.trim()));
        } catch (Exception e) {
            return 0;
        }
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Calendar calendar(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toMillis(time));
        return calendar;
    }

    // ---------------- now ----------------

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getNowTime() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    // ---------------- text to time ----------------

    /**
     * Midnight of a "yyyy-MM-dd" day in milliseconds; 0 when the text does not parse.
     */
    public static long getyyyyMMddToTimeLong(String date) {
        return getFormatForTime("yyyy-MM-dd", date);
    }

    /**
     * Parses time with the pattern and returns milliseconds; 0 when it does not parse. A clock
     * pattern such as "hh:mm:ss" gives the time since the start of 1 Jan 1970, so two results
     * can be subtracted. A time shorter than the pattern, such as the wheels' "09:30" for
     * "hh:mm:ss", is read with the pattern's leading part.
     */
    public static long getFormatForTime(String pattern, String time) {
        try {
            if (time.length() < pattern.length()) {
                pattern = pattern.substring(0, time.length());
            }
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------- parts of a timestamp ----------------

    public static int getDate_yyyy(String time) {
        return calendar(time).get(Calendar.YEAR);
    }

    public static int getDate_MM(String time) {
        return calendar(time).get(Calendar.MONTH) + 1;
    }

    public static int getDate_dd(String time) {
        return calendar(time).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDate_HH(String time) {
        return calendar(time).get(Calendar.HOUR_OF_DAY);
    }

    public static int getDate_mm(String time) {
        return calendar(time).get(Calendar.MINUTE);
    }

    /**
     * Two-digit month, e.g. "05".
     */
    public static String getDateMM(String time) {
        return format("MM", toMillis(time));
    }

    /**
     * Two-digit day of month, e.g. "09".
     */
    public static String getDateDD(String time) {
        return format("dd", toMillis(time));
    }

    public static String getLongToyyyy(long time) {
        return format("yyyy", toMillis(time));
    }

    public static String getLongToMM(long time) {
        return format("MM", toMillis(time));
    }

    public static String getLongTodd(long time) {
        return format("dd", toMillis(time));
    }

    /**
     * "yyyy-MM", used to group list rows by month.
     */
    public static String getDate_yyyyAndMM(String time) {
        return format("yyyy-MM", toMillis(time));
    }

    /**
     * "yyyy.MM.dd", used to group list rows by day.
     */
    public static String getDatedian_yyyy_MM_dd(String time) {
        return format("yyyy.MM.dd", toMillis(time));
    }

    /**
     * "HH:mm".
     */
    public static String getDate_Hm(String time) {
        return format("HH:mm", toMillis(time));
    }

    // ---------------- formatting a timestamp ----------------

    /**
     * Formats the timestamp text with the pattern.
     */
    public static String dateTimeFormat(String pattern, String time) {
        return format(pattern, toMillis(time));
    }

    /**
     * Formats the timestamp text with the pattern.
     */
    public static String dateFormat(String pattern, String time) {
        return format(pattern, toMillis(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", toMillis(time));
    }

    /**
     * "MM月dd日 HH:mm".
     */
    public static String getOrderCreatDate(long time) {
        return format("MM月dd日 HH:mm", toMillis(time));
    }

    /**
     * Time of a message in a list: "HH:mm" today, "昨天" yesterday, "MM-dd" earlier this year,
     * "yyyy-MM-dd" before that.
     */
    public static String getMessageDate(long time) {
        long millis = toMillis(time);
        long dayDiff = daysBeforeToday(millis);
        if (dayDiff <= 0) {
            return format("HH:mm", millis);
        } else if (dayDiff == 1) {
            return "昨天";
        } else if (sameYear(millis)) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    /**
     * Time of the last message of a conversation: "HH:mm" today, "昨天 HH:mm" yesterday, the
     * weekday within the last week, "yyyy/MM/dd" before that.
     */
    public static String getNewChatTime(long time) {
        long millis = toMillis(time);
        long dayDiff = daysBeforeToday(millis);
        if (dayDiff <= 0) {
            return format("HH:mm", millis);
        } else if (dayDiff == 1) {
            return "昨天 " + format("HH:mm", millis);
        } else if (dayDiff < 7) {
            return format("EEEE", millis);
        }
        return format("yyyy/MM/dd", millis);
    }

    /**
     * How long ago: "刚刚" under a minute, then "N分钟前", "N小时前", "N天前" up to 30 days, then
     * "yyyy-MM-dd".
     */
    public static String getStandardDate(long time) {
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format("yyyy-MM-dd", millis);
    }

    /**
     * Length between two date-times ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm"), end first:
     * "N小时M分钟", or "M分钟" under an hour. Text that does not parse gives "0分钟".
     */
    public static String getDatePoor(String endDate, String startDate) {
        long diff = parseDateTime(endDate) - parseDateTime(startDate);
        if (diff < 0) {
            diff = 0;
        }
        long hours = diff / HOUR;
        long minutes = diff % HOUR / MINUTE;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }

    private static long parseDateTime(String text) {
        if (text == null) {
            return 0;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text.trim()).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return 0;
    }

    /**
     * A countdown: "HH:mm:ss" from one hour up, "mm:ss" below.
     */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    // ---------------- job times ----------------

    /**
     * The working time of a job. Hourly jobs (demandType 1 and 2) give the day range and the
     * daily hours, e.g. "2024.05.01-2024.05.03 09:00-18:00"; piece-work gives start and end
     * moments, e.g. "2024.05.01 09:00-2024.05.03 18:00".
     */
    public static String getTimeShow(int demandType, int startYear, int startMonth, int startDay,
                                     int startHour, int startMinute, int endYear, int endMonth,
                                     int endDay, int endHour, int endMinute) {
        if (demandType == 3) {
            return date(startYear, startMonth, startDay) + " " + clock(startHour, startMinute)
                    + "-" + date(endYear, endMonth, endDay) + " " + clock(endHour, endMinute);
        }
        return getDateShow(demandType, startYear, startMonth, startDay, endYear, endMonth, endDay)
                + " " + getTimeShow(demandType, startHour, startMinute, endHour, endMinute);
    }

    /**
     * The daily hours, "HH:mm-HH:mm".
     */
    public static String getTimeShow(int demandType, int startHour, int startMinute, int endHour, int endMinute) {
        return clock(startHour, startMinute) + "-" + clock(endHour, endMinute);
    }

    /**
     * The day range, "yyyy.MM.dd-yyyy.MM.dd", or one date when both are the same day.
     */
    public static String getDateShow(int demandType, int startYear, int startMonth, int startDay,
                                     int endYear, int endMonth, int endDay) {
        String start = date(startYear, startMonth, startDay);
        String end = date(endYear, endMonth, endDay);
        return start.equals(end) ? start : start + "-" + end;
    }

    /**
     * The start moment, "yyyy.MM.dd HH:mm".
     */
    public static String getStartTimeShow(int demandType, int startYear, int startMonth, int startDay,
                                          int startHour, int startMinute) {
        return date(startYear, startMonth, startDay) + " " + clock(startHour, startMinute);
    }

    private static String date(int year, int month, int day) {
        return String.format(Locale.CHINA, "%04d.%02d.%02d", year, month, day);
    }

    private static String clock(int hour, int minute) {
        return String.format(Locale.CHINA, "%02d:%02d", hour, minute);
    }

    // ---------------- helpers ----------------

    private static long daysBeforeToday(long millis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (millis >= today.getTimeInMillis()) {
            return 0;
        }
        return (today.getTimeInMillis() - millis - 1) / DAY + 1;
    }

    private static boolean sameYear(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
