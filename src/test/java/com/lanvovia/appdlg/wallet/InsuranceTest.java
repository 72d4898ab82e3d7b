/*
 * Builds insured odd-job orders, either straight in the backend or through the publish form. The
 * worker then clocks in on each order from the received orders screen, opened as a push would open
 * it, and that clock-in creates a policy in WalletData's insurances. Because the screens act for
 * whoever is logged in on this device, the helpers log the right account in before each step. They
 * read the policy number back from the backend under its lock. The tests then open the wallet's
 * insurance records as the company or as the worker and look for that number on each tab.
 */
package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import backend.Account;
import backend.HomeData;
import backend.OddData;
import backend.Records;
import backend.State;
import backend.UserData;
import backend.WorkerData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.HirerTestSupport;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.wallet.activity.EmployeeInsranceActivity;
import com.lanvovia.appdlg.wallet.activity.InsuranceRecordActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Insurance records. A job that buys insurance insures the worker's day when the worker clocks
 * in (开工打卡 on the received order). A company sees the policies it bought for its workers; a
 * worker sees the policies on them and, on the other tab, those they bought.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest extends WalletTestSupport {

    /**
     * Location permission is granted before every test, so each clock-in runs with location
     * available.
     */
    @Before
    public void locationOn() {
        grantLocation();
    }

    /**
     * The name is set inside the backend lock; it comes back in the policy details as the insured
     * person or the policyholder.
     */
    private static Account named(String phone, UserRole role, String name) {
        Account account = loggedIn(phone, role, true);
        synchronized (backend()) {
            backend().data(UserData.class).profile(account).name = name;
        }
        return account;
    }

    /**
     * The worker's order, agreed, for an open job of the hirer that buys insurance (the publish
     * form's is_buy_insurance).
     */
    private static JSONObject insuredOrder(Account hirer, String title, Account worker) {
        // Adds the job directly in the backend, skipping the publish form, and sets
        // is_buy_insurance as the form's checkbox would; the order is moved to agreed so the
        // worker can clock in at once.
        State state = backend();
        synchronized (state) {
            JSONObject job = state.data(HomeData.class).addJob(hirer, "橙子科技", title, "2001", "服务员", "200",
                    "元/天", "王府井", 3);
            job.put("is_buy_insurance", "1");
            JSONObject order = OddData.newOrder(state, job, worker);
            WorkerData.setOrderStatus(order, WorkerData.ORDER_AGREED);
            return order;
        }
    }

    /**
     * The worker, logged in on this device, clocks in on the order from the received orders (as a
     * push opens them); answers the policy number that day's cover got.
     */
    private static String clockIn(Account worker, JSONObject order) {
        // Logs the worker in again, because an earlier step may have left a different account
        // logged in on this device.
        loggedIn(worker.phone, UserRole.employee, true);
        tapWhenShown(start(MyReceiveOrdersActivity.class, fromPush()), "开工打卡");
        // Waits for the backend order to reach ORDER_WORKING, so the policy search below runs only
        // after the clock-in was stored.
        waitFor("the clock-in kept", () -> order.getIntValue("status") == WorkerData.ORDER_WORKING);
        waitForToast("开工打卡成功");
        synchronized (backend()) {
            // Policies are matched to the order through the record's orderid; with no match the
            // method throws instead of returning null.
            for (Map<String, String> record : wallet().insurances) {
                if (order.getString("id").equals(record.get("orderid"))) {
                    return record.get("policy_no");
                }
            }
        }
        throw new AssertionError("no policy for the order");
    }

    /**
     * The received orders as a push opens them.
     */
    private static Intent fromPush() {
        // The isform extra set to jpush makes the screen open as it does from a push.
        return new Intent(context(), MyReceiveOrdersActivity.class).putExtra("isform", "jpush");
    }

    /**
     * Taps the order's button once the list shows it, and 确定 on the question it asks.
     */
    private static void tapWhenShown(MyReceiveOrdersActivity orders, String text) {
        // A one-element array lets the lambda hand the found view out, since locals captured by a
        // lambda must be effectively final.
        View[] button = new View[1];
        waitFor(text + " offered", () -> (button[0] = viewWithText(orders.getWindow().getDecorView(), text)) != null);
        button[0].performClick();
        idle();
        // The order's button asks for confirmation in a dialog, and 确定 is tapped there to go on.
        tapInDialog("确定");
    }

    /**
     * The worker's order the invitation made.
     */
    private static JSONObject receivedOrder(Account worker) {
        synchronized (backend()) {
            // Returns the first received order whose employee_id is the worker's userid, and fails
            // if there is none.
            for (JSONObject order : backend().data(WorkerData.class).receivedOrders) {
                if (worker.userid.equals(order.getString("employee_id"))) {
                    return order;
                }
            }
        }
        throw new AssertionError("no order for the worker");
    }

    @Test
    public void aCompanySeesThePoliciesItBought() {
        Account worker = named("13700000802", UserRole.employee, "李四");
        Account boss = named("13700000801", UserRole.enterprise, "橙子科技");
        // named logged the boss in last, so the publish form is filled in as the company.
        HirerTestSupport.tapPublishOddJob();
        ReleaseOrEditActivity form = HirerTestSupport.openedForm();
        ((EditText) form.findViewById(R.id.work_text)).setText("宴会服务员");
        ((EditText) form.findViewById(R.id.num_text)).setText("3");
        ((EditText) form.findViewById(R.id.et_pay_text)).setText("200");
        ((EditText) form.findViewById(R.id.contact_text)).setText("王经理");
        tap(form, R.id.tv_add_time);
        // The hours picker is the latest popup window after tv_add_time; its three wheels are
        // turned and confirmed so the form gets a work time.
        View hours = shadowOf((Application) context()).getLatestPopupWindow().getContentView();
        turn(hours.findViewById(R.id.start_loopView), 36);
        turn(hours.findViewById(R.id.end_loopView), 72);
        turn(hours.findViewById(R.id.time_loopView), 1);
        hours.findViewById(R.id.tv_confirm).performClick();
        // This checkbox is what sets is_buy_insurance on the published job, so the later clock-in
        // buys a policy.
        tap(form, R.id.checkbox);// 为雇员购买保险
        tap(form, R.id.commit_btn);
        waitForToast("发布零工成功");
        // The invitation goes out for the job by its title; the order it creates is picked up
        // further down by receivedOrder.
        invite(worker.phone, "宴会服务员");

        loggedIn(worker.phone, UserRole.employee, true);
        // The worker first agrees to the order here, then clocks in on it in a second pass through
        // the received orders.
        tapWhenShown(start(MyReceiveOrdersActivity.class, fromPush()), "同意");
        waitForToast("同意接单成功");
        String policy = clockIn(worker, receivedOrder(worker));

        loggedIn(boss.phone, UserRole.enterprise, true);
        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_baoxian_record);
        InsuranceRecordActivity records = next(InsuranceRecordActivity.class);
        // The list shows each policy as 保单号： followed by the number, so the number read from the
        // backend is looked for in that form.
        waitFor("the bought policy", () -> shows(records, "保单号：" + policy));

        RecyclerView list = records.findViewById(R.id.lv_baoxian_list);
        tapRowText(list, "查看详情");
        // The details dialog shows the profile names set by named, and a cover period that starts
        // and ends today.
        assertTrue(dialogTexts().contains("被保险人：李四"));
        assertTrue(dialogTexts().contains("投保人：橙子科技"));
        assertTrue(dialogTexts().contains("保障期限：" + Records.today(0) + " 至 " + Records.today(0)));
    }

    @Test
    public void aWorkerSeesPoliciesOnThemAndThoseTheyBoughtOnTwoTabs() {
        Account boss = named("13700000803", UserRole.enterprise, "橙子科技");
        Account worker = named("13700000804", UserRole.employee, "王五");
        Account other = named("13700000805", UserRole.employee, "赵六");
        String onWorker = clockIn(worker, insuredOrder(boss, "会展接待", worker));
        // Here the worker is the hirer, so one policy is on the worker and the other was bought by
        // the worker.
        String bought = clockIn(other, insuredOrder(worker, "搬家帮手", other));

        loggedIn(worker.phone, UserRole.employee, true);
        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_baoxian_record);
        EmployeeInsranceActivity records = next(EmployeeInsranceActivity.class);
        waitFor("the policy on the worker", () -> shows(records, "保单号：" + onWorker));
        // The default tab lists only the policy on the worker.
        assertTrue(!shows(records, "保单号：" + bought));

        // rb_expend switches to the policies the worker bought, where the first policy must no
        // longer show.
        tap(records, R.id.rb_expend);
        waitFor("the policy the worker bought", () -> shows(records, "保单号：" + bought));
        assertTrue(!shows(records, "保单号：" + onWorker));
    }

    private static void tapRowText(RecyclerView list, String text) {
        // Waits until the RecyclerView has laid out a row, then looks for the text in the first
        // row only.
        waitFor("a row", () -> list.getChildCount() > 0);
        View button = viewWithText(list.getChildAt(0), text);
        button.performClick();
        idle();
    }
}
