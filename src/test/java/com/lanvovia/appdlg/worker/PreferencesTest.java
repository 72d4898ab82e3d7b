/*
 * Exercises PreferenceSetActivity's three job groups. Jobs are added through each group's category
 * popup and removed with a tag's delete icon, and the saved id list is read back from the backend
 * after each change. Saving also writes a comma-joined key list to ACache under
 * "my_odd_job_preference". Further tests cover the five-job limit per group and a server that
 * returns no household jobs. The last one checks that a logged-out user id of "0" triggers no
 * "logIn_Error" event.
 */
package com.lanvovia.appdlg.worker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import backend.Account;

import com.alibaba.fastjson.JSONArray;
import com.common.cache.ACache;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.user.activity.PreferenceSetActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs I want (PreferenceSetActivity, as 我 → 优选设置 opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest extends WorkerTestSupport {

    /**
     * Copies the list under the lock, so later assertions compare a snapshot rather than a list
     * the app may still change.
     */
    private static List<String> preferencesOf(Account me) {
        synchronized (backend()) {
            return new ArrayList<>(worker().preferencesOf(me.userid));
        }
    }

    /**
     * Opens the category picker of a group (its first "添加分类").
     */
    private static void addIn(PreferenceSetActivity screen, int group) {
        // The search is scoped to one group's tag layout because every group has its own "添加分类".
        ViewGroup tags = (ViewGroup) screen.findViewById(group);
        tapIn(tags, "添加分类");
    }

    @Test
    public void chooseTheJobsIWant() {
        Account me = loggedInEnterprise("13911116001");
        PreferenceSetActivity screen = start(PreferenceSetActivity.class);
        // A child in tfl_family means the groups have been built from the server's categories.
        waitFor("the three groups", () -> ((ViewGroup) screen.findViewById(R.id.tfl_family)).getChildCount() > 0);

        addIn(screen, R.id.tfl_company);
        tapInPopup("服务员");
        tapInPopup("厨师");
        tapInPopup("完成");
        waitForToast("修改成功");
        // 服务员 and 厨师 are saved as "101" and "103", in the order they were tapped.
        assertEquals(Arrays.asList("101", "103"), preferencesOf(me));
        assertEquals("job.canyin_1,job.canyin_3", ACache.get(context()).getAsString("my_odd_job_preference"));
        waitFor("the chosen jobs shown", () -> shows(screen, "服务员") && shows(screen, "厨师"));

        addIn(screen, R.id.tfl_family);
        tapInPopup("保洁");
        tapInPopup("完成");
        waitFor("the household job saved", () -> preferencesOf(me).contains("301"));
        // The household job "301" is placed ahead of the company jobs already saved.
        assertEquals(Arrays.asList("301", "101", "103"), preferencesOf(me));

        // Taking one away.
        View chef = viewWithText(screen.findViewById(R.id.tfl_company), "厨师");
        ((View) chef.getParent()).findViewById(R.id.iv_delete).performClick();
        // The delete icon sits in the tag's parent view, beside the text; the remaining ids keep
        // their order.
        waitFor("the job taken away", () -> !preferencesOf(me).contains("103"));
        assertEquals(Arrays.asList("301", "101"), preferencesOf(me));
    }

    /**
     * At most five jobs in a group.
     */
    @Test
    public void atMostFiveJobsInAGroup() {
        Account me = loggedInEnterprise("13911116002");
        PreferenceSetActivity screen = start(PreferenceSetActivity.class);
        waitFor("the groups", () -> ((ViewGroup) screen.findViewById(R.id.tfl_company)).getChildCount() > 0);
        addIn(screen, R.id.tfl_company);
        for (String job : new String[]{"服务员", "洗碗工", "厨师"}) {
            tapInPopup(job);
        }
        // Three catering jobs are picked, then 物流仓储 switches the popup's category. Of the next
        // three picks, only two fit, so the third triggers "最多选中5项" and five ids are saved.
        tapInPopup("物流仓储");
        for (String job : new String[]{"分拣员", "装卸工", "叉车司机"}) {
            tapInPopup(job);
        }
        waitForToast("最多选中5项");
        tapInPopup("完成");
        waitFor("five saved", () -> preferencesOf(me).size() == 5);
        assertEquals(Arrays.asList("101", "102", "103", "111", "112"), preferencesOf(me));
    }

    /**
     * A server with no household jobs yet still shows the groups and their add buttons.
     */
    @Test
    public void showsTheGroupsWithNoHouseholdJobs() {
        loggedInEnterprise("13911116003");
        JSONArray household;
        synchronized (backend()) {
            // The household children are swapped for an empty array and restored in finally, so
            // the emptied list does not outlive this test even when it fails.
            household = worker().homeCategory.getJSONArray("children");
            worker().homeCategory.put("children", new JSONArray());
        }
        try {
            PreferenceSetActivity screen = start(PreferenceSetActivity.class);
            waitFor("the three groups", () -> ((ViewGroup) screen.findViewById(R.id.tfl_family)).getChildCount() > 0);
        } finally {
            synchronized (backend()) {
                worker().homeCategory.put("children", household);
            }
        }
    }

    /**
     * Logged out (the user id "0" a logout leaves), the screen asks nothing for that id, so no
     * request comes back refused as not logged in.
     */
    @Test
    public void asksNothingWhenLoggedOut() {
        // "0" is the id a logout leaves behind.
        ACache.get(context()).put("my_user_id", "0");
        List<String> refused = new ArrayList<>();
        // Every "logIn_Error" message is collected; after settle() the list must still be empty.
        RxBus.get().register("logIn_Error", String.class).subscribe(refused::add);
        start(PreferenceSetActivity.class);
        settle();
        assertEquals(new ArrayList<String>(), refused);
    }
}
