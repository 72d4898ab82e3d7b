/*
 * Checks the 我的收藏 screen against collections written straight into the test backend. The cases are
 * removing one chosen worker in batch mode, selecting all again after leaving batch mode, and the
 * empty list. Each test seeds the entries under the backend's lock before starting the activity,
 * waits for the loaded names, and then checks both the screen and the stored list.
 */
package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Account;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.MyCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest extends HomeTestSupport {

    /**
     * Appends a staff entry for the account with that phone to my collections; new
     * JSONObject(true) keeps the keys in insertion order.
     */
    private static void collected(Account me, String phone) {
        synchronized (backend()) {
            JSONObject item = new JSONObject(true);
            item.put("kind", "staff");
            item.put("id", userid(phone));
            item.put("time", "2026-01-01 10:00:00");
            home().collectionsOf(me.userid).add(item);
        }
    }

    /**
     * "我的收藏" lists the workers the user collected; in batch mode the chosen one is
     * removed from the stand-in's collections and from the list.
     */
    @Test
    public void collectedWorkersAndBatchRemove() {
        Account me = loggedInEnterprise("13811110012");
        collected(me, "13900000001");
        collected(me, "13900000002");
        MyCollectActivity page = start(MyCollectActivity.class);
        // 小张 and 娜娜 are the names shown for the two collected phones; the later id check ties 娜娜
        // to 13900000002.
        waitFor("the collected workers", () -> visibleTexts(page).contains("小张") && visibleTexts(page).contains("娜娜"));

        clickText(page, "管理");
        // Ticks the cb_manager box in the row that shows 小张, the only worker chosen.
        clickInRow(page.getWindow().getDecorView(), "小张", R.id.cb_manager);
        page.findViewById(R.id.tv_cancel_collect).performClick();
        waitFor("the list without the removed worker", () -> !visibleTexts(page).contains("小张"));
        assertTrue(visibleTexts(page).contains("娜娜"));
        synchronized (backend()) {
            // One entry is left, and it is the one for 13900000002.
            assertEquals(1, home().collectionsOf(me.userid).size());
            assertEquals(userid("13900000002"), home().collectionsOf(me.userid).get(0).getString("id"));
        }
    }

    /**
     * 管理, 全选, 完成, then 管理 again: one tap on 全选 selects every row again, and 取消收藏
     * removes all the collected workers.
     */
    @Test
    public void selectAllAgainAfterLeavingBatchMode() {
        Account me = loggedInEnterprise("13811110022");
        collected(me, "13900000001");
        collected(me, "13900000002");
        MyCollectActivity page = start(MyCollectActivity.class);
        waitFor("the collected workers", () -> visibleTexts(page).contains("小张") && visibleTexts(page).contains("娜娜"));

        clickText(page, "管理");
        page.findViewById(R.id.cb_select_all).performClick();
        // 完成 leaves batch mode. The second 管理 and a single 全选 tap must select every row again, so
        // all entries go.
        clickText(page, "完成");
        clickText(page, "管理");
        page.findViewById(R.id.cb_select_all).performClick();
        page.findViewById(R.id.tv_cancel_collect).performClick();
        waitFor("the list emptied by 取消收藏", () -> visibleTexts(page).contains("暂无收藏"));
        synchronized (backend()) {
            assertTrue(home().collectionsOf(me.userid).isEmpty());
        }
    }

    /**
     * With nothing collected the list says so, and batch mode does not start.
     */
    @Test
    public void emptyCollections() {
        loggedInEnterprise("13811110013");
        MyCollectActivity page = start(MyCollectActivity.class);
        waitFor("the empty list", () -> visibleTexts(page).contains("暂无收藏"));
        clickText(page, "管理");
        // With nothing listed, 管理 leaves the batch bar rel_manager hidden.
        assertFalse(page.findViewById(R.id.rel_manager).isShown());
    }
}
