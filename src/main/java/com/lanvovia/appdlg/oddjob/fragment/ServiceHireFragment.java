/*
 * Shows one tab of the user's hired-service orders as a pull-to-refresh, paged list and runs the
 * order actions offered on each row. The tab position from the arguments picks a status filter.
 * setUserVisibleHint, onRefresh and loadMore all request pages, and the results land in
 * getMyEmployServiceOrderList, which fills the list the adapter reads. Row buttons come back
 * through buttOnClick or buttonOnClick. These save the clicked row and button in fields, usually
 * prompt with an AlertView, and start a view-model request whose callback here dismisses the
 * shared loading dialog and reloads page 0. Because later callbacks read those saved fields, they
 * act on the most recently clicked row.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.swipemenulistview.SwipeMenu;
import com.common.view.swipemenulistview.SwipeMenuCreator;
import com.common.view.swipemenulistview.SwipeMenuItem;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.activity.EmployeeOddDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.EvaluateHirerActivity;
import com.lanvovia.appdlg.oddjob.activity.MyHirePeopleOrderActivity;
import com.lanvovia.appdlg.oddjob.adapter.ServiceHireAdapter;
import com.lanvovia.appdlg.oddjob.view.ServiceCancelDialog;
import com.lanvovia.appdlg.oddjob.view.ServiceConfirmCompleteDialog;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.activity.ChooseWayToPayActivity;
import com.lanvovia.appdlg.wallet.activity.PaymentActivity;
import com.lanvovia.appdlg.wallet.activity.PublicInputPwdActivity;
import com.lanvovia.appdlg.wallet.activity.WalletDetailActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.model.EvaluateBean;
import com.lanvovia.data.oddjob.model.AccountCorderBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderItemBean;
import com.lanvovia.data.oddjob.model.MyEmployServiceOrderListBean;
import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;
import com.lanvovia.data.user.model.UnReadCountBean;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.data.wallet.model.ToPayBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.Wallet.PayPyViewModel;
import com.lanvovia.viewmodel.Wallet.PayViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayPyViewPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.common.OrderOperaButViewModel;
import com.lanvovia.viewmodel.common.ShareViewModel;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.AccountCorderViewModel;
import com.lanvovia.viewmodel.oddjob.CancelProtocolDetailViewModel;
import com.lanvovia.viewmodel.oddjob.CancleOrderViewModel;
import com.lanvovia.viewmodel.oddjob.CancleTrucskViewModel;
import com.lanvovia.viewmodel.oddjob.DeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.MyEmployServiceOrderListViewModel;
import com.lanvovia.viewmodel.oddjob.ServiceCancelOrderViewModel;
import com.lanvovia.viewmodel.oddjob.ServiceConfirmCompleteViewModel;
import com.lanvovia.viewmodel.oddjob.ServiceDeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.UunreadCountMode;
import com.lanvovia.viewmodel.oddjob.presenter.AccountCorderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolDetailPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleTruskPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.DeleteOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MyEmployServiceOrderListPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderChildSubmitPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderClockinPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceCancelOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceConfirmCompletePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceDeleteOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.UunreadCountPresenter;
import com.example.umengshare.UmengShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 零工项目---我雇佣的人
 */

public class ServiceHireFragment extends BaseFragment implements MyEmployServiceOrderListPresenter, SwipeRefreshLayout.OnRefreshListener, SwipeMenuListView.OnLoadMoreListener, DeleteOrderPresenter, SharePresenter, ServiceHireAdapter.onButtOnClick, SuccessObjectPresenter, PayViewPresenter, DictionaryPresenter, CancleOrderPresenter, CancleTruskPresenter, CancelProtocolPresenter, CancelProtocolDetailPresenter, OrderClockinPresenter, BasePresenter, OrderChildSubmitPresenter, ServiceConfirmCompletePresenter, ServiceDeleteOrderPresenter, ServiceCancelOrderPresenter, PayPyViewPresenter, UunreadCountPresenter {
    /**
     * Tab position read from the arguments in onCreate; getStatus turns it into the status filter
     * sent with every list request.
     */
    private int index;

