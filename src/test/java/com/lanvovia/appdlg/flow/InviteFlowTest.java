package com.lanvovia.appdlg.flow;

import android.content.Intent;
import android.view.View;

import backend.Account;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HireDetailActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
import com.lanvovia.appdlg.oddjob.fragment.WorkStationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C4, E3 then D6: the hirer invites a worker to a job; the worker finds the invitation in the
 * received orders and agrees; the hirer's workstation shows the order, not yet started.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFlowTest extends FlowTestSupport {

    @Test
    public void anAcceptedInvitationIsOnTheHirersWorkstation() {
        Account boss = hirer("13822220002");
        postedJob(boss, "婚宴传菜员");
        Account worker = newWorker("13922220002", "吴亮");
        Intent needs = new Intent(context(), HireDetailActivity.class)
                .putExtra("userId", worker.userid).putExtra("userName", "吴亮").putExtra("type", "1");
        HireDetailActivity hire = start(HireDetailActivity.class, needs);
        waitFor("my open jobs", () -> visibleTexts(hire).contains("婚宴传菜员"));
        View row = viewWithText(hire.getWindow().getDecorView(), "婚宴传菜员");
        while (row.findViewById(R.id.boss_order_checkbox) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.boss_order_checkbox).performClick();
        hire.findViewById(R.id.boss_order_checked).performClick();
        waitFor("the invitation sent", hire::isFinishing);

        loggedInWorker(worker);
        Intent push = new Intent(context(), MyReceiveOrdersActivity.class).putExtra("isform", "jpush");
        MyReceiveOrdersActivity orders = start(MyReceiveOrdersActivity.class, push);
        waitFor("the invitation", () -> shown(orders, "婚宴传菜员") && shown(orders, "同意"));
        tapText(orders, "同意");
        tapOnDialog("确定");
        waitFor("the order agreed", () -> shown(orders, "开工打卡"));

        hirer("13822220002");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        home.findViewById(R.id.rb_04).performClick();
        waitFor("the order on the workstation", () -> shown(fragmentView(home, WorkStationFragment.class), "吴亮")
                && shown(fragmentView(home, WorkStationFragment.class), "待开工"));
    }
}
