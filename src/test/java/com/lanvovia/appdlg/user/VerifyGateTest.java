/*
 * Runs the enterprise profile and the Me tab against each licence verification state. Between
 * screens the test changes the account's eaudit in the backend, or writes verify_state into ACache
 * to set what the device already holds. Each case starts a fresh screen because the state is read
 * as a screen loads. For each state, the test checks whether the licence row opens the form for a
 * result, raises a toast, or is hidden.
 */
package com.lanvovia.appdlg.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.Account;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.activity.EnterpriseInfoActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The verify_state gate on the account screens: 0 and 3 go to the licence verification, 1 is
 * under review, 2 needs nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyGateTest extends UserTestSupport {

    /**
     * The tap tests below rely on this wait: tv_golicense turning visible is taken as the sign
     * that the profile has its server state.
     */
    private static EnterpriseInfoActivity loadedProfile() {
        EnterpriseInfoActivity info = start(EnterpriseInfoActivity.class);
        waitFor("the profile", () -> info.findViewById(R.id.tv_golicense).getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void licenceRowFollowsTheVerificationState() {
        Account account = loggedInEnterprise("13710000121");

        EnterpriseInfoActivity none = loadedProfile();
        tap(none, R.id.license_layout);
        // openedForResult also takes this intent off the started list, so later nextScreen calls
        // in other tests' style are not thrown off by it.
        ShadowActivity.IntentForResult verify = openedForResult(none);
        assertEquals(LicenseVerificationActivity.class.getName(), verify.intent.getComponent().getClassName());

        // State 3 is treated like 0: the row sends the user back to the licence form.
        account.eaudit = "3";
        EnterpriseInfoActivity refused = loadedProfile();
        tap(refused, R.id.license_layout);
        verify = openedForResult(refused);
        assertEquals(LicenseVerificationActivity.class.getName(), verify.intent.getComponent().getClassName());

        // Under review on the server while the device still says 0: a toast, no screen.
        account.eaudit = "1";
        EnterpriseInfoActivity reviewing = loadedProfile();
        tap(reviewing, R.id.license_layout);
        assertEquals("认证中请稍后", latestToast());
        // No form is opened for a result, so the review state blocks the screen as well as raising
        // the toast.
        assertEquals(null, shadowOf(reviewing).getNextStartedActivityForResult());

        // Known to be under review or passed: no licence row at all.
        ACache.get(context()).put("verify_state", "1");
        // The assertion runs right after start, without waiting for the server, so the cached
        // verify_state alone hides the row.
        assertEquals(View.GONE, start(EnterpriseInfoActivity.class).findViewById(R.id.license_layout).getVisibility());
        ACache.get(context()).put("verify_state", "2");
        assertEquals(View.GONE, start(EnterpriseInfoActivity.class).findViewById(R.id.license_layout).getVisibility());
    }

    @Test
    public void meTabCertifyRowOpensTheFormOrTheResult() {
        Account account = loggedInEnterprise("13710000122");
        HomeActivity home = start(HomeActivity.class);
        tap(home, R.id.ll_tab5);
        // The masked phone keeps the first three and last four digits, 13710000122 shows as
        // 137****0122; seeing it means the Me tab has loaded the profile before fl_mine_vertify is
        // checked.
        waitFor("the profile", () -> textOf(home, R.id.tv_mine_name).equals("137****0122"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_mine_vertify).getVisibility());
        tap(home, R.id.rl_mine_vertify);
        assertEquals(LicenseVerificationActivity.class.getName(), nextScreen("the licence form").getComponent().getClassName());

        account.eaudit = "1";
        HomeActivity again = start(HomeActivity.class);
        tap(again, R.id.ll_tab5);
        // The row tap below waits until the server's eaudit 1 has been written to ACache as
        // verify_state.
        waitFor("the state from the server", () -> "1".equals(ACache.get(context()).getAsString("verify_state")));
        tap(again, R.id.rl_mine_vertify);
        assertEquals(LicenseVerificationResultActivity.class.getName(), nextScreen("the result").getComponent().getClassName());
    }
}
