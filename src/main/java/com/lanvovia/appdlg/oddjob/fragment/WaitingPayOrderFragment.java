/*
 * Shows a paged list of unpaid orders with pull-to-refresh and load-more, and lets the user pay
 * for or cancel each row. Every page request goes through initNet to WaitngPayOrderViewModel,
 * whose answer arrives in getDataList or requestError; both stop the spinner and end the adapter's
 * load-more state. The shared currentPage decides whether a response replaces the list (page 0) or
 * appends to it. Paying runs through judgePayPwd, which reads the global IS_SET_PAY_PWD flag and,
 * when it is "NO", asks PayPyViewModel first and continues in getHasPwd.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.activity.ChooseWayToPayActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.appdlg.wallet.adapter.WaitingPayAdapter;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.data.wallet.model.ToPayBean;
import com.lanvovia.data.wallet.model.WalletListPyBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyListBean;
import com.lanvovia.viewmodel.Wallet.OrderCancelViewModel;
import com.lanvovia.viewmodel.Wallet.PayPyViewModel;
import com.lanvovia.viewmodel.Wallet.WaitngPayOrderViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.OrderCancelPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.PayPyViewPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.WalletDetailPyPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * The view models built in initView receive this instance and report back through the presenter
 * and listener methods implemented here.
 */
