/*
 * Shows the user's order messages in a pull-to-refresh RecyclerView and loads them ten per page. A
 * pull, the fragment becoming visible, or a resume resets startindex to 0 and calls bindData. A
 * scroll that stops on the last adapter position increments startindex and calls bindData again.
 * bindData asks GetOrderMessageListViewModel for that page, and the answer comes back through the
 * presenter callbacks. getOrderMessageList merges rows into beans, while requestError and
 * logInError stop the spinner. startindex and isHasNet are shared between the scroll listener and
 * these callbacks so that a scroll-triggered page is not requested twice while one is pending.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.lanvovia.appdlg.home.adapter.OrderMsgListAdapter;
import com.lanvovia.appdlg.jpush.bean.JPushBean;
import com.lanvovia.appdlg.utils.PushAndSystemMsgSkip;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.news.model.OrderMessageListBean;
import com.lanvovia.viewmodel.news.GetOrderMessageListViewModel;
import com.lanvovia.viewmodel.news.presenter.GetOrderMessageListPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, GetOrderMessageListPresenter {
    /**
     * The list given to the adapter when it is created; it is only cleared and appended here, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<OrderMessageListBean.ListBean> beans = new ArrayList<>();

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyMessageList;
    private OrderMsgListAdapter mMessageListAdapter;

    private LinearLayout ll_list_empty, ll_empty;
    /**
     * Set when the scroll listener sends a page request and cleared by getOrderMessageList or
     * requestError; while it is true, further scroll-to-end events are ignored.
     */
    private boolean isHasNet = false;

    /**
     * Zero-based page number sent with a page size of 10; 0 makes the answer replace the list, and
     * higher values append to it.
     */
    private int startindex;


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
        // Acts only when the fragment is visible and the inherited isRunOnCreate flag is set; when
        // offline, checknetwork shows the error state and the reload is skipped.
        if (isVisibleToUser && isRunOnCreate) {
            if (checknetwork()) return;
            autoRefresh();
            onRefresh();
            if (mSwipeRefresh == null) return;
            // Posted to the current thread's looper so setRefreshing runs after the visibility
            // change has finished, as autoRefresh also does.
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

    private void initView(View v) {
        ll_list_empty = (LinearLayout) v.findViewById(R.id.ll_list_empty);
        ll_empty = (LinearLayout) v.findViewById(R.id.ll_empty);
        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        mRecyMessageList = (RecyclerView) v.findViewById(R.id.recy_list);

        LinearLayoutManager m = new LinearLayoutManager(mContext);
        // With the layout reversed, adapter position 0 is drawn at the bottom; the load-more check
        // below compares adapter positions, so it fires when the highest position is visible, at
        // the top of the screen.
        m.setReverseLayout(true);
        mRecyMessageList.setLayoutManager(m);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main_color));

        mMessageListAdapter = new OrderMsgListAdapter(mContext, beans, R.layout.item_msg_order);
        mRecyMessageList.setAdapter(mMessageListAdapter);
        mMessageListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Wraps the tapped row's task id and type in a JPushBean and passes it with the
                // context to PushAndSystemMsgSkip.judgeAndSkip; postion indexes beans directly.
                JPushBean bean = new JPushBean();
                bean.setTask_id(beans.get(postion).getTask_id());
                bean.setTask_type(beans.get(postion).getTask_type());
                PushAndSystemMsgSkip.judgeAndSkip(mContext, bean);
            }
        });

        mRecyMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastCompletelyVisibleItemPosition = -1;
                    // GridLayoutManager extends LinearLayoutManager, so it has to be tested first
                    // to reach its own branch; with the manager installed above, the linear branch
                    // is the one taken.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastCompletelyVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastCompletelyVisibleItemPosition = findMax(lastPositions);
                    }
                    // 判断是否滚动到底部
                    if (lastCompletelyVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        if (!isHasNet) {//这里如果当前没有网络加载，则加载
                            isHasNet = true;
                            //加载更多功能的代码
                            startindex++;
                            bindData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads lastPositions[0] before looping, so the array must be non-empty; example: {4, 7, 5}
     * gives 7.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the current visibility so a fragment that is visible when resumed reloads page 0
        // through setUserVisibleHint.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private GetOrderMessageListViewModel getOrderMessageListViewModel;

    /**
     * Creates the view model on first use and requests page startindex with 10 rows; refresh,
     * load-more, scroll-to-end and the reload button all load through here.
     */
    private void bindData() {
        if (getOrderMessageListViewModel == null)
            getOrderMessageListViewModel = new GetOrderMessageListViewModel(mContext, this, this);
        getOrderMessageListViewModel.getOrderMessageList(startindex, 10);
    }

    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // View.post defers setRefreshing until the view is attached; the null check covers
            // calls made before initView.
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
        startindex = 0;
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getOrderMessageListViewModel != null)
            getOrderMessageListViewModel.onDestroy();
    }

    @Override
    public void requestError(String error) {
        super.requestError(error);
        isHasNet = false;
        // Gives back the page number taken by the failed request so the next scroll asks for it
        // again; example: a failure on page 3 leaves startindex at 2, and page 0 stays at 0.
        if (startindex > 0)
            startindex--;
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getOrderMessageListViewModel != null)
            getOrderMessageListViewModel.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        startindex++;
        bindData();
    }

    /**
     * Returns true when offline, which tells setUserVisibleHint to stop. If rows are already
     * shown, only the error panel is hidden. If there are no rows, the list-empty panel is hidden
     * and the error panel with its reload button is shown.
     */
    private boolean checknetwork() {
        //      检测网络问题
        if (!SystemUtil.isNetworkAvailable(mContext)) {
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
                // The toast appears only when a refresh was in progress.
                ToastUtils.showShort(mContext, R.string.no_network);
            }
            if (beans != null && beans.size() > 0) {
                ll_empty.setVisibility(View.GONE);
            } else {
                ll_list_empty.setVisibility(View.GONE);
                TextView reLoad = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
                ll_empty.setVisibility(View.VISIBLE);
                reLoad.setVisibility(View.VISIBLE);
                reLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks the network again and then loads the current startindex page,
                        // which is 0 after any refresh.
                        if (SystemUtil.isNetworkAvailable(mContext)) {
                            ll_empty.setVisibility(View.GONE);
                            bindData();
                            autoRefresh();
                        } else {
                            ToastUtils.showShort(mContext, R.string.no_network);
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }


    @Override
    public void getOrderMessageList(OrderMessageListBean messageList) {
        isHasNet = false;
        // Page 0 replaces the rows and later pages append; example: page 0 with 10 rows gives 10,
        // then page 1 with 4 rows gives 14.
        if (startindex == 0)
            beans.clear();
        beans.addAll(messageList.getList());
        mMessageListAdapter.notifyDataSetChanged();
        // The empty panel appears only after an empty first page; an empty later page leaves both
        // the panel and the old rows as they were.
        if (beans != null && beans.size() > 0) {//启用了空数据布局
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (startindex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        setHomeVisibility();
    }

    private void setHomeVisibility() {
    }
}
