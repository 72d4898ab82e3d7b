package com.lanvovia.appdlg.wallet;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import backend.Account;
import backend.State;
import backend.WalletData;

import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.utils.MD5Utils;
import com.common.view.gridpasswordview.GridPasswordView;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.UserRole;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import selnozo.com.dlg.AppTestSupport;

/**
 * What the wallet tests share: accounts of each role logged in on this device, the wallet the
 * backend stand-in keeps for them, and typing, tapping and reading as the user does.
 */
public abstract class WalletTestSupport extends AppTestSupport {

    protected static final String PAY_PWD = "135790";

    /**
     * The app keeps whether a pay password is set in a static field for the process; each test
     * starts as a fresh app does.
     */
    @Before
    public void freshPayPasswordState() {
        AppKey.OverallVariate.IS_SET_PAY_PWD = "NO";
    }

    /**
     * ActivityNavigator follows the screens of the Application it was first used with; each test
     * has a new Application, so it is pointed at this one before any screen opens, as in a process
     * where it has long been in use (screens opened for a result need it).
     */
    @Before
    public void navigatorFollowsThisApp() {
        ActivityNavigator.navigator();
    }

    /**
     * An account of the role, logged in on this device as the login screens save it. verified:
     * its identity check has passed (verify_state "2"; the backend's paudit or eaudit "2").
     */
    protected static Account loggedIn(String phone, UserRole role, boolean verified) {
        boolean company = role == UserRole.enterprise || role == UserRole.agent;
        State state = backend();
        Account account;
        synchronized (state) {
            account = state.accountByPhone(phone);
            if (account == null) {
                account = state.newAccount(phone, company ? "1" : "0", "");
                account.pwdMd5 = MD5Utils.MD5Encode("a123456");
            }
            if (company) {
                account.eaudit = verified ? "2" : "0";
                account.entid = verified ? "3" + account.userid : "0";
            } else {
                account.paudit = verified ? "2" : "0";
            }
        }
        ACache cache = ACache.get(context());
        cache.put("finger_user_id", account.userid);
        cache.put("entid", account.entid);
        loggedIn(account, role, verified ? "2" : "0");
        return account;
    }

    protected static WalletData wallet() {
        return backend().data(WalletData.class);
    }

    /**
     * Money earned (so it can be sold again) put into the account's wallet.
     */
    protected static void earned(Account account, String yuan) {
        wallet().credit(account.userid, new BigDecimal(yuan), true, "INCOME", "收入", "零工报酬");
    }

    protected static void payPassword(Account account, String pwd) {
        wallet().wallet(account.userid).payPwdMd5 = MD5Utils.MD5Encode(pwd);
    }

    protected static BigDecimal balance(Account account) {
        return wallet().balance(account.userid);
    }

    /**
     * Types the digits into a six-box pay password field.
     */
    protected static void typePassword(GridPasswordView view, String pwd) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EditText) {
                ((EditText) view.getChildAt(i)).setText(pwd);
            }
        }
        idle();
    }

    /**
     * What the six-box pay password field holds.
     */
    protected static String passwordTyped(GridPasswordView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EditText) {
                return ((EditText) view.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static boolean shows(Activity activity, String text) {
        return visibleTexts(activity).contains(text);
    }

    /**
     * Waits for the screen the app starts next, checks its class and starts it with that Intent.
     */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent next = nextScreen(type.getSimpleName());
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The texts shown in the dialog shown last.
     */
    protected static List<String> dialogTexts() {
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            return visibleTexts(dialog.getWindow().getDecorView());
        }
        return new ArrayList<>();
    }

    /**
     * Taps the shown text in the dialog shown last (an AlertView's button, say).
     */
    protected static void tapInDialog(String text) {
        Dialog dialog = latestDialog();
        assertNotNull("no dialog is shown", dialog);
        View view = viewWithText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Taps the row of a list that shows the text.
     */
    protected static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (viewWithText(row, text) != null) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
