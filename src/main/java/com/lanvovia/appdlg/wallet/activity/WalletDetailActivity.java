/*
 * Shows the user's income and expense records, filtered by billStatus, in a paged list with
 * pull-to-refresh and load-more. Every request goes through initNet, which turns the cached user
 * role into a user type and sends it with currentPage and billStatus to WalletDetailPyViewModel.
 * Results return in getDataList, which replaces or extends walletListBeenDate, the same list the
 * adapter draws. Tapping pay on a row either opens ChooseWayToPayActivity directly for recharges,
 * or first fetches the order through WalletDetailToPayViewModel, whose reply in getDataToPayList
 * builds the payment bean.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.wallet.adapter.WalletDetailListAdapter;
import com.lanvovia.data.wallet.model.ToPayBean;
import com.lanvovia.data.wallet.model.WalletListPyBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyListBean;
import com.lanvovia.viewmodel.Wallet.WalletDetailPyViewModel;
import com.lanvovia.viewmodel.Wallet.WalletDetailToPayViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.WalletDetailPyPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.WalletDetailToPayPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.AccountBalancePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细
 */


public class WalletDetailActivity extends BaseActivity implements WalletDetailPyPresenter,
        BaseLoadMoreHeaderAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        AccountBalancePresenter, WalletDetailToPayPresenter {

    private WalletDetailPyViewModel viewModel;
    private WalletDetailToPayViewModel walletDetailToPayViewModel;

    private String billStatus = "ALL";  //ALL全部  SUB支出 ADD收入
    private WalletDetailListAdapter walletDetailListAdapter;
    /**
     * Sent to the server as a string. Load-more increments it, and every reload path sets it back
     * to 0 so getDataList replaces the list instead of appending.
     */
    private int currentPage = 0;//  初始页
    /**
     * True from a load-more until its page or an error comes back.
     */
    private boolean loadingMore;
    private LinearLayout ll_list_empty;

    private RadioButton mRbAll;
    private RadioButton mRbExpend;
    private RadioButton mRbIncome;

    private RecyclerView mLvDetailList;
    private SwipeRefreshLayout mSwipeRefresh;
    private WalletListPyBean walletListPyBean;

    /**
     * Passed by reference into the adapter, so each clear or addAll here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<WalletListPyBean> walletListBeenDate = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_wallet_detail);
        initView();
        initData();
        initNet();
        initListener();

    }

    private void initView() {

        mRbAll = (RadioButton) findViewById(R.id.rb_all);
        mRbExpend = (RadioButton) findViewById(R.id.rb_expend);
        mRbIncome = (RadioButton) findViewById(R.id.rb_income);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mLvDetailList = (RecyclerView) findViewById(R.id.lv_detail_list);
        mLvDetailList.setLayoutManager(new LinearLayoutManager(mContext));
        ll_list_empty = (LinearLayout) findViewById(R.id.ll_list_empty);

    }

    private void initData() {
        viewModel = new WalletDetailPyViewModel(this, this, this);
        walletDetailToPayViewModel = new WalletDetailToPayViewModel(this, this, this);

        getToolBarHelper().setToolbarTitle("收支明细");


        walletDetailListAdapter = new WalletDetailListAdapter(this, mLvDetailList, walletListBeenDate, R.layout.item_wallet_detail_list_new);

        mLvDetailList.setAdapter(walletDetailListAdapter);
        walletDetailListAdapter.setOnLoadMoreListener(this);

        walletDetailListAdapter.setOnDelListener(new WalletDetailListAdapter.onSwipeListener() {
            @Override
            public void toPay(WalletListPyBean item) {
                // Recharge rows are recognised by either the type code or the type name and are
                // paid from the row itself, with its amount used as both reward and total. Other
                // rows need the fee breakdown, which is fetched by achid and handled in
                // getDataToPayList.
                if ("RECHARGE".equals(item.getTrxtype()) || "充值".equals(item.getTrxtypename())) {
                    ToPayBean toPayBean = new ToPayBean();
                    toPayBean.setMch_id(item.getAchid());
                    toPayBean.setOrderid(item.getOrderid());
                    toPayBean.setBaochou(item.getAmount());
                    toPayBean.setAllmoney(item.getAmount());
                    Intent intent = new Intent();
                    intent.putExtra("toPayBean", toPayBean);
                    intent.putExtra("type", "chongzhi");
                    ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
                } else {
                    walletDetailToPayViewModel.getInvoiceBalance(item.getAchid());
                }

            }
        });
        walletDetailListAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes walletListBeenDate directly, and only that record's achid is
                // passed to the bill detail screen.
                intent.putExtra("achid", walletListBeenDate.get(position).getAchid());
                ActivityNavigator.navigator().navigateTo(WalletBillDetailActivity.class, intent);
            }
        });

        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);
        // Only turns on the spinner; the request itself is made by initNet from onCreate.
        autoRefresh();
    }

    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // Posted to the view's queue so it runs after the current onCreate work finishes.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    private void initNet() {
        int role;
        String str = ACache.get(mContext).getAsString("user_role");
        // A missing cache value maps to role 0; a non-numeric value makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(str)) {
            role = 0;
        } else {
            role = Integer.parseInt(str);
        }
        String userType;
        // Employees and hirers are requested as user type "0"; every other role, including a
        // default 0 that matches neither, is requested as "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            userType = "0";
        } else {
            userType = "1";
        }
        // Drops the reply to an earlier request still on its way, so a late page does not land on
        // the list a newer tab, refresh or page is filling.
        viewModel.onDestroy();
        viewModel.getInvoiceBalance(userType, currentPage + "", billStatus);
    }

    private void initListener() {
        mRbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("点击全部");
                // Tapping the active tab again does nothing. Switching tabs clears the rows at
                // once, so the old filter's records are not shown while page 0 of the new one
                // loads. The other two tabs follow the same rule.
                if (!billStatus.equals("ALL")) {
                    mRbAll.setChecked(true);
                    currentPage = 0;
                    billStatus = "ALL";
                    walletListBeenDate.clear();
                    walletDetailListAdapter.notifyDataSetChanged();

                    initNet();
                }
            }
        });
        mRbExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("点击支出");
                if (!billStatus.equals("SUB")) {
                    mRbExpend.setChecked(true);
                    currentPage = 0;
                    billStatus = "SUB";
                    walletListBeenDate.clear();
                    walletDetailListAdapter.notifyDataSetChanged();
                    initNet();
                }
            }
        });
        mRbIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("点击收入");
                if (!billStatus.equals("ADD")) {
                    mRbIncome.setChecked(true);
                    currentPage = 0;
                    billStatus = "ADD";
                    walletListBeenDate.clear();
                    walletDetailListAdapter.notifyDataSetChanged();
                    initNet();
                }
            }
        });
    }

    @Override
    public void getDataList(List<WalletPyListBean> data) {
        // Both indicators are stopped first, so they end even when data is null and the method
        // returns early.
        loadingMore = false;
        walletDetailListAdapter.completeLoadMore();

        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (data == null) {
            return;
        }
        // An empty result on a later page means there are no more records and leaves the list
        // untouched. On page 0 this block still runs, so old rows are cleared and the empty view
        // can appear.
        if (data.size() != 0 || currentPage == 0) {
//网络请求的数组插入已有的数据
            if (currentPage == 0) {
                walletListBeenDate.clear();
            }

            if (data.size() > 0) {
                walletListBeenDate.addAll(data.get(0).getAcclist());
            }
            // Marks which rows start a month group: "0" shows a month header and "1" hides it.
            // Example with months A, A, B: the rows get "0", "1", "0", because the first row
            // always gets a header and each later row compares its year-month with the row before.
            // The whole list is rescanned, so groups that cross a page boundary are marked
            // correctly.
            for (int i = 0; i < walletListBeenDate.size(); i++) {
                if (i == 0) {
                    walletListBeenDate.get(0).setShowTitle("0");
                } else if (i < walletListBeenDate.size()) {
                    //判断当前时间和前一个时间比较
                    String capitalTime = DateUtils.getDate_yyyyAndMM(walletListBeenDate.get(i).getTimespace());
                    String lastCapitalTime = DateUtils.getDate_yyyyAndMM(walletListBeenDate.get(i - 1).getTimespace());
                    if (capitalTime.equals(lastCapitalTime)) {
                        walletListBeenDate.get(i).setShowTitle("1");
                    } else {
                        walletListBeenDate.get(i).setShowTitle("0");
                    }
                }
            }
            walletDetailListAdapter.notifyDataSetChanged();
            // The empty view is shown only for an empty first page; any non-empty result hides it.
            if (walletListBeenDate != null && walletListBeenDate.size() > 0) {
                ll_list_empty.setVisibility(View.GONE);
            } else if (currentPage == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request and is not rolled back when that page comes
        // back empty.
        loadingMore = true;
        currentPage++;
        initNet();
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
        // A failed load-more gives back its page so the next attempt asks for the same page.
        if (loadingMore && currentPage > 0) {
            loadingMore = false;
            currentPage--;
            walletDetailListAdapter.completeLoadMore();
        }
    }

    @Override
    public void getPayMsg(String titile, String title_text, String url) {

    }

    @Override
    public void onRefresh() {
        // The list is not cleared here; getDataList replaces it when page 0 arrives.
        currentPage = 0;
        initNet();
    }

    @Override
    public void getNMPD() {

    }

    @Override
    public void getAccountBalanceData(boolean data) {
        walletDetailListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, so a fresh first
        // page is requested each time. On first launch this is a second request after the one made
        // in onCreate.
        currentPage = 0;
        initNet();
    }

    @Override
    public void getDataToPayList(List<WalletPyListBean> data) {
        // Requires data to hold at least one entry with at least one order. The first order
        // supplies the fee breakdown, while the outer entry supplies achid and orderid.
        walletListPyBean = data.get(0).getOrderlist().get(0);
        ToPayBean toPayBean = new ToPayBean();
        toPayBean.setMch_id(data.get(0).getAchid());
        toPayBean.setOrderid(data.get(0).getOrderid());
        toPayBean.setBaochou(walletListPyBean.getReward());
        toPayBean.setAllmoney(walletListPyBean.getTotalfee());
        toPayBean.setTips(walletListPyBean.getTips());
        toPayBean.setPingtaifei(walletListPyBean.getPalt());
        toPayBean.setBaoxian(walletListPyBean.getInsurancefee());
        Intent intent = new Intent();
        intent.putExtra("toPayBean", toPayBean);
        ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
    }
}
