/*
 * Shows the invoice history as a paged, pull-to-refresh list whose rows open
 * InvoiceHistoryDetailsActivity with their invoice_id. onCreateView builds the views and then
 * loads page 0 at once; pull-to-refresh resets the page to 0 and load-more advances it, each going
 * through initNet to InvoiceHistoryPyViewModel. Replies arrive in getDataList, which replaces the
 * rows on page 0 and appends on later pages, or in requestError, which stops the spinner and steps
 * a later page back.
 */
package com.lanvovia.appdlg.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.wallet.activity.InvoiceHistoryDetailsActivity;
import com.lanvovia.appdlg.wallet.adapter.InvoiceHistoryListAdapter;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.data.wallet.model.FaPiaoListBean;
import com.lanvovia.viewmodel.Wallet.InvoiceHistoryPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.InvoiceHistoryPyPresenter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, InvoiceHistoryPyPresenter {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mLvInvoiceHistoryList;
    private InvoiceHistoryPyViewModel viewModel;
    private InvoiceHistoryListAdapter adapter;
    /**
     * Zero-based page of the last request; 0 replaces the rows, higher values append.
     */
    private int currtPage = 0;
    /**
     * Rows shown in the list; this same list object is given to the adapter and is only cleared
     * and added to in place, so the click handler's position reads from it.
     */
    private ArrayList<FaPiaoListBean> billBeenData = new ArrayList<>();
    private LinearLayout ll_list_empty;

    public InvoiceHistoryFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.page_invoices, null);
        initView(rootView);
        initData();
        // Unlike the pick list, this screen loads as soon as its view is created rather than in
        // onResume.
        currtPage = 0;
        initNet();
        return rootView;
    }

    private void initView(View rootView) {
        mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        mLvInvoiceHistoryList = (RecyclerView) rootView.findViewById(R.id.lv_invoice_listing);
        ll_list_empty = (LinearLayout) rootView.findViewById(R.id.ll_list_empty);
        mLvInvoiceHistoryList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initData() {
        viewModel = new InvoiceHistoryPyViewModel(mActivity, this, this);
        adapter = new InvoiceHistoryListAdapter(mActivity, mLvInvoiceHistoryList, billBeenData, R.layout.item_invoice_history);
        mLvInvoiceHistoryList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转发票单号详情
                Intent intent = new Intent();
                // Opens the details screen keyed only by the clicked row's invoice_id.
                intent.putExtra("invoice_id", billBeenData.get(position).getInvoice_id());
                ActivityNavigator.navigator().navigateTo(InvoiceHistoryDetailsActivity.class, intent);
            }
        });
        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);
        // Only turns the spinner on; the request itself is the initNet call in onCreateView.
        autoRefresh();//自动刷新
    }

    //自动刷新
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

    /**
     * Requests page currtPage of the history; replies come to getDataList, requestError or
     * logInError.
     */
    private void initNet() {
        if (mViewModel == null) {
            mViewModel = new InvoiceHistoryPyViewModel(mActivity, this, this);
        } else {
            mViewModel.onDestroy();
        }
        viewModel.getInvoiceHistory(currtPage, "0");
    }

    @Override
    public void requestError(String ex) {
        super.requestError(ex);
        // Any failed request stops the spinner, whether it came from a refresh or a load-more.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // A failed load-more gives its page back so the next attempt requests it again.
        if (currtPage > 0) {
            currtPage--;
            adapter.completeLoadMore();
        }
    }

    @Override
    public void logInError() {
        // A login failure only stops the spinner; the page number is left as it was.
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }

    }

    //下拉刷新操作
    @Override
    public void onRefresh() {
        currtPage = 0;
        initNet();
    }

    //加载更多操作
    @Override
    public void onLoadMore() {
        currtPage++;
        initNet();
    }

    @Override
    public void getDataList(List<BillHistoryPyBean> billBeens) {
        LogUtils.d("得到查询数据" + (billBeens == null ? 0 : billBeens.size()));
        // Ends the load-more state and stops the spinner before the reply is checked, so both end
        // even when the reply is ignored.
        adapter.completeLoadMore();// 加载更多完成
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Null replies and empty later pages change nothing; an empty page 0 falls through so the
        // empty view can show.
        if (billBeens == null || (billBeens.size() == 0 && currtPage != 0)) {
            return;
        }

        if (currtPage == 0) {
            billBeenData.clear();
        }
        if (!billBeens.isEmpty()) {
            // Only the data of the first bean in the reply is appended.
            billBeenData.addAll(billBeens.get(0).getData());
        }

        adapter.notifyDataSetChanged();
        // The empty view shows only after an empty page 0; an empty later page has already
        // returned above.
        if (billBeenData != null && billBeenData.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (currtPage == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

}
