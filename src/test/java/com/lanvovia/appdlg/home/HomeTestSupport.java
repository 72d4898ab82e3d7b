package com.lanvovia.appdlg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.List;

import backend.Account;
import backend.HomeData;

import com.alibaba.fastjson.JSONObject;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.viewmodel.key.UserRole;

import org.junit.Before;

import selnozo.com.dlg.AppTestSupport;

/**
 * What the home part's tests share: finding a shown text and tapping it as the user does, and
 * taking the screen the app opened next.
 */
public abstract class HomeTestSupport extends AppTestSupport {

    /**
     * The workers, services and jobs the stand-in starts with (it seeds them at the first home
     * request; the tests read them before that).
     */
    @Before
    public void seedHome() {
        synchronized (backend()) {
            home().seed(backend());
        }
    }

    protected static JSONObject job(String title) {
        synchronized (backend()) {
            for (JSONObject job : home().jobs) {
                if (title.equals(job.getString("task_title"))) {
                    return job;
                }
            }
        }
        throw new AssertionError("no job " + title);
    }

    protected static HomeData home() {
        return backend().data(HomeData.class);
    }

    /**
     * A personal account (a worker) logged in on this device the way the login saves it, with the
     * employee role and the verification state given.
     */
    protected static Account loggedInWorker(String phone, String verifyState) {
        Account account;
        synchronized (backend()) {
            account = backend().accountByPhone(phone);
            if (account == null) {
                account = backend().newAccount(phone, "0", "");
                account.pwdMd5 = MD5Utils.MD5Encode("a123456");
            }
            account.paudit = verifyState;
        }
        loggedIn(account, UserRole.employee, verifyState);
        return account;
    }

    /**
     * The profile of a nearby worker, opened as the user opens it: the first tab's list, then a
     * tap on the worker's name.
     */
    protected static DetailedInfoActivity nearbyWorkerProfile(String name) {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.tv_list).performClick();
        waitFor("the nearby workers", () -> visibleTexts(home).contains(name));
        clickText(home, name);
        DetailedInfoActivity detail = start(DetailedInfoActivity.class, opened(DetailedInfoActivity.class));
        waitFor("the profile", () -> visibleTexts(detail).contains("+收藏"));
        return detail;
    }

    /**
     * Taps the shown view whose text is exactly the given one (the first clickable view from it
     * up, as a list row takes the tap).
     */
    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /**
     * The same within one part of the screen (a list, say).
     */
    protected static void clickText(View root, String text) {
        View view = viewWithText(root, text);
        assertNotNull("no shown text " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The texts shown in a dialog.
     */
    protected static List<String> textsOf(Dialog dialog) {
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    /**
     * The screen the app opened next, which must be of the given class.
     */
    protected static Intent opened(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName() + " to open", () -> (next[0] = nextStarted()) != null
                && type.getName().equals(next[0].getComponent().getClassName()) || next[0] != null && fail(next[0], type));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static boolean fail(Intent intent, Class<?> type) {
        throw new AssertionError("expected " + type.getName() + " but opened " + intent.getComponent());
    }
}
