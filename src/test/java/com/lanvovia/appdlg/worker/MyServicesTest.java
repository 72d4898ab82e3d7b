/*
 * Drives the worker's own-service screens against in-memory backend records that the tests seed
 * and then inspect. The first test agrees to a seeded booking, then follows the resulting service
 * order through the manager view's ongoing tab to its detail page. The second takes an online
 * service down before deleting it. Each next screen is checked through the Intent the previous tap
 * produced and then started with that Intent. Backend records are read only inside synchronized
 * (backend()), the lock the support helpers hold while writing them.
 */
package com.lanvovia.appdlg.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import backend.Account;
import backend.WorkerData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.HireMyServicesOrderActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceOrderManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.SeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My services (SeviceListActivity) and the bookings of one (ServiceOrderManagerActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MyServicesTest extends WorkerTestSupport {

    /**
     * Matches the booking's "id" against each service order's "booking_id" and returns the first
     * match. It returns null while no order exists yet, so a caller's getString on the result
     * would throw NullPointerException.
     */
    private static JSONObject orderOf(JSONObject booking) {
        synchronized (backend()) {
            for (JSONObject order : worker().serviceOrders) {
                if (booking.getString("id").equals(order.getString("booking_id"))) {
                    return order;
                }
            }
            return null;
        }
    }

    @Test
    public void agreeToABookingOfMyService() {
        // Each test logs in with a distinct phone number.
        Account me = loggedInEnterprise("13911114001");
        JSONObject service = service(me, "家电清洗");
        JSONObject booking = booking(service, "王女士");
        SeviceListActivity list = start(SeviceListActivity.class);
        waitFor("the service in my list", () -> shows(list, "家电清洗"));

        // The same ServiceOrderManagerActivity serves two modes, chosen by the "isform" extra:
        // "guyong" lists bookings here, and "manager" lists orders further down.
        tap(list, "有人雇佣");
        Intent bookings = nextScreen("the bookings of the service");
        assertEquals(ServiceOrderManagerActivity.class.getName(), bookings.getComponent().getClassName());
        assertEquals("guyong", bookings.getStringExtra("isform"));
        ServiceOrderManagerActivity hire = start(ServiceOrderManagerActivity.class, bookings);
        waitFor("the booking", () -> shows(hire, "王女士") && shows(hire, "待处理"));

        tap(hire, "同意");
        tapInDialog("确定");
        // Agreeing changes the booking record itself, so the test polls its "state" rather than
        // only the screen.
        waitFor("the booking agreed", () -> WorkerData.BOOKING_AGREED.equals(booking.getString("state")));
        JSONObject order = orderOf(booking);
        assertEquals(WorkerData.SERVICE_ORDER_ONGOING, order.getString("status"));
        // The order's reservations_id comes from the booking's employer_id, which is "90002" as
        // the support's booking helper sets it.
        assertEquals(booking.getString("employer_id"), order.getString("reservations_id"));
        waitFor("the booking shown as agreed", () -> shows(hire, "已同意"));

        // The order then shows among the service's ongoing orders.
        Intent manage = new Intent(context(), ServiceOrderManagerActivity.class);
        // Built by hand with the extras the manager mode reads; price and unit repeat the seeded
        // "80" and "元/单".
        manage.putExtra("serviceId", service.getString("id"));
        manage.putExtra("title", "家电清洗");
        manage.putExtra("price", "80");
        manage.putExtra("unit", "元/单");
        manage.putExtra("isform", "manager");
        ServiceOrderManagerActivity orders = start(ServiceOrderManagerActivity.class, manage);
        // The rb_03 tab is the one the wait below expects to show the "进行中" order.
        orders.findViewById(R.id.rb_03).performClick();
        waitFor("the ongoing order", () -> shows(orders, "王女士") && shows(orders, "进行中"));

        // Its details, from the employee side.
        tap(orders, "王女士");
        Intent details = nextScreen("the order's details");
        assertEquals(HireMyServicesOrderActivity.class.getName(), details.getComponent().getClassName());
        // The order id travels as "serviceOrderId", and the page prints it after "订单编号: " with an
        // ASCII colon and a space.
        assertEquals(order.getString("id"), details.getStringExtra("serviceOrderId"));
        HireMyServicesOrderActivity page = start(HireMyServicesOrderActivity.class, details);
        waitFor("the details", () -> shows(page, "家电清洗") && shows(page, "进行中")
                && shows(page, "订单编号: " + order.getString("id")));
    }

    /**
     * An online service offers no delete; it is taken down first.
     */
    @Test
    public void takeDownThenDeleteAService() {
        Account me = loggedInEnterprise("13911114002");
        JSONObject service = service(me, "宠物寄养");
        SeviceListActivity list = start(SeviceListActivity.class);
        waitFor("the online service", () -> shows(list, "宠物寄养") && shows(list, "下架"));
        // While the service is online, the list offers "下架" and has no "删除" view at all.
        assertNull(viewWithText(list.getWindow().getDecorView(), "删除"));

        tap(list, "下架");
        tapInDialog("确定");
        waitFor("the service taken down", () -> WorkerData.SERVICE_OFFLINE.equals(service.getString("status")));
        waitForToast("已下架");
        // The list refreshes a second after the change, so the clock is run on 1000 ms before the
        // delete button can appear.
        passTime(1000);
        waitFor("the delete button", () -> shows(list, "删除"));

        tap(list, "删除");
        tapInDialog("确定");
        waitForToast("删除成功");
        // Deletion is confirmed in the backend: the service lookup by id must now return null.
        synchronized (backend()) {
            assertNull(worker().service(service.getString("id")));
        }
    }
}
