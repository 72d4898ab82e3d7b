/*
 * Draws a month as a grid of day cells by overriding MonthView's drawing hooks, which take a
 * column i, a row j and a date. drawText looks up a comma-separated schedule string for each day
 * and stacks up to three labels under the day number. All hooks draw with one shared paint from
 * the base class, so each one sets its own style, color and size first, because the previous hook
 * leaves them changed. Colors and text sizes come from the DefaultDayTheme made in createTheme.
 */
package com.common.view.SchedulingView.component;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.common.utils.DimensUtils;
import com.common.view.SchedulingView.entity.CalendarInfo;
import com.common.view.SchedulingView.theme.DefaultDayTheme;

import demo.java.com.common.R;

public class GridMonthView extends MonthView {

    public GridMonthView(Context context) {
        super(context);
    }

    public GridMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawLines(Canvas canvas, int row) {

        float w = getWidth();
        float h = getHeight();

        Path path = new Path();

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(theme.colorLine());

        // Draws one horizontal line under each of the row rows, at y = k * rowSize. With row = 5
        // there are five lines, from rowSize to 5 * rowSize, and none along the top edge.
        for (int k = 1; k <= row; k++) {
            float y = k * rowSize;
            path.moveTo(0, y);
            path.lineTo(w, y);
            canvas.drawPath(path, paint);
            path.reset();
        }

        // Six vertical lines split the width into seven day columns; the outer edges get no line.
        for (int i = 1; i < 7; i++) {
            float x = i * columnSize;
            path.moveTo(x, 0);
            path.lineTo(x, h);
            canvas.drawPath(path, paint);
            path.reset();
        }
    }

