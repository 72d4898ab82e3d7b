/*
 * Shows the screen for a bill that is still waiting for payment. onCreate sets the layout with the
 * default toolbar and its title, then runs initView and bindData in that order. initView binds the
 * order header views and routes the cancel and pay buttons to this activity's onClick. It also
 * fills a vertical RecyclerView through WaitingPayDetailAdapter, backed by the list field. The
 * activity also implements the load-more and swipe-refresh listener interfaces.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.wallet.adapter.WaitingPayDetailAdapter;
import com.lanvovia.data.wallet.model.WalletListPyBean;

import java.util.ArrayList;

/**
 * 待支付账单
 */
public class WaitingPayDetailActivity extends BaseActivity implements View.OnClickListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows the adapter is built with in initView; three beans are added there before the adapter
     * is created.
     */
    private ArrayList<WalletListPyBean> list = new ArrayList<>();

    private TextView tv_orderNumber;
    private TextView tv_time;
    private TextView orderCount;
    private TextView tv_all_money;
    private TextView tv_cancel;
    private TextView tv_pay;

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;

    private WaitingPayDetailAdapter waitingPayDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_pay_detail, ToolBarType.Default);
        mToolBarHelper.setToolbarTitle("待支付账单");
        // initView must come before bindData because it binds every view field and creates the
        // adapter.
        initView();
        bindData();
    }

    private void initView() {
        mRecyclerView=this.findViewById(R.id.recy_list);
        mSwipeRefresh=this.findViewById(R.id.swipe_refresh);
        tv_orderNumber=this.findViewById(R.id.tv_orderNumber);
        tv_time=this.findViewById(R.id.tv_time);
        orderCount=this.findViewById(R.id.orderCount);
        tv_all_money=this.findViewById(R.id.tv_all_money);
        tv_cancel=this.findViewById(R.id.tv_cancel);
        tv_pay=this.findViewById(R.id.tv_pay);
        // Both buttons go to onClick, which tells them apart by view id.
        tv_cancel.setOnClickListener(this);
        tv_pay.setOnClickListener(this);

        // Sets the colour of the pull-to-refresh spinner.
        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        // LinearLayoutManager defaults to a vertical list, so the bills stack in a single column.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Three beans are added with only the amount set, so the list starts with three rows.
        WalletListPyBean order1 = new WalletListPyBean();
        order1.setAmount("订单1");
        WalletListPyBean order2 = new WalletListPyBean();
        order2.setAmount("订单2");
        WalletListPyBean order3 = new WalletListPyBean();
        order3.setAmount("订单3");
        list.add(order1);
        list.add(order2);
        list.add(order3);
        // The adapter gets the RecyclerView itself, the rows and the adapter_waiting_pay row
        // layout.
        waitingPayDetailAdapter = new WaitingPayDetailAdapter(mContext, mRecyclerView, list, R.layout.adapter_waiting_pay);
        mRecyclerView.setAdapter(waitingPayDetailAdapter);
    }

    private void bindData() {

    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the two ids that initView registered with this listener.
        switch (view.getId()) {
            case R.id.tv_cancel://取消
                break;
            case R.id.tv_pay://支付
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }
}
