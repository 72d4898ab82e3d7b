/*
 * Sets up a pull-to-refresh list of message-assistant rows. initView wires the SwipeRefreshLayout
 * and a vertical RecyclerView, and gives the adapter eleven Object items. autoRefresh then turns
 * on the refresh spinner once the view is ready.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.MessageAssistantAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 系统消息
 */
public class MessageAssistantListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener {
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private MessageAssistantAdapter mMessageAssistantAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_message_detail);
        initView();
        // Runs after initView because it needs mSwipeRefresh to be assigned.
        autoRefresh();
        bindData();
    }

    private void initView() {
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.system_news_swipe_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.system_news_recy_list);

        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<Object> list = new ArrayList<>();
        // The bound is inclusive, so i runs from 0 through 10 and the list holds 11 items.
        for (int i = 0; i <= 10; i++) {
            list.add(new Object());
        }
        mMessageAssistantAdapter = new MessageAssistantAdapter(mContext, mRecyclerView, list, R.layout.item_message_assistant_list);
        mRecyclerView.setAdapter(mMessageAssistantAdapter);

        // This activity handles both pull-down refresh and the adapter's load-more events.
        mSwipeRefresh.setOnRefreshListener(this);
        mMessageAssistantAdapter.setOnLoadMoreListener(this);
    }
    private void bindData() {
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // Posting defers setRefreshing(true) to the view's message queue, so the spinner
            // starts after layout instead of during onCreate.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

}