public class WaitingPayOrderFragment extends BaseFragment implements WalletDetailPyPresenter,
        BaseLoadMoreHeaderAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        PayPyViewPresenter, OrderCancelPresenter {

    private WaitngPayOrderViewModel viewModel;

    /**
     * Zero-based page index sent with each request; page 0 makes getDataList clear the list before
     * adding rows.
     */
    private int currentPage = 0;

    /**
     * True only between onLoadMore and the next response, so requestError can tell a failed
     * load-more from a failed refresh.
     */
    private boolean loadingMore = false;

    /**
     * Status filter sent with every page request; nothing in this class changes it from "ALL".
     */
    private String billStatus = "ALL";

    private SwipeRefreshLayout mSwipeRefresh;

    private RecyclerView mLvDetailList;

    private WaitingPayAdapter walletDetailListAdapter;

    /**
     * Backing rows handed to the adapter; getDataList changes this list and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<WalletListPyBean> walletListBeenDate = new ArrayList<>();

    /**
     * Placeholder shown when page 0 comes back with no orders.
     */
    private LinearLayout ll_list_empty;

    /**
     * Offline placeholder holding the reload button wired up in checknetwork.
     */
    private LinearLayout ll_empty;

    private OrderCancelViewModel orderCancelViewModel;
    /**
     * Order last tapped for payment; judgePayPwd and getHasPwd read it to build the ToPayBean, so
     * it must be set before either runs.
     */
    WalletListPyBean bean;
    private PayPyViewModel payPyViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_waitpay, null);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        payPyViewModel = new PayPyViewModel(mContext, this);
        orderCancelViewModel = new OrderCancelViewModel(mContext,this,this);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mLvDetailList = (RecyclerView) view.findViewById(R.id.lv_detail_list);
        mLvDetailList.setLayoutManager(new LinearLayoutManager(mContext));
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        // Both view models must exist before the first initNet call below, which uses viewModel at
        // once.
        viewModel = new WaitngPayOrderViewModel(mContext, this, this);
        walletDetailListAdapter = new WaitingPayAdapter(mContext, mLvDetailList, walletListBeenDate,
                R.layout.fragment_waiting_pay);
        mLvDetailList.setAdapter(walletDetailListAdapter);
        walletDetailListAdapter.setOnLoadMoreListener(this);
        walletDetailListAdapter.setOnDelListener(new WaitingPayAdapter.onSwipeListener() {

            @Override
            public void toPay(WalletListPyBean bean) {
                // Stored in a field because the payment may continue later in getHasPwd, after the
                // password check returns.
                WaitingPayOrderFragment.this.bean = bean;
                judgePayPwd();
            }

            @Override
            public void cancelOrder(WalletListPyBean bean) {
                if (orderCancelViewModel != null){
                    // The dialog shown here is dismissed in OrderCancelSuccess or requestError.
                    loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                    orderCancelViewModel.OrderCancel(bean.getFunddirectiontype(),bean.getAchid(),
                            "");
                }
            }
        });
        walletDetailListAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
            }
        });

        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);

        // When offline, checknetwork has already shown the offline view, so the first load is
        // skipped; the reload button retries it.
        if (checknetwork()) {
            return;
        }


        autoRefresh();
        initNet();

    }

    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // Deferred to the view's message queue so the spinner is set once the view is
            // attached, not during inflation.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });

        }
    }

    @Override
    public void onRefresh() {
        if (checknetwork()) {
            return;
        }
        // Resetting to page 0 makes the response replace the list, not append to it.
        currentPage = 0;
        initNet();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 0 each time the fragment becomes visible, but only once the isRunOnCreate
        // flag is set.
        if (isVisibleToUser && isRunOnCreate) {
            currentPage = 0;
            initNet();
            if (mSwipeRefresh != null) {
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
    public void getDataList(List<WalletPyListBean> walletListBeens) {

        ll_empty.setVisibility(View.GONE);
        loadingMore = false;
        walletDetailListAdapter.completeLoadMore();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // A null list is ignored; an empty list on a later page means no more rows, so the loaded
        // rows stay unchanged. For example, with currentPage 2 and an empty reply the method
        // returns here. An empty page 0 falls through, clears the list and shows the empty
        // placeholder.
        if (walletListBeens == null || (walletListBeens.size() == 0 && currentPage != 0)) {
            return;
        }

        if (currentPage == 0) {
            walletListBeenDate.clear();
        }

        if (walletListBeens.size() > 0) {
            // Only the first element's acclist is used; any further elements are ignored.
            walletListBeenDate.addAll(walletListBeens.get(0).getAcclist());
        }
        if (walletListBeenDate != null && walletListBeenDate.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            // The empty placeholder is shown only for page 0, so a short later page never hides
            // rows already loaded.
            if (currentPage == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
        walletDetailListAdapter.completeLoadMore();
        walletDetailListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; requestError moves it back if the request
        // fails.
        currentPage++;
        loadingMore = true;
        initNet();
    }

    private void initNet() {
        int userRole;
        // A missing cached role counts as 0; a value that is not a number makes Integer.parseInt
        // throw NumberFormatException.
        String cachedRole = ACache.get(mContext).getAsString("user_role");
        if (TextUtils.isEmpty(cachedRole)) {
            userRole = 0;
        } else {
            userRole = Integer.parseInt(cachedRole);
        }
        String sfspitem;
        // Employee and hirer roles send "0"; any other role value, including the default 0 unless
        // it matches one of these, sends "1".
        if (userRole == UserRole.employee.getRole() || userRole == UserRole.hirer.getRole()) {
            sfspitem = "0";
        } else {
            sfspitem = "1";
        }
        // The page goes out as a decimal string, e.g. page 3 becomes "3".
        viewModel.getInvoiceBalance(sfspitem, currentPage + "", billStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checknetwork()) {
            return;
        }
        // Runs the visible-hint logic again so that coming back to a visible fragment reloads page
        // 0.
        setUserVisibleHint(getUserVisibleHint());

    }


    private void judgePayPwd() {
        // "NO" means the password state is not known yet: the server is asked and the flow goes on
        // in getHasPwd with the saved bean.
        if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("NO")) {
           // The cancel path may already have created a dialog, which is reused here.
           if (loadingDiaLog == null){
               loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
           }
            loadingDiaLog.show();
            if (payPyViewModel == null) {
                payPyViewModel = new PayPyViewModel(mContext, this);
            }
            payPyViewModel.judgePwd();
        } else {
            LogUtils.e("已初始化支付密码：" + AppKey.OverallVariate.IS_SET_PAY_PWD);
            // "1" means a payment password exists, so the pay screen opens; any other value opens
            // the reset screen with isfrist set to "1".
            if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("1")) {

                // Copies the tapped order's ids and amounts into the extra that
                // ChooseWayToPayActivity receives as "toPayBean".
                ToPayBean bean1 = new ToPayBean();
                bean1.setMch_id(bean.getAchid());
                bean1.setOrderid(bean.getOrderid());
                bean1.setBaochou(bean.getReward());
                bean1.setAllmoney(bean.getTotalfee());
                bean1.setTips(bean.getTips());
                bean1.setPingtaifei(bean.getPalt());
                bean1.setBaoxian(bean.getInsurancefee());
                Intent intent = new Intent();

                intent.putExtra("toPayBean", bean1);
                ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
            } else {
                //支付密码没设置 去设置支付密码
                Intent intent = new Intent();
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        }
    }


    @Override
    public void getHasPwd(SetPayPwdBean walletPwdBean) {
        String set = walletPwdBean.getSet();
        LogUtils.e("判断是否设置过支付密码："+set);
        // An empty answer leaves the global flag at its old value, so the next tap asks the server
        // again.
        if (TextUtils.isEmpty(set)) {
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            return;
        }
        // The answer is kept globally so later taps go straight to judgePayPwd's else branch
        // without another request.
        AppKey.OverallVariate.IS_SET_PAY_PWD = set;


        if (set.equals("1")) {
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }

            ToPayBean bean1 = new ToPayBean();
            bean1.setMch_id(bean.getAchid());
            bean1.setOrderid(bean.getOrderid());
            bean1.setBaochou(bean.getReward());
            bean1.setAllmoney(bean.getTotalfee());
            bean1.setTips(bean.getTips());
            bean1.setPingtaifei(bean.getPalt());
            bean1.setBaoxian(bean.getInsurancefee());
            Intent intent = new Intent();

            intent.putExtra("toPayBean", bean1);
            ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
        } else {
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("isfrist", "1");
            ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
        }

    }

    @Override
    public void OrderCancelSuccess(boolean success) {
        // The dialog is closed whatever the result; on failure no message is shown and the list
        // stays as it is.
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        if (success){
            ToastUtils.showLong(mContext, "取消成功");
            // Reloads from page 0 so the list is rebuilt without the cancelled order.
            currentPage = 0;
            initNet();
        }
    }

    @Override
    public void requestError(String error) {
        super.requestError(error);
        if (loadingDiaLog != null && loadingDiaLog.isShowing()){
            loadingDiaLog.dismiss();
        }
        // Undoes onLoadMore's increment: if page 1 was loaded and onLoadMore moved to 2 before
        // failing, currentPage goes back to 1, so the next load-more asks for page 2 again.
        if (loadingMore && currentPage > 0) {
            currentPage--;
        }
        loadingMore = false;
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Ends the adapter's load-more state so scrolling can trigger another attempt.
        walletDetailListAdapter.completeLoadMore();
        if (walletListBeenDate != null && walletListBeenDate.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            // A failed first load with no rows loaded shows the empty placeholder, not a blank
            // list.
            if (currentPage == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Returns true when no network is available, and callers then skip their request. The
     * no-network toast shows only if the spinner was running.
     */
    private boolean checknetwork() {
        if (!SystemUtil.isNetworkAvailable(mContext)) {
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
                ToastUtils.showShort(mContext, R.string.no_network);
            }

            // Rows already loaded stay on screen; the offline view with its reload button appears
            // only when the list is empty.
            if (walletListBeenDate != null && walletListBeenDate.size() > 0) {
                ll_empty.setVisibility(View.GONE);
            } else {
                ll_list_empty.setVisibility(View.GONE);
                TextView reload = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
                ll_empty.setVisibility(View.VISIBLE);
                reload.setVisibility(View.VISIBLE);
                reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload checks the network again and, if it is up, hides the offline view
                        // and requests the current page with the spinner shown.
                        if (SystemUtil.isNetworkAvailable(mContext)) {
                            ll_empty.setVisibility(View.GONE);
                            autoRefresh();
                            initNet();
                        } else {
                            ToastUtils.showShort(mContext, R.string.no_network);
                        }
                    }
                });
            }
            return true;
        } else {
            return false;
        }
    }
}
