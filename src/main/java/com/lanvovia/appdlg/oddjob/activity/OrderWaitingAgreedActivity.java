/*
 * Shows the invitation messages for one order, whose id comes from the "id" intent extra, in a
 * pull-to-refresh list. onCreate builds the views before requesting data because initNet reads the
 * orderId that initView sets. The view model delivers the result to getOrderInviteMessageListData,
 * which refills the shared dateList and toggles the empty-state layout. Swiping down repeats the
 * same request through onRefresh.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.OrderWaitingAgreedAdpter;
import com.lanvovia.data.news.model.OrderInviteMessageListBean;
import com.lanvovia.viewmodel.news.OrderInviteMessageListViewModel;
import com.lanvovia.viewmodel.news.presenter.OrderInviteMessageListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待同意
 */


public class OrderWaitingAgreedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OrderInviteMessageListPresenter {

    private RecyclerView mRecyView;
    private OrderWaitingAgreedAdpter mOrderWaitingAgreedAdpter;
    private SwipeRefreshLayout mSwipeRefresh;

    /**
     * The adapter is given this same list instance, so the list is changed in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<OrderInviteMessageListBean.ListBean> dateList = new ArrayList<>();
    private OrderInviteMessageListViewModel orderInviteMessageListViewModel;
    private String orderId;

    private LinearLayout ll_list_empty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_employee_manager);
        initView();
        initNet();
    }

    private void initView() {
        getToolBarHelper().setToolbarTitle("等待同意");
        // Read here so it is set before initNet runs; without the extra it is null and is passed
        // to the request as is.
        orderId = getIntent().getStringExtra("id");
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        ll_list_empty = (LinearLayout) findViewById(R.id.ll_list_empty);

        mRecyView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置下拉刷新数据
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));

        mOrderWaitingAgreedAdpter = new OrderWaitingAgreedAdpter(mContext, mRecyView, dateList, R.layout.item_invite_detail_order);
        mRecyView.setAdapter(mOrderWaitingAgreedAdpter);
    }

    private void initNet() {
        // The view model is created on the first call and reused by every later refresh.
        if (orderInviteMessageListViewModel == null) {
            orderInviteMessageListViewModel = new OrderInviteMessageListViewModel(mContext, this, this);
        }
        orderInviteMessageListViewModel.GetOrderInviteMessageList(orderId);
    }

    @Override
    public void onRefresh() {
        initNet();
    }

    @Override
    public void getOrderInviteMessageListData(OrderInviteMessageListBean orderInviteMessageListBean) {
        // The list is emptied before the null check, so a null result leaves the backing list
        // empty and shows the empty view.
        dateList.clear();
        // The spinner is only showing when a pull-to-refresh started this load, so it is stopped
        // just in that case.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mOrderWaitingAgreedAdpter.completeLoadMore();
        if (orderInviteMessageListBean == null) {
            mOrderWaitingAgreedAdpter.notifyDataSetChanged();
            ll_list_empty.setVisibility(View.VISIBLE);
            return;
        }
        dateList.addAll(orderInviteMessageListBean.getList());
        mOrderWaitingAgreedAdpter.notifyDataSetChanged();

        // Example: a result with zero entries shows ll_list_empty, while one with three entries
        // hides it.
        if (dateList != null && dateList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            ll_list_empty.setVisibility(View.VISIBLE);
        }
    }
}
