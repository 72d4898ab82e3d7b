/*
 * Shows a paged list of orders waiting for payment, lets the user tick rows and see the ticked
 * count and amount total, and sends price changes and payments. Loading starts from
 * setUserVisibleHint, onRefresh or onLoadMore through the view model, and the result comes back in
 * getEmployeeOddList, which fills dateList (shared with the adapter) and rebuilds the bottom bar.
 * An RxBus event recomputes the bottom totals from the checked flags in dateList. Row buttons and
 * bottom-bar buttons both go to btnClickManeger. Payment passes a pay-password check, which may be
 * answered later in getHasPwd, before the batch request whose answer, toPay, opens the payment
 * screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.adapter.WorkStationWaitPayAdapter;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.dialog.ModifyMonyDialog;
import com.lanvovia.appdlg.wallet.activity.OddOrderToPayActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.BatchPayBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.WaitPayBean;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.viewmodel.Wallet.PayPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayPyViewPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.EmployeeWaitPayViewModel;
import com.lanvovia.viewmodel.oddjob.MarkUnreadMessageViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeWaitPayPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MarkUnreadPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the presenter for three view models, so their results arrive through the overridden
 * callbacks below (getEmployeeOddList, ChangePriceSuc, toPay, getHasPwd, onMarkUnreadSuccess).
 */
