package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.activity.OddSendActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;

import backend.Account;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hirer's posted jobs on HomeActivity's "我的零工" page (HomeFragment2) and on the screen
 * 我 → 我的工作 opens (OddSendActivity), whose list has room on a phone's screen; a job edited
 * from there through 更多 → 修改 keeps its place and takes the new end date and headcount.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPostedJobsTest extends HirerTestSupport {

    @Test
    public void postedJobsShowOnTheMyJobsPage() {
        Account boss = verifiedEnterprise("13811110002");
        job(boss, "仓库搬运工");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab4).performClick();
        waitFor("the posted job in the list", () -> shows(home, "仓库搬运工"));

        home.findViewById(R.id.ll_tab5).performClick();
        home.findViewById(R.id.rl_mine_mywork).performClick();
        Intent next = nextStarted();
        assertEquals(OddSendActivity.class.getName(), next.getComponent().getClassName());
        OddSendActivity myJobs = start(OddSendActivity.class, next);
        waitFor("the posted job in 我的工作", () -> shows(myJobs, "仓库搬运工"));

        JSONObject job = jobTitled("仓库搬运工");
        String x = job.getString("x_coordinate");
        JSONObject place = job.getJSONArray("address_list").getJSONObject(0);
        viewWithText(myJobs, "更多").performClick();
        settle();
        viewWithText(shadowOf((Application) context()).getLatestPopupWindow().getContentView(), "修改").performClick();
        ReleaseOrEditActivity form = start(ReleaseOrEditActivity.class, nextScreen("the edit form"));
        // 更多 → 修改: the end date's year wheel turned on by one, 5 人, and the contact the form asks for.
        form.findViewById(R.id.tv_end_date).performClick();
        View yearLabel = viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "年");
        NumberPicker year = (NumberPicker) ((ViewGroup) yearLabel.getParent()).getChildAt(0);
        year.setValue(year.getValue() + 1);
        tapInDialog("确定");
        String end = textOf(form, R.id.tv_end_date);
        assertNotEquals(job.getString("end_date"), end);
        type(form, R.id.num_text, "5");
        type(form, R.id.contact_text, "王经理");
        type(form, R.id.phone_text, "13811110002");
        form.findViewById(R.id.commit_btn).performClick();
        waitForToast("修改零工成功");
        assertEquals(end, job.getString("end_date"));
        assertEquals("5", job.getString("recruit_number"));
        assertEquals(x, job.getString("x_coordinate"));
        assertEquals(Arrays.asList(place), job.getJSONArray("address_list"));
    }
}
