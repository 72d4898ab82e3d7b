/*
 * Lists the current user's saved service drafts from the local ACache store and lets the user
 * delete or reopen each one. It reuses the odd-job drafts layout, but its data sits under a
 * separate "odd_service_keys" key in the "dlg_data" cache. initData copies the stored ArrayList
 * into beanList, which the adapter shares, then notifies and toggles the empty view. Reloads run
 * on resume, on pull-to-refresh and after each delete, and a delete saves the shortened list back
 * first. Editing passes the chosen draft and its index to ReleaseServiceActivity.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.adapter.DraftsOddServiceAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.ReleaseOddServiceBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务草稿箱
 */

public class DraftsOddServiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private DraftsOddServiceAdapter adapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private SwipeMenuListView listview;
    private LinearLayout ll_list_empty;
    /**
     * Per-user cache key formed as "odd_service_keys" plus the cached "my_user_id" value, so
     * service drafts never mix with odd-job drafts or with another user's list.
     */
    private String user_service_job_key;
    /**
     * Shared with the adapter by reference, so it is only changed in place; reassigning it would
     * leave the adapter bound to the old list.
     */
    private ArrayList<ReleaseOddServiceBean> beanList = new ArrayList<>();
    private AlertView alertView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The odd-job drafts layout is reused, so the view ids looked up below are the same as on
        // that screen.
        setContentView(R.layout.page_drafts_odd_job);
        user_service_job_key = "odd_service_keys" + ACache.get(this).getAsString("my_user_id");
        initView();
    }

    private void initView() {
        //初始化标题
        getToolBarHelper().getToolbarTitle().setText("草稿箱");
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_list_empty = (LinearLayout) findViewById(R.id.ll_list_empty);

        listview = (SwipeMenuListView) findViewById(R.id.listview);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        listview.setParentRefreshlayout(mSwipeRefresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        mSwipeRefresh.setOnRefreshListener(this);
        adapter = new DraftsOddServiceAdapter(this,beanList);
        adapter.setOnButtonListener(new DraftsOddServiceAdapter.onButtonListener() {
            @Override
            public void onDel(final int position) {
                // Only button index 1, "确定", removes the draft; any other index leaves the list
                // untouched.
                alertView = new AlertView(null, "确定删除该草稿吗？", null, null, new String[]{"取消", "确定"}, DraftsOddServiceActivity.this.mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int index) {
                        switch (index) {
                            case 1:
                                if (position < beanList.size()) {
                                    beanList.remove(position);
                                    // Persists the full remaining list over the previous entry
                                    // before reloading, so what is shown afterwards always comes
                                    // from the cache.
                                    ACache.get(DraftsOddServiceActivity.this,"dlg_data").put(user_service_job_key,beanList);
                                    ToastUtils.showLong(DraftsOddServiceActivity.this, "删除成功");
                                    initData();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                alertView.show();
            }

            @Override
            public void onModify(int position) {
                // Guards against taps on rows that no longer exist after the list has changed.
                if (position >= 0 && position < beanList.size()) {
                    Intent intent = new Intent();
                    // The draft, its position and a from-drafts flag go to the edit screen as
                    // extras.
                    intent.putExtra("editBean", (Serializable) beanList.get(position));
                    intent.putExtra("isFromDrafts", true);
                    intent.putExtra("position", position);
                    ActivityNavigator.navigator().navigateTo(ReleaseServiceActivity.class, intent);
                }
            }
        });
        listview.setAdapter(adapter);

    }

    private void initData() {
        // Stops the refresh spinner immediately, since the read below is synchronous.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (beanList != null) {
            beanList.clear();
            // Returns null before any draft has been saved for this user; beanList is then left
            // empty.
            ArrayList<ReleaseOddServiceBean> drafts = (ArrayList<ReleaseOddServiceBean>) ACache.get(DraftsOddServiceActivity.this,"dlg_data").getAsObject(user_service_job_key);
            if (drafts != null) {
                beanList.addAll(drafts);
            }
            adapter.notifyDataSetChanged();
            // The empty placeholder is shown only when no drafts were loaded.
            if (beanList.size() > 0) {
                ll_list_empty.setVisibility(View.GONE);
            } else {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.app_main_color;
    }

    @Override
    public void onRefresh() {
        mSwipeRefresh.setRefreshing(true);
        initData();
    }

    @Override
    protected void onResume() {
        // Reloads whenever the screen returns to the foreground, so drafts edited in
        // ReleaseServiceActivity show up at once.
        initData();
        super.onResume();
    }
}
