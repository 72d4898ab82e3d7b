/*
 * Seeds three accounts invited by a logged-in enterprise, one enterprise and two persons. It then
 * checks the invitation screen's counts, each tab's list and the invitation QR code. invitedBy
 * writes straight into the shared test backend under its lock. The activity loads that data
 * asynchronously, so each check waits for the text to appear.
 */
package com.lanvovia.appdlg.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Account;
import backend.HomeData;
import backend.UserData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.client.activity.IncAgentClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import selnozo.com.dlg.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class InviteClientsTest extends AppTestSupport {

    /**
     * Creates an account with the given ctype whose inviter is me. The name goes into entname when
     * ctype is "1" and into nickname otherwise, so the enterprise tab and the personal tab can
     * each find it.
     */
    private static void invitedBy(Account me, String phone, String ctype, String name) {
        synchronized (backend()) {
            Account account = backend().newAccount(phone, ctype, "");
            account.inviter = me.userid;
            UserData.Profile profile = backend().data(UserData.class).profile(account);
            if ("1".equals(ctype)) {
                profile.entname = name;
            } else {
                profile.nickname = name;
            }
        }
    }

    /**
     * "我的邀请" counts the enterprises and persons the user brought in and lists each kind
     * on its tab; the personal-client button shows the QR code of an invitation link the
     * stand-in keeps.
     */
    @Test
    public void invitedClientsAndInvitationCode() {
        Account me = loggedInEnterprise("13811110011");
        invitedBy(me, "13700000001", "1", "星光保洁公司");
        invitedBy(me, "13700000002", "0", "阿强");
        invitedBy(me, "13700000003", "0", "小美");
        IncAgentClientActivity page = start(IncAgentClientActivity.class);
        waitFor("the counts", () -> visibleTexts(page).contains("已邀请企业（1）"));
        assertTrue(visibleTexts(page).contains("已邀请个人（2）"));
        waitFor("the invited enterprise", () -> visibleTexts(page).contains("星光保洁公司"));
        // The enterprise tab is shown first, so the persons are not yet listed.
        assertFalse(visibleTexts(page).contains("阿强"));

        // Switching tabs replaces the list: the enterprise disappears while the persons appear.
        page.findViewById(R.id.rb_client_personal).performClick();
        waitFor("the invited persons", () -> visibleTexts(page).contains("阿强"));
        assertTrue(visibleTexts(page).contains("小美"));
        assertFalse(visibleTexts(page).contains("星光保洁公司"));

        page.findViewById(R.id.ll_client_personal).performClick();
        waitFor("the QR code dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        synchronized (backend()) {
            JSONObject share = null;
            // If several shares belong to me, the last one in iteration order is kept.
            for (JSONObject item : backend().data(HomeData.class).shares.values()) {
                if (me.userid.equals(item.getString("userid"))) {
                    share = item;
                }
            }
            assertEquals("rp", share.getString("btype"));
        }
    }
}
