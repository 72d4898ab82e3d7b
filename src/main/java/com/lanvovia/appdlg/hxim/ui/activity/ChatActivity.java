/*
 * Shows the one-to-one text conversation with a given user and sends new text messages to them.
 * onCreate reads the peer id and closes if it is absent, then sets the title, wires the send
 * button, starts a chat login when not logged in or connected, and loads the conversation.
 * Opening, sending and each send outcome all go through refreshMessages, which reloads the whole
 * list from the SDK conversation and scrolls to the last entry. The adapter reads the shared
 * messages list directly and styles each row by message direction.
 */
package com.lanvovia.appdlg.hxim.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.hxim.DemoHelper;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.hxim.cache.UserCacheInfo;
import com.lanvovia.appdlg.hxim.cache.UserCacheManager;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页：列出和对方的消息，发送文字消息。
 * extras：userId 对方环信id（必填），chatType 1=单聊，userName/userLogo 对方名字、头像（可无，取用户缓存）
 */
public class ChatActivity extends BaseActivity {
    private String toChatUsername;
    private ListView mLvMessages;
    private TextView mTvEmpty;
    private EditText mEtInput;
    private Button mBtnSend;
    /**
     * Cleared and refilled only by refreshMessages on the main thread, right before
     * notifyDataSetChanged; the adapter only reads it.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(toChatUsername)) {
            // Returning after finish keeps views and listeners from being set up for a chat with
            // no peer.
            finish();
            return;
        }
        mToolBarHelper.setToolbarTitle(getChatTitle());
        mLvMessages = (ListView) findViewById(R.id.lv_chat_messages);
        mTvEmpty = (TextView) findViewById(R.id.tv_chat_empty);
        mEtInput = (EditText) findViewById(R.id.et_chat_input);
        mBtnSend = (Button) findViewById(R.id.btn_chat_send);
        mAdapter = new MessageAdapter();
        mLvMessages.setAdapter(mAdapter);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtInput.getText().toString().trim();
                // Blank or whitespace-only input sends nothing and leaves the field as typed.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                sendTextMessage(content);
                mEtInput.setText("");
            }
        });
        // 聊天需要环信在线，未登录时先登录
        if (!DemoHelper.getInstance().isLoggedIn() || !EMClient.getInstance().isConnected()) {
            HXOperationHelper.getInstance(getApplicationContext()).hxLogin();
        }
        refreshMessages();
    }

    /**
     * 标题：传入的名字，其次缓存的名字，都没有时显示对方id
     */
    private String getChatTitle() {
        // Example: with no userName extra and a cached nickname, the title is that nickname; with
        // neither, it is the peer id itself.
        String name = getIntent().getStringExtra("userName");
        if (TextUtils.isEmpty(name)) {
            UserCacheInfo info = UserCacheManager.get(toChatUsername);
            if (info != null) {
                name = info.getNickName();
            }
        }
        return TextUtils.isEmpty(name) ? toChatUsername : name;
    }

    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        HXOperationHelper.getInstance(getApplicationContext()).putSenderInfo(message);
        // 发送结果在环信的线程回调，列表和界面回到主线程刷新
        final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                refreshMessages();
            }
        };
        // The status callback is set before sendMessage so the send outcome reaches it; success
        // and error both just reload the list on the UI thread.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(refresh);
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(refresh);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Reloads once now and again from the callback when the send finishes.
        refreshMessages();
        // 消息列表按最新会话重排
        RxBus.get().post("HX_REFRESH", "send");
    }

    private void refreshMessages() {
        messages.clear();
        // getConversation may give null when there is no conversation with the peer yet; the list
        // then stays empty and the empty view shows.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            // The list is replaced wholesale rather than appended, so repeated refreshes do not
            // duplicate messages.
            messages.addAll(conversation.getAllMessages());
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        if (!messages.isEmpty()) {
            // The newest message is the last element, so the list scrolls to the bottom.
            mLvMessages.setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as id, since the list is rebuilt on every refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are bound again in full, gravity, background, time and text set each
            // time, so no styling from the previous message carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            boolean isSend = message.direct() == EMMessage.Direct.SEND;
            LinearLayout item = (LinearLayout) convertView.findViewById(R.id.ll_chat_item);
            TextView time = (TextView) convertView.findViewById(R.id.tv_chat_time);
            TextView content = (TextView) convertView.findViewById(R.id.tv_chat_content);
            // 自己发的靠右黄色气泡，对方的靠左白色气泡
            item.setGravity(isSend ? Gravity.RIGHT : Gravity.LEFT);
            content.setBackgroundColor(ContextCompat.getColor(ChatActivity.this,
                    isSend ? R.color.app_main_color : R.color.app_color_white));
            time.setText(DateUtils.getNewChatTime(message.getMsgTime()));
            content.setText(EaseCommonUtils.getMessageDigest(message, ChatActivity.this));
            return convertView;
        }
    }
}
