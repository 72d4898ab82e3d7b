package com.lanvovia.appdlg.messages;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.Account;

import com.common.utils.RxBus;
import com.hyphenate.chat.EMClient;
import backend.NewsData;
import backend.State;

import com.lanvovia.appdlg.home.HomeTestSupport;

/**
 * Helpers of the message tests: the stand-in's message data (to read), and a tap on the list row
 * that shows a text. The messages come from events the app causes (an invitation, say).
 */
public abstract class MessagesTestSupport extends HomeTestSupport {

    protected static NewsData news() {
        return backend().data(NewsData.class);
    }

    /**
     * Runs a change of the stand-in's state the way its request handlers do (under the state lock).
     */
    protected static void inBackend(Runnable change) {
        State state = backend();
        synchronized (state) {
            change.run();
        }
    }

    /**
     * A logged-in enterprise account (each test its own phone, so no data is shared), logged in
     * to chat too, as the app does on LOGIN_SUCCESS.
     */
    protected static Account user(String phone) {
        Account account = loggedInEnterprise(phone);
        RxBus.get().post("LOGIN_SUCCESS", "登录成功");
        waitFor("the chat login", () -> (account.userid + "_e").equals(EMClient.getInstance().getCurrentUser()));
        return account;
    }

    /**
     * The shown TextView with exactly this text, or null.
     */
    protected static TextView findText(View root, String text) {
        return (TextView) viewWithText(root, text);
    }

    /**
     * Taps the row of a RecyclerView or ListView that shows the text.
     */
    protected static void tapRow(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (true) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (parent instanceof android.support.v7.widget.RecyclerView) {
                view.performClick();
                return;
            }
            if (!(parent instanceof View)) {
                throw new AssertionError(text + " is not in a list");
            }
            view = (View) parent;
        }
    }
}