public class WakStationWaitPayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, EmployeeWaitPayPresenter, PayPyViewPresenter ,MarkUnreadPresenter{
    private RecyclerView mRecyView;
    private SwipeRefreshLayout mSwipeRefresh;
    private String jobId;
    /**
     * The same list instance is handed to the adapter, so it is only mutated in place (clear,
     * addAll, setChecked) and followed by notifyDataSetChanged, never replaced.
     */
    private List<WaitPayBean.ListBean> dateList = new ArrayList<>();
    /**
     * Zero-based page index: 0 means the first page and makes the next response replace the list;
     * higher values append.
     */
    private int startindex;
    private EmployeeWaitPayViewModel employeeWaitPayViewModel;
    private PayPyViewModel payPyViewModel;
    private MarkUnreadMessageViewModel markUnreadMessageViewModel;
    private WorkStationWaitPayAdapter mEmployeeManagerAdapter;
    private Subscription mPostRefreshSubscription;
    /**
     * Row whose button was pressed; -1 means the bottom bar, which acts on every checked row
     * instead of one.
     */
    private int pPosition;
    private LinearLayout ll_list_empty;
    private RelativeLayout mRlBottom, mRlBottomStatus;
    private ImageView mCbSelect;
    private TextView mTvAmount, tvAmountUnit;
    private NewOrderButtonView mOdlvButton;
    /**
     * Taken from each list response; when non-empty the selection controls are locked and paying
     * continues that pending payment instead of building a new batch.
     */
    private String achid;
    private boolean isCheckAll = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the first page each time the page becomes visible, once BaseFragment's
        // isRunOnCreate flag allows it.
        if (isVisibleToUser && isRunOnCreate) {
            startindex = 0;
            if (null == employeeWaitPayViewModel) {
                employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this, this);
            }
            employeeWaitPayViewModel.getWaitPayList(startindex, "", "ER", "");
            if (mSwipeRefresh !=null){
                // The spinner is switched on through a posted Runnable, so it runs on a later pass
                // of the main thread's queue rather than inside this call.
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
        // Re-applying the current visibility hint makes a visible page fetch its first page again
        // on every resume.
        setUserVisibleHint(getUserVisibleHint());

        // Each resume registers a new subscription; dropping the previous one keeps only one
        // handler updating the bottom bar.
        if (mPostRefreshSubscription != null) {
            mPostRefreshSubscription.unsubscribe();
        }
        Observable<Boolean> postRefreshRx = RxBus.get().register2("TAKE_WORKSTATION_WAITPAY", Boolean.class);
        mPostRefreshSubscription = postRefreshRx.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Recounts from dateList on each event: for three rows with two checked at amounts
                // "10" and "2.5", the bar shows "已选2人" and "12.5元", and the unchecked row keeps
                // isCheckAll false. Empty amounts are skipped, and a non-numeric amount makes
                // parseFloat throw.
                List<Boolean> strings = new ArrayList<Boolean>();
                float Totalproduct = 0.0f;
                if (dateList != null && dateList.size() > 0) {
                    for (WaitPayBean.ListBean datum : dateList) {
                        strings.add(datum.isChecked());
                        if (datum.isChecked()) {
                            if (!TextUtils.isEmpty(datum.getAmount()))
                                Totalproduct= Totalproduct+Float.parseFloat(datum.getAmount());
                        }
                    }
                }
                mTvAmount.setText("已选" + Collections.frequency(strings, true) + "人");
                tvAmountUnit.setText(Totalproduct+"元");
                // An empty list has no false entry, so it takes the select-all branch, turning the
                // icon yellow with a count of 0.
                if (strings.contains(false)) {
                    isCheckAll = false;
                    mCbSelect.setImageResource(R.mipmap.duihao3x);
                } else {
                    isCheckAll = true;
                    mCbSelect.setImageResource(R.mipmap.duihaoyellow);
                }
            }
        });
        // The select-all handler is set again on each resume; it is attached here rather than in
        // initView.
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果为true再点击取消全选

                if (isCheckAll) {
                    // When all rows are checked, one click unchecks every row and resets the
                    // totals to 0 people and 0元.
                    for (int j = 0; j < dateList.size(); j++) {
                        dateList.get(j).setChecked(false);
                    }
                    mEmployeeManagerAdapter.notifyDataSetChanged();
                    mCbSelect.setImageResource(R.mipmap.duihao3x);
                    tvAmountUnit.setText("0元");
                    mTvAmount.setText("已选0人");
                } else {
                    // Otherwise it checks every row and sums the non-empty amounts the same way as
                    // the RxBus handler; the count is simply dateList.size().
                    float Totalproduct = 0.0f;
                    for (int j = 0; j < dateList.size(); j++) {
                        dateList.get(j).setChecked(true);
                        if (!TextUtils.isEmpty(dateList.get(j).getAmount()))
                            Totalproduct= Totalproduct+ Float.parseFloat(dateList.get(j).getAmount());
                    }
                    tvAmountUnit.setText(Totalproduct+"元");
                    mTvAmount.setText("已选" + dateList.size() + "人");
                    mEmployeeManagerAdapter.notifyDataSetChanged();
                    mCbSelect.setImageResource(R.mipmap.duihaoyellow);
                }
                // The flag is flipped after the branch so it matches the state just applied.
                isCheckAll = !isCheckAll;
            }
        });

    }

    /**
     * Requests page startindex with the same fixed arguments as setUserVisibleHint; onRefresh and
     * onLoadMore set startindex before calling it.
     */
    private void initNet() {
        if (null == employeeWaitPayViewModel) {
            employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this, this);
        }
        employeeWaitPayViewModel.getWaitPayList(startindex, "", "ER", "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Expects the fragment to be created with an arguments bundle.
        jobId = arguments.getString("jobId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_employee_manager, null);

        // The views bound in initView are needed by onResume and by every callback, which all use
        // them without null checks except mSwipeRefresh in setUserVisibleHint.
        initView(inflate);
        return inflate;
    }

    /**
     * 标记未读
     * @param id
     * @param businessid
     */
    private void setMarkUnreadMessage(String id, String businessid) {
        if (markUnreadMessageViewModel == null) {
            markUnreadMessageViewModel = new MarkUnreadMessageViewModel(mContext, this, this);
        }
        // Marks unread messages of one order, using type "ORDER"; the result arrives in
        // onMarkUnreadSuccess.
        markUnreadMessageViewModel.markOrderUnreadMessage(id,"ORDER",businessid);
    }


    private void initView(View inflate) {

        /*
         * 底部选中
         * */
        mRlBottom = inflate.findViewById(R.id.rl_bottom);
        mRlBottomStatus = inflate.findViewById(R.id.rl_buttom_status);
        mCbSelect = inflate.findViewById(R.id.cb_select);
        mTvAmount = inflate.findViewById(R.id.tv_amount);
        tvAmountUnit = inflate.findViewById(R.id.tv_amount_unit);
        mOdlvButton = inflate.findViewById(R.id.odlv_button);

        // Created here so the pay-password check can use it, and created again lazily in
        // judgePayPwd if still null.
        payPyViewModel = new PayPyViewModel(mContext, this);
        mSwipeRefresh = inflate.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        ll_list_empty = inflate.findViewById(R.id.ll_list_empty);
        mRecyView = inflate.findViewById(R.id.recycler_view);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        // The adapter gets dateList itself and a load-more callback back to this fragment.
        mEmployeeManagerAdapter = new WorkStationWaitPayAdapter(mContext, mRecyView, dateList, R.layout.adapter_item_workstation);
        mEmployeeManagerAdapter.setOnLoadMoreListener(this);
        mRecyView.setAdapter(mEmployeeManagerAdapter);
        // The amount starts at 0元 until the first selection event recomputes it.
        tvAmountUnit.setText("0元");
        mEmployeeManagerAdapter.setOnMarkUnreadMessageListener(new WorkStationWaitPayAdapter.OnMarkUnreadMessageListener() {
            @Override
            public void onMarkUnreadClick(WaitPayBean.ListBean data) {
                // The row id is passed as both the message id and the business id.
                setMarkUnreadMessage(data.getId(), data.getId());
            }
        });
        mEmployeeManagerAdapter.setButtonClickListener(new WorkStationWaitPayAdapter.onButtonClickListener() {
            @Override
            public void onButtonClick(ButtonsBean operate, int pos) {
                // The clicked row index is kept so the pay flow, which may finish later in
                // getHasPwd, still knows which row to pay.
                pPosition = pos;
                btnClickManeger(operate, pos);
            }
        });

    }


    @Override
    public void onRefresh() {
        // With startindex 0, getEmployeeOddList clears dateList before adding the response.
        startindex = 0;
        initNet();
    }

    @Override
    public void onLoadMore() {
        // The next page is appended by getEmployeeOddList because the swipe spinner is off and
        // startindex is not 0.
        startindex++;
        initNet();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lifecycle calls are passed on to the view model that owns the list requests.
        if (employeeWaitPayViewModel != null) {
            employeeWaitPayViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (employeeWaitPayViewModel != null) {
            employeeWaitPayViewModel.onDestroy();
        }
    }

    /**
     * 按钮的操作逻辑
     *
     * @param button
     */
    private void btnClickManeger(ButtonsBean button, int position) {
        LogUtils.e("position已选择" + position);
        pPosition = position;
        // Dispatch is by the button's status code; codes other than the three below do nothing.
        switch (button.getOperateStatusCode()) {
            //修改
            case "changemoneyNew":
                // The dialog is filled from the row's current amount and its reward, tips and
                // punishment parts. On confirm, a price change request is sent for that row's id.
                // The bottom bar (-1) shows the first row's buttons, so it changes the first row.
                final int row = position == -1 ? 0 : position;
                ModifyMonyDialog modifyMonyDialog = new ModifyMonyDialog(mContext, dateList.get(row).getAmount(),
                        dateList.get(row).getAmount_detail().getReward(), dateList.get(row).getAmount_detail().getTips(), dateList.get(row).getAmount_detail().getPunishment());
                modifyMonyDialog.setClicklistener(new ModifyMonyDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String nowPrice, String nowTip, String nowPunish) {
                        if (null == employeeWaitPayViewModel) {
                            employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, WakStationWaitPayFragment.this, WakStationWaitPayFragment.this);
                        }
                        employeeWaitPayViewModel.getChangePrice(nowPrice, nowTip, nowPunish, dateList.get(row).getId());
                    }
                });
                modifyMonyDialog.show();
                break;
            //支付
            case "payNew":
                // With no pending achid, a new payment goes through the password check and batch
                // creation; with one, the existing payment is resumed.
                if (TextUtils.isEmpty(achid)) {
                    judgePayPwd();
                } else {
                    if (null == employeeWaitPayViewModel) {
                        employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this, this);
                    }
                    employeeWaitPayViewModel.getContinuePay(achid);
                }
                break;
            // CONTINUE_PAY is the button built locally in getEmployeeOddList when the list
            // response carries an achid.
            case "CONTINUE_PAY":
                if (null == employeeWaitPayViewModel) {
                    employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this, this);
                }
                employeeWaitPayViewModel.getContinuePay(achid);
                break;
        }
    }

    /**
     * 查询账户是否已经设置支付密码
     */
    private void judgePayPwd() {
        // IS_SET_PAY_PWD is a global cache: "NO" means not yet known, so the server is asked and
        // the answer arrives in getHasPwd; "1" means a password is set; any other value sends the
        // user to the password setup screen.
        if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("NO")) {
            if (null == loadingDiaLog) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            if (null == payPyViewModel) {
                payPyViewModel = new PayPyViewModel(mContext, this);
            }
            payPyViewModel.judgePwd();
        } else {
            LogUtils.e("已初始化支付密码：" + AppKey.OverallVariate.IS_SET_PAY_PWD);
            if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("1")) {
                if (null == employeeWaitPayViewModel) {
                    employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this, this);
                }
                StringBuilder stringBuilder = new StringBuilder();
                // For the bottom bar, ids of checked rows are joined with commas; with rows a, b,
                // c and a and c checked, the request gets "a,c". A row button pays only its own
                // row.
                if (pPosition == -1) {
                    for (WaitPayBean.ListBean datum : dateList) {
                        if (datum.isChecked()) {
                            stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? datum.getId() : "," + datum.getId());
                        }
                    }
                } else {
                    stringBuilder.append(dateList.get(pPosition).getId());
                }
                // When nothing is checked, any showing loading dialog is closed and the user is
                // asked to pick an order, with no request sent.
                if (TextUtils.isEmpty(stringBuilder)) {
                    if (null != loadingDiaLog && loadingDiaLog.isShowing()) {
                        loadingDiaLog.dismiss();
                    }
                    ToastUtils.showShort(mContext, "请选择要支付的订单");

                } else {
                    // The batch request's answer comes back in toPay.
                    employeeWaitPayViewModel.getAccountBatchCorderData(stringBuilder + "");
                }
            } else {
                Intent intent = new Intent();
                // "isfrist" set to "1" is passed to the wallet password screen.
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class,intent);
            }
        }
    }

    @Override
    public void getHasPwd(SetPayPwdBean setPayPwdBean) {
        // An empty answer leaves the cache unchanged and does nothing further, apart from closing
        // the loading dialog above.
        String set = setPayPwdBean.getSet();
        LogUtils.e("判断是否设置过支付密码：" + set);
        if (null != loadingDiaLog && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        if (!TextUtils.isEmpty(set)) {
            // Caching the answer lets later payments in judgePayPwd skip the server check.
            AppKey.OverallVariate.IS_SET_PAY_PWD = set;
            if (set.equals("1")) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                // Same id building as in judgePayPwd, using the pPosition stored when the button
                // was pressed.
                StringBuilder stringBuilder = new StringBuilder();
                if (pPosition == -1) {
                    for (WaitPayBean.ListBean datum : dateList) {
                        if (datum.isChecked()) {
                            stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? datum.getId() : "," + datum.getId());
                        }
                    }
                } else {
                    stringBuilder.append(dateList.get(pPosition).getId());
                }
                if (TextUtils.isEmpty(stringBuilder)) {
                    if (null != loadingDiaLog && loadingDiaLog.isShowing()) {
                        loadingDiaLog.dismiss();
                    }
                    ToastUtils.showShort(mContext, "请选择要支付的订单");
                } else {
                    employeeWaitPayViewModel.getAccountBatchCorderData(stringBuilder + "");
                }
            } else {
                if (null != loadingDiaLog && loadingDiaLog.isShowing()) {
                    loadingDiaLog.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class,intent);
            }
        }
    }

    @Override
    public void getEmployeeOddList(WaitPayBean waitPayBean) {
        if (null != loadingDiaLog && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }

        // Load-more is marked complete before the null check, so the adapter can load again even
        // after an empty callback.
        mEmployeeManagerAdapter.completeLoadMore();
        if (waitPayBean == null) {
            return;
        }
        // A pull-to-refresh or a first-page request replaces the list; a later page is appended,
        // and an empty later page only shows a toast.
        if (mSwipeRefresh.isRefreshing() || startindex == 0) {
            mSwipeRefresh.setRefreshing(false);
            dateList.clear();
        } else {
            if (waitPayBean.getList().isEmpty()) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
            }
        }
        achid = waitPayBean.getAchid();
        // With a pending achid, the bottom status area is dimmed, select-all is disabled and the
        // adapter is told to turn off row selection.
        if (TextUtils.isEmpty(achid)) {
            mRlBottomStatus.setAlpha(1f);
            mCbSelect.setEnabled(true);
            mEmployeeManagerAdapter.setSelectedStatus(true);
        } else {
            mRlBottomStatus.setAlpha(0.5f);
            mCbSelect.setEnabled(false);
            mEmployeeManagerAdapter.setSelectedStatus(false);
        }
        dateList.addAll(waitPayBean.getList());
        mEmployeeManagerAdapter.notifyDataSetChanged();

        if (dateList != null && dateList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            // The empty view is shown only for an empty first page, so an empty later page leaves
            // it as it was.
            if (startindex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
        if (dateList.size() <= 0) {
            mRlBottom.setVisibility(View.GONE);
        } else {
            mRlBottom.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(achid)) {
                // Bottom-bar buttons come from the first row: if it has any "payNew" buttons only
                // those are shown, otherwise all of its buttons are shown.
                List<ButtonsBean> buttons = dateList.get(0).getButtons();
                List<ButtonsBean> payList = new ArrayList<>();
                if (buttons != null && buttons.size() > 0) {
                    for (int i = 0; i < buttons.size(); i++) {
                        if (buttons.get(i).getOperateStatusCode().equals("payNew")) {
                            payList.add(buttons.get(i));
                        }
                    }
                }
                if (payList.size() == 0) {
                    mOdlvButton.setButtonListData(buttons);
                } else {
                    mOdlvButton.setButtonListData(payList);
                }
            } else {
                // A pending payment replaces all buttons with one enabled CONTINUE_PAY button.
                List<ButtonsBean> ButtonsList = new ArrayList<>();
                ButtonsBean operateStatus = new ButtonsBean();
                operateStatus.setIsGray(false);
                operateStatus.setOperateStatusCode("CONTINUE_PAY");
                operateStatus.setOperateStatusText("继续支付");
                ButtonsList.add(operateStatus);
                mOdlvButton.setButtonListData(ButtonsList);
            }
            // The listener is replaced on each non-empty response, and bottom-bar clicks pass -1
            // so btnClickManeger acts on the checked rows.
            mOdlvButton.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {

                @Override
                public void buttOnClick(ButtonBean buttonBean) {

                }

                @Override
                public void buttonOnClick(ButtonsBean buttonBean) {
                    btnClickManeger(buttonBean, -1);
                }

                @Override
                public void assistButtOnClick(AssistButtonBean buttonBean,ActionButtonsBean buttonsBean) {

                }

            });
        }

    }


    @Override
    public void ChangePriceSuc(WaitPayBean waitPayBean) {
        // Other lists listening on MYJOB_REFRESH are told to reload, and this list reloads its
        // first page.
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
        ToastUtils.showShort(mContext, "修改成功");
        onRefresh();
    }

    @Override
    public void toPay(BatchPayBean batchPayBean) {
        // After the batch is created, other lists are told to refresh and the payment screen opens
        // with the batch data under "toPayBean".
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
        if (null != loadingDiaLog && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        Intent intent = new Intent();
        intent.putExtra("toPayBean", batchPayBean);
        ActivityNavigator.navigator().navigateTo(OddOrderToPayActivity.class, intent);

    }

    /**
     * 标记未读成功
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void onMarkUnreadSuccess(boolean isSuccess) {
    }
}
