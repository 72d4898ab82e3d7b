/*
 * Shows a paged, pull-to-refresh list of job messages of the apply type, fetched through
 * JobInviteMessageListViewModel with this fragment as its callback. Every load goes through
 * initNet with the page number held in startindex. Becoming visible, resuming while visible and
 * pull-to-refresh all reset that page to 0, while the adapter's load-more callback advances it by
 * one. Results arrive in getJobInviteMessageListData, which replaces the rows on page 0 and
 * appends them on later pages. requestError steps the page back, so the next load-more asks for
 * the same page again.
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

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.adapter.HavePeopleOddJoinAdapter;
import com.lanvovia.data.news.model.JobApplyMessageListBean;
import com.lanvovia.viewmodel.news.JobInviteMessageListViewModel;
import com.lanvovia.viewmodel.news.presenter.JobInviteMessageListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已发送的工单（雇员）：我报名零工发出的申请及其状态，点一项看零工详情。
 */
public class HavePeopleOddInviteFragment extends BaseFragment implements JobInviteMessageListPresenter,
        SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyView;
    private LinearLayout ll_list_empty;
    private HavePeopleOddJoinAdapter mAdapter;
    /**
     * Backing rows handed to the adapter's constructor; this fragment clears and appends to this
     * same list object, then calls notifyDataSetChanged.
     */
    private List<JobApplyMessageListBean.ListBean> dateList = new ArrayList<>();
    private JobInviteMessageListViewModel mJobInviteMessageListViewModel;
    /**
     * Zero-based page number sent as a string with each request; 0 means the first page and makes
     * the result replace the rows instead of appending.
     */
    private int startindex;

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
        mRecyView.setAdapter(mAdapter);
    }

    private void initNet() {
        // Created lazily on the first load and reused for every later page; onDestroy releases it
        // only if it exists.
        if (mJobInviteMessageListViewModel == null) {
            mJobInviteMessageListViewModel = new JobInviteMessageListViewModel(mContext, this, this);
        }
        // Example: after two load-mores the page argument is "2". The message type filter is fixed
        // to the apply code, and the two other filters are left null.
        mJobInviteMessageListViewModel.getJobInviteMessageList(startindex + "", null, null, "OPER_ORDER_APPLY_CODE");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page is shown and isRunOnCreate is set; each such call restarts from
        // page 0.
        if (isVisibleToUser && isRunOnCreate) {
            startindex = 0;
            initNet();
            if (mSwipeRefresh != null) {
                // The spinner is switched on through a runnable posted to the handler rather than
                // inline, and only once the view exists.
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
        // Reruns the visibility logic, so a page that is already visible reloads its first page
        // each time it resumes.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onRefresh() {
        startindex = 0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        startindex++;
        initNet();
    }

    @Override
    public void getJobInviteMessageListData(JobApplyMessageListBean bean) {
        // The spinner and the load-more footer are both reset before the null check, so a null
        // result still ends them.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mAdapter.completeLoadMore();
        if (bean == null) {
            return;
        }
        // On a later page, an empty or null list keeps the existing rows and only shows the "no
        // more content" toast. For example, page 3 returning nothing leaves pages 0 to 2 on
        // screen.
        if (startindex == 0) {
            dateList.clear();
        } else if (bean.getList() == null || bean.getList().size() == 0) {
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
        }
        if (bean.getList() != null) {
            dateList.addAll(bean.getList());
        }
        mAdapter.notifyDataSetChanged();
        // The empty placeholder is shown only for an empty first page; an empty later page leaves
        // its visibility as it was.
        if (dateList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else if (startindex == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Any error while the page is above 0 steps it back by one, so the next load-more requests
        // the failed page again; page 0 never goes negative.
        if (startindex > 0) {
            startindex--;
        }
        mAdapter.completeLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mJobInviteMessageListViewModel != null) {
            mJobInviteMessageListViewModel.onDestroy();
        }
    }
}
