package com.lanvovia.appdlg.oddjob;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;

import backend.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D2: the hirer's posted jobs on HomeActivity's "我的零工" page (HomeFragment2).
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
    }
}
