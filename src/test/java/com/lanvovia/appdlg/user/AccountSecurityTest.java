/*
 * Drives SafeSettingActivity into the password-change and phone-change screens it launches. Each
 * test then checks the backend Account and the cached values afterwards. The ACache keys each test
 * sets are put in place before the screen is started, so the screen sees them when it builds its
 * rows.
 */
package com.lanvovia.appdlg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import backend.Account;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.activity.ModifyPhoneActivity;
import com.lanvovia.appdlg.user.activity.SafeSettingActivity;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnozo.com.dlg.login.activity.LoginActivity;
import selnozo.com.dlg.login.activity.ModifyPwdActivity;

/**
 * Account security: changing the password (then logging in again) and, for a personal
 * account, changing the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends UserTestSupport {

    @Test
    public void changesThePasswordThenLogsInAgain() {
        Account account = loggedInEnterprise("13710000111");
        // The session token is captured first so the test can later check that it was dropped from
        // the backend's sessions.
        String token = ACache.get(context()).getAsString("access_token");
        // With no_or_yes_pwd set to "1", the password row is expected to read as changing an
        // existing password.
        ACache.get(context()).put("no_or_yes_pwd", "1");
        SafeSettingActivity safe = start(SafeSettingActivity.class);
        assertEquals("修改登录密码", textOf(safe, R.id.tv_pwd));
        // An enterprise account has no phone row.
        assertEquals(View.GONE, safe.findViewById(R.id.ll_changephone).getVisibility());

        tap(safe, R.id.ll_changepwd);
        Intent intent = nextScreen("the change-password screen");
        assertEquals(ModifyPwdActivity.class.getName(), intent.getComponent().getClassName());
        ModifyPwdActivity modify = start(ModifyPwdActivity.class, intent);
        // A wrong old password is tried first: the error toast appears and the stored password
        // stays "a123456".
        type(modify, R.id.oldpwd_text, "x999999");
        type(modify, R.id.newpwd_text, "n123456");
        type(modify, R.id.newpwd_comfirm_text, "n123456");
        tap(modify, R.id.btn_next);
        waitForToast("原密码错误");
        assertTrue(account.passwordMatches("a123456"));

        // Only the old-password field is retyped; the two new-password fields still hold "n123456"
        // from the first attempt.
        type(modify, R.id.oldpwd_text, "a123456");
        tap(modify, R.id.btn_next);
        Intent login = nextScreen("the login screen after the change");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(account.passwordMatches("n123456"));
        // The session is removed after the screen switch, so its removal is waited for rather than
        // asserted at once.
        waitFor("the logout", () -> !backend().sessions.containsKey(token));
    }

    @Test
    public void personalAccountChangesItsPhone() {
        Account account = loggedInEnterprise("13710000112");
        // ctype "0" together with the employee role in ACache makes the screen treat the account
        // as personal, which shows the phone row.
        account.ctype = "0";
        ACache.get(context()).put("user_role", UserRole.employee.getRole() + "");
        SafeSettingActivity safe = start(SafeSettingActivity.class);
        // The phone is shown with its middle four digits masked: 13710000112 becomes 137****0112.
        assertEquals("137****0112", textOf(safe, R.id.tv_phone_num));

        tap(safe, R.id.ll_changephone);
        Intent intent = nextScreen("the change-phone screen");
        assertEquals(ModifyPhoneActivity.class.getName(), intent.getComponent().getClassName());
        ModifyPhoneActivity modify = start(ModifyPhoneActivity.class, intent);
        type(modify, R.id.phone_text, "13710000113");
        tap(modify, R.id.getcode_layout);
        // The code button turning disabled for its countdown is taken as the sign that the code
        // was sent.
        waitFor("the countdown after sending", () -> !modify.findViewById(R.id.getcode_layout).isEnabled());
        // smsCode gives the code the backend issued for the new number.
        type(modify, R.id.code_text, smsCode("13710000113"));
        // The second tap comes after the screen's double-tap guard (0.8 s) has passed.
        long sent = System.currentTimeMillis();
        waitFor("a moment", () -> System.currentTimeMillis() - sent > 900);
        tap(modify, R.id.btn_next);
        assertEquals(HomeActivity.class.getName(), nextScreen("home after the change").getComponent().getClassName());
        assertEquals("13710000113", account.phone);
        // After the phone change the cached user id is back to "0", as it is after the logout in
        // the settings tests.
        assertEquals("0", ACache.get(context()).getAsString("my_user_id"));
    }
}
