/*
 * Covers MyReceiveOrdersActivity as a push opens it: agreeing to or refusing an order, clocking in
 * and out, a piece-rate order handing in its count, and opening an order's details. Orders are
 * seeded through receivedOrder in a chosen status, and each step is checked both on the order
 * record's "status" and on the labels the list shows. Every action goes through a confirmation
 * dialog, so each tap is followed by tapInDialog("确定").
 */
package com.lanvovia.appdlg.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Account;
import backend.WorkerData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.oddjob.activity.EmployeeOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The worker's received orders (MyReceiveOrdersActivity, as a 203/204 push opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedOrdersTest extends WorkerTestSupport {

    /**
     * "isform" set to "jpush" is the extra a push notification supplies when it opens this screen.
     */
    private static MyReceiveOrdersActivity openFromPush() {
        Intent intent = new Intent(context(), MyReceiveOrdersActivity.class);
        intent.putExtra("isform", "jpush");
        return start(MyReceiveOrdersActivity.class, intent);
    }

    @Test
    public void clockInThenClockOutOfAnAgreedOrder() {
        Account me = loggedInEnterprise("13911112001");
        // Cost type "1" marks a plain order; the piece-rate test uses "2".
        JSONObject order = receivedOrder(me, "宴会服务员", "1", WorkerData.ORDER_AGREED);
        MyReceiveOrdersActivity screen = openFromPush();
        waitFor("the order in the list", () -> shows(screen, "宴会服务员") && shows(screen, "待开工"));

        tap(screen, "开工打卡");
        tapInDialog("确定");
        // Clock-in moves the status from ORDER_AGREED to ORDER_WORKING and stamps clockin_time.
        waitFor("the clock-in kept", () -> order.getIntValue("status") == WorkerData.ORDER_WORKING);
        assertNotNull(order.getString("clockin_time"));
        waitForToast("开工打卡成功");
        waitFor("the order at work", () -> shows(screen, "工作中"));

        tap(screen, "收工打卡");
        tapInDialog("确定");
        waitFor("the clock-out kept", () -> order.getIntValue("status") == WorkerData.ORDER_DONE);
        assertNotNull(order.getString("clockout_time"));
        waitForToast("收工打卡成功");
        waitFor("the order waiting for acceptance", () -> shows(screen, "待验收"));
        // Once the order waits for acceptance, the clock-out button is gone.
        assertFalse(shows(screen, "收工打卡"));
    }

    /**
     * Clock-in is offered only once the worker agreed to the order; refusing ends it.
     */
    @Test
    public void anOrderMustBeAgreedBeforeClockingIn() {
        Account me = loggedInEnterprise("13911112002");
        JSONObject first = receivedOrder(me, "仓库分拣", "1", WorkerData.ORDER_WAITING);
        MyReceiveOrdersActivity screen = openFromPush();
        waitFor("the waiting order", () -> shows(screen, "仓库分拣") && shows(screen, "待确认"));
        // A waiting order offers only agreeing or refusing; "开工打卡" only appears after agreement.
        assertFalse(shows(screen, "开工打卡"));

        tap(screen, "同意");
        tapInDialog("确定");
        waitFor("the order agreed", () -> first.getIntValue("status") == WorkerData.ORDER_AGREED);
        waitFor("clock-in offered", () -> shows(screen, "开工打卡"));

        JSONObject second = receivedOrder(me, "装卸搬运", "1", WorkerData.ORDER_WAITING);
        // A new screen is opened after the second order has been seeded.
        MyReceiveOrdersActivity again = openFromPush();
        waitFor("the second order", () -> shows(again, "装卸搬运"));
        tap(again, "拒绝");
        tapInDialog("确定");
        waitFor("the order refused", () -> second.getIntValue("status") == WorkerData.ORDER_REFUSED);
        waitForToast("拒绝成功");
    }

    /**
     * A piece-rate order hands in the pieces made instead of a plain clock-out.
     */
    @Test
    public void aPieceRateOrderHandsInThePiecesMade() {
        Account me = loggedInEnterprise("13911112003");
        JSONObject order = receivedOrder(me, "包装计件", "2", WorkerData.ORDER_WORKING);
        MyReceiveOrdersActivity screen = openFromPush();
        waitFor("the order at work", () -> shows(screen, "包装计件"));

        tap(screen, "收工打卡");
        tapInDialog("确定");
        // For a piece-rate order, confirming clock-out opens a second dialog with a text field.
        // The count typed there, 35, is stored as the string "35" in statistics.submission_count.
        typeInDialog("35");
        tapInDialog("确定");
        waitFor("the pieces handed in", () -> order.getIntValue("status") == WorkerData.ORDER_DONE);
        assertEquals("35", order.getJSONObject("statistics").getString("submission_count"));
        waitFor("the count shown", () -> dialogShows("您已经成功提交了35件"));
    }

    /**
     * Tapping an order opens its details (the screen a 201/202 push opens too).
     */
    @Test
    public void anOrderOpensItsDetails() {
        Account me = loggedInEnterprise("13911112004");
        JSONObject order = receivedOrder(me, "展会礼仪", "1", WorkerData.ORDER_AGREED);
        MyReceiveOrdersActivity screen = openFromPush();
        // The order is a list row handled by its AdapterView, so tapRow clicks it through
        // performItemClick rather than through a click listener.
        tapRow(screen, "展会礼仪");
        Intent details = nextScreen("the order's details");
        assertEquals(EmployeeOddJobDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details page takes the id as "orderid" and prints it after a full-width "：".
        assertEquals(order.getString("id"), details.getStringExtra("orderid"));
        EmployeeOddJobDetailsActivity page = start(EmployeeOddJobDetailsActivity.class, details);
        waitFor("the details", () -> shows(page, "展会礼仪") && shows(page, "待开工"));
        assertTrue(shows(page, "订单编号：" + order.getString("id")));
    }
}
