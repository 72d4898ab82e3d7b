package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Account;
import backend.HomeData;
import backend.OddData;
import backend.Records;
import backend.State;
import backend.UserData;
import backend.WorkerData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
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
 * H8: insurance records. A job that buys insurance insures the worker's day when the worker clocks
 * in (开工打卡 on the received order). A company sees the policies it bought for its workers; a
 * worker sees the policies on them and, on the other tab, those they bought.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest extends WalletTestSupport {

    @Before
    public void locationOn() {
        grantLocation();
    }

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
        loggedIn(worker.phone, UserRole.employee, true);
        Intent intent = new Intent(context(), MyReceiveOrdersActivity.class).putExtra("isform", "jpush");
        MyReceiveOrdersActivity orders = start(MyReceiveOrdersActivity.class, intent);
        View[] clockIn = new View[1];
        waitFor("clock-in offered", () -> (clockIn[0] = viewWithText(orders.getWindow().getDecorView(), "开工打卡")) != null);
        clockIn[0].performClick();
        idle();
        tapInDialog("确定");
        waitFor("the clock-in kept", () -> order.getIntValue("status") == WorkerData.ORDER_WORKING);
        waitForToast("开工打卡成功");
        synchronized (backend()) {
            for (Map<String, String> record : wallet().insurances) {
                if (order.getString("id").equals(record.get("orderid"))) {
                    return record.get("policy_no");
                }
            }
        }
        throw new AssertionError("no policy for the order");
    }

    @Test
    public void aCompanySeesThePoliciesItBought() {
        Account boss = named("13700000801", UserRole.enterprise, "橙子科技");
        Account worker = named("13700000802", UserRole.employee, "李四");
        String policy = clockIn(worker, insuredOrder(boss, "宴会服务员", worker));

        loggedIn(boss.phone, UserRole.enterprise, true);
        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_baoxian_record);
        InsuranceRecordActivity records = next(InsuranceRecordActivity.class);
        waitFor("the bought policy", () -> shows(records, "保单号：" + policy));

        RecyclerView list = records.findViewById(R.id.lv_baoxian_list);
        tapRowText(list, "查看详情");
        assertTrue(dialogTexts().contains("被保险人：李四"));
        assertTrue(dialogTexts().contains("投保人：橙子科技"));
        assertTrue(dialogTexts().contains("保障期限：" + Records.today(0) + " 至 " + Records.today(0)));
    }

    @Test
    public void aWorkerSeesPoliciesOnThemAndThoseTheyBoughtOnTwoTabs() {
        Account boss = named("13700000803", UserRole.enterprise, "橙子科技");
        Account worker = named("13700000804", UserRole.employee, "王五");
        Account other = named("13700000805", UserRole.employee, "赵六");
        String onWorker = clockIn(worker, insuredOrder(boss, "展会礼仪", worker));
        String bought = clockIn(other, insuredOrder(worker, "搬家帮手", other));

        loggedIn(worker.phone, UserRole.employee, true);
        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_baoxian_record);
        EmployeeInsranceActivity records = next(EmployeeInsranceActivity.class);
        waitFor("the policy on the worker", () -> shows(records, "保单号：" + onWorker));
        assertTrue(!shows(records, "保单号：" + bought));

        tap(records, R.id.rb_expend);
        waitFor("the policy the worker bought", () -> shows(records, "保单号：" + bought));
        assertTrue(!shows(records, "保单号：" + onWorker));
    }

    private static void tapRowText(RecyclerView list, String text) {
        waitFor("a row", () -> list.getChildCount() > 0);
        View button = viewWithText(list.getChildAt(0), text);
        button.performClick();
        idle();
    }
}
