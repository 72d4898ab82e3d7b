/*
 * Tests a hirer inviting a worker to one of its jobs. One test follows the full path from the
 * nearby worker's profile through the job and confirmation dialogs. The other covers the refusals
 * on the hire screen when no job is chosen or the job's sex limit excludes the worker. postJob
 * adds jobs to the test backend before the screens load them. Each test reads home().messages to
 * see whether an invitation was sent.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import backend.Account;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HireDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteWorkerTest extends HomeTestSupport {

    /**
     * The hire screen a worker's card opens on the hirer's needs ("type" 1).
     */
    private static HireDetailActivity needsFor(String workerPhone) {
        // Opens the hire screen directly with the worker's userid, the name 小张 and type "1".
        Intent intent = new Intent(context(), HireDetailActivity.class)
                .putExtra("userId", userid(workerPhone)).putExtra("userName", "小张").putExtra("type", "1");
        return start(HireDetailActivity.class, intent);
    }

    private static JSONObject postJob(Account owner, String title, String sex) {
        synchronized (backend()) {
            JSONObject job = home().addJob(owner, "快乐超市", title, "2001", "促销", "20", "元/小时", "王府井", 2);
            // sex is set after addJob; "2" limits the job to women, as the second test's toast
            // shows.
            job.put("sex", sex);
            return job;
        }
    }

    /**
     * From a worker's profile the verified hirer taps 邀请, picks one of their open jobs and
     * confirms; the invitation is kept by the stand-in.
     */
    @Test
    public void inviteAWorkerToMyJob() {
        Account me;
        synchronized (backend()) {
            // The enterprise account is created with eaudit "2" before loggedInEnterprise logs the
            // same phone in.
            me = backend().newAccount("13811110018", "1", "");
            me.eaudit = "2";// the back office passed the licence
        }
        loggedInEnterprise("13811110018");
        JSONObject job = postJob(me, "周末促销员", "0");
        DetailedInfoActivity detail = nearbyWorkerProfile("小张");
        clickText(detail, "邀请");
        Dialog jobs = ShadowDialog.getLatestDialog();
        waitFor("my open jobs", () -> textsOf(jobs).contains("周末促销员"));
        clickText(jobs.getWindow().getDecorView(), "周末促销员");
        // The confirmation opens as a new dialog, so the latest dialog is fetched again rather
        // than reusing jobs.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认邀请");
        waitForToast("邀请成功");
        synchronized (backend()) {
            // The invitation is the newest message, naming the job, me as sender and the worker as
            // receiver.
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
        // Tapping confirm with no box ticked only shows a toast.
        hire.findViewById(R.id.boss_order_checked).performClick();
        assertEquals("请至少选择一项需求！", ShadowToast.getTextOfLatestToast());
        clickInRow(hire.getWindow().getDecorView(), "女装导购", R.id.boss_order_checkbox);
        hire.findViewById(R.id.boss_order_checked).performClick();
        // Ticking the women-only job is refused for this worker.
        assertEquals("此零工仅限女性接单", ShadowToast.getTextOfLatestToast());
        settle();
        // The screen stays open and the message count is unchanged.
        assertTrue(!hire.isFinishing());
        synchronized (backend()) {
            assertEquals(before, home().messages.size());
        }
    }
}
