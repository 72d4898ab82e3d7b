package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import backend.Account;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnozo.com.dlg.login.activity.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class WorkerDetailTest extends HomeTestSupport {

    private static DetailedInfoActivity detailOf(String phone) {
        String userId = backend().accountByPhone(phone).userid;
        Intent intent = new Intent(context(), DetailedInfoActivity.class)
                .putExtra("userId", userId).putExtra("clienttype", "0");
        return start(DetailedInfoActivity.class, intent);
    }

    /**
     * A worker of the list opens on their profile; collecting them keeps them in the
     * stand-in's collections, and a second tap drops them again.
     */
    @Test
    public void workerProfileAndCollect() {
        Account me = loggedInEnterprise("13811110003");
        DetailedInfoActivity detail = nearbyWorkerProfile("小张");
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).stream().anyMatch(t -> t.startsWith("小张")));

        detail.findViewById(R.id.tv_collect).performClick();
        waitFor("collected", () -> visibleTexts(detail).contains("已收藏"));
        assertEquals(1, me.collect);
        detail.findViewById(R.id.tv_collect).performClick();
        waitFor("no longer collected", () -> visibleTexts(detail).contains("+收藏"));
        assertEquals(0, me.collect);
    }

    /**
     * Collecting needs a login: logged out, the tap opens the login screen instead.
     */
    @Test
    public void collectingNeedsALogin() {
        DetailedInfoActivity detail = detailOf("13900000002");
        waitFor("the profile", () -> visibleTexts(detail).contains("+收藏"));
        detail.findViewById(R.id.tv_collect).performClick();
        opened(LoginActivity.class);
    }

    /**
     * Inviting needs a verified account: under review the user is told to wait, unverified they
     * are asked to verify and taken to the licence verification.
     */
    @Test
    public void invitingNeedsAVerifiedAccount() {
        loggedInEnterprise("13811110005");
        ACache.get(context()).put("verify_state", "1");
        DetailedInfoActivity detail = detailOf("13900000003");
        waitFor("the profile", () -> visibleTexts(detail).contains("+收藏"));
        detail.findViewById(R.id.tv_invited).performClick();
        assertEquals("身份认证中,请稍候", ShadowToast.getTextOfLatestToast());

        ACache.get(context()).put("verify_state", "0");
        detail.findViewById(R.id.tv_invited).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(textsOf(prompt).contains("您需先通过身份认证"));
        clickText(prompt.getWindow().getDecorView(), "去验证");
        opened(LicenseVerificationActivity.class);
    }
}
