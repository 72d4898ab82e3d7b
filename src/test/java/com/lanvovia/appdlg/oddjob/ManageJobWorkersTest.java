package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;

import backend.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D5: a job's workers in OddjobManagerActivity (opened from a posted job's row, "manger"), and a
 * worker's order detail from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageJobWorkersTest extends HirerTestSupport {

    @Test
    public void aJobsWorkersAndTheirOrder() {
        Account boss = verifiedEnterprise("13811110005");
        JSONObject job = job(boss, "快递分拣员");
        JSONObject order = order(job, worker("13900000002"));
        agreed(order);
        Intent intent = new Intent(context(), OddjobManagerActivity.class);
        intent.putExtra("jobId", job.getString("id"));
        intent.putExtra("title", job.getString("task_title"));
        intent.putExtra("price", "200元/天");
        intent.putExtra("isform", "manger");
        intent.putExtra("userId", boss.userid);
        intent.putExtra("type", "1");
        OddjobManagerActivity manager = start(OddjobManagerActivity.class, intent);
        waitFor("the worker on the job", () -> shows(manager, "李娜"));
        assertEquals(true, shows(manager, "待开工"));

        manager.findViewById(R.id.rl_item).performClick();
        Intent next = nextStarted();
        assertEquals(HirerOddJobDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getString("id"), next.getStringExtra("orderid"));
        HirerOddJobDetailsActivity detail = start(HirerOddJobDetailsActivity.class, next);
        waitFor("the order detail", () -> shows(detail, "快递分拣员") && shows(detail, "李娜"));
    }
}
