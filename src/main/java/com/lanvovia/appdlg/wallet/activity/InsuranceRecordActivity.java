/*
 * Shows a paged, pull-to-refresh list of insurance records, loaded from one of two view models
 * chosen by the cached user role. Refresh resets currtPage to 0 and load-more increments it; both
 * go through initNet. Results return in getDataList, which fills billBeenData, the list the
 * adapter shares. The refresh spinner is started in initView and stopped by getDataList or either
 * error callback. A toolbar icon opens an explanation web page.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.wallet.adapter.InsuranceRecordListAdapter;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.wallet.model.InsuranceBean;
import com.lanvovia.data.wallet.model.InsuranceListBean;
import com.lanvovia.viewmodel.Wallet.CompanyInsuranceRecordViewModel;
import com.lanvovia.viewmodel.Wallet.InsuranceRecordViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.InsuranceRecordPresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * @titile: 宝险记录
 */
public class InsuranceRecordActivity extends BaseActivity implements View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, InsuranceRecordPresenter {

    private ImageView toolbar_back;
    private ImageView img_question;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mLvList;
    private LinearLayout ll_list_empty;
    /**
     * Zero-based page index sent with every request; 0 means the first page and makes getDataList
     * replace rows rather than append.
     */
    private int currtPage = 0;
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private ArrayList<InsuranceBean> billBeenData = new ArrayList<>();
    private InsuranceRecordListAdapter adapter;
    private CompanyInsuranceRecordViewModel companyInsuranceRecordViewModel;
    private InsuranceRecordViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_record, ToolBarType.NO);
        initView();
        initNet();
    }

    private void initView() {
        toolbar_back = ((ImageView) findViewById(R.id.toolbar_back));
        img_question = ((ImageView) findViewById(R.id.img_question));
        mSwipeRefresh = ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh));
        mLvList = ((RecyclerView) findViewById(R.id.lv_baoxian_list));
        mLvList.setLayoutManager(new LinearLayoutManager(mContext));
        ll_list_empty = ((LinearLayout) findViewById(R.id.ll_list_empty));
        adapter = new InsuranceRecordListAdapter(this, mLvList, billBeenData, R.layout.item_insurance_record);
        mLvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        //设置下拉刷新颜色
        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);
        // Only shows the spinner; the first request comes from initNet in onCreate.
        autoRefresh();
        toolbar_back.setOnClickListener(this);
        img_question.setOnClickListener(this);
    }

    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // Posted to the view's message queue so it runs after onCreate returns rather than
            // during view setup.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Two separate switches on the same id, each handling one view, so at most one case runs
        // per click.
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }

        switch (v.getId()) {
            case R.id.img_question:
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_NAME", H5WebType.baoxian.getName());
                bundle.putString("H5_URL", CommonUrl.H5_BAOXIANSHUOMING_URL);
                ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                break;
        }
    }

    private void initNet() {
        int userId = 0;
        String userRole = ACache.get(mContext).getAsString("user_role");
        // A missing role counts as 0; a non-numeric cached value would make parseInt throw
        // NumberFormatException.
        userId = TextUtils.isEmpty(userRole) ? 0 : Integer.parseInt(userRole);
        // The employee role uses InsuranceRecordViewModel; every other role, including 0, uses the
        // company view model. Each model is built once and reused for later pages.
        if (userId == UserRole.employee.getRole()) {
            if (viewModel == null) {
                viewModel = new InsuranceRecordViewModel(this, this, this);
            }
            viewModel.getBaoXianList(currtPage);
        } else {
            if (companyInsuranceRecordViewModel == null) {
                companyInsuranceRecordViewModel = new CompanyInsuranceRecordViewModel(this, this, this);
            }
            companyInsuranceRecordViewModel.getBaoXianList(currtPage);
        }
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
        // A failed load-more gives back its page so the next attempt asks for the same page.
        if (currtPage > 0)
            currtPage--;
        adapter.completeLoadMore();
        // Stops the spinner so a failed request does not leave it turning; the base handling runs
        // first.
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 0 so getDataList clears the old rows.
        this.currtPage = 0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting, so the response is treated as an append.
        currtPage++;
        initNet();
    }

    @Override
    public void getDataList(List<InsuranceListBean> list) {
        LogUtils.d("得到查询数据" + (list == null ? 0 : list.size()));
        // The adapter's loading state and the spinner are reset before any early return, so both
        // stop even when no rows arrive.
        adapter.completeLoadMore();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        // A null list, or an empty list on a later page, changes nothing; an empty first page
        // falls through to show the empty view.
        if (list == null || (list.size() == 0 && currtPage != 0))
            return;
        if (currtPage == 0)
            billBeenData.clear();
        // Only the first wrapper's result list is used. Example: on page 0, a response of one
        // wrapper holding 3 records clears billBeenData, adds the 3, and hides the empty view.
        if (list.size() > 0)
            billBeenData.addAll(list.get(0).getResult());
        adapter.notifyDataSetChanged();
        if (billBeenData != null && billBeenData.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else if (currtPage == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
        }
    }
}
