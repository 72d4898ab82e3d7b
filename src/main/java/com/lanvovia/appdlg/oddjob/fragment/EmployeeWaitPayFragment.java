/*
 * Shows a paged, refreshable list of orders waiting for payment, lets the user tick rows, totals
 * the ticked amounts, and starts a payment or a price change. Becoming visible, pull-to-refresh
 * and load-more all call getWaitPayList with startindex, and the response comes back through
 * getEmployeeOddList, which fills dateList and rebuilds the bottom bar. Row buttons (with their
 * position) and bottom-bar buttons (position -1) both go through btnClickManeger. A pay request
 * runs through judgePayPwd, and through getHasPwd when the password state is unknown, then
 * getAccountBatchCorderData, and ends in toPay, which opens the pay screen. An RxBus event on
 * "TAKE_OEDERS_WAITPAY" recomputes the selection summary from the shared dateList.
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
import com.lanvovia.appdlg.oddjob.adapter.EmployeeWaitPayAdapter;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the three presenter interfaces so the view models it creates with `this` can call
 * back into it with list, password, price and pay results.
 */
public class EmployeeWaitPayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, EmployeeWaitPayPresenter, PayPyViewPresenter, MarkUnreadPresenter {

    private RelativeLayout mRlBottom,mRlBottomStatus;
    private NewOrderButtonView mOdlvButton;
    private LinearLayout ll_list_empty;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyView;
    /**
     * Passed by reference to the adapter, so the fragment only clears and appends to this one
     * instance and then notifies the adapter. It is created in the constructor, so it is never
     * null.
     */
    private List<WaitPayBean.ListBean> dateList;
    private EmployeeWaitPayAdapter mEmployeeManagerAdapter;
    private Subscription mWaitPaySubscription;
    //全选
    private ImageView mCbSelect;
    //选中人数
    private TextView mTvAmount,tvAmountUnit;
    //是否全选标识
    private boolean isCheckAll = false;

    /**
     * Read from the arguments in onCreate. isform has equals called on it in many places, so it
     * must be present in the arguments.
     */
    private String jobId, isform,address_index;

    /**
     * Taken from the last list response. When it is non-empty, row selection is disabled and the
     * bottom bar offers only a CONTINUE_PAY button, and payNew continues this payment instead of
     * building a new batch.
     */
    private String achid;

    /**
     * Page index sent to getWaitPayList. It is 0 for the first page and is reset to 0 on refresh
     * and whenever the fragment becomes visible.
     */
    private int startindex;//页面

    private EmployeeWaitPayViewModel employeeWaitPayViewModel;
    private PayPyViewModel payPyViewModel;

    //记录点击位置
    private int pPosition;

    private MarkUnreadMessageViewModel markUnreadMessageViewModel;

    public EmployeeWaitPayFragment() {
        dateList = new ArrayList<>();
    }

