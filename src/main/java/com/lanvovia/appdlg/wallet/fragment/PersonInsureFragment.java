/*
 * Pages through insurance records in a RecyclerView, with pull to refresh and load more. currtPage
 * is the only paging state. onCreateView and onRefresh set it to 0, onLoadMore raises it, and
 * requestError lowers it again so the failed page is asked for next. Each request goes through
 * requestPage, which a subclass can override to fetch from elsewhere. Every answer lands in
 * getDataList, which replaces billBeenData on page 0 and appends to it on later pages.
 */
package com.lanvovia.appdlg.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.wallet.adapter.InsuranceRecordListAdapter;
import com.lanvovia.data.wallet.model.InsuranceBean;
import com.lanvovia.data.wallet.model.InsuranceListBean;
import com.lanvovia.viewmodel.Wallet.CompanyInsuranceRecordViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.InsuranceRecordPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 投保：我作为投保人为他人投保的记录（分页，下拉刷新、上拉加载）。
 */
public class PersonInsureFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseLoadMoreHeaderAdapter.OnLoadMoreListener, InsuranceRecordPresenter {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mLvList;
    private LinearLayout ll_list_empty;
    private int currtPage = 0;
    /**
     * The adapter is built over this same list, so the list is changed in place and
     * notifyDataSetChanged follows.
     */
    private ArrayList<InsuranceBean> billBeenData = new ArrayList<>();
    private InsuranceRecordListAdapter adapter;
    private CompanyInsuranceRecordViewModel viewModel;

    public PersonInsureFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_insurance_list, null);
        initView(rootView);
        // Starts at page 0 each time the view is built, so the first answer clears whatever
        // billBeenData still holds.
        currtPage = 0;
        initNet();
        return rootView;
    }

    private void initView(View rootView) {
        mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        mLvList = (RecyclerView) rootView.findViewById(R.id.lv_baoxian_list);
        ll_list_empty = (LinearLayout) rootView.findViewById(R.id.ll_list_empty);
        mLvList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new InsuranceRecordListAdapter(mActivity, mLvList, billBeenData, R.layout.item_insurance_record);
        mLvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    private void initNet() {
        requestPage(currtPage);
    }

    /**
     * 请求一页本标签的保险记录，结果到getDataList
     */
    protected void requestPage(int page) {
        if (viewModel == null) {
            viewModel = new CompanyInsuranceRecordViewModel(mActivity, this, this);
        }
        viewModel.getBaoXianList(page);
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
        // Both the refresh spinner and the load-more footer are stopped on error.
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        adapter.completeLoadMore();
        // Undoes the raise from onLoadMore. After a failure on page 3, currtPage is 2 again, and
        // the next load more asks for page 3 once more. Page 0 is never lowered.
        if (currtPage > 0)
            currtPage--;
    }

    @Override
    public void onRefresh() {
        currtPage = 0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        currtPage++;
        initNet();
    }

    @Override
    public void getDataList(List<InsuranceListBean> list) {
        adapter.completeLoadMore();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        // A null answer changes nothing. An empty answer on a later page only stops loading, while
        // an empty answer on page 0 goes on to clear the list and show the empty view.
        if (list == null || (list.size() == 0 && currtPage != 0))
            return;
        if (currtPage == 0)
            billBeenData.clear();
        if (list.size() > 0)
            billBeenData.addAll(list.get(0).getResult());
        adapter.notifyDataSetChanged();
        // The empty view appears only when page 0 comes back empty; a later page never shows it.
        if (billBeenData.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else if (currtPage == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
