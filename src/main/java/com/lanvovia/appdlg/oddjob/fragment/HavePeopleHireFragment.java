/*
 * Lists, page by page, the reservations received for one service, given by the "serviceId"
 * argument. initNet requests page startindex. A refresh and each visibility gain reset it to 0,
 * load-more increments it, and getServiceHavePeopleHire replaces or extends dateList, the
 * adapter's list. Row button "50" asks for confirmation and then creates a service order from the
 * reservation's content; "60" asks for confirmation and refuses the reservation by id. Both show a
 * loading dialog, and their success callbacks dismiss it, show a toast and reload from page 0.
 */
package com.lanvovia.appdlg.oddjob.fragment;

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

import com.common.utils.DialogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.adapter.HavePeopleHireAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.news.model.ServiceHavePeopleHireBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.viewmodel.home.ServiceSaveOrderViewModel;
import com.lanvovia.viewmodel.home.presenter.SubscribePresenter;
import com.lanvovia.viewmodel.news.RefuseReservationServiceViewModel;
import com.lanvovia.viewmodel.news.ServiceHavePeopleHireViewModel;
import com.lanvovia.viewmodel.news.presenter.RefuseReservationServicePresenter;
import com.lanvovia.viewmodel.news.presenter.ServiceHavePeopleHirePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 有人雇佣：我发布的一个服务收到的预约（ServiceOrderManagerActivity 的第二页）。
 * 按钮 "50" 同意预约（按预约内容生成服务订单），"60" 拒绝预约；处理后重新加载列表。
 */
