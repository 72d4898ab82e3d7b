package com.lanvovia.appdlg.worker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import backend.Account;
import backend.Records;
import backend.State;
import backend.WorkerData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selnozo.com.dlg.AppTestSupport;

/**
 * What the worker-side tests share: location on, a logged-in user, the records a hirer's side
 * would have made (an order for the worker, a published service and its booking) put into the
 * stand-in's WorkerData, and finding and tapping views by their text on a screen, a dialog or a
 * popup.
 */
public abstract class WorkerTestSupport extends AppTestSupport {

    @Before
    public void locationOn() {
        grantLocation();
    }

    protected static WorkerData worker() {
        return backend().data(WorkerData.class);
    }

    /**
     * An order a hirer gave the worker, in the given state.
     */
    protected static JSONObject receivedOrder(Account me, String title, String costType, int status) {
        State state = backend();
        synchronized (state) {
            JSONObject order = worker().addReceivedOrder(me.userid, "90001", "星河餐饮", title, costType, "200", "5",
                    "北京市东城区王府井大街1号");
            WorkerData.setOrderStatus(order, status);
            return order;
        }
    }

    /**
     * A service the user published, online, paid per order.
     */
    protected static JSONObject service(Account me, String title) {
        State state = backend();
        synchronized (state) {
            JSONObject service = new JSONObject(true);
            service.put("id", worker().newId("sv"));
            service.put("userid", me.userid);
            service.put("clienttype", "1");
            service.put("service_title", title);
            service.put("service_description", "上门服务，经验丰富，准时守信，价格公道，欢迎预约");
            service.put("post_type", "1001");
            service.put("post_type_name", "保洁");
            service.put("service_charge", "80");
            service.put("service_charge_meter_unit", "1");
            service.put("service_charge_meter_unit_name", "元/单");
            JSONArray modes = new JSONArray();
            JSONObject mode = new JSONObject();
            mode.put("code", 2);
            mode.put("value", "去你那");
            modes.add(mode);
            service.put("service_mode", modes);
            JSONArray periods = new JSONArray();
            JSONObject period = new JSONObject();
            period.put("code", 1);
            period.put("value", "周一");
            periods.add(period);
            service.put("service_period", periods);
            service.put("job_time", new JSONArray());
            service.put("unread_bat", "0");
            JSONObject orderList = new JSONObject();
            orderList.put("text", "");
            orderList.put("list", new JSONArray());
            service.put("order_list", orderList);
            WorkerData.setServiceStatus(service, WorkerData.SERVICE_ONLINE);
            worker().services.add(service);
            return service;
        }
    }

    /**
     * A booking of the service by another user, waiting for the publisher.
     */
    protected static JSONObject booking(JSONObject service, String name) {
        State state = backend();
        synchronized (state) {
            return worker().addBooking(service, "90002", "0", name, "2", Records.today(1), Records.today(1),
                    "09:00:00", "11:00:00", "北京市东城区东单北大街", 2);
        }
    }

    protected static boolean shows(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Lets the screens' clock run on by the given time, so delayed work (a refresh a second after
     * a change) is done.
     */
    protected static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Waits for the text on the screen, then taps it.
     */
    protected static void tap(Activity activity, String text) {
        View[] view = new View[1];
        waitFor("\"" + text + "\" on the screen",
                () -> (view[0] = viewWithText(activity.getWindow().getDecorView(), text)) != null);
        click(view[0]);
    }

    /**
     * Waits for the text inside the view (a list, say), then taps it.
     */
    protected static void tapIn(View root, String text) {
        View[] view = new View[1];
        waitFor("\"" + text + "\" in the list", () -> (view[0] = viewWithText(root, text)) != null);
        click(view[0]);
    }

    /**
     * Waits for the text in a list row, then taps the row.
     */
    protected static void tapRow(Activity activity, String text) {
        View[] view = new View[1];
        waitFor("the row \"" + text + "\"",
                () -> (view[0] = viewWithText(activity.getWindow().getDecorView(), text)) != null);
        View row = view[0];
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /**
     * Taps the text until the condition holds, as a user taps again when nothing happened (the
     * screen drops taps that come within 800 ms of the one before).
     */
    protected static void tapUntil(Activity activity, String text, String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, () -> {
            if (condition.getAsBoolean()) {
                return true;
            }
            View view = viewWithText(activity.getWindow().getDecorView(), text);
            if (view != null) {
                view.performClick();
            }
            return condition.getAsBoolean();
        });
        settle();
    }

    /**
     * Taps the text until the latest toast reads the message.
     */
    protected static void tapForToast(Activity activity, String text, String toast) {
        tapUntil(activity, text, "the toast \"" + toast + "\"", () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps the text on the dialog shown last (an AlertView or another dialog).
     */
    protected static void tapInDialog(String text) {
        View[] view = new View[1];
        waitFor("\"" + text + "\" in a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && (view[0] = viewWithText(dialog.getWindow().getDecorView(), text)) != null;
        });
        click(view[0]);
    }

    /**
     * Clicks the view, or the nearest view around it that listens for clicks (a list row's text
     * is clicked through its row).
     */
    protected static void click(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target == null ? view : target).performClick();
        settle();
    }

    /**
     * Whether the dialog shown last is showing the text.
     */
    protected static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && viewWithText(dialog.getWindow().getDecorView(), text) != null;
    }

    /**
     * Types the text into the first text field of the dialog shown last.
     */
    protected static void typeInDialog(String text) {
        EditText[] field = new EditText[1];
        waitFor("a text field in a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && (field[0] = firstEditText(dialog.getWindow().getDecorView())) != null;
        });
        field[0].setText(text);
    }

    protected static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text on the popup window shown last.
     */
    protected static void tapInPopup(String text) {
        View[] view = new View[1];
        waitFor("\"" + text + "\" in a popup", () -> {
            PopupWindow popup = shadowOf((Application) context()).getLatestPopupWindow();
            return popup != null && popup.isShowing()
                    && (view[0] = viewWithText(popup.getContentView(), text)) != null;
        });
        click(view[0]);
    }
}
