package com.lanvovia.appdlg.flow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.Account;
import backend.OddData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E3 then D5: the worker cancels an agreed order before clocking in; its place goes back to the
 * job and the hirer's manage screen shows the order cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerCancelFlowTest extends FlowTestSupport {

    @Test
    public void theWorkerCancelsBeforeClockingIn() {
        Account boss = hirer("13822220003");
        JSONObject job = postedJob(boss, "影院保洁员");
        Account worker = newWorker("13922220003", "郑敏");
        JSONObject order = agreedOrder(job, worker);

        loggedInWorker(worker);
        Intent push = new Intent(context(), MyReceiveOrdersActivity.class).putExtra("isform", "jpush");
        MyReceiveOrdersActivity orders = start(MyReceiveOrdersActivity.class, push);
        waitFor("the agreed order", () -> shown(orders, "影院保洁员") && shown(orders, "待开工"));
        tapText(orders, "取消订单");
        tapOnDialog("确定");
        waitForToast("取消成功");
        synchronized (backend()) {
            assertEquals(OddData.ORDER_CANCELLED, order.getIntValue("status"));
            assertEquals("the place goes back to the job", "3", job.getString("surplus_recruit_number"));
        }

        hirer("13822220003");
        OddjobManagerActivity manager = manageJob(boss, job);
        waitFor("the order cancelled on the job", () -> shown(manager, "郑敏") && shown(manager, "已取消"));
    }
}
