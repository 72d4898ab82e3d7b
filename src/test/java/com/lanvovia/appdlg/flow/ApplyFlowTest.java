package com.lanvovia.appdlg.flow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.Account;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.OrderAddressMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E2 then D5: a worker applies to a job from its screen; the hirer's manage screen of the job
 * lists the worker, who took the order and is due to start.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFlowTest extends FlowTestSupport {

    @Test
    public void anApplicationIsListedOnTheHirersManageScreen() {
        Account boss = hirer("13822220001");
        JSONObject job = postedJob(boss, "夜市理货员");

        loggedInWorker(newWorker("13922220001", "周晓"));
        Intent intent = new Intent(context(), OddJobDetailActivity.class).putExtra("id", job.getString("id"));
        OddJobDetailActivity detail = start(OddJobDetailActivity.class, intent);
        waitFor("the job", () -> visibleTexts(detail).contains("夜市理货员"));
        detail.findViewById(R.id.tv_work_address).performClick();
        OrderAddressMapActivity map = start(OrderAddressMapActivity.class, nextScreen("the work address"));
        map.findViewById(R.id.tv_active).performClick();
        shadowOf((Application) context()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_immediately_order).performClick();
        waitForToast("接单成功");

        hirer("13822220001");
        OddjobManagerActivity manager = manageJob(boss, job);
        waitFor("the applicant on the job", () -> shown(manager, "周晓") && shown(manager, "待开工"));
    }
}
