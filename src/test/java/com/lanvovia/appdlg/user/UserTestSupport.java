package com.lanvovia.appdlg.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import backend.Account;
import backend.State;

import com.common.sys.ActivityNavigator;
import com.common.utils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import selnozo.com.dlg.AppTestSupport;

/**
 * What the login and account tests share: accounts in the backend stand-in, typing and tapping as
 * the user does, and reading what the app shows (toasts, dialogs, the next screen).
 */
public abstract class UserTestSupport extends AppTestSupport {

    /**
     * ActivityNavigator only knows the screens created after its first use, and the app's
     * RxBus handlers (lazy login, forced logout) open screens and dialogs on its top screen; so it
     * is used before a test's first screen.
     */
    @Before
    public void useTheNavigator() {
        ActivityNavigator.navigator();
    }

    /**
     * An enterprise account in the backend that is not logged in on this device.
     */
    protected static Account account(String phone, String password, String entid) {
        State state = backend();
        synchronized (state) {
            assertNull("the phone " + phone + " has an account already", state.accountByPhone(phone));
            Account account = state.newAccount(phone, "1", "");
            account.pwdMd5 = password == null ? null : MD5Utils.MD5Encode(password);
            account.entid = entid;
            account.loginCount = 1;
            return account;
        }
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /**
     * The screen this one opened for a result (it is then taken off the app's list of started
     * screens too, so nextScreen() goes on with the screens after it).
     */
    protected static ShadowActivity.IntentForResult openedForResult(Activity from) {
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing opened for a result", opened);
        Intent same = nextStarted();
        assertNotNull(same);
        return opened;
    }

    /**
     * Taps the shown text in the dialog shown last (an AlertView's button, a list item ...).
     */
    protected static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is shown", dialog);
        View view = viewWithText(laidOut(dialog), text);
        assertNotNull("no " + text + " in the dialog", view);
        tapUp(view);
    }

    /**
     * Taps the shown text in the view tree (a popup's content, say).
     */
    protected static void tapIn(View root, String text) {
        View view = viewWithText(root, text);
        assertNotNull("no " + text + " on the screen", view);
        tapUp(view);
    }

    /**
     * Taps the shown text in the popup window shown last.
     */
    protected static void tapInPopup(String text) {
        PopupWindow popup = shadowOf((Application) context()).getLatestPopupWindow();
        assertNotNull("no popup is shown", popup);
        tapIn(popup.getContentView(), text);
    }

    /**
     * A small PNG file in the app's cache, as a photo taken or picked.
     */
    protected static File photo(String name) throws IOException {
        File file = new File(context().getCacheDir(), name);
        Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        return file;
    }

    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return "";
        }
        return String.join(" | ", visibleTexts(laidOut(dialog)));
    }

    /**
     * The dialog's views after a layout pass, so that list rows exist.
     */
    private static View laidOut(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return decor;
    }

    private static void tapUp(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

}
