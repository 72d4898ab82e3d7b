package selnozo.com.dlg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's host here: starts the app in Robolectric through the manifest's launcher intent
 * (with the backend stand-in on 127.0.0.1, which AppTestSupport starts) and prints each screen it
 * reaches with its visible texts. Lines on standard input act on the screen shown last:
 * "tap <text>", "type <n> <text>" (the n-th text field, from 1), "enter <n>" (the keyboard's
 * action key, such as search, in the n-th text field), "swipe" (the next page of a pager),
 * "wait <seconds>", "back", "quit".
 * Run by ./start (see the README); not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost extends AppTestSupport {

    private Activity current;

    @Test
    public void run() throws Exception {
        Application app = (Application) context();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show(Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get());
        follow(4);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("quit")) {
                break;
            } else if (line.startsWith("tap ")) {
                View view = viewWithText(current.getWindow().getDecorView(), line.substring(4).trim());
                if (view == null) {
                    System.out.println("(no such text on this screen)");
                    continue;
                }
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            } else if (line.startsWith("type ") || line.startsWith("enter ")) {
                String[] parts = line.split(" ", 3);
                List<EditText> fields = new ArrayList<>();
                fields(current.getWindow().getDecorView(), fields);
                int n = Integer.parseInt(parts[1]) - 1;
                if (n < 0 || n >= fields.size()) {
                    System.out.println("(this screen has " + fields.size() + " text fields)");
                    continue;
                }
                EditText field = fields.get(n);
                field.requestFocus();
                if (parts[0].equals("enter")) {
                    field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                } else {
                    field.setText(parts.length > 2 ? parts[2] : "");
                }
            } else if (line.startsWith("wait ")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(line.substring(5).trim())));
            } else if (line.equals("swipe")) {
                ViewPager pager = pager(current.getWindow().getDecorView());
                if (pager == null || pager.getAdapter() == null) {
                    System.out.println("(no pager on this screen)");
                    continue;
                }
                pager.setCurrentItem(Math.min(pager.getCurrentItem() + 1, pager.getAdapter().getCount() - 1));
            } else if (line.equals("back")) {
                current.onBackPressed();
            } else {
                System.out.println("(commands: tap <text>, type <n> <text>, enter <n>, swipe, wait <seconds>, back, quit)");
                continue;
            }
            follow(1);
        }
    }

    /**
     * Lets requests answer and timers run for a while, showing each screen the app starts.
     */
    private void follow(int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                show(Robolectric.buildActivity(type, next).setup().get());
                end = System.currentTimeMillis() + seconds * 1000L;
            }
            Thread.sleep(20);
        }
        show(current);
    }

    private String lastShown = "";

    private void show(Activity activity) {
        current = activity;
        String screen = "== " + activity.getClass().getSimpleName() + "\n   " + String.join(" | ", visibleTexts(activity));
        if (!screen.equals(lastShown)) {
            System.out.println(screen);
            lastShown = screen;
        }
    }

    private static ViewPager pager(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = pager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void fields(View view, List<EditText> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                fields(group.getChildAt(i), out);
            }
        }
    }
}
