/*
 * Shows a paged list of job messages for one job, loaded through a view model that reports back to
 * this fragment as its presenter. The arguments give jobId, status and statu, and every request
 * sends the page index Startindex with status and jobId. A swipe refresh, or becoming visible once
 * isRunOnCreate is set, resets the index to zero; load-more advances it. Replies arrive in
 * getJobInviteMessageListData or requestError, which replace or extend dateList, step the index
 * back when a page yields nothing, and switch between the list and the empty view. The reply's
 * total goes to the host's title when the host is an EmployeeManagerActivity.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.EmployeeManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.InvitingEmployeesActivity;
import com.lanvovia.appdlg.oddjob.activity.OrderWaitingAgreedActivity;
import com.lanvovia.appdlg.oddjob.adapter.HavePeopleOrderWaitAgreeAdapter;
import com.lanvovia.data.news.model.JobApplyMessageListBean;
import com.lanvovia.viewmodel.news.JobInviteMessageListViewModel;
import com.lanvovia.viewmodel.news.presenter.JobInviteMessageListPresenter;

import java.util.ArrayList;
import java.util.List;

public class HavePeopleOrderInviteFragment extends BaseFragment implements JobInviteMessageListPresenter, SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener {

    private RecyclerView mRecyView;
    private JobInviteMessageListViewModel mJobInviteMessageListViewModel;
    private RelativeLayout mRlBottom;
    private SwipeRefreshLayout mSwipeRefresh;
    private String jobId;
    /**
     * Passed to the adapter and indexed by the item click handler, so each row's position is read
     * as an index into this list.
     */
    private List<JobApplyMessageListBean.ListBean> dateList = new ArrayList<>();
    private HavePeopleOrderWaitAgreeAdapter mHavePeopleOrderWaitAgreeAdapter;
    /**
     * Zero-based page index, sent as a string; page 0 replaces the list and any later page appends
     * to it.
     */
    private int Startindex = 0;
    /**
     * Sent with each request, whereas statu below is only compared with a fixed string to pick the
     * empty-state layout.
     */
    private String status;
    private LinearLayout ll_list_empty;
    private LinearLayout mInviteTV;
    private String statu;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        if (bundle!=null){
            // A missing key leaves the field null, and it is passed to the request unchanged.
            jobId=bundle.getString("jobId",null);
            status=bundle.getString("status",null);
            statu=bundle.getString("statu",null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from XML are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_employee_manager, null);
        initView(view);
        return view;
    }


    /**
     * Creates the view model on first use and requests whatever page Startindex holds, so callers
     * set the index first.
     */
    private void initNet() {
        if (mJobInviteMessageListViewModel == null) {
            mJobInviteMessageListViewModel = new JobInviteMessageListViewModel(mContext, this, this);
        }
        mJobInviteMessageListViewModel.getJobInviteMessageList(Startindex + "", status, jobId, "OPER_ORDER_APPLY_CODE");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each pass through here restarts at page 0, so any earlier paging is discarded.
        if (isVisibleToUser && isRunOnCreate) {
            Startindex = 0;
            if (mJobInviteMessageListViewModel == null) {
                mJobInviteMessageListViewModel = new JobInviteMessageListViewModel(mContext, this, this);
            }
            mJobInviteMessageListViewModel.getJobInviteMessageList(Startindex + "", status, jobId, "OPER_ORDER_APPLY_CODE");
            if (mSwipeRefresh != null) {
                // Posted instead of called directly, so the spinner is switched on in a later pass
                // of the main message loop.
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
        // Re-applies the current visibility hint, so a visible fragment reloads its first page
        // every time it resumes.
        setUserVisibleHint(getUserVisibleHint());
    }

    private void initView(View view) {
        mRlBottom = view.findViewById(R.id.rl_bottom);
        mRlBottom.setVisibility(View.GONE);
        mSwipeRefresh = view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        ll_list_empty = view.findViewById(R.id.ll_list_empty);
        mRecyView = view.findViewById(R.id.recycler_view);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        mHavePeopleOrderWaitAgreeAdapter = new HavePeopleOrderWaitAgreeAdapter(mContext, mRecyView, dateList, R.layout.item_have_people_order_wait_agree);
        mHavePeopleOrderWaitAgreeAdapter.setOnLoadMoreListener(this);
        mRecyView.setAdapter(mHavePeopleOrderWaitAgreeAdapter);
        mHavePeopleOrderWaitAgreeAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent=new Intent();
                // The clicked position indexes dateList directly, and its id is passed on under
                // the key "id".
                intent.putExtra("id",dateList.get(position).getId());
                ActivityNavigator.navigator().navigateTo(OrderWaitingAgreedActivity.class, intent);
            }
        });
        mInviteTV = view.findViewById(R.id.Invite_TV);
    }

    @Override
    public void onRefresh() {
        // Resetting to zero makes the reply replace the list instead of appending to it.
        Startindex = 0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. A failed, null or empty page steps it back again, so the
        // next load-more asks for the same page.
        Startindex++;
        initNet();
    }

    private void setTotalText(String total) {
        // Other hosts get no total; slot 1 of the host's title receives it.
        if (mActivity instanceof EmployeeManagerActivity) {
            ((EmployeeManagerActivity) mActivity).setTitleText(1,total);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mJobInviteMessageListViewModel != null) {
            mJobInviteMessageListViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mJobInviteMessageListViewModel != null) {
            mJobInviteMessageListViewModel.onDestroy();
        }
    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
        // The index never drops below zero, so a failed first page keeps it at 0.
        if (Startindex > 0)
            Startindex--;
        mHavePeopleOrderWaitAgreeAdapter.completeLoadMore();
    }

    @Override
    public void getJobInviteMessageListData(JobApplyMessageListBean jobApplyMessageListBean) {
        // Both the spinner and the load-more state are ended before the payload is checked, so
        // they also end on a null reply.
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        mHavePeopleOrderWaitAgreeAdapter.completeLoadMore();
        if (jobApplyMessageListBean == null) {
            if (Startindex > 0)
                Startindex--;
            return;
        }
        setTotalText(jobApplyMessageListBean.getTotal());
        // On page 0 the old rows are dropped first; with 3 rows on screen and 2 returned, 2
        // remain.
        if (Startindex == 0) {
            dateList.clear();
        } else {
            // Checked against this page, so the toast shows whenever this page is empty, and the
            // page index is stepped back.
            if (jobApplyMessageListBean.getList().size() <= 0) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
                Startindex--;
            }
        }
        // An empty page adds nothing here, but the adapter is still told to redraw.
        dateList.addAll(jobApplyMessageListBean.getList());
        mHavePeopleOrderWaitAgreeAdapter.notifyDataSetChanged();

        // Any row at all hides the empty view and shows the list area.
        if (dateList != null && dateList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
            mSwipeRefresh.setVisibility(View.VISIBLE);
        } else {
            // The index is 0 here after an empty first page, and also after an empty later page
            // was stepped back while the list was already empty.
            if (Startindex == 0){
                ll_list_empty.setVisibility(View.VISIBLE);
                mSwipeRefresh.setVisibility(View.GONE);
                // When statu equals the fixed string, the invite entry is hidden and the list area
                // stays visible; otherwise tapping the empty view opens InvitingEmployeesActivity
                // with jobId under "id".
                if ("已过期".equals(statu)){
                    mInviteTV.setVisibility(View.GONE);
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                }else {
                    mInviteTV.setVisibility(View.VISIBLE);
                    ll_list_empty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(getContext(),InvitingEmployeesActivity.class);
                            intent.putExtra("id",jobId);
                            startActivity(intent);
                        }
                    });
                  }
            }
        }
    }
}