    /**
     * Each time the page becomes visible after isRunOnCreate is set, it reloads from page 0 and
     * shows the refresh spinner; the response then replaces the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&isRunOnCreate){
            startindex=0;
            if (employeeWaitPayViewModel == null) {
                employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this,this);
            }
            employeeWaitPayViewModel.getWaitPayList(startindex, isform.equals("EE") ? "" : jobId, isform,isform.equals("EE") ? "" :address_index);
            //显示刷新状态
            if (mSwipeRefresh != null) {
                // setRefreshing is posted to the current thread's message queue, so it runs after
                // the current callback returns rather than inside it.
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
        // Re-applies the current visibility, so a visible page reloads page 0 on every resume.
        setUserVisibleHint(getUserVisibleHint());
        // A subscription is registered on every resume; the one from the previous resume is
        // released first, so only one listener is on this key.
        if (mWaitPaySubscription != null) {
            mWaitPaySubscription.unsubscribe();
        }
        mWaitPaySubscription = RxBus.get().register2("TAKE_OEDERS_WAITPAY", Boolean.class).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        List<Boolean> booleen = new ArrayList<>();
                        float totalAmount = 0;
                        if (dateList != null && dateList.size() > 0) {
                            for (WaitPayBean.ListBean item : dateList) {
                                booleen.add(item.isChecked());
                                if (item.isChecked()) {
                                    if(!TextUtils.isEmpty(item.getAmount())){
                                        // Amounts are strings summed as float; empty amounts are
                                        // skipped. A whole total prints with a decimal, so 10
                                        // shows as "10.0元".
                                        totalAmount += Float.parseFloat(item.getAmount());
                                    }
                                }
                            }
                        }
                        mTvAmount.setText("已选" + Collections.frequency(booleen, true) + "人");
                        tvAmountUnit.setText(totalAmount + "元");
                        isCheckAll = !booleen.contains(false);

                        mCbSelect.setImageResource(isCheckAll ? R.mipmap.duihaoyellow : R.mipmap.duihao3x);
                    }
                });

        // Re-set on each resume; it toggles every row between all checked and none checked and
        // flips isCheckAll after updating the views.
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckAll) {
                    for (int i = 0; i < dateList.size(); i++) {
                        dateList.get(i).setChecked(false);
                    }
                    mEmployeeManagerAdapter.notifyDataSetChanged();
                    mCbSelect.setImageResource(R.mipmap.duihao3x);
                    // The selected-count text and the amount are both reset here.
                    mTvAmount.setText("已选0人");
                    tvAmountUnit.setText("0元");
                } else {
                    // Checking all sums every non-empty amount. For example, rows of "20" and "30"
                    // show "50.0元" and "已选2人".
                    float money=0;
                    for (int i = 0; i < dateList.size(); i++) {
                        dateList.get(i).setChecked(true);
                        if(!TextUtils.isEmpty(dateList.get(i).getAmount())){
                            money+=Float.parseFloat(dateList.get(i).getAmount());
                        }
                    }
                    tvAmountUnit.setText(money+"元");
                    mTvAmount.setText("已选" + dateList.size() + "人");
                    mEmployeeManagerAdapter.notifyDataSetChanged();
                    mCbSelect.setImageResource(R.mipmap.duihaoyellow);
                }
                isCheckAll = !isCheckAll;
            }
        });
    }

    /**
     * Loads page startindex. When isform is "EE", jobId and address_index are sent as empty
     * strings.
     */
    private void initNet() {
        if (employeeWaitPayViewModel == null) {
            employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this,this);
        }
        employeeWaitPayViewModel.getWaitPayList(startindex, isform.equals("EE") ? "" :  jobId, isform,isform.equals("EE") ? "" :address_index);
    }

    /**
     * getArguments must be non-null here; the three keys are read once and kept for the life of
     * the fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        jobId = bundle.getString("jobId");
        isform = bundle.getString("isform");
        address_index=bundle.getString("address_index");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and every view field is bound in initView before any list
        // callback can use it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_employee_manager, null);
        initView(view);
        return view;
    }

    /**
     * 标记消息已读
     */
    private void setMarkUnreadMessage(String orderId,String filterId){
        if (markUnreadMessageViewModel==null){
            markUnreadMessageViewModel=new MarkUnreadMessageViewModel(mContext,this,this);
        }
        markUnreadMessageViewModel.markOrderUnreadMessage(orderId,"ORDER",filterId);
    }

    private void initView(View view) {
        mRlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        mRlBottomStatus = (RelativeLayout) view.findViewById(R.id.rl_buttom_status);
        mCbSelect = (ImageView) view.findViewById(R.id.cb_select);
        mTvAmount = (TextView) view.findViewById(R.id.tv_amount);
        tvAmountUnit = (TextView) view.findViewById(R.id.tv_amount_unit);
        mOdlvButton = (NewOrderButtonView) view.findViewById(R.id.odlv_button);
        // Created here, so judgePayPwd and getHasPwd normally reuse this instance.
        payPyViewModel=new PayPyViewModel(mContext,this);
        //刷新
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));

        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);

        //列表
        mRecyView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        // The adapter shares dateList and receives whether isform is "ER".
        mEmployeeManagerAdapter = new EmployeeWaitPayAdapter(mContext, mRecyView,dateList,
                R.layout.item_employee_manager,isform.equals("ER"));
        mEmployeeManagerAdapter.setOnLoadMoreListener(this);
        mRecyView.setAdapter(mEmployeeManagerAdapter);

        tvAmountUnit.setText("0元");
        mEmployeeManagerAdapter.setOnMarkUnreadMessageListener(new EmployeeWaitPayAdapter.OnMarkUnreadMessageListener() {
            @Override
            public void onMarkUnreadClick(WaitPayBean.ListBean bean) {
                setMarkUnreadMessage(bean.getId(),bean.getId());
            }
        });

        mEmployeeManagerAdapter.setOnButtonClickListener(new EmployeeWaitPayAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(ButtonsBean bean, int position) {
                // Stores the tapped row index so judgePayPwd and getHasPwd can pay for that single
                // row.
                pPosition=position;
                btnClickManeger(bean,position);
            }
        });


    }

    /**
     * Resets to page 0, so getEmployeeOddList replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        startindex = 0;
        initNet();
    }

    /**
     * Advances the page before requesting it. The index stays advanced even if the page comes back
     * empty.
     */
    @Override
    public void onLoadMore() {
        startindex = startindex + 1;
        initNet();
    }

    /**
     * Forwards the view teardown to the list view model when one was created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (employeeWaitPayViewModel != null) {
            employeeWaitPayViewModel.onDestroyView();
        }
    }

    /**
     * The bus subscription is released only here and on the next resume, not when the fragment is
     * paused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (employeeWaitPayViewModel != null) {
            employeeWaitPayViewModel.onDestroy();
        }
        if (mWaitPaySubscription != null) {
            mWaitPaySubscription.unsubscribe();
        }
    }


    /**
     * Dispatches on the button's operate code, and codes not listed here do nothing. Each branch
     * first checks isFastDoubleClick so repeated taps are dropped.
     */
    private void btnClickManeger(ButtonsBean bean,int position){
        LogUtils.e("position已选择"+position);
        pPosition=position;
        switch (bean.getOperateStatusCode()) {
            case "payNew":
                if (isFastDoubleClick()) return;
                // With no pending achid, payment starts with the password check; otherwise the
                // existing payment identified by achid is continued.
                if(TextUtils.isEmpty(achid)){
                    judgePayPwd();
                }else{
                    if (employeeWaitPayViewModel == null) {
                        employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this,this);
                    }
                    employeeWaitPayViewModel.getContinuePay(achid);
                }
                break;
            case "CONTINUE_PAY":
                if (isFastDoubleClick()) return;
                if (employeeWaitPayViewModel == null) {
                    employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this,this);
                }
                employeeWaitPayViewModel.getContinuePay(achid);
                break;
            case "changemoneyNew":
                if (isFastDoubleClick()) return;
                // Uses position as an index into dateList to prefill the dialog with the row's
                // amount, reward, tips and punishment.
                ModifyMonyDialog modifyMonyDialog = new ModifyMonyDialog(mContext, dateList.get(position).getAmount(),
                        dateList.get(position).getAmount_detail().getReward(),dateList.get(position).getAmount_detail().getTips(),dateList.get(position).getAmount_detail().getPunishment());
                modifyMonyDialog.setClicklistener(new ModifyMonyDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String sMoney, String sAllowance,String sTips) {
                        if (employeeWaitPayViewModel == null) {
                            employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, EmployeeWaitPayFragment.this, EmployeeWaitPayFragment.this);
                        }
                        // Sends the edited values with the row's id; on success ChangePriceSuc
                        // reloads the list.
                        employeeWaitPayViewModel.getChangePrice(sMoney, sAllowance,sTips, dateList.get(position).getId());
                    }
                });
                modifyMonyDialog.show();
                break;
        }
    }

    /**
     * The global flag decides the path. "NO" asks the server and shows the loading dialog while it
     * waits, with the answer arriving in getHasPwd. "1" builds the order ids and requests the
     * batch. Any other value opens the password screen with isfrist "1".
     */
    private void judgePayPwd(){
        if(AppKey.OverallVariate.IS_SET_PAY_PWD.equals("NO")){
            if (loadingDiaLog == null) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            if(payPyViewModel==null){
                payPyViewModel=new PayPyViewModel(mContext,this);
            }
            payPyViewModel.judgePwd();
        }else{
            LogUtils.e("已初始化支付密码："+AppKey.OverallVariate.IS_SET_PAY_PWD);
            if(AppKey.OverallVariate.IS_SET_PAY_PWD.equals("1")){
                if (employeeWaitPayViewModel == null) {
                    employeeWaitPayViewModel = new EmployeeWaitPayViewModel(mContext, this,this);
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Builds a comma-separated id list. For example, checked rows with ids A and C
                // give "A,C", while a row tap sends only that row's id.
                if(pPosition==-1){
                    for (WaitPayBean.ListBean item : dateList) {
                        if (item.isChecked())
                            stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? item.getId() : "," + item.getId());
                    }
                }else {
                    stringBuilder.append(dateList.get(pPosition).getId());
                }
                // Nothing to pay, so any loading dialog is closed and the user is asked to pick
                // orders.
                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                        loadingDiaLog.dismiss();
                    }
                    ToastUtils.showShort(mContext, "请选择要支付的订单");
                    return;
                }
                employeeWaitPayViewModel.getAccountBatchCorderData("" + stringBuilder.toString());
            }else{
                Intent mIntent = new Intent();
                mIntent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, mIntent);
            }
        }
    }

    /**
     * Caches the server's answer in the global flag so later pay taps skip the query. An empty
     * answer only closes the loading dialog, and "1" continues straight into the same id-building
     * path as judgePayPwd.
     */
    @Override
    public void getHasPwd(SetPayPwdBean status) {
        String  isHas=status.getSet();
        LogUtils.e("判断是否设置过支付密码："+isHas);
        if(TextUtils.isEmpty(isHas)){
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            return;
        }
        AppKey.OverallVariate.IS_SET_PAY_PWD=isHas;
        if(isHas.equals("1")){
            // The loading dialog is reused when one already exists, and created otherwise.
            if (loadingDiaLog == null) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            // Uses the pPosition stored by btnClickManeger before the password query was sent.
            StringBuilder stringBuilder = new StringBuilder();
            if(pPosition==-1){
                for (WaitPayBean.ListBean item : dateList) {
                    if (item.isChecked())
                        stringBuilder.append(TextUtils.isEmpty(stringBuilder.toString()) ? item.getId() : "," + item.getId());
                }
            }else {
                stringBuilder.append(dateList.get(pPosition).getId());
            }
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                    loadingDiaLog.dismiss();
                }
                ToastUtils.showShort(mContext, "请选择要支付的订单");
                return;
            }
            employeeWaitPayViewModel.getAccountBatchCorderData("" + stringBuilder.toString());

        }else{
            // Any non-empty value other than "1" sends the user to set a payment password first.
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("isfrist", "1");
            ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, mIntent);
        }
    }

    @Override
    public void getEmployeeOddList(WaitPayBean bean) {
        // Called before the null check, so the adapter's load-more state is cleared even when no
        // data arrives.
        mEmployeeManagerAdapter.completeLoadMore();
        if(bean==null){
            return;
        }
        // A refresh or page 0 replaces the list; any other page appends. The "无更多内容" toast shows
        // when a later page comes back empty.
        if (mSwipeRefresh.isRefreshing() || startindex == 0) {
            dateList.clear();
            mSwipeRefresh.setRefreshing(false);
            isCheckAll = false;
            mCbSelect.setImageResource(R.mipmap.duihao3x);
            mTvAmount.setText("已选0人");
            tvAmountUnit.setText("0元");
        } else {
            if (bean.getList().size() <= 0) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
            }
        }

        // A pending achid greys out the bottom bar and blocks selection both in the header
        // checkbox and in the adapter.
        achid=bean.getAchid();
        if(TextUtils.isEmpty(achid)){
            mRlBottomStatus.setAlpha(1);
            mCbSelect.setEnabled(true);
            mEmployeeManagerAdapter.setSelectedStatus(true);
        }else{
            mRlBottomStatus.setAlpha(0.5f);
            mCbSelect.setEnabled(false);
            mEmployeeManagerAdapter.setSelectedStatus(false);
        }

        // Appends the page; on a replace the list was cleared just above.
        dateList.addAll(bean.getList());
        mEmployeeManagerAdapter.notifyDataSetChanged();

        // The empty view is shown only for an empty first page. An empty later page leaves it
        // unchanged.
        if (dateList != null && dateList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (startindex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }

        // The bottom bar is hidden for "EE" and when the list is empty.
        if (isform.equals("EE")) {
            mRlBottom.setVisibility(View.GONE);
        } else {
            if (dateList.size() <= 0) {
                mRlBottom.setVisibility(View.GONE);
            } else {
                mRlBottom.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(achid)){
                    // The bottom-bar buttons come from the first row, filtered to payNew; if no
                    // payNew is present, all of that row's buttons are shown.
                    List<ButtonsBean> buttons = dateList.get(0).getButtons();
                    List<ButtonsBean> buttonses = new ArrayList<ButtonsBean>();
                    //只保留 payNew 按钮
                    if (buttons != null && buttons.size() > 0) {
                        for (int i = 0; i < buttons.size(); i++) {
                            if (buttons.get(i).getOperateStatusCode().equals("payNew")) {
                                buttonses.add(buttons.get(i));
                            }
                        }
                    }
                    if (buttonses.size() == 0) {
                        mOdlvButton.setButtonListData(buttons);
                    } else {
                        mOdlvButton.setButtonListData(buttonses);
                    }
                }else{
                    // Builds a single local CONTINUE_PAY button, since a pending payment can only
                    // be continued.
                    List<ButtonsBean> buttons2 = new ArrayList<ButtonsBean>();
                    ButtonsBean bean1=new ButtonsBean();
                    bean1.setIsGray(false);
                    bean1.setOperateStatusCode("CONTINUE_PAY");
                    bean1.setOperateStatusText("继续支付");
                    buttons2.add(bean1);
                    mOdlvButton.setButtonListData(buttons2);
                }


                // Bottom-bar clicks pass -1, so a payment covers every checked row.
                mOdlvButton.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                    @Override
                    public void buttonOnClick(ButtonsBean bean) {
                        btnClickManeger(bean,-1);
                    }

                    @Override
                    public void assistButtOnClick(AssistButtonBean backBean, ActionButtonsBean actionBean) {
                    }

                    @Override
                    public void buttOnClick(ButtonBean cancelBean) {

                    }
                });
            }

        }
    }

    @Override
    public void ChangePriceSuc(WaitPayBean bean) {
        // Tells other lists listening on the shared refresh key to reload, then reloads this list
        // from page 0.
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
        onRefresh();
        ToastUtils.showShort(mContext, "修改成功");
    }

    /**
     * Closes the loading dialog and hands the batch result to the pay screen under "toPayBean",
     * after posting the shared refresh event.
     */
    @Override
    public void toPay(BatchPayBean mBean) {
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }

        Intent mIntent = new Intent();
        mIntent.putExtra("toPayBean", mBean);
        ActivityNavigator.navigator().navigateTo(OddOrderToPayActivity.class, mIntent);
    }

    /**
     * The mark-unread result is not used here.
     */
    @Override
    public void onMarkUnreadSuccess(boolean isSuccess) {

    }
}
