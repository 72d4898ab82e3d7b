/*
 * Tests the bookings screen, MyHireActivity opened with isComeFrom 1, for a logged-in enterprise
 * user. The helpers write a pending booking or a ready-made ongoing order straight into WorkerData
 * before any screen starts, and every read or write of backend data holds the backend's monitor.
 * Each test seeds the data first, then starts the activity, then polls the visible texts, because
 * the lists fill in only after the app's requests are answered.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import backend.Account;
import backend.Records;
import backend.WorkerData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.MyHireActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest extends HomeTestSupport {

    /**
     * Seeds a booking of the titled service by this user, still waiting for the worker's answer;
     * it is returned so the cancel test can poll its state field.
     */
    private static JSONObject book(Account me, String title) {
        // Same monitor the tests take when they poll data, so seeding never interleaves with them.
        synchronized (backend()) {
            return backend().data(WorkerData.class).addBooking(BookServiceTest.service(title), me.userid, "1", "快乐超市", "",
                    Records.today(1), Records.today(1), "09:00", "11:00", "王府井", 1);
        }
    }

    /**
     * What the worker's agreeing to a booking leaves in the stand-in: an ongoing service order.
     */
    private static JSONObject agreed(Account me, String title) {
        synchronized (backend()) {
            JSONObject service = BookServiceTest.service(title);
            // The true flag makes fastjson keep insertion order, so the order serialises with its
            // fields in the order written here.
            JSONObject order = new JSONObject(true);
            // A fresh id with the "so" prefix, so several agreed orders in one backend never
            // collide.
            order.put("id", backend().data(WorkerData.class).newId("so"));
            order.put("service_id", service.getString("id"));
            order.put("service_order_title", title);
            order.put("service_owner_id", service.getString("userid"));
            order.put("service_owner_clienttype", "0");
            // The booking user stands on the reservations side, with client type "1", while the
            // service owner is client type "0".
            order.put("reservations_id", me.userid);
            order.put("reservations_clienttype", "1");
            order.put("service_mode", "1");
            order.put("service_mode_name", "到我这");
            order.put("service_address", service.getString("work_address"));
            order.put("start_date", Records.today(1));
            order.put("end_date", Records.today(1));
            JSONArray times = new JSONArray();
            JSONObject time = new JSONObject(true);
            time.put("start_time", "09:00");
            time.put("end_time", "11:00");
            times.add(time);
            order.put("job_time", times);
            // Unit price comes from the service's charge, but the three amounts below stay "0"; a
            // caller wanting a displayed total must overwrite total_price, as the deleted-service
            // test does with "60".
            order.put("unit_price", service.getString("service_charge"));
            order.put("amount", "0");
            order.put("total_price", "0");
            order.put("amount_paid", "0");
            order.put("create_time", Records.now());
            // Status goes through WorkerData's setter with its ongoing constant rather than a raw
            // field, so the order carries whatever fields that status needs.
            WorkerData.setServiceOrderStatus(order, WorkerData.SERVICE_ORDER_ONGOING);
            // Only once it is in serviceOrders can the second tab's request find the order.
            backend().data(WorkerData.class).serviceOrders.add(order);
            return order;
        }
    }

    /**
     * The bookings the user made wait for the worker on the first tab, where a waiting one
     * can be withdrawn; the ones the worker agreed to are on the second tab with their actions.
     */
    @Test
    public void manageMyBookings() {
        Account me = loggedInEnterprise("13811110010");
        JSONObject booking = book(me, "搬家搬运");
        agreed(me, "活动礼仪");
        MyHireActivity hire = start(MyHireActivity.class, new Intent(context(), MyHireActivity.class).putExtra("isComeFrom", 1));
        waitFor("the waiting booking", () -> visibleTexts(hire).contains("搬家搬运"));
        assertTrue(visibleTexts(hire).contains("待对方同意"));
        // Withdrawing asks for confirmation first; the dialog's 确定 is what sends the cancel.
        clickText(hire, "取消预约");
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "确定");
        waitFor("the booking is withdrawn", () -> {
            synchronized (backend()) {
                // Polled under the lock because the booking record is shared with the backend that
                // handles the cancel.
                return "3".equals(booking.getString("state"));
            }
        });
        // The list reloads by itself once the cancel is answered.
        waitFor("the withdrawn booking", () -> visibleTexts(hire).contains("已取消"));
        assertTrue(visibleTexts(hire).contains("删除"));

        // rb_order switches to the second tab, which lists agreed orders instead of waiting
        // bookings.
        hire.findViewById(R.id.rb_order).performClick();
        waitFor("the agreed booking", () -> visibleTexts(hire).contains("活动礼仪"));
        assertTrue(visibleTexts(hire).contains("确认完成"));
        assertTrue(visibleTexts(hire).contains("取消订单"));
    }

    /**
     * The worker agreed to a booking, then took the service down and deleted it: the order's
     * row still offers its actions and its price.
     */
    @Test
    public void anOrderWhoseServiceWasDeletedKeepsItsActions() {
        Account me = loggedInEnterprise("13811110011");
        synchronized (backend()) {
            // Adds 上门维修 under the same owner as 家庭保洁, so the order built below gets a real owner
            // id and address.
            home().addService(backend(), BookServiceTest.service("家庭保洁").getString("userid"), "上门维修",
                    "1001", "保洁", "60", "2", "元/时", "王府井");
            // As agreeing leaves it: the order's total is the service's charge.
            agreed(me, "上门维修").put("total_price", "60");
            // With the service gone, the row can only draw its price and actions from the order's
            // own fields; 60元 on screen proves total_price was used.
            backend().data(WorkerData.class).services.remove(BookServiceTest.service("上门维修"));
        }
        MyHireActivity hire = start(MyHireActivity.class, new Intent(context(), MyHireActivity.class).putExtra("isComeFrom", 1));
        hire.findViewById(R.id.rb_order).performClick();
        waitFor("the order", () -> visibleTexts(hire).contains("到我这"));
        assertTrue(visibleTexts(hire).contains("确认完成"));
        assertTrue(visibleTexts(hire).contains("60元"));
    }
}
