/*
 * Shows a paged, pull-to-refresh list of job messages of the invite type and lets the user answer
 * each one. initNet sends startindex with the invite filter. Visibility, resume and refresh reset
 * the page to 0, load-more advances it, and getJobApplyMessageListData replaces or appends rows. A
 * row button whose text is exactly agree or refuse opens a confirm dialog. Confirming shows a
 * loading dialog and calls CreateOrderViewModel or MessageRefuseViewModel with the row's message
 * id. Both success callbacks toast and reload from page 0, and the isLoadingMore flag lets
 * requestError tell a failed load-more from other failures.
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
import com.lanvovia.appdlg.oddjob.adapter.HavePeopleOddJoinAdapter;
import com.lanvovia.appdlg.oddjob.adapter.HavePeopleOrderAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.home.model.RefuseListBean;
import com.lanvovia.data.news.model.JobApplyMessageListBean;
import com.lanvovia.viewmodel.news.JobApplyMessageListViewModel;
import com.lanvovia.viewmodel.news.MessageRefuseViewModel;
import com.lanvovia.viewmodel.news.presenter.JobApplyMessageListPresenter;
import com.lanvovia.viewmodel.news.presenter.MessageRefusePresenter;
import com.lanvovia.viewmodel.oddjob.CreateOrderViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CreateOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的工单邀请（雇员）：雇主发给我的零工邀请，按钮"同意"接单、"拒绝"拒绝，处理后重新加载。
 */
