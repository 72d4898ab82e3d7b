/*
 * Paged employee orders of one job, given by the "jobId" argument. The status filter is chosen
 * from the "index" argument and from which activity hosts the fragment. Refresh, load-more and
 * each visibility gain all funnel into load, which sends the status, the job id and pageIndex as a
 * string. The response either replaces (page 0) or extends mList, the list the adapter draws.
 * operate handles row buttons: cancel confirms and then cancels, evaluate opens the evaluation
 * screen, and anything else opens HirerOddJobDetailsActivity. A row's mark-unread action posts the
 * order id with type "ORDER" and the job id. A successful cancel or operation restarts from page
 * 0.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.sys.ActivityNavigator;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.EmployeeManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.EvaluateHirerActivity;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.adapter.EmployeeManagerAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.data.model.EvaluateBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeManagerBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.viewmodel.oddjob.EmployeeManagerViewModel;
import com.lanvovia.viewmodel.oddjob.MarkUnreadMessageViewModel;
import com.lanvovia.viewmodel.oddjob.OddJobCancelOrderViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeManagerPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MarkUnreadPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobCancelOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个零工（参数jobId）的用工管理：雇员的订单按页签状态分页显示。
 * 页签由参数index给出：我的零工管理页 0全部、1进行中、4已完成；
 * 客户订单管理页 0全部、3进行中、4待验收、5已完成。
 * 行上的按钮：取消订单、评价雇员，其他按钮打开工单详情。
 */
public class EmployeeManagerFragment extends BaseFragment implements EmployeeManagerPresenter,
        SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener,
        OddJobCancelOrderPresenter, MarkUnreadPresenter {

    /**
     * 订单状态：10待验收、20待付款、30进行中、40已完成；0不限
     */
    public static final String STATUS_ALL = "0";
    public static final String STATUS_WAIT_CHECK = "10";
    public static final String STATUS_DOING = "30";
    public static final String STATUS_DONE = "40";

    private String jobId;
    /**
     * Tab index from the arguments. It is 0 when the argument or the bundle is absent, and 0 maps
     * to STATUS_ALL in both tab layouts.
     */
    private int index;
    /**
     * Zero-based page of the last request: 0 on refresh, incremented on each load-more.
     */
    private int pageIndex;
    private SwipeRefreshLayout mSwipeRefresh;
    private LinearLayout ll_list_empty;
    private EmployeeManagerAdapter mAdapter;
    private List<EmployeeOrderListBean.ListBean> mList = new ArrayList<>();
    private EmployeeManagerViewModel mEmployeeManagerViewModel;
    private OddJobCancelOrderViewModel mCancelViewModel;
    /**
     * Created on the first mark-unread tap.
     */
    private MarkUnreadMessageViewModel mMarkUnreadViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            jobId = bundle.getString("jobId");
            index = bundle.getInt("index");
        }
    }

    private String getStatus() {
        // Inside EmployeeManagerActivity the tabs are 0/3/4/5; in any other host they are 0/1/4.
        // So index 4 requests STATUS_WAIT_CHECK ("10") in the former but STATUS_DONE ("40") in the
        // latter.
        if (mActivity instanceof EmployeeManagerActivity) {
            switch (index) {
                case 3:
                    return STATUS_DOING;
                case 4:
                    return STATUS_WAIT_CHECK;
                case 5:
                    return STATUS_DONE;
                // Any index not listed, including 0, requests all statuses.
                default:
                    return STATUS_ALL;
            }
        }
        switch (index) {
            case 1:
                return STATUS_DOING;
            case 4:
                return STATUS_DONE;
            default:
                return STATUS_ALL;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_employee_manager, null);
        view.findViewById(R.id.rl_bottom).setVisibility(View.GONE);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        mSwipeRefresh.setOnRefreshListener(this);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given mList itself, so the response handler must change that list in
        // place and then notify.
        mAdapter = new EmployeeManagerAdapter(mContext, recyclerView, mList, R.layout.item_employee_manager, false);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnButtonClickListener(new EmployeeManagerAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(ButtonsBean buttonsBean, int position) {
                // The position is looked up in mList, the list the adapter draws.
                operate(buttonsBean, mList.get(position));
            }
        });
        mAdapter.setOnMarkUnreadMessageListener(new EmployeeManagerAdapter.OnMarkUnreadMessageListener() {
            @Override
            public void onMarkUnreadClick(EmployeeOrderListBean.ListBean listBean) {
                if (mMarkUnreadViewModel == null) {
                    mMarkUnreadViewModel = new MarkUnreadMessageViewModel(mContext, EmployeeManagerFragment.this, EmployeeManagerFragment.this);
                }
                // Sends the tapped order's id with type "ORDER" and this fragment's jobId. The
                // result callback does nothing, so the row is not redrawn by this call.
                mMarkUnreadViewModel.markOrderUnreadMessage(listBean.getId(), "ORDER", jobId);
            }
        });
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible after onCreate, it reloads from page 0 and shows the
        // refresh spinner; the response turns the spinner off.
        if (isVisibleToUser && isRunOnCreate) {
            onRefresh();
            if (mSwipeRefresh != null) {
                // setRefreshing(true) is posted as a later main-thread message instead of being
                // called within this visibility callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(getUserVisibleHint());
    }

    private void load() {
        if (mEmployeeManagerViewModel == null) {
            mEmployeeManagerViewModel = new EmployeeManagerViewModel(mContext, this, this);
        }
        // The page travels as a decimal string, for example "0" for the first page.
        mEmployeeManagerViewModel.getEmployeeManagerList(getStatus(), jobId, pageIndex + "");
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        load();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before loading. The response for page 2 is appended after the rows
        // of pages 0 and 1.
        pageIndex++;
        load();
    }

    @Override
    public void getEmployeeManagerList(EmployeeManagerBean employeeManagerBeanList) {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Ends the adapter's load-more state for each response, whether rows came back or not.
        mAdapter.completeLoadMore();
        // Page 0 replaces the rows; later pages append to them.
        if (pageIndex == 0) {
            mList.clear();
        }
        if (employeeManagerBeanList != null && employeeManagerBeanList.getList() != null
                && !employeeManagerBeanList.getList().isEmpty()) {
            // 列表行用EmployeeOrderListBean.ListBean显示，字段名与接口相同
            mList.addAll(JSON.parseArray(JSON.toJSONString(employeeManagerBeanList.getList()), EmployeeOrderListBean.ListBean.class));
        } else if (pageIndex > 0) {
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
        // The empty view is shown only while no rows are held.
        ll_list_empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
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
                                mCancelViewModel = new OddJobCancelOrderViewModel(mContext, EmployeeManagerFragment.this, EmployeeManagerFragment.this);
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
                intent.putExtra("orderid", itemBean.getId());
                ActivityNavigator.navigator().navigateTo(HirerOddJobDetailsActivity.class, intent);
                break;
        }
    }

    @Override
    public void goToOddJobCancelOrder(CancleOrderBean cancleOrderBean) {
        Toast.makeText(mContext, "订单已取消", Toast.LENGTH_SHORT).show();
        // Reloads from page 0 so the cancelled order shows its new state.
        onRefresh();
    }

    @Override
    public void doOrderSuc(String result) {
        onRefresh();
    }

    @Override
    public void onMarkUnreadSuccess(boolean success) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEmployeeManagerViewModel != null) {
            mEmployeeManagerViewModel.onDestroy();
        }
    }
}
