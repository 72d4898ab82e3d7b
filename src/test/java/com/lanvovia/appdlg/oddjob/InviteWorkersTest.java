/*
 * Opens the bulk invitation screen for a freshly added job, checks every listed nearby worker and
 * sends the invitations. It then reads what the backend recorded through invitedTo, which collects
 * the receivers of invite messages that name this job.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.InvitingEmployeesActivity;

import backend.Account;
import backend.HomeData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Inviting nearby workers to a job in bulk (InvitingEmployeesActivity, the "all" tab).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteWorkersTest extends HirerTestSupport {

    /**
     * The list is built under the backend lock, so callers get a new list that the handlers do not
     * change. There is one entry per message, and duplicates are kept.
     */
    private static List<String> invitedTo(String jobId) {
        List<String> receivers = new ArrayList<>();
        synchronized (backend()) {
            for (JSONObject message : backend().data(HomeData.class).messages) {
                if (jobId.equals(message.getString("jobid"))
                        && "OPER_ORDER_INVITE_CODE".equals(message.getString("messagetype"))) {
                    receivers.add(message.getString("receiver"));
                }
            }
        }
        return receivers;
    }

    @Test
    public void inviteEveryNearbyWorker() {
        Account boss = verifiedEnterprise("13811110004");
        JSONObject job = job(boss, "餐厅传菜员");
        Intent intent = new Intent(context(), InvitingEmployeesActivity.class);
        intent.putExtra("form", "0");
        intent.putExtra("id", job.getString("id"));
        intent.putExtra("x_coordinate", job.getString("x_coordinate"));
        intent.putExtra("y_coordinate", job.getString("y_coordinate"));
        intent.putExtra("bean", ShareJobTest.row(job));
        InvitingEmployeesActivity inviting = start(InvitingEmployeesActivity.class, intent);
        // The list loads asynchronously, and a seeded worker's name appearing shows that it has
        // loaded.
        waitFor("nearby workers listed", () -> shows(inviting, "小张"));

        inviting.findViewById(R.id.check_all).performClick();
        inviting.findViewById(R.id.btn_invite).performClick();
        // Expects at least two invitations, one of them to the seeded worker with this phone.
        waitFor("the invitations sent", () -> invitedTo(job.getString("id")).size() >= 2);
        assertTrue(invitedTo(job.getString("id")).contains(worker("13900000001").userid));
    }
}
