package com.lanvovia.appdlg.flow;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import backend.Account;
import backend.HomeData;
import backend.OddData;
import backend.State;
import backend.UserData;
import backend.WorkerData;

import com.alibaba.fastjson.JSONObject;
import com.common.cache.ACache;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import selnozo.com.dlg.AppTestSupport;

/**
 * What the tests of the links between the hirer's and the worker's sides share: a verified
 * enterprise and its jobs and orders put into the stand-in as the hirer's tests do, a worker
 * logged in with the employee role, and finding and tapping texts on a screen or a dialog.
 */
public abstract class FlowTestSupport extends AppTestSupport {

    @Before
    public void locationOn() {
        Application app = (Application) context();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Lets the requests the screens still have going answer before the next test logs in.
     */
    @After
    public void letRequestsEnd() {
        settle();
    }

    /**
     * An enterprise whose licence check passed, logged in on this device.
     */
    protected static Account hirer(String phone) {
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
        ACache.get(context()).put("app_call_phone", "0");
        return loggedInEnterprise(phone);
    }

    /**
     * An open job of the hirer with three places, as the stand-in keeps published jobs.
     */
    protected static JSONObject postedJob(Account owner, String title) {
        State state = backend();
        synchronized (state) {
            return state.data(HomeData.class).addJob(owner, "测试企业", title, "2001", "服务员", "200", "元/天", "王府井", 3);
        }
    }

    /**
     * The worker's order for the job, agreed and not started.
     */
    protected static JSONObject agreedOrder(JSONObject job, Account worker) {
        State state = backend();
        synchronized (state) {
            JSONObject order = OddData.newOrder(state, job, worker);
            WorkerData.setOrderStatus(order, WorkerData.ORDER_AGREED);
            return order;
        }
    }

    /**
     * A personal account whose identity check passed, with the name, in the stand-in.
     */
    protected static Account newWorker(String phone, String name) {
        State state = backend();
        synchronized (state) {
            Account account = state.accountByPhone(phone);
            if (account == null) {
                account = state.newAccount(phone, "0", "");
                account.pwdMd5 = MD5Utils.MD5Encode("a123456");
            }
            account.paudit = "2";
            state.data(UserData.class).profile(account).name = name;
            return account;
        }
    }

    /**
     * The worker logged in on this device the way the login saves it, with the employee role.
     */
    protected static void loggedInWorker(Account worker) {
        String token;
        synchronized (backend()) {
            token = backend().login(worker);
        }
        ACache cache = ACache.get(context());
        cache.put("my_user_id", worker.userid);
        cache.put("access_token", token);
        cache.put("user_phone", worker.phone);
        cache.put("user_role", UserRole.employee.getRole() + "");
        cache.put("verify_state", worker.paudit);
        MApp.getInstance().initOkHttp();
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

    protected static boolean shown(Activity activity, String text) {
        return visibleTexts(activity).contains(text);
    }

    protected static boolean shown(View root, String text) {
        return root != null && viewWithText(root, text) != null;
    }

    /**
     * Waits for the text on the screen, then taps it (or the nearest view around it that takes
     * clicks, as a row's button text is tapped through its button).
     */
    protected static void tapText(Activity activity, String text) {
        View[] view = new View[1];
        waitFor("\"" + text + "\" on the screen",
                () -> (view[0] = viewWithText(activity.getWindow().getDecorView(), text)) != null);
        click(view[0]);
    }

    /**
     * Waits for the text on the dialog shown last, then taps it.
     */
    protected static void tapOnDialog(String text) {
        View[] view = new View[1];
        waitFor("\"" + text + "\" on a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && (view[0] = viewWithText(dialog.getWindow().getDecorView(), text)) != null;
        });
        click(view[0]);
    }

    private static void click(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target == null ? view : target).performClick();
        settle();
    }

}
