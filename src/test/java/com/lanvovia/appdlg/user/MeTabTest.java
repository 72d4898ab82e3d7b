/*
 * Seeds an enterprise account, its wallet balance, its counts and its profile, then opens the 我
 * tab of HomeActivity and checks the values shown there. It then taps the edit-profile and
 * settings rows and checks which screen each one opens, using nextScreen.
 */
package com.lanvovia.appdlg.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import backend.Account;
import backend.UserData;
import backend.WalletData;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.activity.EnterpriseInfoActivity;
import com.lanvovia.appdlg.user.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * The 我 tab (HomeActivity's fourth page) shows the profile and counts from the stand-in and
 * leads to the profile and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends UserTestSupport {

    @Test
    public void showsTheProfileAndCounts() {
        Account account = loggedInEnterprise("13710000091");
        account.entid = "20091";
        account.eaudit = "2";
        // The wallet is keyed by user id. The balance and the collect and invite counts are set
        // before HomeActivity starts, so the first load reads them.
        backend().data(WalletData.class).wallet(account.userid).balance = new BigDecimal("12.34");
        account.collect = 3;
        account.invite = 2;
        UserData.Profile profile = backend().data(UserData.class).profile(account);
        profile.name = "青橙";
        profile.entname = "青橙劳务有限公司";
        profile.contact = "李青";
        profile.credit = "98";

        HomeActivity home = start(HomeActivity.class);
        // ll_tab5 is the tab button for this page.
        tap(home, R.id.ll_tab5);
        // The name and counts arrive through separate loads, so each one is waited for before the
        // remaining fields are asserted.
        waitFor("the profile", () -> "青橙".equals(textOf(home, R.id.tv_mine_name)));
        waitFor("the counts", () -> "123".equals(textOf(home, R.id.tv_mine_chengzi)));
        assertEquals("3", textOf(home, R.id.tv_mine_mycollect_num));
        assertEquals("2", textOf(home, R.id.tv_mine_myinvite_num));
        assertEquals("98", textOf(home, R.id.tv_mine_integrity_num));
        // Short name, contact and the verified company name: 3 of 10 parts.
        assertEquals("30%", textOf(home, R.id.tv_mine_data_precent));
        // Verified: no "去认证" row.
        assertEquals(View.GONE, home.findViewById(R.id.fl_mine_vertify).getVisibility());

        tap(home, R.id.ll_mine_edit_data);
        Intent edit = nextScreen("the enterprise profile");
        assertEquals(EnterpriseInfoActivity.class.getName(), edit.getComponent().getClassName());
        tap(home, R.id.rl_mine_sys_settting);
        assertEquals(SettingActivity.class.getName(), nextScreen("the settings").getComponent().getClassName());
    }
}
