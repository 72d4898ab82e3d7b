/*
 * Covers two password flows: resetting a forgotten one from the login screen, and setting the
 * first one after a login by SMS code. Both wait for the send button to disable before reading the
 * issued code with smsCode. They then check the new password on the backend's Account and where
 * the app goes next.
 */
package selnozo.com.dlg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Account;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.UserTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnozo.com.dlg.login.activity.LoginActivity;
import selnozo.com.dlg.login.activity.PersonResetPsdActivity;
import selnozo.com.dlg.login.activity.SettingLoginPwdActivity;

/**
 * Resetting a forgotten password from the login screen, and setting the first password after a
 * login by SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends UserTestSupport {

    @Test
    public void resetsAForgottenPasswordThenLogsInAgain() {
        Account account = account("13710000021", "a123456", "20021");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13710000021");
        // The phone typed here is passed to the reset screen, which shows it in phone_text.
        tap(login, R.id.tv_forget_pwd);
        Intent intent = nextScreen("the reset screen");
        assertEquals(PersonResetPsdActivity.class.getName(), intent.getComponent().getClassName());
        PersonResetPsdActivity reset = start(PersonResetPsdActivity.class, intent);
        assertEquals("13710000021", textOf(reset, R.id.phone_text));

        tap(reset, R.id.getNew);
        // Waiting for the disabled button makes sure the code was issued before smsCode reads it.
        waitFor("the countdown after sending", () -> !reset.findViewById(R.id.getNew).isEnabled());
        type(reset, R.id.code_text, smsCode("13710000021"));
        type(reset, R.id.et_pwd, "n654321");
        tap(reset, R.id.btn_next);
        assertEquals(LoginActivity.class.getName(), nextScreen("login after the reset").getComponent().getClassName());
        assertEquals("密码修改成功，请重新登录", latestToast());
        // passwordMatches accepts the plain password or its MD5, so this holds however the app
        // sent it.
        assertTrue(account.passwordMatches("n654321"));
    }

    @Test
    public void setsTheFirstPasswordAfterACodeLogin() {
        // A null password makes the code login end at password setup rather than home.
        Account account = account("13710000022", null, "20022");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, "13710000022");
        tap(login, R.id.tv_getCode);
        waitFor("the countdown after sending", () -> !login.findViewById(R.id.tv_getCode).isEnabled());
        type(login, R.id.et_code, smsCode("13710000022"));
        tap(login, R.id.tv_login);
        Intent intent = nextScreen("password setup");
        assertEquals(SettingLoginPwdActivity.class.getName(), intent.getComponent().getClassName());

        SettingLoginPwdActivity setting = start(SettingLoginPwdActivity.class, intent);
        type(setting, R.id.et_pwd, "s123456");
        // The confirmation differs by one character, so setup must stay on the screen with an
        // error.
        type(setting, R.id.et_pwd1, "s1234567");
        tap(setting, R.id.btn_next);
        assertEquals("输入的两次密码不一致", textOf(setting, R.id.tv_code_error));

        // Only the confirmation is retyped; et_pwd still holds "s123456".
        type(setting, R.id.et_pwd1, "s123456");
        tap(setting, R.id.btn_next);
        // With enterprise id "20022", a successful setup goes straight to home and no_or_yes_pwd
        // becomes "1".
        assertEquals(HomeActivity.class.getName(), nextScreen("home with an enterprise").getComponent().getClassName());
        assertTrue(account.passwordMatches("s123456"));
        assertEquals("1", ACache.get(context()).getAsString("no_or_yes_pwd"));
    }
}
