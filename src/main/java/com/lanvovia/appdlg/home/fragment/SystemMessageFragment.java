/*
 * Shows the user's system messages in a RecyclerView, pages of 10 at a time, and opens the related
 * task when a message is tapped. Loading starts whenever the fragment becomes visible: from
 * setUserVisibleHint and again from onResume, which re-sends the current hint. Those paths first
 * check the network and then reset to the first page. Scrolling to the last item asks for the next
 * page. isHasNet marks that such a request is in flight, and startindex holds the page being
 * requested. getSystemMessageList and requestError both clear isHasNet, and on error the index is
 * moved back. When the device is offline and nothing is loaded, a reload panel replaces the list.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.SystemUtil;
import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.SystemMsgListAdapter;
import com.lanvovia.appdlg.jpush.bean.JPushBean;
import com.lanvovia.appdlg.utils.PushAndSystemMsgSkip;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.news.model.SystemMessageListBean;
import com.lanvovia.viewmodel.news.GetSystemMessageListViewModel;
import com.lanvovia.viewmodel.news.presenter.GetSystemMessageListPresenter;

import java.util.ArrayList;
import java.util.List;

/***
 * 系统信息
 */
public class SystemMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, GetSystemMessageListPresenter {
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout ll_list_empty;
    private LinearLayout ll_empty;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyMessageList;

    /**
     * Page number sent to the view model. It is advanced by one for each extra page and reset to 0
     * by a refresh.
     */
    private int startindex;
    /**
     * Set while a scroll-triggered page request is outstanding, so that further idle scroll events
     * do not send duplicates.
     */
    private boolean isHasNet;
    private SystemMsgListAdapter mMessageListAdapter;
    private List<SystemMessageListBean.ListBean> beans = new ArrayList<>();
    private GetSystemMessageListViewModel getSystemMessageListViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_systemorder_message, null);
        initView(v);
        initListener();
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment is visible and the base class's isRunOnCreate flag is set.
        // If checknetwork reports no connection, the offline panel is shown and nothing is
        // requested.
        if (isVisibleToUser && isRunOnCreate) {
            if (checknetwork())
                return;
            //自动刷新
            autoRefresh();
            onRefresh();
            if (mSwipeRefresh != null) {
                // Together with autoRefresh this turns the spinner on, posted so that it runs
                // after the current message has been handled.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
            }
        }
    }

    private void initListener() {
    mSwipeRefresh.setOnRefreshListener(this);

    }

    private void initView(View v) {
        ll_list_empty = (LinearLayout) v.findViewById(R.id.ll_list_empty);
        ll_empty = (LinearLayout) v.findViewById(R.id.ll_empty);
        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);//下拉刷新
        mRecyMessageList = (RecyclerView) v.findViewById(R.id.recy_list);
        linearLayoutManager = new LinearLayoutManager(mContext);
        // With a reversed layout, adapter position 0 is drawn at the bottom, so the last adapter
        // item ends up at the top of the screen.
        linearLayoutManager.setReverseLayout(true);
        mRecyMessageList.setLayoutManager(linearLayoutManager);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mMessageListAdapter = new SystemMsgListAdapter(mContext, beans, R.layout.item_msg_system);
        mRecyMessageList.setAdapter(mMessageListAdapter);
        mRecyMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    }
                    // A page is requested only when the scroll comes to rest with the last adapter
                    // item visible. For example, with 10 items and position 9 visible, startindex
                    // goes from 0 to 1. An empty list also matches, because -1 equals 0 - 1.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        if (!isHasNet) {
                            isHasNet = true;
                            // The index moves forward before the call and is moved back on
                            // error, so a failed page is requested again on the next try.
                            startindex++;
                            bindData();
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        mMessageListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                JPushBean jpushMsg = new JPushBean();
                // The tapped row's task id and type are wrapped in a push-message bean so that
                // system messages open their target the same way push messages do.
                jpushMsg.setTask_id(beans.get(position).getTask_id());
                jpushMsg.setTask_type(beans.get(position).getTask_type());
                PushAndSystemMsgSkip.judgeAndSkip(mContext, jpushMsg);
            }
        });



    }

    private int findMax(int[] last) {
        // Returns the largest value in the array, starting from the first element. The array must
        // hold at least one value, or last[0] throws.
        int max = last[0];
        for (int value : last) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the visibility logic, so coming back to a visible fragment reloads page 0.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void bindData() {

        if (getSystemMessageListViewModel == null) {
            getSystemMessageListViewModel = new GetSystemMessageListViewModel(mContext, this, this);
        }
        // Creates the view model on first use, then asks for page startindex with 10 messages per
        // page.
        getSystemMessageListViewModel.getSystemMessageList(startindex, 10);
    }

    /**
     * description 自动刷新
     */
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
        // Resetting to 0 makes the next result replace the list instead of being added to it.
        startindex = 0;
        bindData();
    }

    @Override
    public void onLoadMore() {
        // Unlike the scroll path, this does not set isHasNet, so requestError will not move the
        // index back for a page requested here.
        startindex++;
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getSystemMessageListViewModel != null) {
            getSystemMessageListViewModel.onDestroy();
        }
    }

    @Override
    public void requestError(String httpStatus) {
        super.requestError(httpStatus);
        // Moves the page back only for a scroll-triggered request past page 0. For example, if
        // loading page 3 fails, startindex returns to 2, and the next scroll to the end asks for
        // page 3 again.
        if (isHasNet && startindex > 0) {
            startindex--;
        }
        // Clearing the flag lets the next scroll to the end send a request again.
        isHasNet = false;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getSystemMessageListViewModel != null) {
            getSystemMessageListViewModel.onDestroyView();
        }
    }

    /**
     * Returns true when there is no connection, telling the caller to stop, and false otherwise.
     * The "no network" toast appears only if the spinner was running.
     */
    private boolean checknetwork() {
        //判断是否有网络连接
        if (!SystemUtil.isNetworkAvailable(mContext)) {
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
                ToastUtils.showShort(mContext, R.string.no_network);
            }
            // The reload panel replaces the list only when no messages are loaded. If earlier
            // messages exist, they stay visible and the panel is hidden.
            if (beans == null || beans.size() <=0) {
                ll_list_empty.setVisibility(View.GONE);
                TextView tv_empty_reload = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
                ll_empty.setVisibility(View.VISIBLE);//空数据
                tv_empty_reload.setVisibility(View.VISIBLE);
                tv_empty_reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reload button checks the network again. If it is back, the panel is
                        // hidden and the page at the current startindex is requested.
                        if (SystemUtil.isNetworkAvailable(mContext)) {
                            ll_empty.setVisibility(View.GONE);
                            bindData();
                            autoRefresh();
                        } else {
                            ToastUtils.showShort(mContext, R.string.no_network);
                        }
                    }
                });
            } else {
                ll_empty.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    @Override
    public void getSystemMessageList(SystemMessageListBean messageList) {
        // A delivered page ends the in-flight state. Page 0 clears the old messages first, and
        // every page is then appended to the list the adapter shares.
        isHasNet = false;
        if (startindex == 0) {
            beans.clear();
        }
        beans.addAll(messageList.getList());
        mMessageListAdapter.notifyDataSetChanged();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        setHomeVisibility();
    }

    private void setHomeVisibility() {
    }
}
