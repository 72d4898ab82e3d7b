/*
 * Tests booking a worker's service from its detail screen: a successful booking with the worker's
 * notification, the address sent when the mode changes, and a form sent incomplete. The helpers
 * drive the real pickers: pickDate finds the date dialog's three NumberPickers by walking its
 * views, and pickTomorrow sets the day and then turns the hour popup's wheels. Each test opens the
 * detail through serviceDetail, taps 雇TA and starts the booking form from the intent the app
 * recorded. Screens are started by the test, not automatically.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import backend.Account;
import backend.NewsData;
import backend.WorkerData;

import com.alibaba.fastjson.JSONObject;
import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.AppointmentOddJobSuccessActivity;
import com.lanvovia.appdlg.home.activity.ServiceDetailActivity;
import com.lanvovia.appdlg.home.activity.WillServiceActivity;
import com.lanvovia.appdlg.oddjob.activity.SeviceListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnozo.com.dlg.login.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class BookServiceTest extends HomeTestSupport {

    /**
     * Finds a seeded service by exact title and returns the first match. An unknown title fails
     * the test with an AssertionError instead of returning null.
     */
    static JSONObject service(String title) {
        synchronized (backend()) {
            for (JSONObject service : backend().data(WorkerData.class).services) {
                if (title.equals(service.getString("service_title"))) {
                    return service;
                }
            }
        }
        throw new AssertionError("no service " + title);
    }

    private static ServiceDetailActivity serviceDetail(String title) {
        // The detail screen is opened by the service's id. The wait ends once its title is shown,
        // that is, once the detail has loaded.
        Intent intent = new Intent(context(), ServiceDetailActivity.class).putExtra("id", service(title).getString("id"));
        ServiceDetailActivity detail = start(ServiceDetailActivity.class, intent);
        waitFor("the service", () -> visibleTexts(detail).contains(title));
        return detail;
    }

    /**
     * Picks a day in the date dialog the field opens.
     */
    private static void pickDate(WillServiceActivity will, int field, Calendar day) {
        will.findViewById(field).performClick();
        // The dialog the click just opened is the latest one.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The pickers are collected depth-first in layout order, which this code takes to be year,
        // month, day.
        collectPickers(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(day.get(Calendar.YEAR));
        // Calendar months count from 0 and the wheel from 1, so March (2) is set as 3.
        wheels.get(1).setValue(day.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(day.get(Calendar.DAY_OF_MONTH));
        clickText(picker.getWindow().getDecorView(), "确定");
    }

    private static void collectPickers(View view, List<NumberPicker> pickers) {
        // A NumberPicker is added without looking inside it, so only whole pickers are collected,
        // never their inner views.
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    /**
     * Picks tomorrow as the first and last day, and the hours from 09:00 to the end wheel's row.
     */
    private static void pickTomorrow(WillServiceActivity will, int endRow) {
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow keeps the start after now, which the form requires.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(will, R.id.tv_start_date, tomorrow);
        pickDate(will, R.id.tv_end_date, tomorrow);
        will.findViewById(R.id.tv_start_time).performClick();
        // The hour popup is the latest PopupWindow the application shadow recorded.
        PopupWindow hours = shadowOf((Application) context()).getLatestPopupWindow();
        // Row 36 on the start wheel gives the 09:00 start that the booking test reads back from
        // job_time.
        turn(hours.getContentView().findViewById(R.id.start_loopView), 36);
        turn(hours.getContentView().findViewById(R.id.end_loopView), endRow);
        hours.getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * The user books a worker's service ("雇TA"): mode, dates and hours, then the
     * confirmation screen; the booking waits in the worker's list in the stand-in. The worker's
     * phone (logged in as 小张 on the login screen, which sets the push alias) is told: a 雇佣通知
     * (105) whose notification opens the worker's services.
     */
    @Test
    public void bookAWorkersService() throws Exception {
        // The worker's phone logs in first, so its login sets the push alias that the later
        // notification goes to.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13900000001");
        login.findViewById(R.id.tv_getCode).performClick();
        // The code button turns disabled once the request went out; only then is the code read.
        waitFor("the code", () -> !login.findViewById(R.id.tv_getCode).isEnabled());
        type(login, R.id.et_code, smsCode("13900000001"));
        login.findViewById(R.id.tv_login).performClick();
        nextScreen("the screen after the login");
        settle();
        // The device then switches to the hiring enterprise. verify_state "2" in the cache is the
        // verified state the other tests also use.
        Account me = loggedInEnterprise("13811110006");
        ACache.get(context()).put("verify_state", "2");
        ServiceDetailActivity detail = serviceDetail("家庭保洁");
        detail.findViewById(R.id.tv_hire_ta).performClick();
        WillServiceActivity will = start(WillServiceActivity.class, opened(WillServiceActivity.class));

        // End row 42 is refused because the span from row 36 is not a whole number of hours. The
        // popup is then reopened and only the end wheel is moved to 44, keeping the 09:00 start.
        pickTomorrow(will, 42);
        will.findViewById(R.id.tv_commit_service).performClick();
        assertEquals("当前单位是小时，只能选择整数小时", latestToast());
        will.findViewById(R.id.tv_start_time).performClick();
        PopupWindow hours = shadowOf((Application) context()).getLatestPopupWindow();
        turn(hours.getContentView().findViewById(R.id.end_loopView), 44);
        hours.getContentView().findViewById(R.id.tv_confirm).performClick();
        will.findViewById(R.id.tv_commit_service).performClick();

        AppointmentOddJobSuccessActivity done = start(AppointmentOddJobSuccessActivity.class,
                opened(AppointmentOddJobSuccessActivity.class));
        assertTrue(visibleTexts(done).contains("服务名称：家庭保洁"));
        assertTrue(visibleTexts(done).contains("服务方式：到我这"));
        synchronized (backend()) {
            // The newest booking is the list's last element.
            JSONObject booking = backend().data(WorkerData.class).bookings.get(backend().data(WorkerData.class).bookings.size() - 1);
            assertEquals(me.userid, booking.getString("employer_id"));
            assertEquals(service("家庭保洁").getString("id"), booking.getString("service_id"));
            assertEquals(WorkerData.BOOKING_WAITING, booking.getString("state"));
            assertEquals("09:00", booking.getJSONObject("content").getJSONArray("job_time").getJSONObject(0).getString("start_time"));
            // The worker's first system news item carries task type 105, the 雇佣通知.
            assertEquals(105, backend().data(NewsData.class).of(userid("13900000001"), NewsData.CATEGORY_SYSTEM).get(0).task_type);
        }
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda hand back the notification it found.
        Notification[] told = new Notification[1];
        waitFor("the worker's notification", () -> (told[0] = shadowOf(manager).getAllNotifications().stream().filter(n ->
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith("预约了您的服务「家庭保洁」"))
                .findFirst().orElse(null)) != null);
        // Sending the notification's intent and idling the main looper lets the app record the
        // screen it opens.
        told[0].contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent services = opened(SeviceListActivity.class);
        // The worker is logged in before the list starts, so it shows the worker's own services.
        loggedInWorker("13900000001", "2");
        SeviceListActivity mine = start(SeviceListActivity.class, services);
        waitFor("the worker's services", () -> visibleTexts(mine).contains("家庭保洁"));
    }

    /**
     * The user types an extra address under 去你那, then books 到我这: the booking is sent and
     * shown with the worker's address alone, without the hidden extra text.
     */
    @Test
    public void hiddenExtraAddressIsLeftOutOfABookingToTheWorker() {
        loggedInEnterprise("13811110068");
        ACache.get(context()).put("verify_state", "2");
        ServiceDetailActivity detail = serviceDetail("家庭保洁");
        detail.findViewById(R.id.tv_hire_ta).performClick();
        WillServiceActivity will = start(WillServiceActivity.class, opened(WillServiceActivity.class));
        // rb_02 (去你那) shows the extra address field; rb_01 (到我这) then hides it with the typed text
        // still in it.
        will.findViewById(R.id.rb_02).performClick();
        type(will, R.id.edt_supplement_address, "3号楼2单元");
        will.findViewById(R.id.rb_01).performClick();
        pickTomorrow(will, 44);
        will.findViewById(R.id.tv_commit_service).performClick();

        AppointmentOddJobSuccessActivity done = start(AppointmentOddJobSuccessActivity.class,
                opened(AppointmentOddJobSuccessActivity.class));
        String workAddress = service("家庭保洁").getString("work_address");
        synchronized (backend()) {
            JSONObject booking = backend().data(WorkerData.class).bookings.get(backend().data(WorkerData.class).bookings.size() - 1);
            // Only the service's work_address is sent, with no trace of 3号楼2单元.
            assertEquals(workAddress, booking.getJSONObject("content").getString("service_address"));
        }
        assertTrue(visibleTexts(done).toString(), visibleTexts(done).contains("预约地点：" + workAddress));
    }

    /**
     * Booking needs the date, the hours and a start after now: the form says what is missing
     * and sends nothing.
     */
    @Test
    public void incompleteBookingIsNotSent() {
        loggedInEnterprise("13811110007");
        ACache.get(context()).put("verify_state", "2");
        ServiceDetailActivity detail = serviceDetail("活动礼仪");
        detail.findViewById(R.id.tv_hire_ta).performClick();
        WillServiceActivity will = start(WillServiceActivity.class, opened(WillServiceActivity.class));
        // Bookings are counted before any attempt, to show later that none was added.
        int before;
        synchronized (backend()) {
            before = backend().data(WorkerData.class).bookings.size();
        }
        will.findViewById(R.id.tv_commit_service).performClick();
        assertEquals("开始日期不能为空", ShadowToast.getTextOfLatestToast());
        Calendar today = Calendar.getInstance();
        // Today with no hours chosen passes the date check and stops at the missing time.
        pickDate(will, R.id.tv_start_date, today);
        pickDate(will, R.id.tv_end_date, today);
        will.findViewById(R.id.tv_commit_service).performClick();
        assertEquals("时间不能为空", ShadowToast.getTextOfLatestToast());
        // settle lets any request still pending finish before the count is compared.
        settle();
        synchronized (backend()) {
            assertEquals(before, backend().data(WorkerData.class).bookings.size());
        }
    }
}
