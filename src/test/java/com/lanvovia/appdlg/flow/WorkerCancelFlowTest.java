/*
 * Builds an agreed order between a verified enterprise's job and a new verified worker, then
 * cancels it from the worker's order list. The result is checked twice: in the test backend's
 * order and job records, and on the hirer's manage screen after the device login switches back to
 * the boss.
 */
package com.lanvovia.appdlg.flow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.Account;
import backend.OddData;
import backend.UserData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.oddjob.HirerTestSupport;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The worker cancels an agreed order before clocking in; its place goes back to the
 * job and the hirer's manage screen shows the order cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerCancelFlowTest extends HirerTestSupport {

    @Test
    public void theWorkerCancelsBeforeClockingIn() {
        Account boss = verifiedEnterprise("13822220003");
        JSONObject job = job(boss, "影院保洁员");
        Account worker;
        synchronized (backend()) {
            // A personal account (ctype "0") with paudit "2", the verified state the tests log
            // workers in with.
            worker = backend().newAccount("13922220003", "0", "");
            worker.paudit = "2";
            backend().data(UserData.class).profile(worker).name = "郑敏";
        }
        JSONObject order = order(job, worker);
        agreed(order);

        loggedIn(worker, UserRole.employee, worker.paudit);
        // Opened as from a push, with isform set to jpush.
        Intent push = new Intent(context(), MyReceiveOrdersActivity.class).putExtra("isform", "jpush");
        MyReceiveOrdersActivity orders = start(MyReceiveOrdersActivity.class, push);
        waitFor("the agreed order", () -> visibleTexts(orders).contains("影院保洁员")
                && visibleTexts(orders).contains("待开工"));
        viewWithText(orders, "取消订单").performClick();
        tapInDialog("确定");
        waitForToast("取消成功");
        synchronized (backend()) {
            assertEquals(OddData.ORDER_CANCELLED, order.getIntValue("status"));
            // Three places remain once the cancelled worker's place is returned.
            assertEquals("the place goes back to the job", "3", job.getString("surplus_recruit_number"));
        }

        // Logs the boss in again on the device; the returned account is the same boss, so it is
        // not kept.
        verifiedEnterprise("13822220003");
        OddjobManagerActivity manager = manageJob(boss, job);
        waitFor("the order cancelled on the job", () -> visibleTexts(manager).contains("郑敏")
                && visibleTexts(manager).contains("已取消"));
    }
}
