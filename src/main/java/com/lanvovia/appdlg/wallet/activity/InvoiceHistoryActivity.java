/*
 * Shows the user's invoice request history as a paged list with pull-to-refresh and load-more.
 * onCreate binds the views, builds the adapter over billBeenData, then sends a request for page
 * currtPage with a second argument of "0" through the view model. Replies come back through
 * getDataList, which replaces the rows for page 0 and appends them for later pages. A refresh
 * resets the page to 0 and a load-more advances it, and both send the same request again. Tapping
 * a row opens InvoiceHistoryDetailsActivity with that row's invoice_id.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.wallet.adapter.InvoiceHistoryListAdapter;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.data.wallet.model.FaPiaoListBean;
import com.lanvovia.viewmodel.Wallet.InvoiceHistoryPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.InvoiceHistoryPyPresenter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, InvoiceHistoryPyPresenter {
    /**
     * Page index sent with each request; 0 marks the first page and decides in getDataList whether
     * a reply replaces the rows or is appended to them.
     */
    private int currtPage = 0;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mLvInvoiceHistoryList;
    private InvoiceHistoryListAdapter adapter;

    private InvoiceHistoryPyViewModel viewModel;
    /**
     * The adapter receives this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private ArrayList<FaPiaoListBean> billBeenData = new ArrayList<>();
    private LinearLayout ll_list_empty;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_invoice_history, ToolBarType.Default);
        // The order matters: initData uses the views bound in initView, and the reply to initNet's
        // request is written into the adapter that initData builds.
        initView();
        initData();
        initNet();
    }
    private void initView() {
        mSwipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        mLvInvoiceHistoryList = (RecyclerView)findViewById(R.id.lv_invoice_history_list);
        mLvInvoiceHistoryList.setLayoutManager(new LinearLayoutManager(mContext));
    }


    private void initData() {
        viewModel=new InvoiceHistoryPyViewModel(this,this,this);
        mToolBarHelper.setToolbarRightTextVisibility(View.GONE);
        mToolBarHelper.setToolbarTitle("开票历史");
         ll_list_empty = (LinearLayout)findViewById(R.id.ll_list_empty);



        adapter = new InvoiceHistoryListAdapter(this, mLvInvoiceHistoryList,billBeenData, R.layout.item_invoice_history);
        mLvInvoiceHistoryList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent=new Intent();
                // The detail screen reads this extra under the same "invoice_id" key.
                intent.putExtra("invoice_id", billBeenData.get(position).getInvoice_id());
                ActivityNavigator.navigator().navigateTo(InvoiceHistoryDetailsActivity.class,intent);
            }
        });

        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);

        autoRefresh();
    }

    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // Posted so that setRefreshing runs after the view is laid out; it only shows the
            // spinner, and the data load itself is started by initNet from onCreate.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);

                }
            });
        }
    }

     private void initNet() {
         if(mViewModel==null){
             mViewModel=new InvoiceHistoryPyViewModel(this,this,this);

         } else {
             mViewModel.onDestroy();
         }
        // The second argument "0" is the value used for the whole list; the detail screen passes
        // an invoice id in this position.
        viewModel.getInvoiceHistory(currtPage,"0");
    }
    @Override
    public void requestError(String message) {
        super.requestError(message);
        // Stops the spinner and ends load-more on failure so a later pull can start again; the
        // rows keep their values and a page advanced by load-more is stepped back.
        adapter.completeLoadMore();
        if (currtPage > 0) {
            currtPage--;
        }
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
    public void onRefresh() {
        currtPage=0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so getDataList treats the reply to this call as an
        // append.
        currtPage++;
        initNet();
    }

    @Override
    public void getDataList(List<BillHistoryPyBean> part) {
        LogUtils.d("得到查询数据"+(part != null ? part.size() : 0));
        // Load-more state and the spinner are reset on every reply, including a null or empty one.
        adapter.completeLoadMore();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()){
            mSwipeRefresh.setRefreshing(false);
        }
        // A null reply is ignored. An empty reply only counts on page 0: for example, an empty
        // page 2 leaves the rows as they were, while an empty page 0 clears them and shows the
        // empty view.
        if (part != null && (part.size() != 0 || currtPage == 0)) {
            if (currtPage == 0) {
                billBeenData.clear();
            }
            if (!part.isEmpty()) {
                // Only the first element's getData() is used; any later elements of part are
                // ignored.
                billBeenData.addAll(part.get(0).getData());
            }
            adapter.notifyDataSetChanged();

            if(billBeenData!=null&&billBeenData.size()>0){
                ll_list_empty.setVisibility(View.GONE);
            }else {
                // Only a first-page reply can show the empty view, and once rows exist it stays
                // hidden for later pages.
                if(currtPage==0){
                    ll_list_empty.setVisibility(View.VISIBLE);
                }
            }
        }

    }


}
