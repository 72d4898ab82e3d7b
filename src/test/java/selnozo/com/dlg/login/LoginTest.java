/*
 * Drives the login screen under Robolectric against the backend the support class provides. Each
 * test registers accounts with account(phone, password, third value), types into the screen's
 * fields and taps. It then checks which screen starts next, what ACache holds and which sessions
 * backend().sessions records. The private helpers keep the order the screen needs: reach the login
 * screen, switch to password mode or send a code, then tap tv_login.
 */
package selnozo.com.dlg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.Account;

import com.common.cache.ACache;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.UserTestSupport;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import selnozo.com.dlg.login.activity.BiologicalLoginActivity;
import selnozo.com.dlg.login.activity.LoginActivity;
import selnozo.com.dlg.login.activity.SettingLoginPwdActivity;

/**
 * Logging in with a password or an SMS code, reached the lazy way (a gated tap while logged
 * out), and the branches after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends UserTestSupport {

    /**
     * The 我 tab's name while logged out posts "去登录"; MyApplication opens the login screen for
     * result 4002.
     */
    private static LoginActivity openLoginFromTheMeTab() {
        // The login screen is reached through home, because only the 我 tab's name, tapped while
        // logged out, leads there.
        HomeActivity home = start(HomeActivity.class);
        tap(home, R.id.ll_tab5);
        tap(home, R.id.tv_mine_name);
        // Lets the posted event run before the result intent is read; reading it earlier would
        // find nothing started.
        settle();
        ShadowActivity.IntentForResult login = openedForResult(home);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(4002, login.requestCode);
        // Starting from the captured intent keeps whatever extras the app put on it for request
        // 4002.
        return start(LoginActivity.class, login.intent);
    }

    private static void choosePasswordLogin(LoginActivity login) {
        // The screen opens in code mode (the code tests never switch), so password mode is chosen
        // from tv_more_login's dialog.
        tap(login, R.id.tv_more_login);
        tapInDialog("密码登录");
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_psw).getVisibility());
    }

    private static void sendCode(LoginActivity login, String phone) {
        type(login, R.id.et_phone, phone);
        tap(login, R.id.tv_getCode);
        // The send is asynchronous: tv_getCode turns disabled once the countdown starts, and only
        // then has the backend issued the code that smsCode(phone) reads.
        waitFor("the countdown after sending", () -> !login.findViewById(R.id.tv_getCode).isEnabled());
        assertEquals("验证码已发送", latestToast());
        type(login, R.id.et_code, smsCode(phone));
    }

    @Test
    public void logsInWithPasswordAndWithSmsCode() {
        // A non-zero third value ("20001") makes the login end at home; "0" sends it to licence
        // verification instead.
        Account account = account("13710000001", "a123456", "20001");

        LoginActivity login = openLoginFromTheMeTab();
        choosePasswordLogin(login);
        type(login, R.id.et_phone, "13710000001");
        type(login, R.id.et_pwd, "a123456");
        tap(login, R.id.tv_login);
        assertEquals(HomeActivity.class.getName(), nextScreen("home after the password login").getComponent().getClassName());
        ACache cache = ACache.get(context());
        assertEquals(account.userid, cache.getAsString("my_user_id"));
        assertEquals(UserRole.enterprise.getRole() + "", cache.getAsString("user_role"));
        // The token in the cache must be a live session: sessions maps a token to the userid that
        // owns it.
        assertEquals(account.userid, backend().sessions.get(cache.getAsString("access_token")));

        // A plain start without an intent, to check that the last phone is remembered across
        // screens.
        LoginActivity again = start(LoginActivity.class);
        // The phone of the last login is filled in.
        assertEquals("13710000001", textOf(again, R.id.et_phone));
        sendCode(again, "13710000001");
        tap(again, R.id.tv_login);
        assertEquals(HomeActivity.class.getName(), nextScreen("home after the code login").getComponent().getClassName());
        // The code login stores a token of its own, and that token must also map to this account.
        assertEquals(account.userid, backend().sessions.get(cache.getAsString("access_token")));
    }

    @Test
    public void wrongPasswordAndEmptyPhoneStayOnTheScreen() {
        account("13710000002", "a123456", "20002");
        LoginActivity login = start(LoginActivity.class);
        choosePasswordLogin(login);
        type(login, R.id.et_phone, "13710000002");
        type(login, R.id.et_pwd, "b654321");
        tap(login, R.id.tv_login);
        // The error is shown only once the server answers, so the check waits for it.
        waitFor("the password error", () -> login.findViewById(R.id.tv_pwd_error).getVisibility() == View.VISIBLE);
        assertEquals("账号或密码错误", textOf(login, R.id.tv_pwd_error));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login).getVisibility());
        // A failed login starts no screen and leaves no token behind.
        assertNull(nextStarted());
        assertNull(ACache.get(context()).getAsString("access_token"));

        LoginActivity byCode = start(LoginActivity.class);
        // An empty phone is rejected before any request: the toast comes at once, and after
        // settling no code exists for "".
        type(byCode, R.id.et_phone, "");
        tap(byCode, R.id.tv_getCode);
        assertEquals("请输入手机号码", latestToast());
        settle();
        assertNull(smsCode(""));
        assertNull(nextStarted());
    }

    @Test
    public void afterLoginNoEnterpriseGoesToLicenceAndNoPasswordToSettingOne() {
        // Third value "0" means no enterprise, so the code login ends at licence verification with
        // isForm "login".
        account("13710000003", "a123456", "0");
        LoginActivity noEnterprise = start(LoginActivity.class);
        sendCode(noEnterprise, "13710000003");
        tap(noEnterprise, R.id.tv_login);
        Intent licence = nextScreen("licence verification without an enterprise");
        assertEquals(LicenseVerificationActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals("login", licence.getStringExtra("isForm"));

        // A null password gives issetpass "0" in the login bean, so the app opens password setup
        // and caches no_or_yes_pwd "0".
        account("13710000004", null, "20004");
        LoginActivity noPassword = start(LoginActivity.class);
        sendCode(noPassword, "13710000004");
        tap(noPassword, R.id.tv_login);
        Intent setPassword = nextScreen("password setup without a password");
        assertEquals(SettingLoginPwdActivity.class.getName(), setPassword.getComponent().getClassName());
        assertEquals("company", setPassword.getStringExtra("isfrom"));
        assertEquals("0", ACache.get(context()).getAsString("no_or_yes_pwd"));
    }

    @Test
    public void fingerprintLogsInWithTheTokenTheDeviceKept() {
        Account account = account("13710000005", "a123456", "20005");
        LoginActivity login = start(LoginActivity.class);
        choosePasswordLogin(login);
        type(login, R.id.et_phone, "13710000005");
        type(login, R.id.et_pwd, "a123456");
        tap(login, R.id.tv_login);
        nextScreen("home after the password login");
        // Kept to compare with the token of the fingerprint login below.
        String firstToken = ACache.get(context()).getAsString("access_token");

        // The fingerprint matched: the device's kept token logs in again, with a new session.
        BiologicalLoginActivity fingerprint = start(BiologicalLoginActivity.class);
        // Called directly in place of a sensor callback, as if the fingerprint matched.
        fingerprint.onSucceeded();
        assertEquals(HomeActivity.class.getName(), nextScreen("home after the fingerprint").getComponent().getClassName());
        String secondToken = ACache.get(context()).getAsString("access_token");
        // A second login makes a new session, so the token differs while still mapping to the same
        // user.
        assertFalse(secondToken.equals(firstToken));
        assertEquals(account.userid, backend().sessions.get(secondToken));

        // A token the server never handed out has lapsed: the screen offers the password login.
        ACache.get(context()).put("finger_access_token", MD5Utils.MD5Encode("elsewhere"));
        BiologicalLoginActivity lapsed = start(BiologicalLoginActivity.class);
        lapsed.onSucceeded();
        waitFor("the lapsed fingerprint dialog", () -> dialogTexts().contains("指纹失效，请尝试其他登录方式"));
        tapInDialog("密码登录");
        assertTrue(lapsed.isFinishing());
        assertEquals("密码登录", shadowOf(lapsed).getResultIntent().getStringExtra("type"));
        // Result code 2 with type "密码登录" tells the screen that started this one which login to
        // offer.
        assertEquals(2, shadowOf(lapsed).getResultCode());
    }
}
