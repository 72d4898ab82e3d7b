/*
 * Lists the tracking messages of one job task, named by the "jobTaskId" intent extra, ten per page
 * in a RecyclerView. bindData requests the page held in pageIndex. Pull-to-refresh resets it to 1
 * and load-more increments it, and both results come back through getMessageDetail, which replaces
 * the rows on page 1 and appends them on later pages. The error and login callbacks only stop the
 * refresh spinner.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.OrderTrackAdapter;
import com.lanvovia.data.news.model.MessageDetailBean;
import com.lanvovia.viewmodel.news.MessageDetailViewModel;
import com.lanvovia.viewmodel.news.presenter.MessageDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackActivity extends BaseActivity  implements MessageDetailPresenter, SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Backing list shared with the adapter; it is changed in place before notifyDataSetChanged, so
     * the reference must stay the same.
     */
    private List<MessageDetailBean> messageDetailBeen = new ArrayList<>();
    private OrderTrackAdapter mOrderTrackAdapter;
    private String jobTaskId;
    private MessageDetailViewModel messageDetailViewModel;
    /**
     * Page number sent with each request, starting at 1.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_order_track);
        initView();
        // autoRefresh only shows the spinner, and setting it from code does not call onRefresh, so
        // bindData has to issue the first request itself.
        autoRefresh();
        bindData();
    }

    private void initView() {
        getToolBarHelper().getToolbarTitle().setText("订单追踪");
        jobTaskId = getIntent().getStringExtra("jobTaskId");
        mRecyclerView = (RecyclerView) findViewById(R.id.recy_list);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOrderTrackAdapter = new OrderTrackAdapter(mContext, mRecyclerView, messageDetailBeen, R.layout.item_order_track);
        mRecyclerView.setAdapter(mOrderTrackAdapter);
        mOrderTrackAdapter.setOnLoadMoreListener(this);
        mSwipeRefresh.setOnRefreshListener(this);

    }

    private void bindData(){
        if(messageDetailViewModel==null){
            messageDetailViewModel = new MessageDetailViewModel(mContext,this,this);
        }
        // Requests 10 items of the current page.
        messageDetailViewModel.getMessageDetail (jobTaskId,10,pageIndex);
    }

    @Override
    public void getMessageDetail(List<MessageDetailBean> taskList) {
        if(mSwipeRefresh.isRefreshing()){
            mSwipeRefresh.setRefreshing(false);
        }
        // Load-more is completed before the empty check, so the footer is released even when
        // nothing comes back.
        mOrderTrackAdapter.completeLoadMore();
        // An empty later page returns early and leaves the current rows as they are; an empty
        // page 1 falls through so the old rows are cleared.
        if(taskList==null||(taskList.size()==0&&pageIndex!=1)){
            return;
        }
        // Page 1 replaces the rows and later pages append, so page 2 adds items 11 to 20.
        if (pageIndex == 1) {
            messageDetailBeen.clear();
        }
        messageDetailBeen.addAll(taskList);
        mOrderTrackAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        bindData();

    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        bindData();

    }

    @Override
    public void requestError(String errorMessage) {
        super.requestError(errorMessage);
        if(mSwipeRefresh.isRefreshing()){
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void logInError() {
        super.logInError();
        if(mSwipeRefresh.isRefreshing()){
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageDetailViewModel != null) {
            // The view model exists only once bindData has run, hence the null check.
            messageDetailViewModel.onDestroy();
        }

    }

    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // Posted so the spinner is set after the layout is attached rather than during
            // onCreate.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

}
