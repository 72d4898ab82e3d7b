package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.Account;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.SearchOddMarketListActivity;
import com.lanvovia.appdlg.home.view.OddJobDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketListTest extends HomeTestSupport {

    /**
     * The odd-job market searched for a kind of work lists the open jobs that match, and a
     * job's QR button shows the code of a share link the stand-in keeps for the user, for the job
     * of the row tapped (a job of the test's own, beside the seeded 展会礼仪 of the same kind).
     */
    @Test
    public void marketListAndShareCode() {
        Account me = loggedInEnterprise("13811110015");
        JSONObject mine;
        synchronized (backend()) {
            mine = home().addJob(me, "喜庆礼宾", "婚宴礼仪", "2003", "礼仪", "35", "元/小时", "人民广场", 2);
        }
        Intent intent = new Intent(context(), SearchOddMarketListActivity.class)
                .putExtra("page", 2).putExtra("postName", "礼仪").putExtra("isform", "feilei");
        SearchOddMarketListActivity market = start(SearchOddMarketListActivity.class, intent);
        waitFor("the matching jobs", () -> visibleTexts(market).contains("展会礼仪"));
        assertFalse(visibleTexts(market).contains("餐厅服务员"));
        RecyclerView list = market.findViewById(R.id.lv_oddjob_list);
        list.scrollBy(0, list.getHeight());// a swipe up brings the next row
        waitFor("the test's own job", () -> visibleTexts(market).contains("婚宴礼仪"));

        clickInRow(market.getWindow().getDecorView(), "婚宴礼仪", R.id.iv_qrcode);
        waitFor("the QR code", () -> ShadowDialog.getLatestDialog() instanceof OddJobDetailDialog
                && ShadowDialog.getLatestDialog().isShowing());
        synchronized (backend()) {
            boolean shared = false;
            for (JSONObject share : home().shares.values()) {
                shared |= "j".equals(share.getString("btype")) && me.userid.equals(share.getString("userid"))
                        && mine.getString("id").equals(share.getString("bid"));
            }
            assertTrue(shared);
        }
    }
}