    /**
     * 刷新控件
     */
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * 列表空布局
     */
    private LinearLayout ll_list_empty;
    /**
     * 可侧滑删除的listview
     */
    private SwipeMenuListView mMenuListview;
    /**
     * 订单列表适配器
     */
    private ServiceHireAdapter mAdapter;
    /**
     * 订单列表
     */
    private List<MyEmployServiceOrderListBean.ListBean> mOrderItemBeanList = new ArrayList<>();
    /**
     * 分页索引
     */
    private int pageIndex = 0;
    /**
     * 订单列表通信类
     */
    private MyEmployServiceOrderListViewModel myEmployServiceOrderListViewModel;
    /**
     * 删除订单通信类
     */
    private DeleteOrderViewModel mDeleteOrderViewModel;
    /**
     * 分享通信类
     */
    private ShareViewModel mShareViewModel;
    /**
     * 操作按钮通信类
     */
    private OrderOperaButViewModel operaButViewModel;
    /**
     * Loading dialog shared by most requests. Each flow replaces it before a call, and
     * requestError, logInError and the result callbacks dismiss whichever one is current.
     */
    private Dialog dialog;
    /**
     * Together with buttonBean, the row and button from the latest buttOnClick call.
     * protocolCancelDetail, getDictionary, getHasPwd(boolean) and onSuccess read these fields
     * later instead of receiving them as parameters.
     */
    private EmployeeOrderItemBean itemBean;
    private ButtonBean buttonBean;
    private DictionaryViewModel dictionaryViewModel;
    /**
     * Created lazily on the first cancel tap and reused after that; its detail result arrives at
     * protocolCancelDetail.
     */
    private CancelProtocolDetailViewModel cancelProtocolDetailViewModel;
    /**
     * Created in initData, but cancel() replaces it with an instance that reports through its own
     * anonymous presenter.
     */
    private CancleOrderViewModel cancleOrderViewModel;
    /**
     * Data code of the chosen cancel reason. getDictionary sets it to the first entry's code, and
     * the radio listener updates it.
     */
    private String cancelCause = null;
    /**
     * startMinute and cancelPrice are filled by protocolCancelDetail and used in later prompts;
     * they stay null until a detail result arrives.
     */
    private String startMinute = null;
    private String cancelPrice = null;
    private CancleTrucskViewModel cancleTrucskViewModel;
    /**
     * Set by getTruskAndMoney and shown both in its prompt and in the penalty picker.
     */
    private int compensatoryTrusty; //扣除诚信值
    /**
     * Set to "1" or "2" by showForceStopSelect and passed on to PaymentActivity.
     */
    private String compensatoryType; //选择扣除方式(1:诚信值 2:违约金 )
    /**
     * Taken from the first CancleBean in getTruskAndMoney and passed to PaymentActivity as
     * "compensatoryPayment".
     */
    private double compensatoryPayment; //违约金
    /**
     * Built once, on the first confirmed payment from either judgePayPwd or
     * getHasPwd(SetPayPwdBean); later payments reuse it and the presenters it was built with.
     */
    private AccountCorderViewModel mAccountCorderViewModel; //雇员支付模型
    /**
     * Last code handed to getAccountCorderCode; requestError compares it with BATCHCONFIRM and
     * WAITING_PAYMENT to choose the follow-up prompt.
     */
    private String mAccountCorderCode;
    /**
     * Single reference reused by every prompt here, so each new prompt replaces the field. The
     * payment error path dismisses the old prompt before it replaces it.
     */
    private AlertView alertView;
    /**
     * Set from the first CancleBean in getTruskAndMoney and passed to PaymentActivity as "pay".
     */
    private double price; //雇员应收金额
    private PayPyViewModel payPyViewModel;
    /**
     * Row from the latest buttonOnClick call; the payment flow sends its id with every
     * account-order request.
     */
    MyEmployServiceOrderListBean.ListBean iBean;
    /**
     * Reset to true before each clock-in check, so it only reflects the latest row's distance.
     */
    private boolean isWithinArea = true;
    /**
     * PayViewModel whose judgePwd is called once a penalty type is chosen in showForceStopSelect.
     */
    private PayViewModel model;
    /**
     * Created on the first onRefresh and reused for every later unread-count request.
     */
    private UunreadCountMode uunreadCountMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; a bundle without "index" gives 0, the first tab.
        index = getArguments().getInt("index");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_hire, null);
        // initView must run first, because initData configures the refresh layout and list that
        // initView looks up.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the current hint so a visible tab reloads page 0 every time the fragment
        // resumes.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the page is visible and the inherited isRunOnCreate flag is set. The
        // list view model is created here because onRefresh and loadMore call it without checking
        // for null.
        if (isVisibleToUser && isRunOnCreate) {
            pageIndex = 0;
            if (myEmployServiceOrderListViewModel == null) {
                myEmployServiceOrderListViewModel = new MyEmployServiceOrderListViewModel(mActivity, this, this);
            }
            myEmployServiceOrderListViewModel.getMyEmployServiceOrderList(getStatus(index), pageIndex,null);
            // Jumps back to the first row because the list is about to be replaced by page 0.
            if (mMenuListview != null && mMenuListview.getFirstVisiblePosition() >= 0) {
                mMenuListview.setSelection(0);
            }
            if (mSwipeRefresh != null) {
                // The spinner start is posted to the handler so it runs after the current message;
                // getMyEmployServiceOrderList or requestError turns it off again.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
            }
        }
    }


    /**
     * Each view model here is created only if missing, so a second onCreateView keeps the existing
     * ones; the delete view model is rebuilt every time.
     */
    private void initData() {
        if (payPyViewModel == null) {
            payPyViewModel = new PayPyViewModel(mContext, this);
        }
        if (model == null) {
            model = new PayViewModel(mContext, this);
        }
        if (operaButViewModel == null) {
            operaButViewModel = new OrderOperaButViewModel(mContext, this, this);
        }
        if (dictionaryViewModel == null) {
            dictionaryViewModel = new DictionaryViewModel(mContext, this, this);
        }
        if (cancleOrderViewModel == null) {
            cancleOrderViewModel = new CancleOrderViewModel(mContext, this, this, this);
        }
        if (cancleTrucskViewModel == null) {
            cancleTrucskViewModel = new CancleTrucskViewModel(mContext, this, this);
        }
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffb353"));
        mSwipeRefresh.setOnRefreshListener(this);
        mDeleteOrderViewModel = new DeleteOrderViewModel(mActivity, this, this);
        mMenuListview.setOnLoadMoreListener(this);
        // position indexes mOrderItemBeanList directly, which matches the rows because initView
        // gave the adapter this same list. The row's id goes to the order screen as
        // "serviceOrderId".
        mMenuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("serviceOrderId", mOrderItemBeanList.get(position).getId());
                ActivityNavigator.navigator().navigateTo(MyHirePeopleOrderActivity.class, intent);
            }
        });
    }

    private void initView(View view) {
        mSwipeRefresh = view.findViewById(R.id.swipe_refresh);
        ll_list_empty = view.findViewById(R.id.ll_list_empty);
        mMenuListview = view.findViewById(R.id.menu_listview);
        mMenuListview.setParentRefreshlayout(mSwipeRefresh);
        // The adapter receives the fragment's own list, so rows change by clearing or appending to
        // mOrderItemBeanList and then calling notifyDataSetChanged.
        mAdapter = new ServiceHireAdapter(mActivity, mOrderItemBeanList);
        mMenuListview.setAdapter(mAdapter);
        mAdapter.setButtOnClick(this);
        mMenuListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                return false;
            }
        });
        mMenuListview.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
            }
        });
    }

    /**
     * Builds one delete item with id 1, the delete icon, a white title color and a width from the
     * delete_width dimension, and adds it to the given menu.
     */
    public void addCHMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
        deleteItem.setIcon(R.mipmap.delete);
        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        deleteItem.setId(1);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }


    @Override
    public void onRefresh() {
        // Always restarts from page 0. The list view model must already exist; setUserVisibleHint
        // creates it once the tab has been shown.
        pageIndex = 0;
        // onDestroy is called on the list view model before each new request, both here and in
        // loadMore.
        myEmployServiceOrderListViewModel.onDestroy();
        mMenuListview.setLoadState(false);
        myEmployServiceOrderListViewModel.getMyEmployServiceOrderList(getStatus(index), pageIndex,null);
        // The unread-count view model is made on the first refresh; its result arrives at
        // UunreadCountSuccess.
        if (uunreadCountMode == null) {
            uunreadCountMode = new UunreadCountMode(mContext, this, this);
        }
        uunreadCountMode.UunreadCount();
    }

    @Override
    public void loadMore() {
        // Asks for the next page; the page number only moves forward here and goes back to 0 on
        // refresh or when the tab becomes visible.
        pageIndex += 1;
        // Turns the pull spinner off while the next page loads.
        mSwipeRefresh.setRefreshing(false);
        myEmployServiceOrderListViewModel.onDestroy();
        myEmployServiceOrderListViewModel.getMyEmployServiceOrderList(getStatus(index), pageIndex,null);
    }

    @Override
    public void requestError(String errorMsg) {
        // After the base handling, both loading indicators are cleared so a failed request leaves
        // no spinner or loading dialog on screen.
        super.requestError(errorMsg);
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void logInError() {
        // Same clean-up as requestError, applied after the base login-error handling.
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void getMyEmployServiceOrderList(MyEmployServiceOrderListBean myEmployServiceOrderBeen) {
        // Indicators are cleared before the null check, so even a null result ends the loading
        // state.
        mSwipeRefresh.setRefreshing(false);
        mMenuListview.setLoadState(false);
        if (myEmployServiceOrderBeen == null) {
            return;
        }
        // Rows are copied out of the result, whose list must be non-null because its size is read
        // directly.
        List<MyEmployServiceOrderListBean.ListBean> data = new ArrayList<>();
        if ((myEmployServiceOrderBeen.getList().size() > 0)) {
            data.addAll(myEmployServiceOrderBeen.getList());
        }
        // Page 0 replaces the list and later pages append. For example, a refresh returning 3 rows
        // leaves exactly those 3, and a following page with 4 rows makes 7. A following page with
        // none shows the no-more toast and returns with the list and the empty view unchanged.
        if (pageIndex == 0) {
            mOrderItemBeanList.clear();
            mOrderItemBeanList.addAll(data);
        } else {
            if (data == null || data.size() == 0) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
                return;
            } else {
                mOrderItemBeanList.addAll(data);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty view hides whenever rows arrived and shows only for an empty page 0, so an
        // empty later page never hides rows already listed.
        if ((data != null) && (data.size() > 0)) {
            ll_list_empty.setVisibility(View.GONE);
        } else if (pageIndex == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteOrderSuccess(boolean response) {

        // A false response does nothing. On success the spinner is shown at once, and the refresh
        // runs 1000 ms later.
        if (response) {
            Toast.makeText(mContext, "删除成功,正在刷新.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 1000);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }


    @Override
    public void onShareData(ShareDataBean shareDataBean) {
        // A null share bean is ignored; otherwise the share panel opens with the task title,
        // description, details URL and user logo.
        if (shareDataBean != null) {
            UmengShareUtil.Builder(mContext).initListener().initShareAction(shareDataBean.getTaskTitle(),
                    shareDataBean.getTaskDescription(), shareDataBean.getDetailsUrl(), shareDataBean.getUserLogo()).open();
        }
    }


    @Override
    public void buttOnClick(final ButtonBean buttonBean, final EmployeeOrderItemBean itemBean) {
        // Saved before the dispatch because the asynchronous callbacks started below read these
        // fields, not the parameters.
        this.buttonBean = buttonBean;
        this.itemBean = itemBean;
        // Operate code 1 does nothing. Codes 0 and 2 return home, 3 starts a cancel, and 60 opens
        // details. Every other code goes to the prompt table further down.
        if (buttonBean.getOperateStatusCode() == 1) {
        } else if (buttonBean.getOperateStatusCode() == 0 || buttonBean.getOperateStatusCode() == 2) {

            Intent intent = new Intent(mContext, HomeActivity.class);
            // CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity and removes the
            // activities above it instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (buttonBean.getOperateStatusCode() == 3) {

            // Next status 50 goes straight to the cancel-protocol detail, whose result arrives at
            // protocolCancelDetail. Next status 56 does the same, but only for demand types 1 and
            // 2.
            if (buttonBean.getNextStatusCode() == 50) {
                if (cancelProtocolDetailViewModel == null) {
                    cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(mContext, this, this);
                }
                cancelProtocolDetailViewModel.getCancleProtocolDetail(itemBean.getBusinessNumber());
            } else if (buttonBean.getNextStatusCode() == 56) {
                if (itemBean != null) {
                    int type = itemBean.getDemandType();
                    if (type == 1 || type == 2) {
                        //第一步：取消协议详情：是否有补偿等

                        if (cancelProtocolDetailViewModel == null) {
                            cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(mContext, this, this);
                        }
                        cancelProtocolDetailViewModel.getCancleProtocolDetail(itemBean.getBusinessNumber());
                    } else if (type == 3) {
                        // Demand type 3 skips the detail lookup and asks for confirmation
                        // directly; any other demand type does nothing.
                        String string = itemBean.getPostName() + "已经开始工作，现在取消只需要对方支付部分<font color='#F3b764'>报酬或小费</font>，你需要与雇主协商并得到对方同意，确定要取消订单？";
                        alertView = new AlertView(null, string, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    // The loading dialog is shown before the status update so the
                                    // result callbacks can dismiss it.
                                    dialog = DialogUtils.showLoadingDialog(mContext);
                                    operaButViewModel.updateOrderOperaStatus(buttonBean, itemBean.getBusinessNumber());
                                }

                            }
                        });
                        alertView.show();
                    }
                }
            }
        } else if (buttonBean.getOperateStatusCode() == 60) {
            // Only next status 60 opens the detail screen; any other next status under operate
            // code 60 is ignored.
            if (buttonBean.getNextStatusCode() == 60) {
                Bundle bundle = new Bundle();
                bundle.putString("businessNumber", itemBean.getBusinessNumber());
                ActivityNavigator.navigator().navigateTo(EmployeeOddDetailsActivity.class, bundle);
            }
        } else {
            // The texts are chosen by operate code. A code with no case below leaves all three
            // null and is sent without a prompt. For example, 20 asks for agreement first, while
            // 21 sets no texts and, once inside the clock-in range, updates immediately.
            String title = null;
            String cancel = null;
            String confirm = null;
            switch (buttonBean.getOperateStatusCode()) {
                case 20:
                    title = "确定同意吗?";
                    cancel = "暂不同意";
                    confirm = "确定同意";
                    break;
                case 55:
                    title = "对方申请取消订单，您是否同意?";
                    cancel = "取消";
                    confirm = "不同意";
                    break;
                case 54:
                    title = "对方申请取消订单，您是否同意?";
                    cancel = "取消";
                    confirm = "确定同意";
                    break;
                case 9:
                    title = "有人邀请,确定拒绝吗?";
                    cancel = "暂不拒绝";
                    confirm = "确定拒绝";
                    break;
                case 7:
                    title = "有人雇佣我的服务,确定拒绝吗?";
                    cancel = "暂不拒绝";
                    confirm = "确定拒绝";
                    break;
                case 23:
                // Codes 23 and 24 share the same completion prompt.
                case 24:
                    title = "确定完成吗?";
                    cancel = "取消";
                    confirm = "确定完成";
                    break;
                case 22:
                    title = "确定收工打卡吗?";
                    cancel = "取消";
                    confirm = "确定";
                    break;
                case 21:
                    // Clock-in is only allowed within MApp.dataValueDistance metres of the job.
                    // The job's Y coordinate is passed as latitude and its X coordinate as
                    // longitude. If either position is unknown, clock-in is allowed, as it is
                    // before any check has run.
                    EmployeeOrderItemBean.XyCoordinateVo xyCoordinate = itemBean.getXyCoordinateVo();
                    isWithinArea = true;
                    if (xyCoordinate != null && MApp.getInstance().getMyLatLng() != null) {
                        // For example, with a threshold of 500 a measured 620 sets isWithinArea to
                        // false. A measured 480, or exactly 500, keeps it true, since the test is
                        // <=.
                        Float distance = AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), new LatLng(xyCoordinate.getJobYCoordinate(), xyCoordinate.getJobXCoordinate()));
                        if (distance <= MApp.dataValueDistance) {
                            isWithinArea = true;
                        } else {
                            isWithinArea = false;
                        }
                    }

                    // Returning here skips both the prompt and the update, so an out-of-range
                    // clock-in sends nothing.
                    if (buttonBean.getOperateStatusCode() == 21 && !isWithinArea) {
                        ToastUtils.showShort(mContext, "请在开工范围内打卡！");
                        return;
                    }
                    break;
            }
            // isFastDoubleClick, from the base class, drops a rapid repeat tap. A missing view
            // model or row also drops the click without any message.
            if (!isFastDoubleClick() && (operaButViewModel != null) && (itemBean != null)) {
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(cancel) && !TextUtils.isEmpty(confirm)) {
                    // Only the second button, the confirm text, sends the update; this path shows
                    // no loading dialog.
                    alertView = new AlertView(null, title, null, null, new String[]{cancel, confirm}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 1) {
                                operaButViewModel.updateOrderOperaStatus(buttonBean, itemBean.getBusinessNumber());
                            }
                        }
                    });
                    alertView.show();
                } else {
                    // Codes without prompt texts, such as 21, reach this branch and update at
                    // once.
                    operaButViewModel.updateOrderOperaStatus(buttonBean, itemBean.getBusinessNumber());
                }
            }
        }
    }

    /**
     * Handles the list rows' buttons, whose codes are strings. The code must be non-null because
     * switching on a null String throws; codes without a case are ignored. The row is kept in
     * iBean for the payment flow.
     */
    @Override
    public void buttonOnClick(ButtonsBean buttons, final MyEmployServiceOrderListBean.ListBean itemBean) {
        this.iBean = itemBean;
        String code = buttons.getOperateStatusCode();
        switch (code) {
            case "10":
                Bundle bundle = new Bundle();
                // Builds the evaluation target from the row: its id, owner id and client type,
                // avatar, names, credit and phone, with btype fixed to "s" and ctype to "0". It is
                // passed to the evaluation screen as "DetailBean".
                EvaluateBean bean = new EvaluateBean();
                bean.setId(itemBean.getId());
                bean.setOwner(itemBean.getService_owner_id());
                bean.setOwnertype(itemBean.getService_owner_clienttype());
                bean.setBtype("s");
                bean.setCtype("0");
                bean.setLogo(itemBean.getAvatarpath());
                bean.setNickName(itemBean.getNickname());
                bean.setName(itemBean.getName());
                bean.setCreditCount(itemBean.getCredit());
                bean.setPhone(itemBean.getPhone());
                bundle.putSerializable("DetailBean", bean);
                ActivityNavigator.navigator().navigateTo(EvaluateHirerActivity.class, bundle);
                break;
            case "20":
                // Delete asks first; on confirm a fresh view model sends the row id, and
                // goToServiceDeleteOrder handles the reply.
                alertView = new AlertView(null, "确定删除吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            dialog = DialogUtils.showLoadingDialog(getActivity());
                            ServiceDeleteOrderViewModel serviceDeleteOrderViewModel = new ServiceDeleteOrderViewModel(mContext, ServiceHireFragment.this, ServiceHireFragment.this);
                            serviceDeleteOrderViewModel.goToServiceDeleteOrder(itemBean.getId());
                        }
                    }
                });
                alertView.show();

                break;
            case "30":
                // Completion takes two steps: this confirm, then an input dialog seeded with the
                // row's service charge and unit, whose entered number goes to the request. The
                // row's service info must be non-null.
                alertView = new AlertView(null, "确认完成吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            final ServiceConfirmCompleteDialog mServiceConfirmCompleteDialog = new ServiceConfirmCompleteDialog(mContext, itemBean.getService_info().getService_charge(), itemBean.getService_info().getService_charge_meter_unit_name());
                            mServiceConfirmCompleteDialog.setOnConfirmOnClickListener(new ServiceConfirmCompleteDialog.OnConfirmOnClickListener() {
                                @Override
                                public void OnClick(View view, String data, int inputNum) {
                                    // The input dialog closes before a new loading dialog replaces
                                    // the shared field.
                                    mServiceConfirmCompleteDialog.dismiss();
                                    dialog = DialogUtils.showLoadingDialog(getActivity());
                                    ServiceConfirmCompleteViewModel serviceConfirmCompleteViewModel = new ServiceConfirmCompleteViewModel(mContext, ServiceHireFragment.this, ServiceHireFragment.this);
                                    serviceConfirmCompleteViewModel.goToServiceConfirmComplete(itemBean.getId(), inputNum);
                                }
                            });
                            mServiceConfirmCompleteDialog.show();
                        }
                    }
                });
                alertView.show();

                break;
            case "31":
                String message = "确定取消该订单？";
                // Cancel follows the same two steps, collecting a day count and a reason;
                // goToServiceCancelOrder handles the reply.
                alertView = new AlertView(null, message, null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            final ServiceCancelDialog serviceCancelDialog = new ServiceCancelDialog(mContext, itemBean.getService_info().getService_charge(), itemBean.getService_info().getService_charge_meter_unit_name());
                            serviceCancelDialog.setOnConfirmOnClickListener(new ServiceCancelDialog.OnConfirmOnClickListener() {
                                @Override
                                public void OnClick(View view, int inputDay, String reason) {
                                    serviceCancelDialog.dismiss();
                                    dialog = DialogUtils.showLoadingDialog(getActivity());
                                    ServiceCancelOrderViewModel serviceCancelOrderViewModel = new ServiceCancelOrderViewModel(mContext, ServiceHireFragment.this, ServiceHireFragment.this);
                                    serviceCancelOrderViewModel.goToServiceCancelOrder(itemBean.getId(), inputDay, reason);
                                }
                            });
                            serviceCancelDialog.show();
                        }
                    }
                });
                alertView.show();
                break;

            case "40":
                // Payment starts with the pay-password check.
                judgePayPwd();
                break;
        }
    }




    /**
     * Shows the loading dialog, then replaces cancleOrderViewModel with one whose anonymous
     * presenter toasts errors and messages and closes the dialog on completion. It sends the
     * cached "my_user_id" with data. The replacement is also the instance getDictionary later uses
     * for cancleProtocol.
     */
    public void cancel(String data) {
        //取消订单
        dialog = DialogUtils.showLoadingDialog(mContext);
        cancleOrderViewModel = new CancleOrderViewModel(mContext, new BasePresenter() {
            @Override
            public void requestError(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void logInError() {

            }

            @Override
            public void requestNext(String string) {
                Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestStart() {

            }

            @Override
            public void requestComplete() {
                dialog.dismiss();
            }
        }, this, null);
        cancleOrderViewModel.goToCancleOrder(mACache.getAsString("my_user_id"),
                data, null, null, null, null, false, null);
    }

    @Override
    public void cancleOrder(String result) {
        //取消订单
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void onSuccess(boolean response) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        // buttonBean is the latest button from buttOnClick, so the clock-in toast appears only
        // when that last tap had code 21.
        if (buttonBean.getOperateStatusCode() == 21) {
            ToastUtils.showLong(mContext, "开工打卡成功");
        }
        onRefresh();
    }


    @Override
    public void getHasPwd(boolean isGet) {
        // With a password and next status 60, the penalty choice goes to PaymentActivity with
        // request code 1; any other next status does nothing. Without a password, the user is sent
        // to the password input screen.
        if (isGet) {
            Bundle bundle = new Bundle();
            if (buttonBean.getNextStatusCode() == 60) {
                bundle.putDouble("compensatoryPayment", compensatoryPayment);
                bundle.putString("businessNum", itemBean.getBusinessNumber());
                bundle.putString("compensatoryType", compensatoryType);
                bundle.putDouble("pay", price);
                // "danger" is the insurance amount as text, or "0.0" when the farmers-insurance
                // flag is 0; for example, flag 1 with an amount of 12.5 gives "12.5".
                bundle.putString("danger", (itemBean.getIsFarmersInsurance() == 0 ? 0.0 : Double.valueOf(itemBean.getInsuranceAmount()).doubleValue()) + "");
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class, bundle, 1);
            }
        } else {
            ActivityNavigator.navigator().navigateTo(PublicInputPwdActivity.class);
        }
    }

    @Override
    public void getDictionary(final List<DictionaryBean> dictionaryBean) {
        // Needs at least two reasons and a saved row. Only the first two entries are used, each
        // radio mapped to its entry by position.
        if (dictionaryBean != null && dictionaryBean.size() >= 2 && itemBean != null) {
            String post_name = itemBean.getPostName();
            View view = LayoutInflater.from(mContext).inflate(R.layout.cancel_cause_alert, null);
            RadioGroup radioGroup = view.findViewById(R.id.rg_cancel_type);
            RadioButton rb_one = view.findViewById(R.id.rb_one);
            RadioButton rb_two = view.findViewById(R.id.rb_two);
            rb_one.setText(dictionaryBean.get(0).getDataName());
            rb_two.setText(dictionaryBean.get(1).getDataName());
            // The first reason is the default, so confirming without touching the radios sends the
            // first code.
            cancelCause = dictionaryBean.get(0).getDataCode();
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_one) {
                        cancelCause = dictionaryBean.get(0).getDataCode();
                    } else if (checkedId == R.id.rb_two) {
                        cancelCause = dictionaryBean.get(1).getDataCode();
                    }
                }
            });
            // Only statuses 10, 20 and 21 build an alert; any other status shows nothing.
            switch (itemBean.getStatus()) {
                case 20:
                case 10:
                    // Both prompts send the same request: the chosen cause, the row's business
                    // number, its status and the button's operate code as text, with next status
                    // "50".
                    alertView = new AlertView(post_name + "还没开始，是否要取消订单", null, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 1) {
                                dialog = DialogUtils.showLoadingDialog(mContext);
                                cancleOrderViewModel.cancleProtocol(cancelCause, itemBean.getBusinessNumber(), null, itemBean.getStatus() + "", buttonBean.getOperateStatusCode() + "", "50", null);
                            }
                        }
                    });
                    break;
                case 21:
                    // The status 21 prompt uses startMinute, which protocolCancelDetail stored
                    // before requesting this dictionary.
                    alertView = new AlertView(post_name + "已经开始" + startMinute + "分钟，确定要取消订单？", null, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 1) {
                                dialog = DialogUtils.showLoadingDialog(mContext);
                                cancleOrderViewModel.cancleProtocol(cancelCause, itemBean.getBusinessNumber(), null, itemBean.getStatus() + "", buttonBean.getOperateStatusCode() + "", "50", null);
                            }
                        }
                    });
                    break;
                default:
                    return;
            }

            // The reason picker is attached below the prompt text before the alert is shown.
            alertView.addExtView(view);
            alertView.show();
        }
    }

    @Override
    public void protocolCancelOrder(String result) {
        // Result of the protocol cancel: clears the loading dialog and reloads page 0.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void protocolCancelDetail(List<ProtocolCancelDetailBean> protocolCancelDetailBean) {
        // Only the first detail entry is used, and an empty or null list does nothing. When isDuty
        // is true the user confirms a cancel quoting the price; when false, cancel reasons are
        // fetched first, which leads to getDictionary.
        if (protocolCancelDetailBean != null && protocolCancelDetailBean.size() > 0) {
            ProtocolCancelDetailBean bean = protocolCancelDetailBean.get(0);
            this.startMinute = bean.getStartMinute();
            this.cancelPrice = bean.getCancelPrice();
            if (bean.isDuty()) {
                String post_name = itemBean.getPostName();
                String message = post_name + "已经开始" + startMinute + "分钟，现在取消只需对方支付<font color='#F3b764'>" + cancelPrice + "元（今天全额佣金）</font>，你需要与雇主协商并得到对方同意，确定要取消订单？";
                alertView = new AlertView(null, message, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                            ButtonBean bean = new ButtonBean();
                            bean.setOperateStatusCode(buttonBean.getOperateStatusCode());
                            // A row in status 20 always sends next status 56; other rows keep the
                            // clicked button's next status. For example, status 21 with next 50
                            // sends 50, while status 20 with next 50 sends 56.
                            if ("20".equals(String.valueOf(itemBean.getStatus()))) {
                                bean.setNextStatusCode(56);
                            } else
                                bean.setNextStatusCode(buttonBean.getNextStatusCode());
                            // A new status view model replaces the field each time this prompt is
                            // confirmed.
                            operaButViewModel = new OrderOperaButViewModel(mContext, ServiceHireFragment.this, ServiceHireFragment.this);
                            operaButViewModel.updateOrderOperaStatus(bean, itemBean.getBusinessNumber());
                        }
                    }
                });
                alertView.show();
                //提交接口
            } else {
                if (dictionaryViewModel == null) {
                    dictionaryViewModel = new DictionaryViewModel(mContext, this, ServiceHireFragment.this);
                }
                // The reply lands in getDictionary, which builds the reason prompt.
                dictionaryViewModel.getDictionaryData("employee.cancel.cause", "0");
                //弹出输入原因
            }

        }
    }

    @Override
    public void getTruskAndMoney(List<CancleBean> cancleBeen) {
        // Only the first entry is used; a null or empty list shows nothing.
        if (cancleBeen != null && cancleBeen.size() > 0) {
            CancleBean bean = cancleBeen.get(0);
            // startTimeStamp must parse as a long in milliseconds, like currentTimeMillis. Elapsed
            // minutes use integer division: a start 5,430,000 ms ago gives 5430 s and then 90
            // minutes, with the half minute dropped.
            String startTime = itemBean.getStartTimeStamp();
            String nowTime = System.currentTimeMillis() + "";
            Long time = Long.valueOf(nowTime) - Long.valueOf(startTime);
            String timer = time / 1000 / 60 + "";
            // The trust value is cast to int, dropping any fraction. The three values are kept for
            // showForceStopSelect and the payment bundle.
            compensatoryTrusty = (int) bean.getCompensatoryTrusty();
            compensatoryPayment = bean.getCompensatoryPayment();
            price = bean.getPrice();
            String post_name = itemBean.getPostName();
            String message = post_name + "已经开始" + timer + "分钟，对方拒绝订单取消，\n" +
                    "您坚持强行终止需<font color='#F3b764'>扣除诚信值（" + compensatoryTrusty +
                    "分）或扣违约金\n" + compensatoryPayment + "元（当天报酬*10%）作为惩罚</font>，\n确定要强行终止？";
            alertView = new AlertView(null, message, null, null, new String[]{"取消", "强行终止"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        // Choosing force stop opens the penalty picker.
                        showForceStopSelect();
                    }
                }
            });
            alertView.show();
        }
    }

    /**
     * Action sheet offering the trust deduction or the penalty amount. Position 0 sets type "1"
     * and position 1 sets "2"; both then call model.judgePwd, and the cancel button sets nothing.
     */
    public void showForceStopSelect() {
        final AlertView alertView = new AlertView("请选择惩罚扣除方式", null, "取消", null, new String[]{"扣除诚信值" + compensatoryTrusty + "分", "扣除违约金" + compensatoryPayment + "元（当天报酬*10%）"}, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    //扣除诚信值
                    compensatoryType = "1";
                    model.judgePwd();

                } else if (position == 1) {
                    //扣除违约金
                    compensatoryType = "2";
                    model.judgePwd();
                }
            }
        });
        // Shown 500 ms later on the main thread rather than from inside the previous alert's click
        // handler.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                alertView.show();
            }
        }, 500);
    }

    @Override
    public void orderClockin(String result) {
        //开工打卡
        ToastUtils.showLong(getActivity(), result);
        onRefresh();
    }

    @Override
    public void getOrderChildSubmit(String result) {
        // The reload happens only while the loading dialog is still showing; if it was already
        // closed, the list is not refreshed.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                onRefresh();
            }
        }
    }

    @Override
    public void goToServiceConfirmComplete(String result) {
        //确认完成
        if (dialog != null) {
            // Same rule as getOrderChildSubmit: the reload is tied to the loading dialog still
            // showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
                onRefresh();
            }
        }
    }

    @Override
    public void goToServiceDeleteOrder(String result) {
        //删除服务订单
        if (dialog != null) {
            // The success toast shows even when no loading dialog was showing and no reload ran.
            if (dialog.isShowing()) {
                dialog.dismiss();
                onRefresh();
            }
        }
        ToastUtils.showLong(mContext, "删除成功");
    }

    @Override
    public void goToServiceCancelOrder(String result) {
        //取消服务订单
        if (dialog != null) {
            // As with delete, the toast appears regardless of whether the reload ran.
            if (dialog.isShowing()) {
                dialog.dismiss();
                onRefresh();
            }
        }
        ToastUtils.showLong(mContext, "取消成功");
    }

    /**
     * IS_SET_PAY_PWD is a global cache. "NO" triggers a server check, and "1" goes to the payment
     * confirm. Any other value sends the user to set a password with isfrist "1".
     */
    private void judgePayPwd() {
        if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("NO")) {
            //初始化支付密码
            if (loadingDiaLog == null) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            if (payPyViewModel == null) {
                payPyViewModel = new PayPyViewModel(mContext, this);
            }
            payPyViewModel.judgePwd();
        } else {
            LogUtils.e("已初始化支付密码：" + AppKey.OverallVariate.IS_SET_PAY_PWD);
            if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("1")) {
                alertView = new AlertView(null, "确定付款？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The account-order view model and its two presenters are built only on
                        // the first confirm, here or in getHasPwd(SetPayPwdBean), and reused after
                        // that.
                        if (position == 1) {
                            dialog = DialogUtils.showLoadingDialog(getActivity());
                            if (mAccountCorderViewModel == null) {
                                mAccountCorderViewModel = new AccountCorderViewModel(mContext, new BasePresenter() {
                                    @Override
                                    public void requestNext(String string) {

                                    }

                                    @Override
                                    public void requestStart() {

                                    }

                                    @Override
                                    public void logInError() {

                                    }

                                    @Override
                                    public void requestComplete() {
                                        // requestComplete only clears the loading dialog.
                                        if (dialog != null) {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void requestError(String errorMsg) {
                                        // Branches on the last code stored by
                                        // getAccountCorderCode. BATCHCONFIRM asks to settle
                                        // despite an attendance problem and resends with "1";
                                        // WAITING_PAYMENT points to the wallet detail screen. Any
                                        // other code falls back to the base error handling.
                                        if ("BATCHCONFIRM".equals(mAccountCorderCode)) {
                                            if (dialog != null) {
                                                if (dialog.isShowing())
                                                    dialog.dismiss();
                                            }
                                            // The previous alert closes now, and the new one is
                                            // shown 500 ms later.
                                            if (alertView != null && alertView.isShowing()) {
                                                alertView.dismiss();
                                            }
                                            alertView = new AlertView(null, "此订单有考勤异常,确认结算吗?", null, null, new String[]{"取消", "支付"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    if (position == 1) {
                                                        mAccountCorderViewModel.getAccountCorderData("service", iBean.getId(), "1");
                                                    }
                                                }
                                            });
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    alertView.show();
                                                }
                                            }, 500);
                                        } else if ("WAITING_PAYMENT".equals(mAccountCorderCode)) {
                                            if (dialog != null) {
                                                if (dialog.isShowing())
                                                    dialog.dismiss();
                                            }
                                            if (alertView != null && alertView.isShowing()) {
                                                alertView.dismiss();
                                            }
                                            alertView = new AlertView(null, "该订单已经提交结算，请到【钱包】-【明细】中完成支付", null, null, new String[]{"暂不支付", "去支付"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    if (position == 1) {
                                                        ActivityNavigator.navigator().navigateTo(WalletDetailActivity.class);
                                                    }
                                                }
                                            });
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    alertView.show();
                                                }
                                            }, 500);
                                        } else {
                                            // ServiceHireFragment.super calls the base class's
                                            // requestError directly, skipping this fragment's own
                                            // override.
                                            ServiceHireFragment.super.requestError(errorMsg);
                                        }

                                    }
                                }, new AccountCorderPresenter() {
                                    @Override
                                    public void getAccountCorder(AccountCorderBean accountCorderBean) {
                                        if (dialog != null) {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }
                                        // Copies the account order's merchant id, payment id,
                                        // total, reward, tips, penalty, platform fee, insurance
                                        // and payee name into a ToPayBean for the pay-method
                                        // screen.
                                        ToPayBean toPayBean = new ToPayBean();
                                        toPayBean.setMch_id(accountCorderBean.getAchid());
                                        toPayBean.setOrderid(accountCorderBean.getPaymentid());
                                        toPayBean.setAllmoney(accountCorderBean.getTotalfee());
                                        toPayBean.setBaochou(accountCorderBean.getReward());
                                        toPayBean.setTips(accountCorderBean.getTips());
                                        toPayBean.setPunishment(accountCorderBean.getPunishment());
                                        toPayBean.setPingtaifei(accountCorderBean.getPaltincome());
                                        toPayBean.setBaoxian(accountCorderBean.getInsurancefee());
                                        toPayBean.setPayeeUsername(accountCorderBean.getPayeeUsername());
                                        Intent intent = new Intent(getActivity(), ChooseWayToPayActivity.class);
                                        intent.putExtra("toPayBean", toPayBean);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void getAccountCorderCode(Object o) {
                                        // Stores the code as text so requestError can compare it.
                                        mAccountCorderCode = o.toString();
                                    }
                                });
                            }
                            // The first attempt is sent with "0"; only the BATCHCONFIRM retry
                            // sends "1".
                            mAccountCorderViewModel.getAccountCorderData("service", iBean.getId(), "0");
                        }
                    }
                });
                alertView.show();

            } else {
                Intent intent = new Intent();
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        }
    }

    /**
     * Handles the server's password-state reply after judgePayPwd. An empty value only closes the
     * loading dialog and leaves the cache at "NO", so the next payment tap checks again. Otherwise
     * the value is cached globally and handled as in judgePayPwd: "1" leads to the same
     * confirm-and-pay flow, and anything else to password setup.
     */
    @Override
    public void getHasPwd(SetPayPwdBean setPayPwdBean) {

        String str = setPayPwdBean.getSet();
        LogUtils.e("判断是否设置过支付密码：" + str);
        if (TextUtils.isEmpty(str)) {
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            return;
        } else {
            // Once cached, later payment taps skip the server check.
            AppKey.OverallVariate.IS_SET_PAY_PWD = str;
            if (str.equals("1")) {
                alertView = new AlertView(null, "确定付款？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            dialog = DialogUtils.showLoadingDialog(getActivity());
                            if (mAccountCorderViewModel == null) {
                                // Same presenters as in judgePayPwd; whichever path runs first
                                // builds the shared instance.
                                mAccountCorderViewModel = new AccountCorderViewModel(mContext, new BasePresenter() {
                                    @Override
                                    public void requestNext(String string) {

                                    }

                                    @Override
                                    public void requestStart() {

                                    }

                                    @Override
                                    public void logInError() {

                                    }

                                    @Override
                                    public void requestComplete() {
                                        if (dialog != null) {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void requestError(String errorMsg) {
                                        if ("BATCHCONFIRM".equals(mAccountCorderCode)) {
                                            if (dialog != null) {
                                                if (dialog.isShowing())
                                                    dialog.dismiss();
                                            }
                                            if (alertView != null && alertView.isShowing()) {
                                                alertView.dismiss();
                                            }
                                            alertView = new AlertView(null, "此订单有考勤异常,确认结算吗?", null, null, new String[]{"取消", "支付"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    if (position == 1) {
                                                        mAccountCorderViewModel.getAccountCorderData("service", iBean.getId(), "1");
                                                    }
                                                }
                                            });
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    alertView.show();
                                                }
                                            }, 500);
                                        } else if ("WAITING_PAYMENT".equals(mAccountCorderCode)) {
                                            if (dialog != null) {
                                                if (dialog.isShowing())
                                                    dialog.dismiss();
                                            }
                                            if (alertView != null && alertView.isShowing()) {
                                                alertView.dismiss();
                                            }
                                            alertView = new AlertView(null, "该订单已经提交结算，请到【钱包】-【明细】中完成支付", null, null, new String[]{"暂不支付", "去支付"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    if (position == 1) {
                                                        ActivityNavigator.navigator().navigateTo(WalletDetailActivity.class);
                                                    }
                                                }
                                            });
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    alertView.show();
                                                }
                                            }, 500);
                                        } else {
                                            ServiceHireFragment.super.requestError(errorMsg);
                                        }

                                    }
                                }, new AccountCorderPresenter() {
                                    @Override
                                    public void getAccountCorder(AccountCorderBean accountCorderBean) {
                                        if (dialog != null) {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }
                                        ToPayBean toPayBean = new ToPayBean();
                                        toPayBean.setMch_id(accountCorderBean.getAchid());
                                        toPayBean.setOrderid(accountCorderBean.getPaymentid());
                                        toPayBean.setAllmoney(accountCorderBean.getTotalfee());
                                        toPayBean.setBaochou(accountCorderBean.getReward());
                                        toPayBean.setTips(accountCorderBean.getTips());
                                        toPayBean.setPunishment(accountCorderBean.getPunishment());
                                        toPayBean.setPingtaifei(accountCorderBean.getPaltincome());
                                        toPayBean.setBaoxian(accountCorderBean.getInsurancefee());
                                        toPayBean.setPayeeUsername(accountCorderBean.getPayeeUsername());
                                        Intent intent = new Intent(getActivity(), ChooseWayToPayActivity.class);
                                        intent.putExtra("toPayBean", toPayBean);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void getAccountCorderCode(Object o) {
                                        mAccountCorderCode = o.toString();
                                    }
                                });
                            }
                            mAccountCorderViewModel.getAccountCorderData("service", iBean.getId(), "0");
                        }
                    }
                });

                // The loading dialog closes just before the payment confirm appears.
                if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                    loadingDiaLog.dismiss();
                }
                alertView.show();
            } else {
                // Without a "1" the loading dialog closes and the password setup screen opens with
                // isfrist "1".
                if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                    loadingDiaLog.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        }
    }

    @Override
    public void UunreadCountSuccess(UnReadCountBean value) {
    }

    /**
     * Maps the tab position to the filter text: 2 gives "ongoing", 3 "completed" and 4
     * "terminate"; 0, 1 and any other position give empty text.
     */
    public String getStatus(int pagePosition) { //0-全部，1-待响应，2-进行中，3-完成、4-取消或终止，
        String state = "";
        switch (pagePosition) {
            case 0:
                state = "";
                break;
            case 1:
                state = "";
                break;
            case 2:
                state = "ongoing";
                break;
            case 3:
                state = "completed";
                break;
            case 4:
                state = "terminate";
                break;
        }
        return state;
    }

}
