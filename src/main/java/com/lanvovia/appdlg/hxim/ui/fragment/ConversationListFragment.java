/*
 * Lists the user's chat conversations, latest last message first, and opens ChatActivity for the
 * tapped one. onCreateView builds the list and calls refresh, which rebuilds the shared
 * conversations list from all SDK conversations, dropping empty ones and the customer service id,
 * then sorts it and notifies the adapter. refresh is public so the host can call it again; before
 * the view exists it does nothing. Row clicks and the adapter index the same list, so both see the
 * order refresh produced.
 */
package com.lanvovia.appdlg.hxim.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.hxim.ui.activity.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 环信会话列表：最近聊过的人，新的在前；点一行进入聊天
 */
public class ConversationListFragment extends BaseFragment {
    /**
     * Filled only by refresh; each entry has a non-null last message, which the comparator and
     * getView rely on.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private ConversationAdapter mAdapter;
    private TextView mTvEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_conversation);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_conversation_empty);
        mAdapter = new ConversationAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the conversation id as userId and chatType 1, the extras ChatActivity
                // reads.
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("userId", conversations.get(position).conversationId());
                intent.putExtra("chatType", 1);
                startActivity(intent);
            }
        });
        refresh();
        return view;
    }

    /**
     * 重新读取会话
     */
    public void refresh() {
        // mAdapter is assigned in onCreateView, so calls before the view exists return here
        // instead of touching null views.
        if (mAdapter == null) {
            return;
        }
        conversations.clear();
        // Filtering happens before sorting, so the comparator never meets a conversation without a
        // last message.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // 客服会话和没有消息的会话不显示
            if (conversation.getLastMessage() != null && !HXOperationHelper.KEFU_ID.equals(conversation.conversationId())) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                // c2 before c1 gives descending time: last messages at 1000 and 2000 put the 2000
                // conversation first; Long.compare avoids the overflow a subtraction could give.
                return Long.compare(c2.getLastMessage().getMsgTime(), c1.getLastMessage().getMsgTime());
            }
        });
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as id, since the list is rebuilt on every refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            // When no user info or nickname is found the row shows the conversation id as its
            // name.
            EaseUser user = EaseUserUtils.getUserInfo(conversation.conversationId());
            ((TextView) convertView.findViewById(R.id.tv_conversation_name)).setText(
                    (user == null || TextUtils.isEmpty(user.getNickname())) ? conversation.conversationId() : user.getNickname());
            ((TextView) convertView.findViewById(R.id.tv_conversation_msg)).setText(
                    EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), parent.getContext()));
            ((TextView) convertView.findViewById(R.id.tv_conversation_time)).setText(
                    DateUtils.getNewChatTime(conversation.getLastMessage().getMsgTime()));
            return convertView;
        }
    }
}
