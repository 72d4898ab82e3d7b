/*
 * Drives HomeActivity's workstation page under Robolectric against the backend data that
 * HirerTestSupport's helpers create. Each test seeds a verified enterprise, a piece-rate job and
 * worker orders in chosen states, then opens the page with workstation() and switches sub-tabs
 * through the rb_0x buttons. Each sub-tab's list is read from its own fragment's view. After an
 * accept or refuse dialog is confirmed, the test checks both what the list shows and what the
 * order and its day records hold in the backend. waitFor covers each list load and status change
 * that happens after a click rather than during it.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.oddjob.fragment.CompanyJobsFragment;
import com.lanvovia.appdlg.oddjob.fragment.WakStationWaitPayFragment;
import com.lanvovia.appdlg.oddjob.fragment.WorkStationCheckFragment;
import com.lanvovia.appdlg.oddjob.fragment.WorkStationFragment;

import backend.Account;
import backend.OddData;
import backend.WorkerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The workstation (HomeActivity's page 1): its tabs filter the orders by state (待验收 10,
 * 待付款 20, 工作台 30), a row's job title opens its job, and a handed-in day is accepted or
 * refused with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkstationReviewTest extends HirerTestSupport {

    /**
     * Starts HomeActivity and taps ll_tab2 to reach the workstation page. settle() runs the work
     * that the tab switch queued, so the sub-tab buttons and fragments are in place before the
     * caller clicks them.
     */
    private static HomeActivity workstation() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        settle();
        return home;
    }

    @Test
    public void theTabsFilterByStateAndADayIsAccepted() {
        Account boss = verifiedEnterprise("13811110006");
        JSONObject job = pieceJob(boss, "水果分拣", "5");
        // Three orders are seeded, one for each filtered tab: handedIn has a handed-in day of 6
        // pieces (review), the second has an accepted day of 4 (waiting for payment), and the
        // third is agreed (ongoing).
        JSONObject handedIn = order(job, worker("13900000001"));
        workDone(handedIn, 6);
        accepted(order(job, worker("13900000002")), 4);
        agreed(order(job, worker("13900000003")));

        HomeActivity home = workstation();
        home.findViewById(R.id.rb_02).performClick();
        View review = fragmentView(home, WorkStationCheckFragment.class);
        // Each row is told apart by its worker's name. Checking that the other two workers are
        // absent proves the tab filters by state and doesn't merely load every order.
        waitFor("the handed-in day under review", () -> texts(review).contains("张伟"));
        assertFalse(texts(review).contains("李娜"));
        assertFalse(texts(review).contains("王强"));

        home.findViewById(R.id.rb_03).performClick();
        View waitPay = fragmentView(home, WakStationWaitPayFragment.class);
        waitFor("the accepted day waiting for payment", () -> texts(waitPay).contains("李娜"));
        assertFalse(texts(waitPay).contains("张伟"));

        home.findViewById(R.id.rb_04).performClick();
        View ongoing = fragmentView(home, WorkStationFragment.class);
        waitFor("the agreed order ongoing", () -> texts(ongoing).contains("王强"));

        home.findViewById(R.id.rb_01).performClick();
        View all = fragmentView(home, CompanyJobsFragment.class);
        // tv_task_title is looked up on the whole tab view, so the first row's title is the one
        // clicked. All three orders belong to the same job, so whichever row comes first must
        // carry job's id.
        waitFor("the orders of every state", () -> texts(all).contains("王强"));
        all.findViewById(R.id.tv_task_title).performClick();
        Intent next = nextStarted();
        assertEquals(OddJobDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the row's job title opens its job", job.getString("id"), next.getStringExtra("id"));
        // The detail screen is started from the captured intent to check that the id it received
        // really loads this job.
        OddJobDetailActivity jobDetail = start(OddJobDetailActivity.class, next);
        waitFor("the job of the row", () -> shows(jobDetail, "水果分拣"));

        // Back on the review tab, the review view captured at the first visit is used again to
        // find its list.
        home.findViewById(R.id.rb_02).performClick();
        // The review list holds only the handed-in day, so the first "通过" button found belongs to
        // it.
        viewWithText(review.findViewById(R.id.recycler_view), "通过").performClick();
        tapInDialog("确定");
        // handedIn is the record the backend keeps, so its status is read in place until the
        // acceptance arrives.
        waitFor("the day accepted", () -> handedIn.getIntValue("status") == OddData.ORDER_WAIT_PAY);
        // The accepted day's amount is pieces times the job's price: 6 × 5 = 30.0. The order's
        // first child record is that day.
        assertEquals(30.0, odd().childrenOf(handedIn.getString("id")).get(0).getDoubleValue("amount"), 0.001);
    }

    @Test
    public void aDayIsRefusedWithAReason() {
        Account boss = verifiedEnterprise("13811110016");
        JSONObject job = pieceJob(boss, "快递打包", "2");
        JSONObject handedIn = order(job, worker("13900000004"));
        // 10 pieces at a price of 2 are handed in, giving a single day for the refuse dialog to
        // act on.
        workDone(handedIn, 10);

        HomeActivity home = workstation();
        home.findViewById(R.id.rb_02).performClick();
        View review = fragmentView(home, WorkStationCheckFragment.class);
        waitFor("the handed-in day under review", () -> texts(review).contains("刘芳"));
        viewWithText(review.findViewById(R.id.recycler_view), "不通过").performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_reason)).setText("包装破损");
        tapInDialog("确定");

        // A refusal sends the order back to working and records the reason on the order. The day
        // itself is marked CHILD_REFUSED.
        waitFor("the day refused", () -> handedIn.getIntValue("status") == WorkerData.ORDER_WORKING);
        assertEquals("包装破损", handedIn.getString("no_acceptance_reason"));
        JSONObject day = odd().childrenOf(handedIn.getString("id")).get(0);
        assertEquals(OddData.CHILD_REFUSED, day.getIntValue("status"));
        // The refused day must leave the review list, which shows that the list reloads after the
        // refusal.
        waitFor("the refused day gone from the review list", () -> !texts(review).contains("刘芳"));
    }

    @Test
    public void aTickLeftBeforeAnAcceptanceIsNotBatchedAfterTheReload() {
        Account boss = verifiedEnterprise("13811110026");
        JSONObject job = pieceJob(boss, "包装分拣", "3");
        workDone(order(job, worker("13900000001")), 6);
        JSONObject other = order(job, worker("13900000002"));
        workDone(other, 4);

        HomeActivity home = workstation();
        home.findViewById(R.id.rb_02).performClick();
        View review = fragmentView(home, WorkStationCheckFragment.class);
        View list = review.findViewById(R.id.recycler_view);
        waitFor("both handed-in days", () -> texts(review).contains("张伟") && texts(review).contains("李娜"));
        // Ticks the first worker's row, which stays in the list after the other worker's day is
        // accepted.
        clickInRow(list, "张伟", R.id.cb_select);
        settle();
        View row = viewWithText(list, "李娜");
        // Climbs from the matched name up to the row that contains odlv_button. This way the
        // second worker's own accept button is clicked, not the first "通过" in the list.
        while (row.findViewById(R.id.odlv_button) == null) {
            row = (View) row.getParent();
        }
        viewWithText(row.findViewById(R.id.odlv_button), "通过").performClick();
        tapInDialog("确定");
        waitFor("the other day accepted and the list reloaded",
                () -> other.getIntValue("status") == OddData.ORDER_WAIT_PAY && !texts(review).contains("李娜"));

        // The bottom bar's batch accept is tapped while the first worker's row is still listed.
        // The "choose an order" toast shows that its tick was cleared by the reload.
        viewWithText(review.findViewById(R.id.rl_bottom), "通过").performClick();
        assertEquals("nothing is ticked after the reload", "请选择待验收订单", latestToast());
    }
}
