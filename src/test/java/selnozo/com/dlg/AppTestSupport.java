package selnozo.com.dlg;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.Account;
import backend.Backend;
import backend.State;

import com.common.cache.ACache;
import com.common.utils.MD5Utils;
import com.common.utils.RxBus;
import com.common.view.pickerview.LoopView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HireDetailActivity;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.viewmodel.key.UserRole;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * Base of the app's Robolectric tests: the backend stand-in runs on 127.0.0.1 and the app's
 * UrlNet points at it (Backend.start() does that before any URL class loads), the Application is
 * the manifest's MyApplication, and requests run on Rx's io thread with results posted to the
 * main looper, which waitFor() idles until a condition holds.
 */
public abstract class AppTestSupport {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * MApp installs NeverCrash, which on a main-thread error enters the main loop again; under
     * Robolectric the main loop is the test's own thread, so that would hang the test. Here an
     * error that reaches the main thread's handler fails the test instead.
     */
    @Before
    public void failOnMainThreadErrors() {
        final Thread main = Looper.getMainLooper().getThread();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (t == main) {
                    throw new AssertionError("uncaught on the main thread", e);
                }
                e.printStackTrace();
            }
        });
    }

    /**
     * Robolectric's ShadowActivity answers getCurrentFocus() with a view only a test sets, and a
     * screen it starts never gets window focus. On a device the resumed screen's window has the
     * focus (the screen it covers loses it) and getCurrentFocus() is the view focused in that
     * window: every screen gets both here, however it is started.
     */
    @Before
    public void resumedScreenHasWindowFocus() {
        ((Application) context()).registerActivityLifecycleCallbacks(new ScreenFocus());
    }

    /**
     * Requests a test's screens sent last answer within that test, not in the next one's main
     * looper. RxBus is a process-wide singleton: drop it so the next test's Application registers
     * its handlers on a fresh bus and no handler of an earlier test's screens is left on it.
     */
    @After
    public void resetRxBus() throws Exception {
        settle();
        Field instance = RxBus.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static State backend() {
        return Backend.state();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Idles the main looper until the condition holds (requests answer on another thread), or
     * fails after ten seconds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets pending requests answer and their results reach the screen.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An enterprise account in the backend, logged in on this device the way LoginActivity saves
     * a login (cache keys my_user_id, access_token, user_role ...), with the request headers
     * renewed as MApp does after LOGIN_SUCCESS.
     */
    protected static Account loggedInEnterprise(String phone) {
        State state = backend();
        Account account;
        synchronized (state) {
            account = state.accountByPhone(phone);
            if (account == null) {
                account = state.newAccount(phone, "1", "");
                account.pwdMd5 = MD5Utils.MD5Encode("a123456");
            }
        }
        ACache.get(context()).put("entid", account.entid);
        loggedIn(account, UserRole.enterprise, account.eaudit);
        return account;
    }

    /**
     * The account logged in on this device with the role, the way the login screens save a login,
     * and the request headers renewed as MApp does after LOGIN_SUCCESS.
     */
    protected static void loggedIn(Account account, UserRole role, String verifyState) {
        String token;
        synchronized (backend()) {
            token = backend().login(account);
        }
        ACache cache = ACache.get(context());
        cache.put("my_user_id", account.userid);
        cache.put("access_token", token);
        cache.put("user_phone", account.phone);
        cache.put("user_role", role.getRole() + "");
        cache.put("verify_state", verifyState);
        MApp.getInstance().initOkHttp();
    }

    /**
     * The SMS code the stand-in "sent" to the phone (it keeps it instead of sending it).
     */
    protected static String smsCode(String phone) {
        State state = backend();
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /**
     * Location allowed and the GPS provider on, as the screens that need a fix ask for them.
     */
    protected static void grantLocation() {
        Application app = (Application) context();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Turns a time wheel to the slot (15 minutes each) and lets go of it.
     */
    protected static void turn(LoopView wheel, int slot) {
        wheel.setCurrentItem(slot);
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Types into the field as the user does: the field takes the focus first.
     */
    protected static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String textOf(Activity activity, int id) {
        return textOf(activity.getWindow().getDecorView(), id);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The next screen the app started (from any context), or null.
     */
    protected static Intent nextStarted() {
        return shadowOf((android.app.Application) context()).getNextStartedActivity();
    }

    /**
     * Waits for the screen the app starts next and returns its Intent.
     */
    protected static Intent nextScreen(String what) {
        Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(latestToast()));
    }

    /**
     * The texts the user sees on the screen: every shown TextView's (and EditText's) text.
     */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * The same under one view (a dialog's window, a list ...).
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * The view of the fragment of the type anywhere under the activity's fragments, or null.
     */
    protected static View fragmentView(FragmentActivity activity, Class<?> type) {
        Fragment fragment = fragment(activity.getSupportFragmentManager(), type);
        return fragment == null ? null : fragment.getView();
    }

    private static Fragment fragment(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return fragment;
            }
            Fragment inner = fragment(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * The first shown view under root whose text is exactly the given one, or null.
     */
    public static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The logged-in hirer invites the worker to its open job on the hire screen a worker's card
     * opens (HireDetailActivity on the hirer's needs).
     */
    protected static void invite(String workerPhone, String jobTitle) {
        Intent intent = new Intent(context(), HireDetailActivity.class)
                .putExtra("userId", userid(workerPhone)).putExtra("userName", workerPhone).putExtra("type", "1");
        HireDetailActivity hire = start(HireDetailActivity.class, intent);
        waitFor("my open jobs", () -> visibleTexts(hire).contains(jobTitle));
        clickInRow(hire.getWindow().getDecorView(), jobTitle, R.id.boss_order_checkbox);
        hire.findViewById(R.id.boss_order_checked).performClick();
        waitFor("the invitation is sent", hire::isFinishing);
    }

    protected static String userid(String phone) {
        return backend().accountByPhone(phone).userid;
    }

    /**
     * Taps the view with that id in the list row that shows the text (a row's check box or
     * button).
     */
    protected static void clickInRow(View root, String text, int id) {
        View view = viewWithText(root, text);
        assertNotNull("no shown text " + text, view);
        while (view.getParent() instanceof View && view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        View target = view.findViewById(id);
        assertNotNull("no view " + id + " in the row of " + text, target);
        target.performClick();
    }

    /**
     * Keeps each screen's getCurrentFocus() on the view focused in its window, and gives window
     * focus to the screen resumed last (once its window is shown) and takes it from a paused one.
     */
    private static final class ScreenFocus implements Application.ActivityLifecycleCallbacks {

        private Activity focused;

        @Override
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
            final View decor = activity.getWindow().getDecorView();
            decor.getViewTreeObserver().addOnGlobalFocusChangeListener(
                    (oldFocus, newFocus) -> shadowOf(activity).setCurrentFocus(decor.findFocus()));
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            final View decor = activity.getWindow().getDecorView();
            if (decor.getViewRootImpl() != null) {
                windowFocus(activity, true);
                return;
            }
            decor.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                @Override
                public void onWindowAttached() {
                    decor.getViewTreeObserver().removeOnWindowAttachListener(this);
                    windowFocus(activity, true);
                }

                @Override
                public void onWindowDetached() {
                }
            });
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == focused) {
                windowFocus(activity, false);
            }
        }

        private void windowFocus(Activity activity, boolean hasFocus) {
            if (hasFocus && focused != null && focused != activity) {
                windowFocus(focused, false);
            }
            View decor = activity.getWindow().getDecorView();
            if (decor.getViewRootImpl() == null) {
                return;
            }
            focused = hasFocus ? activity : null;
            shadowOf(activity).setCurrentFocus(decor.findFocus());
            ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(hasFocus);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
