/*
 * Places the 1st of the shown month after as many empty cells as its weekday lies past Sunday, in
 * cells one seventh of the width wide and 64dp tall. onDraw walks every day and calls the subclass
 * hooks in the order background, decor, rest, text with its column i and row j; a tap is mapped
 * back to a day by the inverse arithmetic. showMonth, setCalendarInfos and taps change the shared
 * fields and redraw.
 */
package com.common.view.SchedulingView.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.view.SchedulingView.entity.CalendarInfo;
import com.common.view.SchedulingView.theme.DefaultDayTheme;

import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid of 7 columns (Sunday first) and one row per week. Subclasses draw the
 * lines and each day's cell; a tap on a day selects it and is reported through IDateClick with a
 * month from 1 to 12. Months passed to the draw methods are 0 to 11, as in Calendar.
 */
public abstract class MonthView extends View {

    private static final int ROW_HEIGHT_DP = 64;

    protected Paint paint;
    protected DefaultDayTheme theme;
    /**
     * Cell width, set in onMeasure as width / 7; it stays 0 until then, which blocks taps.
     */
    protected int columnSize;
    protected int rowSize;
    protected List<CalendarInfo> calendarInfos;

    /**
     * Today.
     */
    protected int currYear, currMonth, currDay;
    /**
     * The month shown, and the day chosen in it (0 for none).
     */
    protected int selYear, selMonth, selDay;

    private IDateClick dateClick;
    private int touchSlop;
    private float downX, downY;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64dp in pixels, truncated, e.g. 192 at density 3.
        rowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP, getResources().getDisplayMetrics());
        Calendar calendar = Calendar.getInstance();
        currYear = calendar.get(Calendar.YEAR);
        currMonth = calendar.get(Calendar.MONTH);
        currDay = calendar.get(Calendar.DAY_OF_MONTH);
        selYear = currYear;
        selMonth = currMonth;
        selDay = currDay;
        createTheme();
    }

    protected abstract void createTheme();

    protected abstract void drawLines(Canvas canvas, int row);

    protected abstract void drawBG(Canvas canvas, int i, int j, int day);

    protected abstract void drawDecor(Canvas canvas, int i, int j, int year, int month, int day);

    protected abstract void drawRest(Canvas canvas, int i, int j, int year, int month, int day);

    protected abstract void drawText(Canvas canvas, int i, int j, int year, int month, int day);

    /**
     * Shows another month (0 to 11); no day is chosen in it until one is tapped, except today in
     * the current month.
     */
    public void showMonth(int year, int month) {
        selYear = year;
        selMonth = month;
        // Today stays chosen only when its own month is shown.
        selDay = (year == currYear && month == currMonth) ? currDay : 0;
        // The new month may need another row count and so another height, hence requestLayout.
        requestLayout();
        invalidate();
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        this.calendarInfos = calendarInfos;
        invalidate();
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    /**
     * The text of the last CalendarInfo for this day (month 0 to 11), or "" when there is none.
     */
    protected String iscalendarInfo(int year, int month, int day) {
        String des = "";
        if (calendarInfos != null) {
            for (CalendarInfo info : calendarInfos) {
                // calendarInfos use months 1 to 12, hence month + 1; there is no break, so a later
                // match overrides an earlier one.
                if (info.year == year && info.month == month + 1 && info.day == day) {
                    des = info.des;
                }
            }
        }
        return des;
    }

    /**
     * Empty cells before the 1st of the shown month.
     */
    private int firstDayOffset() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the time fields so only the date set below counts.
        calendar.clear();
        calendar.set(selYear, selMonth, 1);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so a month starting on a Wednesday gives
        // 3.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selYear, selMonth, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rowCount() {
        // Rounds up to whole weeks: a 31-day month starting on a Saturday needs (6 + 31 + 6) / 7 =
        // 6 rows, a 28-day month starting on a Sunday 4.
        return (firstDayOffset() + daysInMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Integer division may leave pixels on the right, e.g. 1080 gives 154 with 2 left over.
        columnSize = width / 7;
        setMeasuredDimension(width, resolveSize(rowCount() * rowSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int offset = firstDayOffset();
        int days = daysInMonth();
        drawLines(canvas, rowCount());
        for (int day = 1; day <= days; day++) {
            // With offset 3, day 10 lands in cell 12, which is column 5, row 1.
            int cell = offset + day - 1;
            int i = cell % 7;
            int j = cell / 7;
            drawBG(canvas, i, j, day);
            drawDecor(canvas, i, j, selYear, selMonth, day);
            drawRest(canvas, i, j, selYear, selMonth, day);
            drawText(canvas, i, j, selYear, selMonth, day);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Taking the down event is needed to receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // Only a tap counts: both moves must stay under the touch slop, and the columns
                // must already be measured.
                if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop && columnSize > 0) {
                    // Clamps taps in the leftover pixels, e.g. 1079 / 154 = 7, to the last column.
                    int i = Math.min((int) (x / columnSize), 6);
                    int j = (int) (y / rowSize);
                    // With offset 3, column 1 of row 2 gives 2 * 7 + 1 - 3 + 1 = 13.
                    int day = j * 7 + i - firstDayOffset() + 1;
                    // Taps on the empty cells before the 1st or after the last day are ignored.
                    if (day >= 1 && day <= daysInMonth()) {
                        selDay = day;
                        invalidate();
                        if (dateClick != null) {
                            // Listeners get months 1 to 12, while selMonth stays 0 to 11.
                            dateClick.onClickOnDate(selYear, selMonth + 1, day);
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface IDateClick {
        /**
         * month is 1 to 12.
         */
        void onClickOnDate(int year, int month, int day);
    }
}
