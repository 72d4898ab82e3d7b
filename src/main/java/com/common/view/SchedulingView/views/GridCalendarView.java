/*
 * Keeps the shown year and a zero-based month in fields. The arrow taps change them through
 * showMonth, which passes them to GridMonthView and rewrites the title. Data and the date-tap
 * callback go straight to the month view without being kept here. The constructor reads the
 * current date but only uses it for the title; it does not pass that month to the grid.
 */
package com.common.view.SchedulingView.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.view.SchedulingView.component.GridMonthView;
import com.common.view.SchedulingView.component.MonthView;
import com.common.view.SchedulingView.entity.CalendarInfo;

import java.util.Calendar;
import java.util.List;

/**
 * 排班日历: a title with the month and buttons for the month before and after, the weekday names,
 * and the month's grid (GridMonthView). It opens on the current month.
 */
public class GridCalendarView extends LinearLayout {

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private GridMonthView monthView;
    private TextView tvTitle;
    private int year;
    private int month;

    public GridCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Zero-based as Calendar gives it (January is 0); updateTitle adds one for display, and
        // GridMonthView.showMonth receives the zero-based value.
        month = calendar.get(Calendar.MONTH);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvPrev = createText(context, "‹", 22, Color.parseColor("#666666"));
        tvTitle = createText(context, "", 16, Color.parseColor("#333333"));
        TextView tvNext = createText(context, "›", 22, Color.parseColor("#666666"));
        // Each arrow cell is a fixed 48x44dp touch area; the title has width 0 and weight 1, so it
        // takes whatever width is left between them.
        titleRow.addView(tvPrev, new LayoutParams(dp(48), dp(44)));
        titleRow.addView(tvTitle, new LayoutParams(0, dp(44), 1));
        titleRow.addView(tvNext, new LayoutParams(dp(48), dp(44)));
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        for (String weekday : WEEKDAYS) {
            // Width 0 with weight 1 gives each of the seven names an equal share of the row, in
            // the array's order starting with 日.
            weekRow.addView(createText(context, weekday, 12, Color.parseColor("#999999")), new LayoutParams(0, dp(30), 1));
        }
        addView(weekRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        monthView = new GridMonthView(context);
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });
        // Only the title shows the starting month at this point; the grid is not told it.
        updateTitle();
    }

    private TextView createText(Context context, String text, int sizeSp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Truncates to int like DefaultDayTheme.sp, so 48dp at density 1.5 gives 72 and 44dp gives 66.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Moves the shown month by delta months.
     */
    private void showMonth(int delta) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time and other fields, so set(year, month, 1) gives a clean first day
        // of the month; starting from day 1 means adding months never spills into the month after,
        // whatever each month's length.
        calendar.clear();
        calendar.set(year, month, 1);
        // Calendar carries the year: month 11 plus 1 gives month 0 of the next year, and month 0
        // minus 1 gives month 11 of the year before.
        calendar.add(Calendar.MONTH, delta);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        monthView.showMonth(year, month);
        updateTitle();
    }

    private void updateTitle() {
        // For example, month 0 of a year shows as that year followed by 1月.
        tvTitle.setText(year + "年" + (month + 1) + "月");
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        monthView.setCalendarInfos(calendarInfos);
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        monthView.setDateClick(dateClick);
    }
}
