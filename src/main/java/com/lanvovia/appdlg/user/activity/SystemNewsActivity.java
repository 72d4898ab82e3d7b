/*
 * Shows the signed-in user's system messages in a paged list with pull-to-refresh and load-more,
 * and opens NewsInfoActivity for a tapped message. A refresh resets pageIndex to 0 and a load-more
 * raises it by one; both go through bindData, which asks UserNewsViewModel for that page. The
 * result comes back through the UserNewsPresenter callbacks: getUserNews merges it into the shared
 * beans list, and the error callbacks only stop the refresh spinner.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.user.adapter.SystemNewsListAdapter;
import com.lanvovia.data.user.model.UserNewsBean;
import com.lanvovia.viewmodel.user.UserNewsViewModel;
import com.lanvovia.viewmodel.user.presenter.UserNewsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表页面
 */
public class SystemNewsActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseLoadMoreHeaderAdapter.OnLoadMoreListener, UserNewsPresenter {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private UserNewsViewModel mUserNewsViewModel;
    private SystemNewsListAdapter mSystemNewsListAdapter;

    //加载分页
    private int pageIndex = 0;

    /**
     * The adapter is built on this same list instance, so clearing or appending here and then
     * calling notifyDataSetChanged is how the screen updates; item clicks index into it too.
     */
    private List<UserNewsBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_system_news);
        // initView must run first because initListener attaches listeners to the views and adapter
        // it creates; bindData then requests page 0, while autoRefresh only shows the spinner.
        initView();
        initData();
        initListener();
        bindData();
    }

    private void initListener() {
        mSwipeRefresh.setOnRefreshListener(this);
        mSystemNewsListAdapter.setOnLoadMoreListener(this);
        autoRefresh();
    }

    private void initData() {
        getToolBarHelper().setToolbarTitle("消息");
    }

    private void initView() {
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.system_news_swipe_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.system_news_recy_list);

        mSystemNewsListAdapter = new SystemNewsListAdapter(this,
                mRecyclerView, beans, R.layout.item_system_news_list);
        mRecyclerView.setAdapter(mSystemNewsListAdapter);

        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSystemNewsListAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", beans.get(position).getTitle());
                bundle.putString("content", beans.get(position).getContent());
                bundle.putString("createTime", beans.get(position).getCreateTime());
                bundle.putString("id", beans.get(position).getMessageId());
                ActivityNavigator.navigator().navigateTo(NewsInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes getUserNews clear the list before adding the response, so a refresh
        // replaces the data instead of appending to it.
        pageIndex = 0;
        bindData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request because getUserNews reads pageIndex to decide
        // whether to append or replace.
        pageIndex++;
        bindData();
    }

    private void bindData() {
        // The view model is created once and then reused: every later page calls onDestroy on the
        // existing instance before the next getUserNews request.
        if (mUserNewsViewModel == null) {
            mUserNewsViewModel = new UserNewsViewModel(mContext, this, this);
        } else {
            mUserNewsViewModel.onDestroy();
        }
        // The user id comes from the cache key "my_user_id", which the logout flow in
        // TestSettingActivity resets to "0".
        mUserNewsViewModel.getUserNews(mACache.getAsString("my_user_id"),
                1,
                null,
                10,
                pageIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUserNewsViewModel != null) {
            mUserNewsViewModel.onDestroy();
        }
    }

    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // Posted to the view's queue so setRefreshing runs after the current onCreate pass
            // instead of during it.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void requestError(String message) {
        super.requestError(message);
        // Failures hide the spinner, release the load-more footer and step back a failed later
        // page; an empty or null result is handled in getUserNews instead.
        if (pageIndex > 0) {
            pageIndex--;
        }
        mSystemNewsListAdapter.completeLoadMore();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void getUserNews(List<UserNewsBean> beanList) {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }

        // Called for every successful response, including empty ones, so the load-more footer is
        // always released.
        mSystemNewsListAdapter.completeLoadMore();
        if (beanList == null || beanList.size() == 0) {
            Toast.makeText(mContext, "暂无消息", Toast.LENGTH_SHORT).show();
        }

        // A null list, or an empty list on a later page, returns early and keeps what is shown. An
        // empty first page falls through, so beans is cleared and the list becomes empty.
        if (beanList == null || (beanList.size() == 0 && pageIndex != 0)) {
            return;
        }

        if (pageIndex == 0) {
            beans.clear();
        }

        beans.addAll(beanList);

        // Flags are recomputed over the whole merged list, so items at page boundaries are
        // compared with their true neighbours. Item 0 always gets "0". A later item gets "1" only
        // if its date matches the previous item and is not today. Example: two items both from
        // yesterday give "0" then "1"; two items from today give "0", "0".
        for (int i = 0; i < beans.size(); i++) {
            if (i == 0) {
                beans.get(0).setShowDate("0");
            } else {
                if (i < beans.size()) {
                    String currentDate = DateUtils.getDatedian_yyyy_MM_dd(beans.get(i).getCreateTime() + "");
                    String beforeDate = DateUtils.getDatedian_yyyy_MM_dd(beans.get(i - 1).getCreateTime() + "");
                    if (currentDate.equals(beforeDate)) {
                        if (DateUtils.getDatedian_yyyy_MM_dd(beans.get(i).getCreateTime() + "")
                                .equals(DateUtils.getDatedian_yyyy_MM_dd(System.currentTimeMillis() + ""))) {
                            beans.get(i).setShowDate("0");
                        } else {
                            beans.get(i).setShowDate("1");
                        }
                    } else {
                        beans.get(i).setShowDate("0");
                    }
                }
            }
        }

        mSystemNewsListAdapter.notifyDataSetChanged();
    }
}
