/*
 * Drives the message screens as a user would. Accounts and an invitation are set up through the
 * support helpers, and each screen is started from the intent the previous tap produced. waitFor
 * polls until the expected texts have loaded, and tapRow clicks list rows. The first test follows
 * one invitation into both the hirer's and the worker's centres. The second deletes the worker's
 * order row and then reads the backend to check that the order updates are gone.
 */
package com.lanvovia.appdlg.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import backend.Account;
import backend.NewsData;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.SystemAndOrderMsgListActivity;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
import com.lanvovia.appdlg.oddjob.activity.OddSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends MessagesTestSupport {

    /**
     * After the hirer invites a worker, the workstation's message icon opens the hirer's
     * message centre, whose 系统消息 lists the invitation and opens the hirer's jobs; the worker's
     * centre lists it under 订单消息 and opens the received orders.
     */
    @Test
    public void anInvitationReachesBothMessageCentres() {
        // The worker's account is made first, then user logs the hirer in (chat included), so the
        // invitation is sent from the hirer's session.
        loggedInWorker("13900007101", "2");
        user("13800000001");
        invite("13900007101", "仓库分拣员");

        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_tab2).performClick();
        // Lets the workstation page finish loading before its message icon is tapped.
        settle();
        home.findViewById(R.id.iv_msg).performClick();
        // The intent the icon tap started is run as it is, so the centre gets the extras the app
        // gave it.
        MessageActivity centre = start(MessageActivity.class, opened(MessageActivity.class));
        waitFor("the system notices row", () -> visibleTexts(centre).contains("13900007101收到了您的邀请「仓库分拣员」"));
        tapRow(centre.getWindow().getDecorView(), "系统消息");
        SystemAndOrderMsgListActivity notices = start(SystemAndOrderMsgListActivity.class, opened(SystemAndOrderMsgListActivity.class));
        waitFor("the notice", () -> visibleTexts(notices).contains("邀请已发送"));
        tapRow(notices.getWindow().getDecorView(), "邀请已发送");
        opened(OddSendActivity.class);

        // Logs the worker back in so that the second half reads the worker's own centre.
        loggedInWorker("13900007101", "2");
        MessageActivity workerCentre = start(MessageActivity.class);
        waitFor("the order updates row", () -> visibleTexts(workerCentre).contains("京味餐饮邀请您参加「仓库分拣员」"));
        tapRow(workerCentre.getWindow().getDecorView(), "订单消息");
        SystemAndOrderMsgListActivity updates = start(SystemAndOrderMsgListActivity.class, opened(SystemAndOrderMsgListActivity.class));
        waitFor("the invitation", () -> visibleTexts(updates).contains("零工邀请"));
        assertTrue(visibleTexts(updates).containsAll(java.util.Arrays.asList("仓库分拣员", "22元/小时")));
        tapRow(updates.getWindow().getDecorView(), "零工邀请");
        // The -1 default makes a missing extra fail the assertion instead of passing it.
        assertEquals(3, opened(MyReceiveOrdersActivity.class).getIntExtra("levelOneType", -1));
    }

    /**
     * Deleting the order row deletes the order updates in the stand-in (the app sends msg_type 2
     * for them, the stand-in keeps them as category 3).
     */
    @Test
    public void deletingTheOrderRowDeletesTheOrderUpdates() {
        Account me = loggedInWorker("13900007103", "2");
        loggedInEnterprise("13800000001");
        invite("13900007103", "展会礼仪");
        loggedInWorker("13900007103", "2");
        MessageActivity centre = start(MessageActivity.class);
        waitFor("the order row", () -> visibleTexts(centre).contains("订单消息"));

        View row = rowOf(findText(centre.getWindow().getDecorView(), "订单消息"));
        // The row's delete action is clicked directly, without the swipe that would reveal it.
        row.findViewById(R.id.right_menu).performClick();
        waitFor("the order row to go", () -> !visibleTexts(centre).contains("订单消息"));
        // The read happens under the backend lock, the same lock its handlers hold while writing.
        inBackend(() -> assertTrue(news().of(me.userid, NewsData.CATEGORY_ORDER).isEmpty()));
    }

    /**
     * The list row (the RecyclerView's child) that holds the view.
     */
    private static View rowOf(View view) {
        // The view must lie inside a RecyclerView. The loop stops at the ancestor whose parent is
        // the list, which is the row itself.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
