package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Account;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HireDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteWorkerTest extends HomeTestSupport {

    /**
     * The hire screen a worker's card opens on the hirer's needs ("type" 1).
     */
    private static HireDetailActivity needsFor(String workerPhone) {
        Intent intent = new Intent(context(), HireDetailActivity.class)
                .putExtra("userId", userid(workerPhone)).putExtra("userName", "小张").putExtra("type", "1");
        return start(HireDetailActivity.class, intent);
    }

    private static JSONObject postJob(Account owner, String title, String sex) {
        synchronized (backend()) {
            JSONObject job = home().addJob(owner, "快乐超市", title, "2001", "促销", "20", "元/小时", "王府井", 2);
            job.put("sex", sex);
            return job;
        }
    }

    /**
     * C4: the hirer picks one of their open jobs and invites the worker; the invitation is kept
     * by the stand-in and the screen closes.
     */
    @Test
    public void inviteAWorkerToMyJob() {
        Account me = loggedInEnterprise("13811110008");
        JSONObject job = postJob(me, "周末促销员", "0");
        HireDetailActivity hire = needsFor("13900000001");
        waitFor("my open jobs", () -> visibleTexts(hire).contains("周末促销员"));
        clickInRow(hire.getWindow().getDecorView(), "周末促销员", R.id.boss_order_checkbox);
        hire.findViewById(R.id.boss_order_checked).performClick();
        waitFor("the invitation is sent", hire::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        synchronized (backend()) {
            JSONObject sent = home().messages.get(home().messages.size() - 1);
            assertEquals("OPER_ORDER_INVITE_CODE", sent.getString("messagetype"));
            assertEquals(job.getString("id"), sent.getString("jobid"));
            assertEquals(me.userid, sent.getString("sender"));
            assertEquals(userid("13900000001"), sent.getString("receiver"));
        }
    }

    /**
     * Nothing is sent without a chosen job, nor for a job that only takes the other sex.
     */
    @Test
    public void inviteNeedsAFittingJob() {
        Account me = loggedInEnterprise("13811110009");
        postJob(me, "女装导购", "2");
        HireDetailActivity hire = needsFor("13900000001");
        waitFor("my open jobs", () -> visibleTexts(hire).contains("女装导购"));
        int before;
        synchronized (backend()) {
            before = home().messages.size();
        }
        hire.findViewById(R.id.boss_order_checked).performClick();
        assertEquals("请至少选择一项需求！", ShadowToast.getTextOfLatestToast());
        clickInRow(hire.getWindow().getDecorView(), "女装导购", R.id.boss_order_checkbox);
        hire.findViewById(R.id.boss_order_checked).performClick();
        assertEquals("此零工仅限女性接单", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(!hire.isFinishing());
        synchronized (backend()) {
            assertEquals(before, home().messages.size());
        }
    }
}
