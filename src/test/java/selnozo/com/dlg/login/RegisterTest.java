/*
 * Registers a new phone from the login screen's 注册 link and follows the flow into password setup.
 * The test waits for the code to be issued, then submits it. It checks the account the backend
 * created and what the app cached.
 */
package selnozo.com.dlg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import backend.Account;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.user.UserTestSupport;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnozo.com.dlg.login.activity.LoginActivity;
import selnozo.com.dlg.login.activity.RegisterActivity;
import selnozo.com.dlg.login.activity.SettingLoginPwdActivity;

/**
 * Registering from the login screen's "注册" with a phone and its SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends UserTestSupport {

    @Test
    public void registersAnEnterpriseAccountWithTheSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        // The register screen is started from the captured intent, so any extras the login screen
        // set reach it.
        tap(login, R.id.tv_register);
        Intent intent = nextScreen("the register screen");
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = start(RegisterActivity.class, intent);

        type(register, R.id.phone_text, "13710000011");
        tap(register, R.id.getNew);
        // The button disables once the send succeeded; only then does smsCode find the issued
        // code.
        waitFor("the countdown after sending", () -> !register.findViewById(R.id.getNew).isEnabled());
        type(register, R.id.code_text, smsCode("13710000011"));
        tap(register, R.id.btn_next);

        Intent next = nextScreen("password setup after registering");
        assertEquals(SettingLoginPwdActivity.class.getName(), next.getComponent().getClassName());
        // isfrom "company" marks setup as reached from an enterprise flow, the same value the
        // no-password login uses.
        assertEquals("company", next.getStringExtra("isfrom"));
        Account account = backend().accountByPhone("13710000011");
        assertNotNull(account);
        // ctype "1" is an enterprise account, matching the enterprise role cached below.
        assertEquals("1", account.ctype);
        ACache cache = ACache.get(context());
        // Registering logs in as well: the new userid and role are cached before any password is
        // set.
        assertEquals(account.userid, cache.getAsString("my_user_id"));
        assertEquals(UserRole.enterprise.getRole() + "", cache.getAsString("user_role"));
    }
}
