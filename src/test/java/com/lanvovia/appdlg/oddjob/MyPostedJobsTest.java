package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.activity.OddSendActivity;

import backend.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D2: the hirer's posted jobs on HomeActivity's "我的零工" page (HomeFragment2) and on the screen
 * 我 → 我的工作 opens (OddSendActivity), whose list has room on a phone's screen.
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
    }
}
