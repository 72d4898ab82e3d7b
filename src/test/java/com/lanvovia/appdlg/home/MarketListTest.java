package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Account;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.SearchOddMarketListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketListTest extends HomeTestSupport {

    /**
     * F1: the odd-job market searched for a kind of work lists the open jobs that match, and a
     * job's QR button shows the code of a share link the stand-in keeps for the user.
     */
    @Test
    public void marketListAndShareCode() {
        Account me = loggedInEnterprise("13811110015");
        Intent intent = new Intent(context(), SearchOddMarketListActivity.class)
                .putExtra("page", 2).putExtra("postName", "礼仪").putExtra("isform", "feilei");
        SearchOddMarketListActivity market = start(SearchOddMarketListActivity.class, intent);
        waitFor("the matching jobs", () -> visibleTexts(market).contains("展会礼仪"));
        assertFalse(visibleTexts(market).contains("餐厅服务员"));

        clickInRow(market.getWindow().getDecorView(), "展会礼仪", R.id.iv_qrcode);
        waitFor("the QR code", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        synchronized (backend()) {
            boolean shared = false;
            for (JSONObject share : home().shares.values()) {
                shared |= "j".equals(share.getString("btype")) && me.userid.equals(share.getString("userid"))
                        && job("展会礼仪").getString("id").equals(share.getString("bid"));
            }
            assertTrue(shared);
        }
    }
}
