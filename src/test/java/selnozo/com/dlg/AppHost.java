package selnozo.com.dlg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.common.view.pickerview.LoopView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's host here: starts the app in Robolectric through the manifest's launcher intent
 * (with the backend stand-in on 127.0.0.1, which AppTestSupport starts) and shows what a phone
 * shows: each screen it reaches with its visible texts, then each window the app puts over it
 * (a dialog, bottom sheet or popup), each toast and each notification as it shows. Screens are
 * kept as a phone keeps them: one started goes on top of the shown one, which is paused and
 * stopped; when the top one finishes, the one beneath gets the result it asked for and is resumed.
 * Lines on standard input act as a finger does, on the top-most window that holds the text, field,
 * id, wheel or pager: "tap <text>", "tapid <id name> [n]" (a view by its id name; with n, its n-th
 * child, such as a rating bar's star), "ids" (the id names of the shown views that take a tap but
 * have no text), "type <n> <text>" (the n-th text field, from 1), "enter <n>" (the keyboard's
 * action key, such as search, in the n-th text field), "wheel <n> <rows>" (drags the n-th wheel
 * so many rows on, or back for a negative count), "swipe" (the next page of a pager),
 * "wait <seconds>", "back" (the back key, to the top-most window that takes keys), "open <uri>"
 * (a link, opened as a browser opens it), "notification <n>" (taps the n-th notification shown),
 * "quit". The phone allows each permission the manifest asks for and has a GPS fix: the place
 * the setting host.location names (lng,lat), or else 116.414750,39.911207 (王府井, Beijing).
 * Run by ./start (see the README); not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost extends AppTestSupport {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<IntentForResult> requests = new ArrayList<>();
    private final List<Notification> notifications = new ArrayList<>();
    private int toasts;

    @Test
    public void run() throws Exception {
        Application app = (Application) context();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String[] place = System.getProperty("host.location", "116.414750,39.911207").split(",");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(Double.parseDouble(place[0]));
        fix.setLatitude(Double.parseDouble(place[1]));
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        open(new IntentForResult(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1));
        follow(4);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!screens.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit")) {
                break;
            } else if (line.startsWith("tap ")) {
                View view = null;
                for (View window : windows()) {
                    if ((view = viewWithText(window, line.substring(4).trim())) != null) {
                        break;
                    }
                }
                if (view == null) {
                    System.out.println("(no such text on this screen)");
                    continue;
                }
                tap(view);
            } else if (line.startsWith("tapid ")) {
                String[] parts = line.split(" ");
                int id = context().getResources().getIdentifier(parts[1], "id", context().getPackageName());
                List<View> views = inTopWindow(v -> id != 0 && v.getId() == id);
                if (views.isEmpty()) {
                    System.out.println("(no such id on this screen)");
                    continue;
                }
                tap(parts.length > 2 ? ((ViewGroup) views.get(0)).getChildAt(Integer.parseInt(parts[2]) - 1) : views.get(0));
            } else if (line.equals("ids")) {
                for (View window : windows()) {
                    List<String> names = new ArrayList<>();
                    for (View view : shown(window, v -> v.isClickable() && v.getId() != View.NO_ID && v.getId() >>> 24 != 0
                            && !(v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0))) {
                        names.add(view.getResources().getResourceEntryName(view.getId()));
                    }
                    System.out.println("   [ids] " + String.join(" | ", names));
                }
                continue;
            } else if (line.startsWith("type ") || line.startsWith("enter ")) {
                String[] parts = line.split(" ", 3);
                List<View> fields = inTopWindow(v -> v instanceof EditText);
                int n = Integer.parseInt(parts[1]) - 1;
                if (n < 0 || n >= fields.size()) {
                    System.out.println("(this screen has " + fields.size() + " text fields)");
                    continue;
                }
                EditText field = (EditText) fields.get(n);
                field.requestFocus();
                if (parts[0].equals("enter")) {
                    field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                } else {
                    field.setText(parts.length > 2 ? parts[2] : "");
                }
            } else if (line.startsWith("wheel ")) {
                String[] parts = line.split(" ");
                List<View> wheels = inTopWindow(v -> v instanceof LoopView || v instanceof NumberPicker);
                int n = Integer.parseInt(parts[1]) - 1;
                if (n < 0 || n >= wheels.size()) {
                    System.out.println("(this screen has " + wheels.size() + " wheels)");
                    continue;
                }
                drag(wheels.get(n), Integer.parseInt(parts[2]));
            } else if (line.startsWith("wait ")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(line.substring(5).trim())));
            } else if (line.equals("swipe")) {
                List<View> pagers = inTopWindow(v -> v instanceof ViewPager);
                ViewPager pager = pagers.isEmpty() ? null : (ViewPager) pagers.get(0);
                if (pager == null || pager.getAdapter() == null) {
                    System.out.println("(no pager on this screen)");
                    continue;
                }
                pager.setCurrentItem(Math.min(pager.getCurrentItem() + 1, pager.getAdapter().getCount() - 1));
            } else if (line.equals("back")) {
                for (View window : windows()) {
                    if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags
                            & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        break;
                    }
                }
            } else if (line.startsWith("open ")) {
                context().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(line.substring(5).trim()))
                        .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (line.startsWith("notification ")) {
                int n = Integer.parseInt(line.substring(13).trim()) - 1;
                if (n < 0 || n >= notifications.size()) {
                    System.out.println("(" + notifications.size() + " notifications shown)");
                    continue;
                }
                if (notifications.get(n).contentIntent != null) {
                    notifications.get(n).contentIntent.send();
                }
            } else {
                System.out.println("(commands: tap <text>, tapid <id name> [n], ids, type <n> <text>, enter <n>,"
                        + " wheel <n> <rows>, swipe, wait <seconds>, back, open <uri>, notification <n>, quit)");
                continue;
            }
            follow(1);
        }
        if (screens.isEmpty()) {
            System.out.println("(the app has closed)");
        }
    }

    /**
     * Lets requests answer and timers run for a while, showing each screen the app starts, each
     * toast and each notification, and closing the screens that finish.
     */
    private void follow(int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end && !screens.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult next; (next = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
                started.add(0, next);
                end = System.currentTimeMillis() + seconds * 1000L;
            }
            for (IntentForResult next : started) {
                open(next);
            }
            closeFinished();
            List<Toast> shown = shadowOf((Application) context()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                System.out.println("   [toast] " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
            }
            for (Notification posted : shadowOf(context()
                    .getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (!notifications.contains(posted)) {
                    notifications.add(posted);
                    System.out.println("   [notification " + notifications.size() + "] "
                            + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                            + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
            Thread.sleep(20);
        }
        if (!screens.isEmpty()) {
            show();
        }
    }

    private Activity current() {
        return screens.get(screens.size() - 1).get();
    }

    /**
     * Shows the app's screen the intent names, or the one its action, data and categories resolve
     * to through the manifest, on top of the shown one, which is paused and then stopped; one that
     * clears the task (NEW_TASK with CLEAR_TASK) first finishes every screen, as a device does. An
     * intent no screen of the app answers goes to another app: it is printed.
     */
    private void open(IntentForResult request) throws Exception {
        ComponentName component = request.intent.getComponent();
        if (component == null) {
            ResolveInfo info = context().getPackageManager().resolveActivity(request.intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(context().getPackageName())) {
            System.out.println("   (to another app: " + request.intent + ")");
            return;
        }
        ActivityController<? extends Activity> below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (below != null) {
            below.pause();
        }
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if ((request.intent.getFlags() & clearTask) == clearTask) {
            for (ActivityController<? extends Activity> old : screens) {
                old.get().finish();
            }
        }
        screens.add(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class),
                new Intent(request.intent).setComponent(component)).setup());
        requests.add(request);
        if (below != null) {
            below.stop();
        }
        show();
    }

    /**
     * Closes the screens that finished with their windows. When the top one finishes, the one
     * beneath gets the result it asked for (onActivityResult) and is resumed.
     */
    private void closeFinished() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> finished = screens.get(i);
            Activity activity = finished.get();
            if (!activity.isFinishing()) {
                continue;
            }
            screens.remove(i);
            IntentForResult request = requests.remove(i);
            if (i == screens.size()) {
                finished.pause();
                if (i > 0) {
                    if (request.requestCode >= 0) {
                        shadowOf(screens.get(i - 1).get()).receiveResult(request.intent,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    screens.get(i - 1).restart().resume();
                }
                finished.stop();
            }
            IBinder popups = activity.getWindow().getDecorView().getWindowToken();
            IBinder dialogs = activity.getWindow().getAttributes().token;
            finished.destroy();
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                IBinder token = ((WindowManager.LayoutParams) window.getLayoutParams()).token;
                if (token != null && (token == popups || token == dialogs)) {
                    WindowManagerGlobal.getInstance().removeView(window, true);
                }
            }
        }
    }

    private String lastShown = "";

    private void show() {
        StringBuilder screen = new StringBuilder("== " + current().getClass().getSimpleName() + "\n   "
                + String.join(" | ", visibleTexts(current())));
        List<View> windows = windows();
        for (int i = windows.size() - 2; i >= 0; i--) {
            int type = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).type;
            screen.append(type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "\n   [popup] " : "\n   [dialog] ")
                    .append(String.join(" | ", visibleTexts(windows.get(i))));
        }
        if (!screen.toString().equals(lastShown)) {
            System.out.println(screen);
            lastShown = screen.toString();
        }
    }

    /**
     * The shown screen's window and the windows put over it since, top-most first.
     */
    private List<View> windows() {
        View screen = current().getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> windows = new ArrayList<>();
        for (int i = all.size() - 1; i > all.indexOf(screen); i--) {
            if (all.get(i).getVisibility() == View.VISIBLE) {
                windows.add(all.get(i));
            }
        }
        windows.add(screen);
        return windows;
    }

    /**
     * The shown views that pass the test in the top-most window that has any.
     */
    private List<View> inTopWindow(Predicate<View> test) {
        List<View> found = new ArrayList<>();
        for (View window : windows()) {
            if (!(found = shown(window, test)).isEmpty()) {
                break;
            }
        }
        return found;
    }

    /**
     * Taps the view as a finger does: the first view from it up that takes a tap, or else the list
     * row that holds it. A disabled view (or list, or list row) takes the tap without a click.
     */
    private static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                if (list.isEnabled() && (!(list.getAdapter() instanceof ListAdapter)
                        || ((ListAdapter) list.getAdapter()).isEnabled(position))) {
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                }
                return;
            }
            view = (View) view.getParent();
        }
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    /**
     * A finger drag of the wheel by the rows (up, to the later rows, for a positive count): past
     * the touch slop first, then on by the rows, where the finger rests and lets go. A LoopView
     * follows the finger from where it touched, a NumberPicker from where it began to scroll.
     */
    private static void drag(View wheel, int rows) {
        int row = ReflectionHelpers.getField(wheel, wheel instanceof LoopView ? "itemHeight" : "mSelectorElementHeight");
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float moved = y - (ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1) * Math.signum(rows);
        float end = (wheel instanceof LoopView ? y : moved) - rows * row;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, moved, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, x, end, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, x, end, 0));
    }

    private static List<View> shown(View view, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (test.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(shown(group.getChildAt(i), test));
            }
        }
        return found;
    }
}
