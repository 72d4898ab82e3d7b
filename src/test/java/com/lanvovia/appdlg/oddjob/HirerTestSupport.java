package com.lanvovia.appdlg.oddjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import backend.Account;
import backend.HomeData;
import backend.OddData;
import backend.Records;
import backend.State;
import backend.UserData;
import backend.WorkerData;

import com.alibaba.fastjson.JSONObject;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import selnozo.com.dlg.AppTestSupport;

/**
 * What the hirer's tests share: location on, a verified enterprise logged in, jobs and orders
 * put into the backend stand-in the way its areas keep them, and finding views by their text.
 */
public abstract class HirerTestSupport extends AppTestSupport {

    @Before
    public void locationOn() {
        grantLocation();
    }

    /**
     * Lets the requests the screens still have going answer before the next test logs in
     * someone else.
     */
    @After
    public void letRequestsEnd() {
        settle();
    }

    /**
     * An enterprise whose licence check passed (verify_state "2"), logged in.
     */
    protected static Account verifiedEnterprise(String phone) {
        State state = backend();
        synchronized (state) {
            state.data(HomeData.class).seed(state);
            Account account = state.accountByPhone(phone);
            if (account == null) {
                account = state.newAccount(phone, "1", "");
            }
            account.eaudit = "2";
            account.entid = "3" + phone.substring(phone.length() - 4);
            UserData.Profile profile = state.data(UserData.class).profile(account);
            profile.name = "测试企业" + phone.substring(phone.length() - 4);
            profile.entname = profile.name + "有限公司";
        }
        // The switch StartPageActivity caches from the system controller (app_tel_show_flag_ent).
        com.common.cache.ACache.get(context()).put("app_call_phone", "0");
        return loggedInEnterprise(phone);
    }

    /**
     * Taps the centre button and "发布零工" on the publish window.
     */
    public static HomeActivity tapPublishOddJob() {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab3).performClick();
        PopupWindow window = shadowOf((Application) context()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.publish_odd).performClick();
        settle();
        return home;
    }

    public static ReleaseOrEditActivity openedForm() {
        Intent next = nextStarted();
        assertNotNull("the publish form opens", next);
        assertEquals(ReleaseOrEditActivity.class.getName(), next.getComponent().getClassName());
        return start(ReleaseOrEditActivity.class, next);
    }

    /**
     * An open job of the hirer, as the stand-in keeps published jobs.
     */
    protected static JSONObject job(Account owner, String title) {
        State state = backend();
        synchronized (state) {
            return state.data(HomeData.class).addJob(owner, "测试企业", title, "2001", "服务员", "200", "元/天", "王府井", 3);
        }
    }

    /**
     * One of the workers the stand-in starts with (HomeData.seed), by phone.
     */
    protected static Account worker(String phone) {
        State state = backend();
        synchronized (state) {
            state.data(HomeData.class).seed(state);
            return state.accountByPhone(phone);
        }
    }

    /**
     * The worker's order for the job, as an accepted invitation turns into.
     */
    protected static JSONObject order(JSONObject job, Account worker) {
        State state = backend();
        synchronized (state) {
            return OddData.newOrder(state, job, worker);
        }
    }

    /**
     * The worker agrees, clocks in and clocks out (handing in the pieces), as the worker's screens
     * do through WorkerArea: the order then waits for the hirer's acceptance.
     */
    protected static void workDone(JSONObject order, int pieces) {
        State state = backend();
        synchronized (state) {
            order.put("clockin_time", Records.today(0) + " 09:00:00");
            order.put("clockout_time", Records.today(0) + " 18:00:00");
            order.getJSONObject("statistics").put("submission_count", String.valueOf(pieces));
            WorkerData.setOrderStatus(order, WorkerData.ORDER_DONE);
        }
    }

    protected static void agreed(JSONObject order) {
        State state = backend();
        synchronized (state) {
            WorkerData.setOrderStatus(order, WorkerData.ORDER_AGREED);
        }
    }

    /**
     * A job paid by the piece (cost_accounting_type "2"), priceper piece in yuan.
     */
    protected static JSONObject pieceJob(Account owner, String title, String pricePerPiece) {
        JSONObject job = job(owner, title);
        synchronized (backend()) {
            job.put("cost_accounting_type", "2");
            job.put("cost_accounting_type_name", "计件");
            job.put("price_wage", "0");
            job.put("price_commission", pricePerPiece);
            job.put("job_meter_unit_commission", "1");
            job.put("job_meter_unit_commission_name", "元/件");
        }
        return job;
    }

    /**
     * The worker's handed-in day, accepted by the hirer: it waits for payment.
     */
    protected static JSONObject accepted(JSONObject order, int pieces) {
        workDone(order, pieces);
        State state = backend();
        synchronized (state) {
            OddData data = state.data(OddData.class);
            JSONObject child = null;
            for (JSONObject c : data.sync(order)) {
                if (c.getIntValue("status") == OddData.CHILD_WAIT_CHECK) {
                    child = c;
                }
            }
            OddData.accept(order, child, pieces, java.math.BigDecimal.ZERO, java.math.BigDecimal.ZERO);
            WorkerData.setOrderStatus(order, OddData.ORDER_WAIT_PAY);
            return child;
        }
    }

    protected static void fillPiecework(ReleaseOrEditActivity form, String title) {
        ((EditText) form.findViewById(R.id.work_text)).setText(title);
        ((EditText) form.findViewById(R.id.num_text)).setText("4");
        ((RadioButton) form.findViewById(R.id.rb_jijian)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_ticheng_text)).setText("3");
        ((EditText) form.findViewById(R.id.contact_text)).setText("王经理");
    }

    /**
     * The job's workers (OddjobManagerActivity) as a posted job's "管理" opens them.
     */
    protected static OddjobManagerActivity manageJob(Account boss, JSONObject job) {
        Intent intent = new Intent(context(), OddjobManagerActivity.class);
        intent.putExtra("jobId", job.getString("id"));
        intent.putExtra("title", job.getString("task_title"));
        intent.putExtra("price", job.getString("price_wage") + job.getString("job_meter_unit_wage_name"));
        intent.putExtra("isform", "manger");
        intent.putExtra("userId", boss.userid);
        intent.putExtra("type", job.getString("cost_accounting_type"));
        return start(OddjobManagerActivity.class, intent);
    }

    /**
     * The texts shown under the view.
     */
    protected static java.util.List<String> texts(View view) {
        return view == null ? new java.util.ArrayList<>() : visibleTexts(view);
    }

    protected static OddData odd() {
        return backend().data(OddData.class);
    }

    /**
     * The first shown view whose text is the given one.
     */
    protected static View viewWithText(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps the button with the text on the dialog shown last (AlertView and the app's dialogs).
     */
    protected static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog == null ? null : viewWithText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" on the latest dialog");
        }
        button.performClick();
    }

    /**
     * The job of the stand-in with the title, or null.
     */
    protected static JSONObject jobTitled(String title) {
        State state = backend();
        synchronized (state) {
            for (JSONObject job : state.data(HomeData.class).jobs) {
                if (title.equals(job.getString("task_title"))) {
                    return job;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String text) {
        for (String shown : visibleTexts(activity)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
