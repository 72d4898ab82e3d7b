/*
 * Tests the hirer's attendance screen for one worker's order. The job, the worker and the agreed
 * order are put straight into the backend, and the screen is started with the extras
 * openAttendance builds. Each day is worked the same way: 补打卡 fills in the punches after two
 * confirmations, 确认核算 takes a tip, and the test polls the order's day records in OddData until
 * their status changes. The first test then follows 换班 to the address screen. The second makes the
 * order two days long and uses tapDay to pick days and check the header's total.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.EmployeeAttendanceActivity;
import com.lanvovia.appdlg.oddjob.activity.EmployeeSchedulingActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceZoneActivity;
import com.lanvovia.data.oddjob.model.Job_time;

import backend.Account;
import backend.OddData;
import backend.Records;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A worker's attendance (EmployeeAttendanceActivity, from the workstation's row): the hirer
 * fills in today's missed punches and accounts the day with a tip; its 换班 screen
 * (EmployeeSchedulingActivity) leads to the work addresses through its address grid's add slot.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends HirerTestSupport {

    /**
     * The job pays 200 元/天, so today's record, accounted with a tip of 10, must come to 210.
     */
    @Test
    public void fillInTheMissedPunchesAndAccountTheDay() {
        Account boss = verifiedEnterprise("13811110008");
        JSONObject order = order(job(boss, "会场布置"), worker("13900000008"));
        agreed(order);
        EmployeeAttendanceActivity attendance = openAttendance(order);
        waitFor("today not punched", () -> shows(attendance, "补打卡"));

        viewWithText(attendance, "补打卡").performClick();
        // Filling in the punches asks for confirmation twice, and each tap goes to the dialog
        // shown last.
        tapInDialog("确定");
        tapInDialog("确定");
        waitFor("the punches filled in", () -> shows(attendance, "确认核算"));
        // Day records are kept in date order, so index 0 is today here. The object is the
        // backend's own, so later reads of its status see the updates.
        JSONObject today = odd().childrenOf(order.getString("id")).get(0);
        assertEquals(OddData.CHILD_WAIT_CHECK, today.getIntValue("status"));

        viewWithText(attendance, "确认核算").performClick();
        Dialog accounting = ShadowDialog.getLatestDialog();
        ((EditText) accounting.findViewById(R.id.edt_tip)).setText("10");
        tapInDialog("确定");
        waitFor("the day accounted", () -> today.getIntValue("status") == OddData.CHILD_WAIT_PAY);
        assertEquals(210.0, today.getDoubleValue("amount"), 0.001);

        viewWithText(attendance, "换班").performClick();
        Intent change = nextStarted();
        assertEquals(EmployeeSchedulingActivity.class.getName(), change.getComponent().getClassName());
        EmployeeSchedulingActivity scheduling = start(EmployeeSchedulingActivity.class, change);
        View add = viewWithText(scheduling, "添加地址");
        assertNotNull("the address grid shows its add slot", add);
        // The slot must have a height and must end inside the window, so a grid that pushes it
        // below the screen fails here.
        int[] at = new int[2];
        add.getLocationInWindow(at);
        assertTrue("the add slot is on the screen",
                add.getHeight() > 0 && at[1] + add.getHeight() <= scheduling.getWindow().getDecorView().getHeight());
        add.performClick();
        assertEquals(ServiceZoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * An order running since yesterday: the hirer fills in and accounts both days on 考勤, then
     * taps today on the calendar; the header still shows the order's total, not today's amount.
     */
    @Test
    public void headerKeepsTheOrderTotalWhenADayIsTapped() {
        Account boss = verifiedEnterprise("13811110058");
        JSONObject job = job(boss, "展会接待");
        // Changed under the lock the backend handlers hold. Starting the job yesterday gives the
        // order two day records.
        synchronized (backend()) {
            job.put("start_date", Records.today(-1)); // published yesterday, to start that day
        }
        JSONObject order = order(job, worker("13900000005"));
        agreed(order);
        EmployeeAttendanceActivity attendance = openAttendance(order);
        // Today is accounted first with a tip of 10 (200 + 10 = 210), then yesterday with no tip
        // (200).
        for (int day = 0; day >= -1; day--) { // today (tip 10: 210元), then yesterday (200元)
            tapDay(attendance, day);
            waitFor("the day not punched", () -> shows(attendance, "补打卡"));
            viewWithText(attendance, "补打卡").performClick();
            tapInDialog("确定");
            tapInDialog("确定");
            waitFor("the punches filled in", () -> shows(attendance, "确认核算"));
            viewWithText(attendance, "确认核算").performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_tip)).setText(day == 0 ? "10" : "");
            tapInDialog("确定");
            // Records are in date order: day 0 reads index 1 (today), and day -1 reads index 0
            // (yesterday).
            JSONObject child = odd().childrenOf(order.getString("id")).get(1 + day);
            waitFor("the day accounted", () -> child.getIntValue("status") == OddData.CHILD_WAIT_PAY);
            // Lets the screen's refresh finish before the next day is tapped.
            settle();
        }

        tapDay(attendance, 0);
        // Drops the first five characters and turns dashes into slashes, giving the form tv_date
        // shows.
        String today = Records.today(0).substring(5).replace('-', '/');
        waitFor("today picked", () -> today.equals(textOf(attendance, R.id.tv_date)));
        // 210 + 200 = 410: after today is picked, the header keeps the whole order's accounted sum
        // rather than today's 210.
        assertEquals("已核算总金额: ¥410.00", textOf(attendance, R.id.tv_payable_amount));
    }

    /**
     * Opens the order's 考勤 with the extras its workstation row hands on.
     */
    private static EmployeeAttendanceActivity openAttendance(JSONObject order) {
        Intent intent = new Intent(context(), EmployeeAttendanceActivity.class);
        intent.putExtra("orderid", order.getString("id"));
        // The schedules become Job_time objects, and the ArrayList type lets putExtra take them as
        // Serializable.
        intent.putExtra("jobtime", new ArrayList<>(JSON.parseArray(order.getJSONArray("schedules").toJSONString(), Job_time.class)));
        intent.putExtra("start_date", order.getString("start_date"));
        intent.putExtra("end_date", order.getString("end_date"));
        intent.putExtra("address", order.getString("work_address"));
        return start(EmployeeAttendanceActivity.class, intent);
    }

    /**
     * Taps the day (days from today) on the calendar, turning its month to the day's first.
     */
    private static void tapDay(EmployeeAttendanceActivity attendance, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Only one month is turned, towards the past for negative days, so the day must be in the
        // shown month or the one next to it.
        if (!shows(attendance, day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月")) {
            viewWithText(attendance, days < 0 ? "‹" : "›").performClick();
        }
        View month = ((ViewGroup) attendance.findViewById(R.id.gridMonthView)).getChildAt(2);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index is the 1st's weekday counted from Sunday, plus the day less one. For
        // example, if the 1st is a Tuesday (offset 2) and the day is the 10th, the cell is 11: row
        // 1, column 4.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Gives the centre of the column. width / 7 is integer division, so each column is a whole
        // number of pixels wide.
        float x = (cell % 7 + 0.5f) * (month.getWidth() / 7);
        // Rows are taken as 64 dp tall, so row 1 puts y at 1.5 × 64 dp.
        float y = (cell / 7 + 0.5f) * 64 * month.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
