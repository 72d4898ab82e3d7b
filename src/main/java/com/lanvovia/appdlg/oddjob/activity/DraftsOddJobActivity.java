/*
 * Lists the current user's saved odd-job drafts from the local ACache store and lets the user
 * delete or reopen each one. All drafts sit as one serialized ArrayList under a per-user key in
 * the "dlg_data" cache. initData copies that list into beanList, which the adapter shares, so
 * every reload clears, refills and notifies. Reloads happen on resume, on pull-to-refresh and
 * after a delete, and a delete writes the shortened list back before reloading. Editing hands the
 * chosen draft and its index to ReleaseOrEditActivity.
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
import com.lanvovia.appdlg.oddjob.adapter.DraftsOddJobAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 外发零工草稿箱
 */

public class DraftsOddJobActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private DraftsOddJobAdapter adapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private SwipeMenuListView listview;
    private LinearLayout ll_list_empty;
    /**
     * Cache key for this user's drafts, built in onCreate by appending the cached "my_user_id"
     * value to "odd_job_keys", so each user id reads and writes its own list.
     */
    private String user_odd_job_key;
    /**
     * The adapter receives this same list instance, so it is changed in place with clear, addAll
     * and remove rather than replaced; a new list would leave the adapter showing the old one.
     */
    private ArrayList<ReleaseOddJobBean> beanList = new ArrayList<>();
    private AlertView alertView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_drafts_odd_job);
        // Must be set before initView and before onResume runs initData, since every load and save
        // uses this key.
        user_odd_job_key = "odd_job_keys" + ACache.get(this).getAsString("my_user_id");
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
        adapter = new DraftsOddJobAdapter(this,beanList);
        adapter.setOnButtonListener(new DraftsOddJobAdapter.onButtonListener() {
            @Override
            public void onDel(final int position) {
                // Button index 1 is "确定" and is the only choice that deletes; "取消" at index 0 just
                // closes the dialog.
                alertView = new AlertView(null, "确定删除该草稿吗？", null, null, new String[]{"取消", "确定"}, DraftsOddJobActivity.this.mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int index) {
                        switch (index) {
                            case 1:
                                if (position < beanList.size()) {
                                    beanList.remove(position);
                                    // Writes the whole remaining list over the old cache entry, so
                                    // the cache stays the source of truth and the initData reload
                                    // that follows shows exactly what was saved.
                                    ACache.get(DraftsOddJobActivity.this,"dlg_data").put(user_odd_job_key,beanList);
                                    ToastUtils.showLong(DraftsOddJobActivity.this, "删除成功");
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
                // The bounds check ignores taps on stale rows, for example an index past the end
                // after the list has shrunk.
                if (position >= 0 && position < beanList.size()) {
                    Intent intent = new Intent();
                    // Sends the draft itself, its list index and a from-drafts flag, so the edit
                    // screen knows which saved entry it was opened from.
                    intent.putExtra("editBean", (Serializable) beanList.get(position));
                    intent.putExtra("isFromDrafts", true);
                    intent.putExtra("position", position);
                    ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class, intent);
                }
            }
        });
        listview.setAdapter(adapter);

    }

    private void initData() {
        // Loading is synchronous, so the spinner that onRefresh starts is stopped straight away
        // here.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (beanList != null) {
            beanList.clear();
            // Null when nothing has been stored under the key yet; the list then stays empty and
            // the empty placeholder is shown.
            ArrayList<ReleaseOddJobBean> drafts = (ArrayList<ReleaseOddJobBean>) ACache.get(DraftsOddJobActivity.this,"dlg_data").getAsObject(user_odd_job_key);
            if (drafts != null) {
                beanList.addAll(drafts);
            }
            adapter.notifyDataSetChanged();
            // Any draft hides the empty placeholder; zero drafts shows it.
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
        // Reloading on every resume picks up drafts that were saved or changed in the edit screen
        // once the user comes back.
        initData();
        super.onResume();
    }
}
