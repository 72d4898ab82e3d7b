/*
 * Opens InviteActivity for a job seeded in the backend and checks three outcomes. A share record
 * must point at the job, the WeChat share must end in the 分享已取消 toast, and the in-app invitation
 * dialog must show the job's title.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.InviteActivity;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;

import backend.Account;
import backend.HomeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a posted job from its row (InviteActivity): the share link is made for the job,
 * a platform share goes out (and comes back cancelled, the platforms can't be reached), the
 * in-app invitation shows the job.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest extends HirerTestSupport {

    /**
     * Builds the list-row bean that InviteActivity takes as editBean, copying id, title, address,
     * post type and cost type from the stored job.
     */
    static MyOddSendListBean.ListBean row(JSONObject job) {
        MyOddSendListBean.ListBean row = new MyOddSendListBean.ListBean();
        row.setId(job.getString("id"));
        row.setTask_title(job.getString("task_title"));
        row.setWork_address(job.getString("work_address"));
        row.setPost_type(job.getString("post_type"));
        row.setCost_accounting_type(job.getString("cost_accounting_type"));
        return row;
    }

    /**
     * True once any stored share record's bid equals the job id; the scan holds the backend lock.
     */
    private static boolean linkMadeFor(String jobId) {
        synchronized (backend()) {
            for (JSONObject share : backend().data(HomeData.class).shares.values()) {
                if (jobId.equals(share.getString("bid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void shareAPostedJob() {
        Account boss = verifiedEnterprise("13811110003");
        JSONObject job = job(boss, "展会搭建工");
        Intent intent = new Intent(context(), InviteActivity.class);
        intent.putExtra("editBean", row(job));
        InviteActivity invite = start(InviteActivity.class, intent);
        waitFor("the share link of the job", () -> linkMadeFor(job.getString("id")));
        // settle lets the link's loading finish before the share buttons are tapped.
        settle();

        invite.findViewById(R.id.ll_weixin).performClick();
        waitFor("the WeChat share ends", () -> "分享已取消".equals(ShadowToast.getTextOfLatestToast()));

        invite.findViewById(R.id.ll_invite).performClick();
        // The latest dialog is the invitation card that ll_invite just opened.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertTrue("the card shows the job", viewWithText(card.getWindow().getDecorView(), "展会搭建工") != null);
    }
}
