/*
 * Shows a paged list of messages requested with the order-apply code, with swipe refresh and load
 * more, and opens a message's detail when its row is tapped. Becoming visible, or resuming with a
 * network, passes false to the parent's unread red point method, starts the spinner and requests
 * page 0 through bindData. Load more raises startindex and requests the next page. The
 * canNetRequest flag lets one request run at a time, and getMessageList or requestError releases
 * it after merging or keeping the rows. checknetwork runs ahead of requests and, when offline with
 * no rows, swaps in a reload panel.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.MessageDetailActivity;
import com.lanvovia.appdlg.home.adapter.MessageListAdapter;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.news.model.GetMessageListBean;
import com.lanvovia.data.news.model.MsgDetailBean;
import com.lanvovia.data.news.model.MsglistBean;
import com.lanvovia.viewmodel.news.GetHaveOrderMessageListViewModel;
import com.lanvovia.viewmodel.news.presenter.GetMessageListPresenter;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener,GetMessageListPresenter {


    private RecyclerView mRecyMessageList;
    private LinearLayout ll_list_empty, ll_empty;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Page index, sent as a string. At 0 the answer replaces beans, and higher values append to
     * it.
     */
    private int startindex;
    private GetHaveOrderMessageListViewModel mGetHaveOrderMessageListViewModel;
    private MessageListAdapter mMessageListAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_system_message, null);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs visibility and BaseFragment's isRunOnCreate, and the parent must be a
        // MessageFragment or the cast fails. When offline, checknetwork shows its own state and
        // nothing is requested.
        if (isVisibleToUser && isRunOnCreate) {
            ((MessageFragment) getParentFragment()).accordUnreadMsgCountRedPointVisible(false);
            if (checknetwork()) return;
            // autoRefresh and the Handler post both turn the spinner on from the message queue,
            // after onRefresh has already sent the page 0 request.
            autoRefresh();
            onRefresh();
            if (mSwipeRefresh != null)
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
        }
    }

    private void initListener() {
        mSwipeRefresh.setOnRefreshListener(this);
    }

    private void initView(View view) {
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mRecyMessageList = (RecyclerView) view.findViewById(R.id.recy_list);
        mRecyMessageList.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        // The adapter holds the beans list for its whole life; answers change that list in place
        // and then notify the adapter.
        mMessageListAdapter = new MessageListAdapter(mContext, mRecyMessageList, beans, R.layout.item_message);
        mRecyMessageList.setAdapter(mMessageListAdapter);
        mMessageListAdapter.setOnLoadMoreListener(this);
        mMessageListAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sets isread to 0 on the tapped row and redraws it. Only a row with a msgid opens
                // the detail screen, which gets a MsgDetailBean holding just that msgid.
                MsglistBean bean = beans.get(position);
                bean.setIsread(0);
                mMessageListAdapter.notifyItemChanged(position);
                if (!TextUtils.isEmpty(bean.getMsgid())) {
                    MsgDetailBean bean1 = new MsgDetailBean();
                    bean1.setMsgid(bean.getMsgid());
                    Intent intent = new Intent();
                    intent.putExtra("msgBean", bean1);
                    ActivityNavigator.navigator().navigateTo(MessageDetailActivity.class, intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // checknetwork runs first to update the offline display. The visibility handler is
        // replayed only when a network exists; it checks again and reloads page 0 if the fragment
        // is visible.
        if (checknetwork()) ;
        else setUserVisibleHint(getUserVisibleHint());
    }


    private List<MsglistBean> beans = new ArrayList<>();


    // Blocks overlapping requests until the current one has answered
    private boolean canNetRequest = true;

    /**
     * Does nothing while a request is pending. The view model is created once and reused, and each
     * request carries the page index and three fixed codes.
     */
    private void bindData() {
        if (canNetRequest) {
            canNetRequest = false;
            if (mGetHaveOrderMessageListViewModel == null) {
                mGetHaveOrderMessageListViewModel = new GetHaveOrderMessageListViewModel(mContext, this, this);
            }
            mGetHaveOrderMessageListViewModel.getHaveOrderMessageList("" + startindex, "OPER_ORDER_APPLY_CODE", "0", "2");
        }
    }

    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        if (checknetwork()) {
            return;
        }
        // Goes back to page 0 so the answer replaces the rows; if a request is still pending,
        // bindData skips this one.
        startindex = 0;
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGetHaveOrderMessageListViewModel != null)
            mGetHaveOrderMessageListViewModel.onDestroy();
    }


    @Override
    public void requestError(String msg) {
        // Releases the request guard so refresh and load more can run again. Loaded rows are kept,
        // and the empty view appears only on page 0 with nothing loaded.
        super.requestError(msg);
        canNetRequest = true;
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
        if (beans != null && beans.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (startindex == 0)
                ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes view teardown on to the view model, separately from the onDestroy forwarding
        // above.
        if (mGetHaveOrderMessageListViewModel != null)
            mGetHaveOrderMessageListViewModel.onDestroyView();
    }

    @Override
    public void getMessageDetail(MsgDetailBean bean) {

    }

    @Override
    public void getMessageList(GetMessageListBean bean) {
        // An answer arrived, so the offline panel is hidden. The guard is released only after the
        // spinner and load more have ended.
        ll_empty.setVisibility(View.GONE);
        if (startindex == 0) beans.clear();
        beans.addAll(bean.getMsglist());
        mMessageListAdapter.notifyDataSetChanged();
        if (beans != null && beans.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (startindex == 0)
                ll_list_empty.setVisibility(View.VISIBLE);
        }
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
        mMessageListAdapter.completeLoadMore();
        setHomeVisibility();
        canNetRequest = true;
    }

    @Override
    public void onLoadMore() {
        // Skipped while a request is pending, so the page moves only with a matching request.
        if (!canNetRequest) return;
        startindex++;
        bindData();
    }

    private void setHomeVisibility() {
    }


    private boolean checknetwork() {
        // Returns true when offline so that callers stop. The no-network toast shows only if a
        // refresh spinner was turning. With rows present the rows stay and the reload panel is
        // hidden; with none, the list-empty view gives way to the reload panel.
        if (!SystemUtil.isNetworkAvailable(mContext)) {
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
                ToastUtils.showShort(mContext, R.string.no_network);
            }
            if (beans != null && beans.size() > 0) {
                ll_empty.setVisibility(View.GONE);
            } else {
                ll_list_empty.setVisibility(View.GONE);
                TextView mTvReload = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
                ll_empty.setVisibility(View.VISIBLE);
                mTvReload.setVisibility(View.VISIBLE);
                mTvReload.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // The retry checks the network again and requests
                                                     // the current startindex rather than resetting it to
                                                     // 0, then turns the spinner on.
                                                     if (SystemUtil.isNetworkAvailable(mContext)) {
                                                         ll_empty.setVisibility(View.GONE);
                                                         bindData();
                                                         autoRefresh();
                                                     } else {
                                                         ToastUtils.showShort(mContext, R.string.no_network);
                                                     }
                                                 }
                                             }
                );
            }
            return true;
        }
        return false;
    }


}
