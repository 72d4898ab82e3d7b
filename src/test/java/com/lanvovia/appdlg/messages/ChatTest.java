/*
 * Tests one-to-one chat and the message centre on top of the EMClient chat manager. Each test
 * signs in a user with user(phone), then either opens ChatActivity from the Intent that
 * HXOperationHelper.goToChatActivity starts, or writes conversations directly with send before
 * starting MessageActivity. Extra accounts and their profile names are made inside inBackend, and
 * the centre is expected to name each chat from the backend by the shape of its id.
 */
package com.lanvovia.appdlg.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.Account;
import backend.UserData;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.hxim.ui.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends MessagesTestSupport {

    /**
     * The chat a worker card opens (HXOperationHelper.goToChatActivity) sends a text, which
     * the chat lists; the message centre then lists the conversation under the worker's name.
     */
    @Test
    public void chatSendsATextAndTheMessageCentreListsIt() {
        user("13900007201");
        // Takes the intent rather than letting the helper's launch run, so the test starts
        // ChatActivity itself and can inspect it.
        HXOperationHelper.getInstance(context()).goToChatActivity("7201", "小李", "", "1");
        Intent next = nextStarted();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = start(ChatActivity.class, next);
        assertTrue(visibleTexts(chat).contains("小李"));

        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("明天八点到");
        chat.findViewById(R.id.btn_chat_send).performClick();
        waitFor("the sent text", () -> visibleTexts(chat).contains("明天八点到"));
        // A successful send clears the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("7201");
        // Exactly one message: a second entry would mean the click sent twice.
        assertEquals(1, conversation.getAllMessages().size());

        MessageActivity centre = start(MessageActivity.class);
        waitFor("the conversation", () -> visibleTexts(centre).contains("明天八点到"));
        assertTrue(visibleTexts(centre).contains("小李"));
    }

    /**
     * An empty (or blank) text is not sent.
     */
    @Test
    public void blankTextIsNotSent() {
        user("13900007202");
        HXOperationHelper.getInstance(context()).goToChatActivity("7202", "小王", "");
        // The three-argument overload, without the trailing "1", must also open the chat.
        ChatActivity chat = start(ChatActivity.class, nextStarted());
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("   ");
        chat.findViewById(R.id.btn_chat_send).performClick();
        settle();
        // A blank text must not even create a conversation for the peer.
        assertNull(EMClient.getInstance().chatManager().getConversation("7202"));
        assertTrue(visibleTexts(chat).contains(chat.getString(R.string.chat_empty)));
    }

    /**
     * Chats with users the app has no name for are named from the stand-in: an id ending in "_e"
     * is asked as an enterprise (client type 1), a bare id as a person; the service chat is not
     * listed. Deleting a chat row deletes the conversation.
     */
    @Test
    public void unknownChatUsersAreNamedByTheirIdKindAndChatsCanBeDeleted() {
        user("13900007203");
        Account company = loggedInOther("13900007213");
        Account person = loggedInOther("13900007223");
        inBackend(() -> {
            // The company gets a name and the person a nickname, so each row shows which field the
            // centre reads for its kind of id.
            UserData.Profile companyProfile = backend().data(UserData.class).profile(company);
            companyProfile.name = "好运物流";
            UserData.Profile personProfile = backend().data(UserData.class).profile(person);
            personProfile.nickname = "阿强";
        });
        // The "_e" suffix on the user id marks the chat as one with an enterprise.
        send(company.userid + "_e", "您好");
        send(person.userid, "在吗");
        // The service chat has a message, yet the centre must still leave it out.
        send(HXOperationHelper.KEFU_ID, "客服你好");

        MessageActivity centre = start(MessageActivity.class);
        waitFor("the named chats", () -> visibleTexts(centre).contains("好运物流") && visibleTexts(centre).contains("阿强"));
        assertFalse(visibleTexts(centre).contains("客服你好"));

        View row = findText(centre.getWindow().getDecorView(), "阿强");
        // Climbs to the view that is a direct child of the RecyclerView, i.e. the whole row, so
        // the right_menu lookup stays inside that row.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.right_menu).performClick();
        waitFor("the chat to go", () -> !visibleTexts(centre).contains("阿强"));
        // Deleting the row also removes the conversation from the chat SDK, not just from the
        // list.
        assertNull(EMClient.getInstance().chatManager().getConversation(person.userid));
        assertTrue(visibleTexts(centre).contains("好运物流"));
    }

    /**
     * Another account of the stand-in (not logged in on this device).
     */
    private static Account loggedInOther(String phone) {
        // One-element array, because the lambda cannot assign a local variable.
        Account[] account = new Account[1];
        inBackend(() -> account[0] = backend().newAccount(phone, "1", ""));
        return account[0];
    }

    private static void send(String to, String text) {
        // createTxtSendMessage takes the text first, then the recipient id, which becomes the
        // conversation id.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
    }
}
