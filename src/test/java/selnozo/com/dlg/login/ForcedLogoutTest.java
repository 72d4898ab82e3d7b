package selnozo.com.dlg.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import backend.Account;

import com.common.cache.ACache;
import com.lanvovia.appdlg.user.UserTestSupport;
import com.lanvovia.appdlg.user.activity.EnterpriseInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnozo.com.dlg.login.activity.LoginActivity;

/**
 * The account logs in on another device; the next request from this one is answered
 * "登录失败", and the app logs out here and offers to log in again.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest extends UserTestSupport {

    @Test
    public void loginElsewhereLogsThisDeviceOut() {
        Account account = loggedInEnterprise("13710000031");
        synchronized (backend()) {
            backend().login(account);
        }

        start(EnterpriseInfoActivity.class);
        waitFor("the forced logout dialog", () -> dialogTexts().contains("您的账号在另一个地点登录，您已被迫下线，请注意账户安全。"));
        ACache cache = ACache.get(context());
        assertEquals("0", cache.getAsString("my_user_id"));
        assertNull(cache.getAsString("access_token"));
        assertNull(cache.getAsString("user_role"));

        tapInDialog("重新登录");
        Intent login = nextScreen("the login screen");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
