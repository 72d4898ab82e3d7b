/*
 * Lists the payees for the value passed in the "achid" extra in a RecyclerView with
 * swipe-to-refresh. initView sets up the toolbar, list and listeners and at once asks
 * PayeeListViewModel for the list, and pull-to-refresh repeats the same request. Results arrive
 * through the PayeeListPresenter callback getList, which replaces the contents of the list the
 * adapter was built on and notifies the adapter. Loading more fetches nothing, because onLoadMore
 * only ends the adapter's loading state.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.wallet.adapter.PayeeListAdapter;
import com.lanvovia.data.wallet.model.PayeeListBean;
import com.lanvovia.viewmodel.oddjob.PayeeListViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.PayeeListPresenter;

import java.util.ArrayList;
import java.util.List;

/*
数钱钱    --收款人列表页面
 */
public class PayeeListActivity extends BaseActivity implements BaseLoadMoreHeaderAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, PayeeListPresenter {
    private RecyclerView recylist;
    /**
     * The adapter is given this instance in initView. The list is only changed in place and never
     * reassigned, so the adapter keeps working on the same list.
     */
    private List<PayeeListBean.ListBean> payeeListBeanList = new ArrayList<>();
    private PayeeListAdapter payeeListAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private PayeeListViewModel payeeListViewModel;
    private String achid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payee_list, ToolBarType.Default);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // achid stays null without extras, and that null is still sent with each request.
            achid = bundle.getString("achid");
        }

        initView();
    }

    private void initView() {
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recylist = (RecyclerView) findViewById(R.id.recylist);
        //标题
        getToolBarHelper().setToolbarTitle("收款人列表");
        getToolBarHelper().setIsShownDividerLine(false);
        //RecyclerView
        recylist.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the RecyclerView and the item layout, and it shares the
        // payeeListBeanList instance.
        payeeListAdapter = new PayeeListAdapter(this, recylist, payeeListBeanList, R.layout.item_payee_list);
        recylist.setAdapter(payeeListAdapter);
        payeeListAdapter.setOnLoadMoreListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);

        if (payeeListViewModel == null) {
            payeeListViewModel = new PayeeListViewModel(mContext, this, this);
        }
        // The first load starts here without the refresh spinner.
        payeeListViewModel.getPayeeList(achid);
    }

    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    //下拉
    @Override
    public void onRefresh() {
        if (payeeListViewModel == null) {
            payeeListViewModel = new PayeeListViewModel(mContext, this, this);
        }
        payeeListViewModel.getPayeeList(achid);

        // The spinner stops as soon as the request is issued, not when getList answers, because
        // getList never touches it.
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    //上滑
    @Override
    public void onLoadMore() {
        // No further page is requested, so the footer's loading state just ends.
        payeeListAdapter.completeLoadMore();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void getList(PayeeListBean payeeListBean) {
        // Clearing first makes each response replace the rows rather than append to them, so a
        // refresh never duplicates entries, and an empty response empties the view.
        payeeListBeanList.clear();
        payeeListBeanList.addAll(payeeListBean.getList());
        payeeListAdapter.notifyDataSetChanged();
    }
}