    @Override
    protected void drawBG(Canvas canvas, int i, int j, int day) {

        // Only the selected day gets a fill. It is inset by one pixel on every side, so it sits
        // inside the grid lines that border the cell.
        if (day == selDay) {
            float left = i * columnSize + 1;
            float top = j * rowSize + 1;
            float right = left + columnSize - 2;
            float bottom = top + rowSize - 2;
            paint.setColor(theme.colorSelectBG());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, top, right, bottom, paint);
        }

    }

    @Override
    protected void drawRest(Canvas canvas, int i, int j, int year, int month, int day) {

        if (calendarInfos == null || calendarInfos.size() <= 0) {
            return;
        }

        Path path = new Path();
        for (CalendarInfo calendarInfo : calendarInfos) {
            // The entry's month is compared with month + 1, so entries hold a month one higher
            // than the month argument.
            if (calendarInfo.day == day && calendarInfo.year == (year) && calendarInfo.month == (month + 1)) {
                float left = i * columnSize + 1;
                float top = j * rowSize - 1;
                // The triangle's point is offset by half of rowSize, not columnSize, so its width
                // follows the row height.
                float midX = (float) (i * columnSize + (rowSize * 0.5));
                float midY = j * rowSize + 1;
                float bottom = (float) (j * rowSize + (rowSize * 0.5));
                path.moveTo(left, top);
                path.lineTo(midX, midY);
                path.lineTo(left, bottom);
                path.close();
                paint.setStyle(Paint.Style.FILL);
                // A bitmap is drawn at the cell's top-left corner only when rest equals 1; the
                // triangle path is reset without ever being drawn.
                if (calendarInfo.rest == 1)  // 征休
                {
                    canvas.drawBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.order_complete), left, top, paint);
                }
                path.reset();
            }
        }


    }

    @Override
    protected void drawText(Canvas canvas, int i, int j, int year, int month, int day) {

        paint.setTextSize(theme.sizeDay());

        String text = day + "";
        // Centers the day number across the cell using its width measured at the day text size.
        float x = (i * columnSize) + (columnSize - paint.measureText(text)) / 2;
        // Subtracting half of ascent plus descent puts the text's vertical middle rowSize / 6
        // below the cell top; with rowSize 120 that is 20 pixels down.
        float y = j * rowSize + rowSize / 6 - (paint.ascent() + paint.descent()) / 2;

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        String scheduling = iscalendarInfo(year, month, day);
        if (!TextUtils.isEmpty(scheduling)) {
            if (day == currDay && currMonth == selMonth) {
                paint.setColor(theme.colorToday());
            } else {
                paint.setColor(theme.colorWeekday());
            }
            canvas.drawText(text, x, y, paint);
            // The switch falls through on purpose: three parts draw split[2], then split[1], then
            // split[0], each lower in the stack, and two parts skip only split[2].
            String[] split = scheduling.split(",");

            int labelY = (int) (y + DimensUtils.dip2px(getContext(), 13));
            switch (split.length) {
                case 3:
                    // This width is measured at the day text size, because the description size is
                    // set only after it.
                    int x1 = (int) (i * columnSize + Math.abs((columnSize - paint.measureText(split[2])) / 2));

                    paint.setColor(Color.parseColor("#fe9a69"));

                    paint.setTextSize(theme.sizeDesc());


                    canvas.drawText(split[2], x1, labelY + paint.measureText(split[0] + split[1]) / 2, paint);

                case 2:
                    int x2 = (int) (i * columnSize + Math.abs((columnSize - paint.measureText(split[1])) / 2));


                    paint.setColor(Color.parseColor("#888888"));

                    paint.setTextSize(theme.sizeDesc());

                    canvas.drawText(split[1], x2, labelY + DimensUtils.dip2px(getContext(), 3) + paint.measureText(split[0]) / 2, paint);

                case 1:
                    // An empty first part draws neither box nor label, even when later parts were
                    // already drawn.
                    if (!TextUtils.isEmpty(split[0])) {
                        int x3 = (int) (i * columnSize + Math.abs((columnSize - paint.measureText(split[0])) / 2));
                        // Each of the five known shift labels picks its own box color. Any other
                        // label keeps the current paint color: the today or weekday color, or the
                        // fixed grey left by case 2.
                        if ("早班".equals(split[0])) {
                            paint.setColor(Color.parseColor("#ffc58c"));
                        } else if ("白班".equals(split[0])) {
                            paint.setColor(Color.parseColor("#ffba00"));
                        } else if ("中班".equals(split[0])) {
                            paint.setColor(Color.parseColor("#82ceff"));
                        } else if ("晚班".equals(split[0])) {
                            paint.setColor(Color.parseColor("#376cf2"));
                        } else if ("夜班".equals(split[0])) {
                            paint.setColor(Color.parseColor("#8616c7"));
                        }
                        float left = x3 - DimensUtils.dip2px(getContext(), 5);
                        float boxTop = y + DimensUtils.dip2px(getContext(), 1.5f);

                        float right = x3 + paint.measureText(split[0]) + DimensUtils.dip2px(getContext(), 5);
                        // The box's lower edge grows with half the label's measured width. After a
                        // fall-through that width is taken at the description size, and with a
                        // single label at the day size.
                        float bottom = y + DimensUtils.dip2px(getContext(), 5) + paint.measureText(split[0]) / 2f;
                        RectF rect = new RectF(left, boxTop, right, bottom);
                        canvas.drawRoundRect(rect, DimensUtils.dip2px(getContext(), 2.5f), DimensUtils.dip2px(getContext(), 2.5f), paint);
                        paint.setTextSize(theme.sizeDesc());
                        // The label is painted over its box in the theme's description color, once
                        // the box color is no longer needed.
                        paint.setColor(theme.colorDesc());
                        canvas.drawText(split[0], x3, labelY, paint);
                    }
                    break;
                default:
                    break;
            }

        } else {
            // With no schedule, only the day number is drawn. The today color applies when the day
            // matches currDay and currMonth equals selMonth.
            if (day == currDay && currMonth == selMonth) {
                paint.setColor(theme.colorToday());
            } else {
                paint.setColor(theme.colorWeekday());
            }
            canvas.drawText(text, x, y, paint);
        }

    }

    /**
     * Left empty, so this grid adds no per-cell decoration.
     */
    @Override
    protected void drawDecor(Canvas canvas, int i, int j, int year, int month, int day) {

    }

    @Override
    protected void createTheme() {
        // Sets the theme that supplies every color and text size used by the drawing hooks above.
        theme = new DefaultDayTheme(getContext());
    }
}
