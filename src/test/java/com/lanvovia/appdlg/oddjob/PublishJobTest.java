/*
 * Checks the publish form against the jobs the backend stores. It covers a full publish, an empty
 * title, the verification gate in front of the form, and a draft saved in the app's local cache.
 * After each tap the tests read the stored job, the latest toast or the next started intent.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.OddSendActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;

import backend.Account;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a job from the centre button (PublishPopWindow → ReleaseOrEditActivity), and the
 * rules on that path: the verify_state gate, the empty title, the draft kept until published.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest extends HirerTestSupport {

    /**
     * A full publish: shift, piecework fields, end date, then commit. The stored job must belong
     * to the hirer and carry recruit_number "4", cost_accounting_type "2", status "1" and today's
     * date as end_date.
     */
    @Test
    public void publishAJobFromTheCentreButton() {
        Account boss = verifiedEnterprise("13811110001");
        tapPublishOddJob();
        ReleaseOrEditActivity form = openedForm();
        // The time wheels open on 09:00, 18:00 and 白班; confirmed unturned, they give those.
        form.findViewById(R.id.tv_add_time).performClick();
        // The latest popup is the time-wheel window that tv_add_time just opened; tv_confirm
        // confirms the wheels as they stand.
        shadowOf((Application) context()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(shows(form, "09:00-18:00 白班"));
        fillPiecework(form, "超市理货员");
        form.findViewById(R.id.tv_end_date).performClick();
        tapInDialog("确定");// the date picker opens on today
        form.findViewById(R.id.commit_btn).performClick();

        waitFor("the published job in the stand-in", () -> jobTitled("超市理货员") != null);
        JSONObject job = jobTitled("超市理货员");
        assertEquals(boss.userid, job.getString("userid"));
        assertEquals("4", job.getString("recruit_number"));
        assertEquals("2", job.getString("cost_accounting_type"));
        assertEquals("1", job.getString("status"));
        // Records.today(0) gives today's date in the backend's stored form, matching the date
        // picker confirmed without change.
        assertEquals(backend.Records.today(0), job.getString("end_date"));
        // Polls the started intents until one is OddSendActivity, so screens started along the way
        // are passed over.
        waitFor("my posted jobs open", () -> {
            Intent next = nextStarted();
            return next != null && OddSendActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void anEmptyTitleIsNotSent() {
        verifiedEnterprise("13811110011");
        tapPublishOddJob();
        ReleaseOrEditActivity form = openedForm();
        // The job count is taken before the commit, so the check below shows that nothing was
        // added.
        int jobs = backend().data(backend.HomeData.class).jobs.size();
        fillPiecework(form, "");
        form.findViewById(R.id.commit_btn).performClick();
        // settle runs queued work, so a late send would still show up in the count.
        settle();

        assertEquals("请输入零工名称", ShadowToast.getTextOfLatestToast());
        assertEquals(jobs, backend().data(backend.HomeData.class).jobs.size());
        assertTrue("the form stays open", !form.isFinishing());
    }

    @Test
    public void onlyAVerifiedHirerReachesTheForm() {
        // Both the account's eaudit and the cached verify_state are set, and kept equal, for each
        // case below.
        Account hirer = loggedInEnterprise("13811110012");
        hirer.eaudit = "1";
        ACache.get(context()).put("verify_state", "1");
        tapPublishOddJob();
        // Under review, the tap gives a toast and no form.
        assertEquals("身份认证中,请稍候", ShadowToast.getTextOfLatestToast());
        assertNull("no form while the licence is under review", nextStarted());

        hirer.eaudit = "0";
        ACache.get(context()).put("verify_state", "0");
        tapPublishOddJob();
        // Not verified, the tap opens no form but a dialog whose 去验证 starts the licence check.
        assertNull("no form before the licence check", nextStarted());
        tapInDialog("去验证");
        Intent next = nextStarted();
        assertEquals(LicenseVerificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDraftIsKeptUntilItIsPublished() {
        Account boss = verifiedEnterprise("13811110013");
        // Drafts live in the dlg_data cache under odd_job_keys plus the user id, as a list that
        // the form's position extra indexes.
        ACache drafts = ACache.get(context(), "dlg_data");
        String key = "odd_job_keys" + boss.userid;
        ReleaseOddJobBean draft = new ReleaseOddJobBean();
        draft.setTask_title("节日促销员");
        draft.setRecruit_number(2);
        draft.setCost_accounting_type(2);
        draft.setPrice_commission(5);
        draft.setChecker("李主管");
        draft.setChecker_phone("13811110013");
        ArrayList<ReleaseOddJobBean> list = new ArrayList<>();
        list.add(draft);
        drafts.put(key, list);
        Intent intent = new Intent(context(), ReleaseOrEditActivity.class);
        intent.putExtra("editBean", draft);
        intent.putExtra("isFromDrafts", true);
        intent.putExtra("position", 0);

        // Leaving by the toolbar back button must finish the form and keep the one-item draft list
        // unchanged.
        ReleaseOrEditActivity form = start(ReleaseOrEditActivity.class, intent);
        form.getToolBarHelper().getToolbarBack().performClick();
        assertTrue(form.isFinishing());
        assertEquals("abandoning keeps the draft", 1, ((ArrayList<?>) drafts.getAsObject(key)).size());

        form = start(ReleaseOrEditActivity.class, intent);
        // The same intent reopens the draft; committing it publishes the job and empties the list.
        form.findViewById(R.id.commit_btn).performClick();
        waitFor("the draft published", () -> jobTitled("节日促销员") != null);
        waitFor("the draft removed", () -> ((ArrayList<?>) drafts.getAsObject(key)).isEmpty());
    }
}
