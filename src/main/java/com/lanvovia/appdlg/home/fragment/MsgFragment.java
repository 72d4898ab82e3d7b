/*
 * Builds the message tab list by merging chat conversations from the Hyphenate EMClient with
 * system and order message summaries fetched through MessageItemListViewModel. ManagerMsgData
 * turns both sources into MsgBean rows, asks for profiles of conversation ids that
 * UserCacheManager lacks or has expired, sorts the rows newest first and shows or hides the empty
 * view. Refreshes come from onResume, pull-to-refresh, the "HX_REFRESH" RxBus event, row taps and
 * deletes. refresh() re-requests the server list and queues one MSG_REFRESH on the main-thread
 * handler, which rebuilds the rows; the server callbacks getMessageItem and getHXUserInfo rebuild
 * the same shared lists that the adapter was given.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.SystemAndOrderMsgListActivity;
import com.lanvovia.appdlg.home.adapter.MsgListAdapter;
import com.lanvovia.appdlg.home.bean.MsgBean;
import com.lanvovia.appdlg.hxim.DemoHelper;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.hxim.cache.UserCacheInfo;
import com.lanvovia.appdlg.hxim.cache.UserCacheManager;
import com.lanvovia.appdlg.hxim.db.InviteMessgeDao;
import com.lanvovia.appdlg.hxim.ui.activity.ChatActivity;
import com.lanvovia.data.common.model.GetUserInfoForIDBean;
import com.lanvovia.data.common.model.GetUserInfoForIDRequestBean;
import com.lanvovia.data.news.model.MessageItemListBean;
import com.lanvovia.viewmodel.common.GetHXUserInfoViewModel;
import com.lanvovia.viewmodel.common.presenter.GetHXUserInfoPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.news.DeleteMessageListItemViewModel;
import com.lanvovia.viewmodel.news.MessageItemListViewModel;
import com.lanvovia.viewmodel.news.presenter.GetMessageItemPresenter;
import com.lanvovia.viewmodel.news.presenter.MessageItemDeletePresenter;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 消息页
 */
public class MsgFragment extends BaseFragment implements GetMessageItemPresenter, MessageItemDeletePresenter, GetHXUserInfoPresenter {
    /**
     * What-code that makes the handler reload conversations and rebuild the rows; refresh() keeps
     * at most one of these queued at a time.
     */
    private static final int MSG_REFRESH = 2;
    private RecyclerView mMsgList;
    /**
     * What-code that posts the unread-badge update on RxBus and then calls refresh().
     */
    protected static final int MSG_TYPING_REFRESH = 3;
    private TextView mTvEmptyReload, mTvTitle;
    private ImageView mIvEmptyType, mIvKefu;
    private LinearLayout mLlListEmpty;
    private MsgListAdapter mAdapter;
    protected InputMethodManager inputMethodManager;