public class HavePeopleHireFragment extends BaseFragment implements ServiceHavePeopleHirePresenter,
        SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener,
        SubscribePresenter, RefuseReservationServicePresenter {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyView;
    private LinearLayout ll_list_empty;
    private HavePeopleHireAdapter mHavePeopleHireAdapter;
    /**
     * Shared with the adapter. It is changed in place and followed by notifyDataSetChanged.
     */
    private List<ServiceHavePeopleHireBean.ListBean> dateList = new ArrayList<>();
    private ServiceHavePeopleHireViewModel mServiceHavePeopleHireViewModel;
    private ServiceSaveOrderViewModel mServiceSaveOrderViewModel;
    private RefuseReservationServiceViewModel mRefuseReservationServiceViewModel;
    /**
     * The most recent confirmation dialog; each button tap replaces it with a new one.
     */
    private AlertView alertView;
    /**
     * Page number of the last request, 0 for the first page.
     */
    private int startindex;
    /**
     * Service id from the arguments. It stays null when no arguments were given, and it is sent
     * with both the list request and the order creation.
     */
    private String serviceId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            serviceId = arguments.getString("serviceId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_have_people_hire, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        mSwipeRefresh.setOnRefreshListener(this);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        mRecyView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mHavePeopleHireAdapter = new HavePeopleHireAdapter(mContext, mRecyView, dateList, R.layout.item_have_people_hire);
        mHavePeopleHireAdapter.setOnLoadMoreListener(this);
        mHavePeopleHireAdapter.setOnButtonClickLintener(new HavePeopleHireAdapter.OnButtonClickLintener() {
            @Override
            public void onButtonClick(ButtonsBean buttonsBean, final int position) {
                // The row is read when the button is tapped and captured, so the dialog acts on
                // the reservation that was tapped even if the list reloads while the dialog is
                // open.
                final ServiceHavePeopleHireBean.ListBean item = dateList.get(position);
                if ("50".equals(buttonsBean.getOperateStatusCode())) {//同意
                    alertView = new AlertView(null, "确定接受预约吗？", null, null,
                            new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int i) {
                            // Index 1 is "确定"; "取消" leaves the reservation as it is.
                            if (i == 1) {
                                agree(item);
                            }
                        }
                    });
                    alertView.show();
                } else if ("60".equals(buttonsBean.getOperateStatusCode())) {//拒绝
                    alertView = new AlertView(null, "确定拒绝预约吗？", null, null,
                            new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int i) {
                            if (i == 1) {
                                // Stored in the inherited loadingDiaLog so that
                                // goToRefuseReservationService can dismiss it.
                                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                if (mRefuseReservationServiceViewModel == null) {
                                    mRefuseReservationServiceViewModel = new RefuseReservationServiceViewModel(mContext, HavePeopleHireFragment.this, HavePeopleHireFragment.this);
                                }
                                mRefuseReservationServiceViewModel.goToRefuseReservationService(item.getId());
                            }
                        }
                    });
                    alertView.show();
                }
            }
        });
        mRecyView.setAdapter(mHavePeopleHireAdapter);
    }

    /**
     * The order takes the reservation's dates, first time slot, address and mode.
     */
    private void agree(ServiceHavePeopleHireBean.ListBean item) {
        // content is dereferenced without a check, so each reservation passed here needs a content
        // object.
        ServiceHavePeopleHireBean.ListBean.ContentBean content = item.getContent();
        String startTime = null;
        String endTime = null;
        // Only the first job_time entry is used. With entries 09:00-12:00 and 14:00-18:00 the
        // order gets 09:00 to 12:00; with no entries both times stay null.
        if (content.getJob_time() != null && content.getJob_time().size() > 0) {
            Job_time jobTime = content.getJob_time().get(0);
            startTime = jobTime.getStart_time();
            endTime = jobTime.getEnd_time();
        }
        loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
        if (mServiceSaveOrderViewModel == null) {
            mServiceSaveOrderViewModel = new ServiceSaveOrderViewModel(mContext, this, this);
        }
        // Arguments in order: service id, employer id and client type, start and end dates, the
        // chosen times, address, mode, and the reservation id last.
        mServiceSaveOrderViewModel.subscribeService(serviceId, item.getEmployer_id(), item.getEmployer_client_type(),
                content.getStart_date(), content.getEnd_date(), startTime, endTime, content.getService_address(),
                content.getService_mode(), item.getId());
    }

    private void initNet() {
        if (mServiceHavePeopleHireViewModel == null) {
            mServiceHavePeopleHireViewModel = new ServiceHavePeopleHireViewModel(mContext, this, this);
        }
        // startindex is sent as the page number, 0 for the first page.
        mServiceHavePeopleHireViewModel.getServiceHavePeopleHireList(serviceId, startindex);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible after onCreate, it restarts from page 0 and shows the
        // spinner.
        if (isVisibleToUser && isRunOnCreate) {
            startindex = 0;
            initNet();
            if (mSwipeRefresh != null) {
                // setRefreshing(true) runs as a later main-thread message; the response or an
                // error turns it off.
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

    @Override
    public void onRefresh() {
        startindex = 0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        // Load-more advances the page before requesting; page 1 is appended to the rows of page 0.
        startindex++;
        initNet();
    }

    @Override
    public void getServiceHavePeopleHire(ServiceHavePeopleHireBean bean) {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mHavePeopleHireAdapter.completeLoadMore();
        // A null response stops the spinner and load-more state but leaves the list and empty view
        // as they were.
        if (bean == null) {
            return;
        }
        // Page 0 replaces the list even when it comes back empty. A later empty page shows "无更多内容"
        // and keeps the rows already held.
        if (startindex == 0) {
            dateList.clear();
        } else if (bean.getList() == null || bean.getList().size() == 0) {
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
        }
        if (bean.getList() != null) {
            dateList.addAll(bean.getList());
        }
        mHavePeopleHireAdapter.notifyDataSetChanged();
        // The empty view shows only when page 0 yields no rows; after a later page it is hidden
        // only if rows exist.
        if (dateList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else if (startindex == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void subscribeService(String msg) {
        // Closes the dialog opened in agree before the toast and reload.
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        ToastUtils.showShort(mContext, "已接受预约");
        onRefresh();
    }

    @Override
    public void goToRefuseReservationService(String t) {
        // Closes the dialog opened on the refuse confirmation.
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        ToastUtils.showShort(mContext, "已拒绝预约");
        onRefresh();
    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
        // A failed request also stops the pull-to-refresh spinner once the base class has handled
        // the error.
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mServiceHavePeopleHireViewModel != null) {
            mServiceHavePeopleHireViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mServiceHavePeopleHireViewModel != null) {
            mServiceHavePeopleHireViewModel.onDestroy();
        }
    }
}
