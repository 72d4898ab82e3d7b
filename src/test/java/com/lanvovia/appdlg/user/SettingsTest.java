/*
 * Covers SettingActivity's push switch and logout, and TestSettingActivity's base-URL choice. Both
 * save paths are checked through ACache, the account and the backend's sessions. Each test
 * captures the access token before acting, so it can later confirm that the session was removed.
 */
package com.lanvovia.appdlg.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Switch;

import backend.Account;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.activity.SettingActivity;
import com.lanvovia.appdlg.user.activity.TestSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The settings: the push switch kept by the stand-in, logging out, and the debug build's
 * base-URL switch, which needs a logout first.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends UserTestSupport {

    @Test
    public void pushSwitchThenLogout() {
        Account account = loggedInEnterprise("13710000101");
        String token = ACache.get(context()).getAsString("access_token");
        SettingActivity settings = start(SettingActivity.class);

        Switch push = settings.findViewById(R.id.switch_push);
        // The switch is marked pressed before the click, as a real touch would leave it.
        push.setPressed(true);
        push.performClick();
        // Turning push off stores "0" in the cache and on the account.
        waitFor("the push setting saved", () -> "0".equals(ACache.get(context()).getAsString("news_status")));
        assertEquals("0", account.news_status);

        tap(settings, R.id.bt_exit);
        tapInDialog("确定");
        assertEquals(HomeActivity.class.getName(), nextScreen("home after logging out").getComponent().getClassName());
        // Logging out resets the cached user id to "0", removes the token, and drops the backend
        // session.
        assertEquals("0", ACache.get(context()).getAsString("my_user_id"));
        assertNull(ACache.get(context()).getAsString("access_token"));
        assertFalse(backend().sessions.containsKey(token));
    }

    @Test
    public void testSettingSavesTheBaseUrlAfterLoggingOut() {
        loggedInEnterprise("13710000102");
        String token = ACache.get(context()).getAsString("access_token");
        TestSettingActivity testSetting = start(TestSettingActivity.class);

        tap(testSetting, R.id.ll_test_url);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // The first item is the choice that the screen then shows as "API".
        shadowOf(choose).clickOnItem(0);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("API", textOf(testSetting, R.id.tv_test_url));

        tap(testSetting, R.id.bt_save);
        tapInDialog("确定");
        assertEquals(HomeActivity.class.getName(), nextScreen("home after saving").getComponent().getClassName());
        // The chosen base URL is stored only after the save dialog's logout, which also clears the
        // user id and the session.
        assertEquals("https://api.app.example", ACache.get(context()).getAsString("base_test_url"));
        assertEquals("0", ACache.get(context()).getAsString("my_user_id"));
        assertFalse(backend().sessions.containsKey(token));
    }
}