    /**
     * Conversations that have at least one message, newest first, as returned by
     * loadConversationList; cleared and refilled on every rebuild.
     */
    protected List<EMConversation> conversationList = new ArrayList<>();
    /**
     * Rows handed to mAdapter when it is built; ManagerMsgData clears and refills this same list
     * instance before the adapter is notified.
     */
    protected List<MsgBean> msgBeans = new ArrayList<>();
    /**
     * Conversation ids, without duplicates, whose cached profile is missing or expired and must be
     * fetched.
     */
    private List<String> noCacheUserinfo = new ArrayList<>();
    /**
     * One request bean per id in noCacheUserinfo, with the id suffix stripped and the client type
     * set from it.
     */
    private List<GetUserInfoForIDRequestBean> noUserinfolist = new ArrayList<>();
    private SmartRefreshLayout mSrlMsg;
    private MessageItemListViewModel messageItemListViewModel;
    /**
     * Latest server result for system and order summaries; while it is null only chat rows are
     * built.
     */
    private MessageItemListBean messageitem;
    private DeleteMessageListItemViewModel deleteMessageListItemViewModel;
    private GetHXUserInfoViewModel getHXUserInfoViewModel;
    /**
     * True while a reload started by HX_REFRESH is waiting for its reply; further HX_REFRESH
     * events are ignored until getMessageItem sets it back to false.
     */
    private boolean refrshFlag = false;
    private Subscription hxRefreshSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_page, null);
        // initView must run before initData, because initData uses mMsgList, mSrlMsg and
        // mLlListEmpty, which initView looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mLlListEmpty = view.findViewById(R.id.ll_list_empty);
        mSrlMsg = view.findViewById(R.id.srl_msg);
        mMsgList = (RecyclerView) view.findViewById(R.id.msg_list);
        mIvEmptyType = view.findViewById(R.id.iv_empty_type);
        mTvEmptyReload = view.findViewById(R.id.tv_empty_reload);
        mTvTitle = view.findViewById(R.id.tv_title);
        mIvKefu = view.findViewById(R.id.iv_kefu);
        mIvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HXOperationHelper.getInstance(mContext).goToKeFuChatActivity();
            }
        });
        // Starts the server request for system and order summaries; the reply arrives in
        // getMessageItem.
        initRequest();
        // The subscription is kept so that onDestroyView can unsubscribe it; events are observed
        // on the main thread, the same thread the handler uses.
        hxRefreshSubscription = RxBus.get().register("HX_REFRESH", String.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            // Only the first event is acted on; refresh() sends a new server
                            // request, and getMessageItem clears the flag when the reply comes.
                            if (!refrshFlag) {
                                refrshFlag = true;
                                refresh();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initData() {
        // The first rows are built before the adapter exists, so this call only fills msgBeans and
        // sets the empty view.
        conversationList.addAll(loadConversationList());
        ManagerMsgData();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mAdapter = new MsgListAdapter(getContext(), msgBeans, R.layout.item_menu_msg);
        mMsgList.setLayoutManager(new LinearLayoutManager(getContext()));
        mMsgList.setAdapter(mAdapter);
        // Delete callback. A chat row removes the local conversation with its messages, its invite
        // record and its ding-message data. A system or order row asks the server to delete that
        // category, and the reply comes back through messageDelete, which refreshes again.
        mAdapter.setOnItemClickListener(new MsgListAdapter.OnItemClickListener() {
            @Override
            public void onDel(MsgBean msgBean) {
                RxBus.get().post(AppKey.RedCount.MSGTABUNREAD, true);
                if (msgBean.getMsgType().equals("hx")) {
                    try {
                        EMClient.getInstance().chatManager().deleteConversation(msgBean.getConversationId(), true);
                        InviteMessgeDao dao = new InviteMessgeDao(getContext());
                        dao.deleteMessage(msgBean.getConversationId());
                        // Linear search of conversationList for the row's conversation id; the
                        // index is used for the ding-message cleanup.
                        int position = 0;
                        for (int i = 0; i < conversationList.size(); i++) {
                            if (conversationList.get(i).conversationId().equals(msgBean.getConversationId())) {
                                position = i;
                                break;
                            }
                        }
                        //钉消息处理
                        EaseDingMessageHelper.get().delete(conversationList.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msgBean.getMsgType().equals("systemmsg")) {
                    itemDelRequest(1);

                } else if (msgBean.getMsgType().equals("ordermsg")) {
                    itemDelRequest(2);
                }
                // The badge update and refresh are queued on the handler rather than run inline,
                // so the rebuild happens after this callback returns.
                handler.sendEmptyMessage(MSG_TYPING_REFRESH);
            }
        });
        // Tap callback, routed by row type: a chat row opens ChatActivity with the conversation id
        // as userId and chatType 1; a system or order row opens SystemAndOrderMsgListActivity with
        // the matching type string.
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (msgBeans.get(position).getMsgType().equals("hx")) {
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("userId", msgBeans.get(position).getConversationId());
                    intent.putExtra("chatType", 1);
                    startActivity(intent);
                } else if (msgBeans.get(position).getMsgType().equals("systemmsg")) {
                    Intent intent = new Intent(getActivity(), SystemAndOrderMsgListActivity.class);
                    intent.putExtra("type", "systemmsg");
                    startActivity(intent);
                } else if (msgBeans.get(position).getMsgType().equals("ordermsg")) {
                    Intent intent = new Intent(getActivity(), SystemAndOrderMsgListActivity.class);
                    intent.putExtra("type", "ordermsg");
                    startActivity(intent);
                }
                // Marks the list for a rebuild after the tap, so unread counts are reloaded when
                // the user comes back.
                handler.sendEmptyMessage(MSG_TYPING_REFRESH);
            }
        });

        mSrlMsg.setRefreshHeader(new ClassicsHeader(mContext));
        mSrlMsg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
                // finishRefresh is called at once; the rebuild runs later on the handler, so the
                // spinner does not wait for the server reply.
                mSrlMsg.finishRefresh();
            }
        });
        // Only pull-to-refresh is used; the list is never paged.
        mSrlMsg.setEnableLoadMore(false);
        // 注册一个监听连接状态的listener
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * 管理环信消息数据和消息接口数据
     */
    private void ManagerMsgData() {

        //1.获取需要查询用户信息的集合
        noCacheUserinfo.clear();
        for (EMConversation emConversation : conversationList) {
            // True when UserCacheManager has no entry for the id or its entry has expired.
            boolean needsLookup = UserCacheManager.notExistedOrExpired(emConversation.conversationId());
            if (needsLookup) {
                if (!noCacheUserinfo.contains(emConversation.conversationId())) {
                    noCacheUserinfo.add(emConversation.conversationId());
                }
            }
        }
        //2.接口获取用户信息
        if (noCacheUserinfo.size() > 0) {
            // A fresh list is made on each call, so request beans from an earlier lookup are not
            // sent again.
            noUserinfolist = new ArrayList<>();
            for (int i = 0; i < noCacheUserinfo.size(); i++) {
                GetUserInfoForIDRequestBean getUserInfoForIDRequestBean = new GetUserInfoForIDRequestBean();
                // Suffix to client type: "123_a" becomes clienttype "2" with userid "123", "123_e"
                // becomes "1" with "123", and a plain "123" becomes "0". "_a" is checked first,
                // and replace strips every occurrence.
                if (noCacheUserinfo.get(i).contains("_a")) {
                    getUserInfoForIDRequestBean.setClienttype("2");
                    getUserInfoForIDRequestBean.setUserid(noCacheUserinfo.get(i).replace("_a", ""));
                } else if (noCacheUserinfo.get(i).contains("_e")) {
                    getUserInfoForIDRequestBean.setClienttype("1");
                    getUserInfoForIDRequestBean.setUserid(noCacheUserinfo.get(i).replace("_e", ""));
                } else {
                    getUserInfoForIDRequestBean.setClienttype("0");
                    getUserInfoForIDRequestBean.setUserid(noCacheUserinfo.get(i));
                }
                noUserinfolist.add(getUserInfoForIDRequestBean);
            }
            /**
             * 获取环信用户信息
             */
            getHXUserInfoViewModel = new GetHXUserInfoViewModel(mContext, this, this);
            // The reply arrives in getHXUserInfo; the rows built below use whatever is cached now,
            // and they are rebuilt once the reply has been saved.
            getHXUserInfoViewModel.getHXUserInfo(noUserinfolist);
        }

        //3.遍历环信的数据
        msgBeans.clear();
        // Each conversation except the excluded customer-service id becomes a chat row. When
        // EaseUser has no avatar, the icon falls back to a bundled drawable id turned into a
        // string.
        for (EMConversation emConversation : conversationList) {
            MsgBean msgBean = new MsgBean();
            // 客服会话不在列表中显示
            if ("kefuchannelimid_496920".equals(emConversation.conversationId())) {
                continue;
            }
            msgBean.setConversationId(emConversation.conversationId());
            //3.1 获取基本信息
            EaseUser user = EaseUserUtils.getUserInfo(emConversation.conversationId());
            // Cached profile values checked below replace this icon whenever they are non-null.
            if (user != null && user.getAvatar() != null) {
                msgBean.setIcon(user.getAvatar());
            } else {
                msgBean.setIcon(R.mipmap.icon_head_man + "");
            }
            //3.2 先显示本地缓存的用户信息
            UserCacheInfo userCacheInfo = UserCacheManager.get(emConversation.conversationId());
            if (userCacheInfo != null) {
                if (userCacheInfo.getUserSex() != null)
                    msgBean.setSex(userCacheInfo.getUserSex());
                if (userCacheInfo.getAvatarUrl() != null)
                    msgBean.setIcon(userCacheInfo.getAvatarUrl());
                if (userCacheInfo.getNickName() != null)
                    msgBean.setName((userCacheInfo.getNickName()));
            }

            //3.3 获取从自己的消息缓存
            if (emConversation.getLatestMessageFromOthers() != null && !TextUtils.isEmpty(emConversation.getLatestMessageFromOthers().getStringAttribute("toName", ""))) {
                //覆盖回去
                msgBean.setIcon(emConversation.getLatestMessageFromOthers().getStringAttribute("toImage", ""));
                // The name and icon carried on the latest incoming message replace the cached ones
                // when its toName attribute is not empty.
                msgBean.setName(emConversation.getLatestMessageFromOthers().getStringAttribute("toName", ""));
            }
            // loadConversationList keeps only conversations whose message list is not empty.
            EMMessage lastMessage = emConversation.getLastMessage();
            // The raw millisecond time is kept for sorting in step 5; setTime below gets the
            // formatted string.
            msgBean.setLastMsgTimemil(lastMessage.getMsgTime());
            msgBean.setMsg(EaseCommonUtils.getMessageDigest(lastMessage, mContext));
            // This name is the last one set on the row: the EaseUser nickname, or the conversation
            // id when there is no user or the nickname is empty.
            msgBean.setName((user == null || TextUtils.isEmpty(user.getNickname())) ? emConversation.conversationId() : user.getNickname());
            msgBean.setUnReadNum(emConversation.getUnreadMsgCount());
            msgBean.setType(emConversation.getType());
            msgBean.setTime(DateUtils.getNewChatTime(lastMessage.getMsgTime()));
            // Type "hx" is what the delete and tap callbacks test to treat the row as a chat.
            msgBean.setMsgType("hx");
            msgBeans.add(msgBean);
        }
        //4.接口的消息不为空，进行数据填充
        if (messageitem != null && messageitem.getList() != null && messageitem.getList().size() > 0) {
            for (int i = 0; i < messageitem.getList().size(); i++) {

                // Entries with msg_type 2 are skipped; msg_type 1 becomes a system row, and every
                // other value becomes an order row.
                if (messageitem.getList().get(i).getMsg_type() != 2) {
                    MsgBean msgBean = new MsgBean();
                    // Server rows have no chat conversation, so their conversation id is empty.
                    msgBean.setConversationId("");
                    msgBean.setIcon(messageitem.getList().get(i).getHead_img());
                    // The raw utime string is shown if it does not parse as yyyy-MM-dd HH:mm:ss.
                    // When it does parse, the sort time and the display time both come from the
                    // parsed instant; on failure the sort time keeps MsgBean's default.
                    msgBean.setTime(messageitem.getList().get(i).getUtime());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = simpleDateFormat.parse(messageitem.getList().get(i).getUtime());
                        msgBean.setLastMsgTimemil(date.getTime());
                        msgBean.setTime(DateUtils.getNewChatTime(date.getTime()));
                    } catch (ParseException e) {
                    }
                    msgBean.setMsg(messageitem.getList().get(i).getMessage());
                    msgBean.setName(messageitem.getList().get(i).getMsg_type() == 1 ? "系统消息" : "订单消息");
                    msgBean.setUnReadNum(messageitem.getList().get(i).getUnread_count());
                    msgBean.setType(EMConversation.EMConversationType.Chat);
                    msgBean.setMsgType(messageitem.getList().get(i).getMsg_type() == 1 ? "systemmsg" : "ordermsg");
                    msgBeans.add(msgBean);
                }
            }
        }
        //5.数据根据时间排序
        try {
            // Rows with larger millisecond times come first, e.g. 2000 before 1000.
            // Collections.sort is stable, so rows with equal times keep the order they were added
            // in, chat rows before server rows.
            Collections.sort(msgBeans, new Comparator<MsgBean>() {
                @Override
                public int compare(MsgBean t1, MsgBean t2) {
                    if (t1.getLastMsgTimemil() > t2.getLastMsgTimemil()) {
                        return -1;
                    } else if (t1.getLastMsgTimemil() < t2.getLastMsgTimemil()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        } catch (Exception e) {

        }
        //6.数据是否需要显示
        if (msgBeans != null && msgBeans.size() > 0) {
            mLlListEmpty.setVisibility(View.GONE);
        } else {
            mLlListEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化请求
     */
    private void initRequest() {
        // The view model is created once and reused on every refresh.
        if (messageItemListViewModel == null) {
            messageItemListViewModel = new MessageItemListViewModel(mContext, this, this);
        }
        // Each call sends a new request; the result comes back in getMessageItem.
        messageItemListViewModel.getMessageItemList();
    }

    /**
     * 删除消息
     *
     * @param msg_type 1=系统通知，2=订单动态
     */
    private void itemDelRequest(int msg_type) {
        if (deleteMessageListItemViewModel == null) {
            deleteMessageListItemViewModel = new DeleteMessageListItemViewModel(mContext, this, this);
        }
        // msg_type goes to the server unchanged: 1 for system notices, 2 for order updates.
        deleteMessageListItemViewModel.DeleteMessageListitem(msg_type);
    }

    /**
     * 获取所有会话
     */
    protected List<EMConversation> loadConversationList() {
        // 获取所有会话，包括陌生人
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Each conversation is paired with its last message time so the sort does not have to read
        // messages again.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The loop holds the map's monitor, so other code that synchronizes on the same map waits
        // until the snapshot is taken.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // If sorting throws, the exception is printed and the list is returned in its current
            // order.
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // Boxed Long times are compared with equals, so equal timestamps return 0;
                // otherwise the larger time sorts first, e.g. 5000 before 3000.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft-input mode is not already hidden and
        // some view has focus, since the focused view gives the window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Registered in initData and removed in onDestroyView.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // 账号被移除、冲突、受限或被踢下线时标记冲突
            if (error == 207 || error == 206 || error == 305 || error == 216 ||
                    error == 217) {
                // Only the flag is set for these codes; onSaveInstanceState stores it.
                isConflict = true;
            } else {
                // Any other disconnect posts what-code 0, so onConnectionDisconnected runs on the
                // handler's thread.
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            // What-code 1 runs onConnectionConnected on the handler's thread.
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Incoming, command and recalled messages each trigger a refresh; read, delivered and changed
     * events do nothing.
     */
    private EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Alerts once for each incoming message before a single refresh of the whole
                // batch.
                DemoHelper.getInstance().getNotifier().vibrateAndPlayTone(message);
            }
            refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refresh();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    protected boolean hidden;
    protected boolean isConflict;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment and runs every what-code there.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onConnectionDisconnected();
                    break;
                case 1:
                    onConnectionConnected();
                    break;
                // Reloads conversations from the SDK, rebuilds the rows and tells the adapter; it
                // does not wait for the server reply, which rebuilds again in getMessageItem.
                case MSG_REFRESH:
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    msgBeans.clear();
                    ManagerMsgData();
                    mAdapter.notifyDataSetChanged();
                    break;
                case MSG_TYPING_REFRESH:
                    RxBus.get().post(AppKey.RedCount.MSGTABUNREAD, true);
                    refresh();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Empty hook run for what-code 1; subclasses can override it.
     */
    protected void onConnectionConnected() {

    }

    /**
     * Empty hook run for what-code 0; subclasses can override it.
     */
    protected void onConnectionDisconnected() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The conflict flag is written only when it is set.
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    public void refresh() {
        initRequest();
        // The check removes duplicate rebuilds: three refresh() calls in one main-loop pass send
        // three server requests but queue only one MSG_REFRESH.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds each time the fragment comes back into view, which picks up unread counts
        // changed in the chat or list screens.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestError(String error) {
        super.requestError(error);
    }

    @Override
    public void logInError() {
        super.logInError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what was set up when the view was built: the list view model, the RxBus
        // subscription and the connection listener.
        if (messageItemListViewModel != null)
            messageItemListViewModel.onDestroyView();
        if (hxRefreshSubscription != null && !hxRefreshSubscription.isUnsubscribed())
            hxRefreshSubscription.unsubscribe();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void getMessageItem(MessageItemListBean messageItemListBean) {//获取消息
        // The result is stored before the rebuild, because ManagerMsgData reads messageitem to add
        // the server rows.
        this.messageitem = messageItemListBean;

        conversationList.clear();
        conversationList.addAll(loadConversationList());
        ManagerMsgData();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        // Lets the next HX_REFRESH event start a reload again.
        refrshFlag = false;
    }

    @Override
    public void messageDelete(String s) {//消息删除
        // Reloads after a server-side delete so the removed category disappears.
        refresh();
    }

    @Override
    public void getHXUserInfo(GetUserInfoForIDBean getUserInfoForIDBean) {
        // Turns each returned profile back into a conversation id by adding the suffix matching
        // its client type, the reverse of the mapping in ManagerMsgData.
        for (int i = 0; i < getUserInfoForIDBean.getList().size(); i++) {

            GetUserInfoForIDBean.ListBean listBean = getUserInfoForIDBean.getList().get(i);

            String id = listBean.getUserid();
            // Example: clienttype "1" with userid "123" is saved under "123_e", and "2" with "123"
            // under "123_a"; "0" or any other value uses the bare userid.
            if (listBean.getClienttype().equals("0")) {
                id = listBean.getUserid();
            } else if (listBean.getClienttype().equals("1")) {
                id = listBean.getUserid() + "_e";
            } else if (listBean.getClienttype().equals("2")) {
                id = listBean.getUserid() + "_a";
            }
            // Gender is stored as a string, built by concatenating it with an empty string.
            UserCacheManager.save(id,

                    listBean.getName_display(), listBean.getHead_img(), listBean.getGender() + "");//有用户id

        }

        // A rebuild after saving lets the rows show the newly cached names and avatars.
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        ManagerMsgData();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
}
