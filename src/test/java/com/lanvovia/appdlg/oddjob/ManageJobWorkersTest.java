package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.appdlg.oddjob.fragment.EmployeeWaitCheckFragment;
import com.lanvovia.data.oddjob.url.OddUrl;

import backend.Account;
import backend.OddData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A job's workers in OddjobManagerActivity (opened from a posted job's row, "manger"), and a
 * worker's order detail from there; a row whose order has day orders shows its 排班 button, and the
 * list is cached.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageJobWorkersTest extends HirerTestSupport {

    @Test
    public void aJobsWorkersAndTheirOrder() {
        Account boss = verifiedEnterprise("13811110005");
        JSONObject job = job(boss, "快递分拣员");
        JSONObject order = order(job, worker("13900000002"));
        agreed(order);
        synchronized (backend()) {
            backend().data(OddData.class).sync(order);
        }
        OddjobManagerActivity manager = manageJob(boss, job);
        waitFor("the worker on the job", () -> shows(manager, "李娜"));
        assertEquals(true, shows(manager, "待开工"));
        assertEquals("the worker's deals", true, shows(manager, "成交30"));
        assertEquals("the element of her character, not of her gender", R.mipmap.mine_py_mu,
                shadowOf(((ImageView) manager.findViewById(R.id.iv_shu)).getDrawable()).getCreatedFromResId());
        assertNotNull("the list kept for the data layer's offline reads",
                ACache.get(context()).getAsObject(String.format(OddUrl.EMPLOYEE_MANAGER, job.getString("id"))));
        assertEquals("the day orders give the row its 排班 button",
                View.VISIBLE, manager.findViewById(R.id.tv_scheduling).getVisibility());

        manager.findViewById(R.id.rl_item).performClick();
        Intent next = nextStarted();
        assertEquals(HirerOddJobDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getString("id"), next.getStringExtra("orderid"));
        HirerOddJobDetailsActivity detail = start(HirerOddJobDetailsActivity.class, next);
        waitFor("the order detail", () -> shows(detail, "快递分拣员") && shows(detail, "李娜"));
    }

    /**
     * After the checked day is passed from the bottom bar, its 通过 with nothing checked asks for
     * a selection instead of offering to pass the last batch's pieces again.
     */
    @Test
    public void nothingCheckedAfterABatchPass() throws InterruptedException {
        Account boss = verifiedEnterprise("13811110032");
        JSONObject job = pieceJob(boss, "纸箱打包", "5");
        JSONObject first = order(job, worker("13900000001"));
        workDone(first, 6);
        workDone(order(job, worker("13900000002")), 4);
        OddjobManagerActivity manager = manageJob(boss, job);
        manager.findViewById(R.id.rb_03).performClick();
        View review = fragmentView(manager, EmployeeWaitCheckFragment.class);
        waitFor("the handed-in days", () -> texts(review).contains("张伟") && texts(review).contains("李娜"));

        clickInRow(review, "张伟", R.id.cb_select);
        settle();
        viewWithText(review.findViewById(R.id.odlv_button), "通过").performClick();
        tapInDialog("确认");
        waitFor("the checked day passed", () -> !texts(review).contains("张伟"));
        assertEquals(OddData.ORDER_WAIT_PAY, first.getIntValue("status"));
        // The screen drops a tap that comes within 800 ms of the one before, as a user's doesn't.
        Thread.sleep(850);
        viewWithText(review.findViewById(R.id.odlv_button), "通过").performClick();
        waitForToast("请选择待验收订单");
    }
}
