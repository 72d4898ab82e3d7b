/*
 * Shows a scrolling list of placeholder items under a header that holds five equal-width custom
 * tabs, and appends more placeholders when the adapter asks for more. initView builds the list,
 * adapter, header and tabs in that order, because the tabs are found inside the header view and
 * sized after they exist. The same list object is shared by the activity and the adapter.
 * onLoadMore grows that list after a delay and then tells the adapter to redraw and end its
 * loading state.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.view.loadmore.BaseOnClickLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.oddjob.adapter.AllCompleteOddDetailsAdapter;
import com.lanvovia.appdlg.view.MyTabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AllCompleteOddDetailsActivity extends BaseActivity implements BaseOnClickLoadMoreHeaderAdapter.OnLoadMoreListener {

    private RecyclerView mRecyList;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Owned by the activity but handed to the adapter, so items added in onLoadMore only appear
     * after notifyDataSetChanged.
     */
    private List<Object> list;
    private AllCompleteOddDetailsAdapter mAllCompleteOddDetailsAdapter;

    private MyTabLayout mTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_all_complete_odd_details, ToolBarType.NO);

        initView();
    }

    private void initView() {

        mRecyList = (RecyclerView) findViewById(R.id.recy_list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // 设置布局管理器
        mRecyList.setLayoutManager(layoutManager);
        swipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        // Only the colour is set; the pull gesture stays off, so refresh never starts from a
        // swipe.
        swipeRefresh.setEnabled(false);

        list = new ArrayList<Object>();
        // x runs from 0 to 10 inclusive, giving 11 placeholder rows.
        for (int x = 0; x <= 10; x++) {
            list.add(new Object());
        }
        mAllCompleteOddDetailsAdapter = new AllCompleteOddDetailsAdapter(mContext, mRecyList, list, R.layout.item_all_completeevaluation);
        mRecyList.setAdapter(mAllCompleteOddDetailsAdapter);


        View headView = View.inflate(mContext, R.layout.item_all_complete_odd_head, null);
        mAllCompleteOddDetailsAdapter.addHeadView(headView);
        mTabLayout = (MyTabLayout) headView.findViewById(R.id.tablayout_employment);
        // Adds five tabs (x from 0 to 4), and the sizing loop below relies on this same count of
        // 5.
        for (int x = 0; x <= 4; x++) {
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(setTabView());
            mTabLayout.addTab(tab);
        }
        // Each tab gets a fifth of the screen width; on a 1080 px screen that is 216 px.
        for (int i = 0; i < 5; i++) {
            View tab = getTabView(i);
            // Padding is cleared so the custom view can fill the fixed width set next.
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / 5, ViewGroup.LayoutParams.MATCH_PARENT);//这里的宽度用屏幕宽度除以tab数量
            tab.setLayoutParams(params);
            tab.invalidate();
        }
        mAllCompleteOddDetailsAdapter.setOnLoadMoreListener(this);
    }

    /**
     * Reads the non-public mView field of TabLayout.Tab by reflection to get the view that hosts
     * the tab. If reading it throws IllegalAccessException, the trace is printed and null is
     * returned.
     */
    public View getTabView(int i) {
        TabLayout.Tab tab = mTabLayout.getTabAt(i);
        Field field = null;
        try {
            field = TabLayout.Tab.class.getDeclaredField("mView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        View view = null;
        try {
            view = (View) field.get(tab);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Inflates a new view on every call, so each tab gets its own instance.
     */
    private View setTabView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_all_complete_head, null);
    }

    @Override
    public void onLoadMore() {
        //模拟获取网络数据，延时3s
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Appends another 11 rows on each load, so 11 becomes 22 after the first load.
                for (int x = 0; x <= 10; x++) {
                    list.add(new Object());
                }
                mAllCompleteOddDetailsAdapter.notifyDataSetChanged();
                //加载完数据设置为不加载状态，将加载进度收起来
                mAllCompleteOddDetailsAdapter.completeLoadMore();
                mAllCompleteOddDetailsAdapter.setLoading(false);
            }
        }, 3000);
    }


}
