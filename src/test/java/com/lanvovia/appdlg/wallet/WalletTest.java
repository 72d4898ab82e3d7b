package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.Account;

import com.common.utils.DeviceIdUtil;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.appdlg.wallet.activity.WritePwdCheckActivity;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The wallet, opened from the 我 tab's "我的橙子" row once a pay password is set, shows the
 * balance the backend keeps (in yuan and in 橙子, ¥1 = 10).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends WalletTestSupport {

    private static void tapMyOranges() {
        HomeActivity home = start(HomeActivity.class);
        tap(home, R.id.ll_tab5);
        tap(home, R.id.ll_mine_my_chengzi);
    }

    @Test
    public void theBalanceShows() {
        Account boss = loggedIn("13700000101", UserRole.enterprise, true);
        payPassword(boss, PAY_PWD);
        earned(boss, "12.5");

        tapMyOranges();
        WalletActivity wallet = next(WalletActivity.class);
        waitFor("the balance", () -> "125".equals(textOf(wallet, R.id.tv_count)));
        assertEquals("12.5元", textOf(wallet, R.id.tv_amount));
        assertEquals("125", textOf(wallet, R.id.tv_canTixian));
    }

    @Test
    public void withoutAPayPasswordTheRowAsksForOneFirst() {
        loggedIn("13700000102", UserRole.enterprise, true);

        tapMyOranges();
        Intent reset = nextScreen("the pay password screen");
        assertEquals(WalletResetPwdActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("1", reset.getStringExtra("isfrist"));
    }

    /**
     * Fingerprint pay opened on the wallet screen: after the finger (the prompt's success, which
     * WalletActivity takes as its callback), the pay password goes to the backend encoded with the
     * key of the day, and the device may pay by fingerprint from then on.
     */
    @Test
    public void fingerprintPayOpensFromTheWallet() {
        Account boss = loggedIn("13700000103", UserRole.enterprise, true);
        payPassword(boss, PAY_PWD);
        WalletActivity wallet = start(WalletActivity.class);
        wallet.onSucceeded();
        ShadowActivity.IntentForResult check = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(WritePwdCheckActivity.class.getName(), check.intent.getComponent().getClassName());
        WritePwdCheckActivity write = start(WritePwdCheckActivity.class, check.intent);
        typePassword(write.findViewById(R.id.passwordInputView), PAY_PWD);
        shadowOf(wallet).receiveResult(check.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());

        waitForToast("指纹支付开启成功");
        assertTrue(wallet().wallet(boss.userid).fingerDevices.contains(DeviceIdUtil.getDeviceId(context())));
    }

    /**
     * Which rows the wallet shows for a role: the deposit (保证金) not for workers or companies,
     * invoices not for personal accounts, selling 橙子 not for companies.
     */
    @Test
    public void rowsFollowTheRole() {
        boolean[][] expected = {
                // deposit, invoices, sell
                {false, false, true},   // employee
                {true, false, true},    // hirer
                {false, true, false},   // enterprise
                {true, true, true}};    // agent
        UserRole[] roles = {UserRole.employee, UserRole.hirer, UserRole.enterprise, UserRole.agent};
        for (int i = 0; i < roles.length; i++) {
            loggedIn("1370000011" + i, roles[i], true);
            WalletActivity wallet = start(WalletActivity.class);
            String role = roles[i].name();
            assertEquals(role + " deposit", expected[i][0], shown(wallet, R.id.lin_baozheng));
            assertEquals(role + " invoices", expected[i][1], shown(wallet, R.id.lin_invoice_manage));
            assertEquals(role + " sell", expected[i][2], shown(wallet, R.id.rela_withdrawal));
        }
    }

    /**
     * Buying 橙子 needs a passed identity check: under review it only says so, refused or not done
     * it asks for the check.
     */
    @Test
    public void buyingWaitsForTheIdentityCheck() {
        loggedIn("13700000121", UserRole.employee, false);
        com.common.cache.ACache.get(context()).put("verify_state", "1");
        WalletActivity wallet = start(WalletActivity.class);
        tap(wallet, R.id.tv_recharge);
        assertEquals("身份证认证中，再等等吧", latestToast());
        assertNull(nextStarted());

        com.common.cache.ACache.get(context()).put("verify_state", "3");
        tap(wallet, R.id.tv_recharge);
        assertTrue(dialogTexts().contains("您需先通过身份认证"));
        assertNull(nextStarted());
    }
}
