/*
 * Drives the hirer's home screen and order screens under Robolectric against an in-process backend
 * that the tests seed and then read back. Each test creates a verified hirer and seeds jobs and
 * orders, either through helpers or by publishing through the form. It then taps through tabs,
 * rows and dialogs, and polls with waitFor because the screens load their data asynchronously.
 * Reads and writes of backend data happen inside synchronized blocks on the backend object.
 */
package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.SearchEnterpriseActivity;
import com.lanvovia.appdlg.oddjob.activity.EvaluateHirerActivity;
import com.lanvovia.appdlg.oddjob.activity.HirerOddDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.OddOrderDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.oddjob.fragment.CompanyControlFragment;
import com.lanvovia.appdlg.oddjob.fragment.CompanyJobsFragment;
import com.lanvovia.appdlg.oddjob.fragment.OddOrderDetailsFragment;
import com.lanvovia.appdlg.oddjob.fragment.WorkStationFragment;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;

import backend.Account;
import backend.HomeData;
import backend.OddData;
import backend.WorkerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The workstation's orders: a worker invited to a published job, cancelled from the order's
 * 工单详情 (工作台's row), which offers the buttons of the order's state; then the rows' rules on
 * orders the worker's screens move on (cancelling an agreed one, rating a finished one); cancelling
 * one from its 订单详情, reached through 工作台's search, the job and its worker.
 */
@RunWith(RobolectricTestRunner.class)
public class OngoingOrdersTest extends HirerTestSupport {

    /**
     * Scans the stored comments for the one whose "cmid" equals the order id and returns it, or
     * null when no review exists yet. Callers can therefore poll it with waitFor until the rating
     * screen's submit has been stored. The scan holds the same backend lock the tests take around
     * all backend data.
     */
    private static JSONObject reviewOf(String orderId) {
        synchronized (backend()) {
            for (JSONObject comment : backend().data(HomeData.class).comments) {
                if (orderId.equals(comment.getString("cmid"))) {
                    return comment;
                }
            }
        }
        return null;
    }

    /**
     * The hirer publishes the job from the centre button and invites the worker to it on the hire
     * screen: the worker's order waits for the worker.
     */
    private static void invitedTo(String title, String workerPhone) {
        // Committing the form stores the job. nextScreen then takes the posted-jobs screen the app
        // opens after publishing, before the hire screen is used to send the invitation.
        tapPublishOddJob();
        ReleaseOrEditActivity form = openedForm();
        fillPiecework(form, title);
        form.findViewById(R.id.commit_btn).performClick();
        nextScreen("my posted jobs");
        invite(workerPhone, title);
    }

    /**
     * Cancels the invited, still-waiting order from 工单详情, reached through the worker's row on
     * 工作台's list. Afterwards the detail must show 已取消 with no cancel button left. The surplus
     * returning to "4" matches the recruit number of 4 that fillPiecework gives (PublishJobTest
     * asserts it), so the freed place is added back to the job.
     */
    @Test
    public void cancelAnInvitedWorkersOrderFromItsDetail() {
        verifiedEnterprise("13811110039");
        invitedTo("展会引导", "13900000003");
        HomeActivity home = start(HomeActivity.class);
        // ll_tab2 switches the home screen to the workstation, whose first page is the
        // CompanyJobsFragment list read below.
        home.findViewById(R.id.ll_tab2).performClick();
        View all = fragmentView(home, CompanyJobsFragment.class);
        waitFor("the invited worker's row", () -> texts(all).contains("王强"));
        assertTrue("the worker's deals", texts(all).contains("成交5"));
        // clickInRow taps rl_item inside the row holding the worker's name. The detail's intent is
        // then taken and started by hand, since Robolectric does not launch started activities on
        // its own.
        clickInRow(all, "王强", R.id.rl_item);
        HirerOddJobDetailsActivity detail = start(HirerOddJobDetailsActivity.class, nextScreen("工单详情"));
        waitFor("the waiting order's button", () -> viewWithText(detail, "取消订单") != null);
        viewWithText(detail, "取消订单").performClick();
        // The cancel asks for confirmation first; without 确定 nothing is sent.
        tapInDialog("确定");
        waitForToast("订单已取消");
        waitFor("the detail shows it", () -> shows(detail, "已取消") && viewWithText(detail, "取消订单") == null);
        assertEquals("the place goes back to the job", "4", jobTitled("展会引导").getString("surplus_recruit_number"));
    }

    /**
     * A worker's row shows the element of the worker's character: 王强's is 水.
     */
    @Test
    public void aWorkersRowShowsTheElementOfTheirCharacter() {
        // A single order is seeded directly, so the list holds one row and child 0 is that
        // worker's row.
        Account boss = verifiedEnterprise("13811110049");
        order(job(boss, "仓储理货"), worker("13900000003"));
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        View all = fragmentView(home, CompanyJobsFragment.class);
        waitFor("the worker's row", () -> texts(all).contains("王强"));
        ViewGroup rows = all.findViewById(R.id.lv_company_jobs);
        ImageView element = (ImageView) rows.getChildAt(0).findViewById(R.id.iv_shu);
        // getCreatedFromResId gives the resource the drawable was created from, so the check
        // compares resource ids, not pixels.
        assertEquals(R.mipmap.mine_py_shui, shadowOf(element.getDrawable()).getCreatedFromResId());
    }

    /**
     * Seeds two orders on one job: one agreed and waiting to start, and one accepted and then
     * forced to ORDER_PAID. The agreed one is cancelled from the ongoing tab (rb_04,
     * WorkStationFragment) and must end ORDER_CANCELLED with a place given back. The paid one is
     * then found on the all-orders tab (rb_01) and rated five stars from its detail.
     */
    @Test
    public void cancelAnOrderBeforeWorkAndRateAFinishedOne() {
        Account boss = verifiedEnterprise("13811110009");
        JSONObject job = job(boss, "商场导购");
        JSONObject waiting = order(job, worker("13900000001"));
        agreed(waiting);
        JSONObject finished = order(job, worker("13900000002"));
        // After accepted, the status is set to ORDER_PAID under the backend lock, the state in
        // which the later steps expect a 评价 button.
        accepted(finished, 0);
        synchronized (backend()) {
            WorkerData.setOrderStatus(finished, OddData.ORDER_PAID);
        }

        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        home.findViewById(R.id.rb_04).performClick();
        View ongoing = fragmentView(home, WorkStationFragment.class);
        waitFor("the agreed order", () -> texts(ongoing).contains("张伟"));
        // The cancel button is looked up inside recycler_view only, so a view with the same label
        // elsewhere on the page is not hit.
        viewWithText(ongoing.findViewById(R.id.recycler_view), "取消订单").performClick();
        tapInDialog("确定");
        // Polls the seeded JSON object itself, whose status the cancel changes in place.
        waitFor("the order cancelled", () -> waiting.getIntValue("status") == OddData.ORDER_CANCELLED);
        synchronized (backend()) {
            assertEquals("the place goes back to the job", "2", job.getString("surplus_recruit_number"));
        }

        home.findViewById(R.id.rb_01).performClick();
        View all = fragmentView(home, CompanyJobsFragment.class);
        waitFor("the finished order", () -> texts(all).contains("评价"));
        ViewGroup rows = all.findViewById(R.id.lv_company_jobs);
        // The loop finds the finished order's row by its worker's name instead of by position, and
        // taps only that row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("李娜")) {
                rows.getChildAt(i).findViewById(R.id.rl_item).performClick();
            }
        }
        Intent opened = nextStarted();
        assertEquals(HirerOddJobDetailsActivity.class.getName(), opened.getComponent().getClassName());
        HirerOddJobDetailsActivity detail = start(HirerOddJobDetailsActivity.class, opened);
        waitFor("the finished order's button in its detail", () -> viewWithText(detail, "评价") != null);
        viewWithText(detail, "评价").performClick();
        Intent next = nextStarted();
        assertEquals(EvaluateHirerActivity.class.getName(), next.getComponent().getClassName());
        EvaluateHirerActivity rate = start(EvaluateHirerActivity.class, next);
        ((ViewGroup) rate.findViewById(R.id.custom_ratingbar)).getChildAt(4).performClick();
        // Submitting stores a review keyed by the order id. The fifth rating-bar child tapped
        // above must come back as level 5, owned by the rated worker, and the order must get
        // hirer_evaluated set.
        rate.findViewById(R.id.tv_commit).performClick();
        waitFor("the review kept", () -> reviewOf(finished.getString("id")) != null);
        JSONObject review = reviewOf(finished.getString("id"));
        assertEquals(worker("13900000002").userid, review.getString("cowner"));
        assertEquals("5", review.getString("level"));
        assertTrue(finished.getBooleanValue("hirer_evaluated"));
    }

    /**
     * Starts HirerOddDetailsActivity straight from an intent carrying the order id as
     * businessNumber, skipping the lists. A paid order without a hirer review must show 待评价 and
     * exactly one 评价 button in order_btn.
     */
    @Test
    public void aFinishedOrdersDetailFromTheJobsOrderList() {
        Account boss = verifiedEnterprise("13811110019");
        JSONObject finished = order(job(boss, "酒店客房清扫"), worker("13900000005"));
        accepted(finished, 0);
        synchronized (backend()) {
            WorkerData.setOrderStatus(finished, OddData.ORDER_PAID);
        }
        Intent intent = new Intent(context(), HirerOddDetailsActivity.class);
        intent.putExtra("businessNumber", finished.getString("id"));
        HirerOddDetailsActivity detail = start(HirerOddDetailsActivity.class, intent);
        waitFor("the order detail", () -> shows(detail, "酒店客房清扫") && shows(detail, "老陈"));
        assertTrue("a finished order not yet rated asks for a review", shows(detail, "待评价"));
        assertEquals("one 评价 button", 1, texts(detail.findViewById(R.id.order_btn)).stream().filter("评价"::equals).count());
    }

    /**
     * The hirer calls the order's worker from its detail; the call screen's 取消 ends the call and
     * closes the screen.
     */
    @Test
    public void callAnOrdersWorkerAndHangUp() {
        // CALL_PHONE is granted to the application before the call button is tapped, so the tap
        // can open CallPhoneActivity.
        Account boss = verifiedEnterprise("13811110399");
        JSONObject taken = order(job(boss, "展台搭建"), worker("13900000005"));
        accepted(taken, 0);
        HirerOddDetailsActivity detail = start(HirerOddDetailsActivity.class,
                new Intent(context(), HirerOddDetailsActivity.class).putExtra("businessNumber", taken.getString("id")));
        waitFor("the order detail", () -> shows(detail, "老陈"));
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.iv_call_phone).performClick();
        CallPhoneActivity call = start(CallPhoneActivity.class, nextStarted());
        // settle lets the call screen's queued start-up work run before 取消 is tapped.
        settle();
        call.findViewById(R.id.btn_cancel).performClick();
        waitFor("the call ended", call::isFinishing);
    }

    /**
     * Cancels the waiting order along the 订单详情 path: the keyboard's search action, the job's row,
     * its order list, then the order's detail. The cancel dialog must name the job and say it has
     * not started; 确定取消 sends the cancel.
     */
    @Test
    public void cancelAWaitingOrderFromItsOrderDetail() {
        Account boss = verifiedEnterprise("13811110029");
        invitedTo("仓库理货", "13900000006");
        // This hirer's only order is the invited one, so index 0 is the order that is cancelled
        // and polled later.
        JSONObject waiting = OddData.ordersOf(backend(), boss.userid).get(0);
        // 工作台's search (the keyboard's search key) lists the jobs; the job opens its 订单详情.
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        fragmentView(home, CompanyControlFragment.class).findViewById(R.id.img_search).performClick();
        SearchEnterpriseActivity search = start(SearchEnterpriseActivity.class, nextStarted());
        // The workstation's own tabs toast "无更多内容" as they load (not this path's).
        settle();
        // Clearing toasts here lets the final assertNull see only toasts raised after the search
        // starts.
        ShadowToast.reset();
        ((TextView) search.findViewById(R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the job with its waiting worker", () -> texts(search.findViewById(R.id.menu_listview)).contains("待确认的雇员"));
        ListView jobs = search.findViewById(R.id.menu_listview);
        // performItemClick goes through the ListView's item-click listener, which a click on the
        // child view alone would not reach.
        jobs.performItemClick(jobs.getChildAt(0), 0, 0);
        OddOrderDetailsActivity orders = start(OddOrderDetailsActivity.class, nextStarted());
        View all = fragmentView(orders, OddOrderDetailsFragment.class);
        waitFor("the job's worker under its title", () -> texts(all).contains("赵敏") && shows(orders, "仓库理货"));
        ((RecyclerView) all.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        HirerOddDetailsActivity detail = start(HirerOddDetailsActivity.class, nextStarted());
        waitFor("the order's cancel button", () -> viewWithText(detail, "取消订单") != null);
        viewWithText(detail, "取消订单").performClick();
        waitFor("the cancel reasons", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("仓库理货还没开始，是否要取消订单"));
        tapInDialog("确定取消");
        waitFor("the order cancelled", () -> waiting.getIntValue("status") == OddData.ORDER_CANCELLED);
        waitFor("the detail shows it", () -> shows(detail, "已取消") && viewWithText(detail, "取消订单") == null);
        // A null latest toast means no error toast came up anywhere from the search to the cancel.
        assertNull("nothing failed on the way", latestToast());
    }

    /**
     * The hirer publishes a job nobody has taken yet and finds it in 工作台's search: its row reads
     * 未接单, and its 编辑 opens the job's edit form.
     */
    @Test
    public void editAJobNobodyTookFromTheSearch() {
        // Publishes through the form but invites nobody, so the job has no order and its search
        // row must read 未接单.
        verifiedEnterprise("13811110049");
        tapPublishOddJob();
        ReleaseOrEditActivity form = openedForm();
        fillPiecework(form, "超市理货");
        form.findViewById(R.id.commit_btn).performClick();
        // Taking the posted-jobs screen here keeps it from being mistaken for the search screen
        // started below.
        nextScreen("my posted jobs");
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        fragmentView(home, CompanyControlFragment.class).findViewById(R.id.img_search).performClick();
        SearchEnterpriseActivity search = start(SearchEnterpriseActivity.class, nextStarted());
        settle();
        ((TextView) search.findViewById(R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the job's row", () -> texts(search.findViewById(R.id.menu_listview)).contains("超市理货"));
        ListView jobs = search.findViewById(R.id.menu_listview);
        // Child 0 is taken as the job's row once its title has appeared in the list.
        assertTrue("the row of a job nobody took", texts(jobs.getChildAt(0)).contains("未接单"));
        viewWithText(jobs.getChildAt(0), "编辑").performClick();
        assertEquals(ReleaseOrEditActivity.class.getName(), nextScreen("the edit form").getComponent().getClassName());
    }
}