public class HavePeopleOddJoinFragment extends BaseFragment implements JobApplyMessageListPresenter,
        SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener,
        CreateOrderPresenter, MessageRefusePresenter {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyView;
    private LinearLayout ll_list_empty;
    private HavePeopleOddJoinAdapter mAdapter;
    /**
     * Backing rows handed to the adapter's constructor; cleared and appended in place, followed by
     * notifyDataSetChanged, and read by position when a row button is pressed.
     */
    private List<JobApplyMessageListBean.ListBean> dateList = new ArrayList<>();
    private JobApplyMessageListViewModel mJobApplyMessageListViewModel;
    private CreateOrderViewModel mCreateOrderViewModel;
    private MessageRefuseViewModel mMessageRefuseViewModel;
    /**
     * Holds the most recently opened confirm dialog; each agree or refuse press replaces it with a
     * new one.
     */
    private AlertView alertView;
    /**
     * Zero-based page number sent as a string; 0 makes the result replace the rows.
     */
    private int startindex;
    /**
     * True from onLoadMore until the next list result or error arrives, so requestError knows
     * whether a page advance must be undone.
     */
    private boolean isLoadingMore;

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
        mAdapter = new HavePeopleOddJoinAdapter(mContext, mRecyView, dateList, R.layout.item_have_people_odd_join);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnButtonClickLintener(new HavePeopleOrderAdapter.OnButtonClickLintener() {
            @Override
            public void onButtonClick(JobApplyMessageListBean.ListBean.ButtonsBean button, int position) {
                // The row is read before the dialog opens, and the listeners below capture it. The
                // id sent on confirm is therefore the tapped row's, even if the list reloads while
                // the dialog is open.
                final JobApplyMessageListBean.ListBean item = dateList.get(position);
                // Matches the whole button text; any text other than these two does nothing.
                if ("同意".equals(button.getOperateStatusText())) {
                    alertView = new AlertView(null, "确定同意订单？", null, null, new String[]{"取消", "确定"},
                            mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int i) {
                            // Index 1 is the second dialog button, confirm; index 0, cancel, sends
                            // nothing.
                            if (i == 1) {
                                // The loading dialog is stored in the inherited loadingDiaLog
                                // field before the request starts.
                                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                // Created on the first confirmed agree and reused after that;
                                // onDestroy releases it only if it was created.
                                if (mCreateOrderViewModel == null) {
                                    mCreateOrderViewModel = new CreateOrderViewModel(mContext, HavePeopleOddJoinFragment.this, HavePeopleOddJoinFragment.this);
                                }
                                mCreateOrderViewModel.goToCreateOrder(item.getId());
                            }
                        }
                    });
                    alertView.show();
                } else if ("拒绝".equals(button.getOperateStatusText())) {
                    alertView = new AlertView(null, "确定拒绝订单？", null, null, new String[]{"取消", "确定"},
                            mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int i) {
                            if (i == 1) {
                                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                // Created on the first confirmed refuse and reused; the request
                                // carries the row id plus two fixed arguments.
                                if (mMessageRefuseViewModel == null) {
                                    mMessageRefuseViewModel = new MessageRefuseViewModel(mContext, HavePeopleOddJoinFragment.this, HavePeopleOddJoinFragment.this);
                                }
                                mMessageRefuseViewModel.goToMessageRefuse(item.getId(), "", "1");
                            }
                        }
                    });
                    alertView.show();
                }
            }
        });
        mRecyView.setAdapter(mAdapter);
    }

    private void initNet() {
        if (mJobApplyMessageListViewModel == null) {
            mJobApplyMessageListViewModel = new JobApplyMessageListViewModel(mContext, this, this);
        }
        // Example: page 0 requests "0" with the invite filter; the two other filters stay null.
        mJobApplyMessageListViewModel.getJobApplyMessageList(startindex + "", null, null, "OPER_ORDER_INVITE_CODE");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page is shown and isRunOnCreate is set, always starting again from
        // page 0.
        if (isVisibleToUser && isRunOnCreate) {
            startindex = 0;
            initNet();
            if (mSwipeRefresh != null) {
                // The spinner is switched on through a posted runnable instead of inline, and only
                // once the view exists.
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
        // Reruns the visibility logic, so a visible page reloads from page 0 on every resume.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onRefresh() {
        startindex = 0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        // The request is marked as a load-more before the page advances, so an error for it can be
        // rolled back.
        isLoadingMore = true;
        startindex++;
        initNet();
    }

    @Override
    public void getJobApplyMessageListData(JobApplyMessageListBean bean) {
        // The spinner, the footer and the load-more flag are all reset before the null check, so a
        // null result still ends them.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mAdapter.completeLoadMore();
        isLoadingMore = false;
        if (bean == null) {
            return;
        }
        // A later page that comes back empty or null keeps the rows already shown and only toasts
        // "no more content"; page 0 always starts from an empty list.
        if (startindex == 0) {
            dateList.clear();
        } else if (bean.getList() == null || bean.getList().size() == 0) {
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
        }
        if (bean.getList() != null) {
            dateList.addAll(bean.getList());
        }
        mAdapter.notifyDataSetChanged();
        // The empty placeholder appears only for an empty first page; an empty later page leaves
        // it unchanged.
        if (dateList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else if (startindex == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void createOrder(String order) {
        ToastUtils.showShort(mContext, "同意接单成功");
        // After a successful agree, the whole list reloads from page 0 instead of patching the
        // single row.
        onRefresh();
    }

    @Override
    public void getMessageRefuse(String message) {
        ToastUtils.showShort(mContext, "拒绝成功");
        // After a successful refuse, the list also reloads from page 0.
        onRefresh();
    }

    @Override
    public void getMessageRefuse(RefuseListBean refuse) {

    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Only a failed load-more undoes the page advance and resets the footer; for example, page
        // 2 falls back to 1. Any other error only stops the spinner.
        if (isLoadingMore) {
            isLoadingMore = false;
            if (startindex > 0) {
                startindex--;
            }
            if (mAdapter != null) {
                mAdapter.completeLoadMore();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each of the three view models is created lazily, so each is released only if it was
        // created.
        if (mJobApplyMessageListViewModel != null) {
            mJobApplyMessageListViewModel.onDestroy();
        }
        if (mCreateOrderViewModel != null) {
            mCreateOrderViewModel.onDestroy();
        }
        if (mMessageRefuseViewModel != null) {
            mMessageRefuseViewModel.onDestroy();
        }
    }
}
