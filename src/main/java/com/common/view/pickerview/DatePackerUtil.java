/*
 * Builds the list of clock times, as hours and minutes, that a picker can offer between two times
 * of day.
 */
package com.common.view.pickerview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DatePackerUtil {

    /**
     * The times from startTime to endTime (both "HH:mm:ss", both included) every interval minutes,
     * as "HH:mm"; for example "00:00:00", "01:00:00", 30 gives 00:00, 00:30, 01:00.
     */
    public static List<String> getSplitTimeAllList(String startTime, String endTime, int interval) throws ParseException {
        SimpleDateFormat parse = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar time = Calendar.getInstance();
        // Both times are parsed onto the same base day, so their milliseconds compare directly; an
        // end before the start gives an empty list.
        time.setTime(parse.parse(startTime));
        long end = parse.parse(endTime).getTime();
        List<String> list = new ArrayList<>();
        while (time.getTimeInMillis() <= end) {
            list.add(format.format(time.getTime()));
            // Stepping past midnight moves to the next day, which ends the loop.
            time.add(Calendar.MINUTE, interval);
        }
        return list;
    }
}
