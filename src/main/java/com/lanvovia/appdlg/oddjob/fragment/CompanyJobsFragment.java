/*
 * Paged list of all the company's employee orders, requested with status "0" (no filter). A load
 * goes through WorkStationViewModel and is answered in getOddOrderDetailsList. pageIndex,
 * isLoading and hasMore coordinate pull-to-refresh, scroll-to-end paging and the MYJOB_REFRESH bus
 * event: scrolling does not start a page while one is loading, and it stops after an empty page.
 * operate dispatches row buttons: cancel confirms and then cancels, evaluate opens the evaluation
 * screen, and any other code opens HirerOddJobDetailsActivity. A successful cancel or operation
 * restarts from page 0.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.EvaluateHirerActivity;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.adapter.CompanyJobsAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.model.EvaluateBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.OddJobCancelOrderViewModel;
import com.lanvovia.viewmodel.oddjob.WorkStationViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobCancelOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.WorkStationPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 工作台第一页"零工"：企业所有零工的雇员订单（不分状态），分页显示。
 * 行上的按钮：取消订单、评价雇员，其他按钮打开工单详情。MYJOB_REFRESH时重新加载。
 */
public class CompanyJobsFragment extends BaseFragment implements WorkStationPresenter, SwipeRefreshLayout.OnRefreshListener,
        OddJobCancelOrderPresenter {

    /**
     * 不按状态筛选
     */
    private static final String STATUS_ALL = "0";

    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mTvEmpty;
    private CompanyJobsAdapter mAdapter;
    /**
     * Backs the adapter directly. It is cleared and refilled in place so the adapter's reference
     * stays valid.
     */
    private List<EmployeeOrderListBean.ListBean> mList = new ArrayList<>();
    private WorkStationViewModel mWorkStationViewModel;
    private OddJobCancelOrderViewModel mCancelViewModel;
    /**
     * Zero-based page of the last request. A refresh resets it, scroll paging increments it before
     * loading, and a failed later page steps it back.
     */
    private int pageIndex;
    /**
     * True from the moment a request is sent until its result or error arrives. Scroll paging is
     * blocked in between.
     */
    private boolean isLoading;
    /**
     * Goes false when a page comes back null or empty, which stops scroll paging until the next
     * refresh sets it true again.
     */
    private boolean hasMore = true;
    /**
     * Kept so the MYJOB_REFRESH registration can be dropped before re-registering and in
     * onDestroy.
     */
    private Subscription mRefreshSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_company_jobs, null);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_company_jobs);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        mSwipeRefresh.setOnRefreshListener(this);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_company_jobs_empty);
        ListView listView = (ListView) view.findViewById(R.id.lv_company_jobs);
        mAdapter = new CompanyJobsAdapter(mContext, mList);
        mAdapter.setButtOnClick(new CompanyJobsAdapter.onButtOnClick() {
            @Override
            public void buttOnClick(ButtonBean buttonBean, EmployeeOrderListBean.ListBean itemBean) {
            }

            @Override
            public void buttonOnClick(ButtonsBean buttonBean, int poistion) {
                // The adapter reports a row position, which is looked up in mList, the same list
                // the adapter draws.
                operate(buttonBean, mList.get(poistion));
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到最后一行时加载下一页
                if (!isLoading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Example: with 20 rows and rows 12 to 19 visible, 12 + 8 >= 20 requests the
                    // next page. isLoading then suppresses the further onScroll calls until the
                    // response or error arrives.
                    pageIndex++;
                    load();
                }
            }
        });
        // onCreateView runs again whenever the view is recreated. Dropping the old subscription
        // first keeps one MYJOB_REFRESH handler per fragment.
        if (mRefreshSubscription != null) {
            mRefreshSubscription.unsubscribe();
        }
        mRefreshSubscription = RxBus.get().register(AppKey.ListRefresh.MYJOB_REFRESH, Boolean.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onRefresh();
                    }
                });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible, but only after onCreate has run and the view
        // exists, because the response handler uses mSwipeRefresh.
        if (isVisibleToUser && isRunOnCreate && mSwipeRefresh != null) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applying the current visibility hint makes a page that is visible on resume reload
        // too.
        setUserVisibleHint(getUserVisibleHint());
    }

    private void load() {
        // Without a login no request is sent, and isLoading stays false.
        if (!isLogIn()) {
            return;
        }
        if (mWorkStationViewModel == null) {
            mWorkStationViewModel = new WorkStationViewModel(mContext, this, this);
        }
        isLoading = true;
        mWorkStationViewModel.getOddOrderDetailsList(STATUS_ALL, pageIndex);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 0 and re-enables paging. The page-0 response then clears the
        // list before adding rows.
        pageIndex = 0;
        hasMore = true;
        load();
    }

    @Override
    public void getOddOrderDetailsList(EmployeeOrderListBean listBean) {
        isLoading = false;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Page 0 replaces the list; later pages append to it.
        if (pageIndex == 0) {
            mList.clear();
        }
        if (listBean != null && listBean.getList() != null && !listBean.getList().isEmpty()) {
            // 列表行用EmployeeOrderListBean.ListBean显示，字段名与接口相同
            mList.addAll(JSON.parseArray(JSON.toJSONString(listBean.getList()), EmployeeOrderListBean.ListBean.class));
        } else {
            // A null or empty page marks the end of paging. Only after the first page does it also
            // show "无更多内容".
            hasMore = false;
            if (pageIndex > 0) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty text shows only when the whole list is empty, for example after a page-0
        // response with no rows.
        mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
        // A failed next-page request rolls pageIndex back (from 3 to 2, say), so the next scroll
        // asks for the same page again. A failed page 0 stays at 0.
        if (isLoading && pageIndex > 0) {
            pageIndex--;
        }
        isLoading = false;
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private void operate(ButtonsBean button, final EmployeeOrderListBean.ListBean itemBean) {
        // A null code becomes "" and falls through to default, which opens the order details.
        String code = button.getOperateStatusCode() == null ? "" : button.getOperateStatusCode();
        switch (code) {
            case "cancel":
                new AlertView(null, "确定取消订单？", null, null, new String[]{"取消", "确定"}, mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 1 is "确定"; "取消" sends nothing.
                        if (position == 1) {
                            if (mCancelViewModel == null) {
                                mCancelViewModel = new OddJobCancelOrderViewModel(mContext, CompanyJobsFragment.this, CompanyJobsFragment.this);
                            }
                            mCancelViewModel.goToOddJobCancelOrder(itemBean.getId());
                        }
                    }
                }).show();
                break;
            case "evaluate":
                EvaluateBean evaluateBean = new EvaluateBean();
                evaluateBean.setId(itemBean.getId());
                evaluateBean.setBtype("j");
                // Without an employee object, only the order id and btype "j" reach the evaluation
                // screen.
                if (itemBean.getEmployee() != null) {
                    evaluateBean.setOwner(itemBean.getEmployee().getUserid());
                    evaluateBean.setOwnertype(itemBean.getEmployee().getClienttype());
                    evaluateBean.setName(itemBean.getEmployee().getName());
                    evaluateBean.setNickName(itemBean.getEmployee().getNickname());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("DetailBean", evaluateBean);
                ActivityNavigator.navigator().navigateTo(EvaluateHirerActivity.class, bundle);
                break;
            default:
                Intent intent = new Intent();
                // The details screen reads the order id from this "orderid" extra.
                intent.putExtra("orderid", itemBean.getId());
                ActivityNavigator.navigator().navigateTo(HirerOddJobDetailsActivity.class, intent);
                break;
        }
    }

    @Override
    public void goToOddJobCancelOrder(CancleOrderBean cancleOrderBean) {
        Toast.makeText(mContext, "订单已取消", Toast.LENGTH_SHORT).show();
        // Reloads from page 0 so the cancelled order shows the state the server now reports.
        onRefresh();
    }

    @Override
    public void doOrderSuc(String result) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops later MYJOB_REFRESH events from calling onRefresh on a destroyed
        // fragment.
        if (mRefreshSubscription != null) {
            mRefreshSubscription.unsubscribe();
        }
        if (mWorkStationViewModel != null) {
            mWorkStationViewModel.onDestroy();
        }
    }
}
