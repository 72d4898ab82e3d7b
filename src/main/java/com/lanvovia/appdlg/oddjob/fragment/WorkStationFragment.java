/*
 * Shows one status tab of a worker's odd-job orders as a paged, pull-to-refresh list and runs the
 * actions offered by each row's buttons. The status index from the fragment arguments goes with
 * every list request. Page 0 replaces the list and later pages append to it. The fragment is
 * itself the presenter for every view model it creates, so their results come back into its own
 * callback methods. Paying first makes sure the pay-password state is known, then requests a
 * settlement order and opens the payment screen with it. Most successful actions end in onRefresh,
 * which reloads page 0; some also post MYJOB_REFRESH on RxBus.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.EmployeeAttendanceActivity;
import com.lanvovia.appdlg.oddjob.activity.EvaluateHirerActivity;
import com.lanvovia.appdlg.oddjob.adapter.WorkStationAdapter;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.activity.ChooseWayToPayActivity;
import com.lanvovia.appdlg.wallet.activity.WalletDetailActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.oddjob.model.AccountCorderBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.data.oddjob.model.CancleOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.data.oddjob.model.OddOrderDetailsBean;
import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.data.wallet.model.ToPayBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.Wallet.PayPyViewModel;
import com.lanvovia.viewmodel.Wallet.PayViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayPyViewPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.common.OrderOperaButViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.AccountCorderViewModel;
import com.lanvovia.viewmodel.oddjob.CancelProtocolDetailViewModel;
import com.lanvovia.viewmodel.oddjob.CancleOrderViewModel;
import com.lanvovia.viewmodel.oddjob.CancleTrucskViewModel;
import com.lanvovia.viewmodel.oddjob.DeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.MarkUnreadMessageViewModel;
import com.lanvovia.viewmodel.oddjob.OddJobCancelOrderViewModel;
import com.lanvovia.viewmodel.oddjob.WorkStationViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AccountCorderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolDetailPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleTruskPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.DeleteOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MarkUnreadPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobCancelOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddLotsPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.WorkStationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 零工工作站
 */
public class WorkStationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WorkStationPresenter, View.OnClickListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, PayViewPresenter, OddLotsPresenter, SuccessObjectPresenter, CancelProtocolDetailPresenter, DictionaryPresenter, CancleTruskPresenter, CancleOrderPresenter, CancelProtocolPresenter, DeleteOrderPresenter, PayPyViewPresenter, OddJobCancelOrderPresenter, MarkUnreadPresenter, BasePresenter {
    private RecyclerView mRecyList;
    private TextView mTvAmount;
    private LinearLayout mSlidLinear, ll_empty;
    private ImageView mBottomPanel;
    private NewOrderButtonView mODLVButton;
    private LinearLayout mDetailLayout, ll_list_empty;
    /**
     * isVisvible tracks whether mDetailLayout is expanded and is toggled by the bottom panel and
     * the list touch listener. isList is reset to false before each page-0 load and is not read
     * anywhere in this class.
     */
    private boolean isVisvible, isList;
    private CheckBox mCbSelect;
    private WorkStationAdapter workStationAdapter;
    /**
     * The adapter is built on this same list instance, so the code mutates it in place and then
     * calls notifyDataSetChanged. It is never replaced with a new list.
     */
    private List<EmployeeOrderBean> mListBeen = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefresh;
    private WorkStationViewModel workStationViewModel;
    private AlertView alertView;
    /**
     * Holds the same bean objects as mListBeen, so remove matches rows by their equals. It is kept
     * in step with each bean's select flag by the row and select-all checkbox listeners.
     */
    private List<EmployeeOrderBean> mSelectData = new ArrayList<>();
    private RelativeLayout mRlBottom;
    /**
     * Set to true only when every row is selected. The select-all listener reads it to tell the
     * user unticking the box apart from the code unticking it after a single row was deselected.
     */
    private boolean isCheackedAll;
    private DictionaryViewModel dictionaryViewModel;
    private String dataValue = "0";
    private CancleTrucskViewModel cancleTrucskViewModel;
    private String cancelCause = null;
    private String startMinute = null;
    private CancleOrderViewModel cancleOrderViewModel;
    /**
     * These feed the penalty labels in showForceStopSelect. compensatoryType becomes "1" or "2"
     * from the option the user picks there.
     */
    private int compensatoryTrusty;
    private double compensatoryPayment;
    private String compensatoryType;
    private TextView mIncomeText, mXiaofeiText, mTvServiceMoney, mBaoxianText, mTotalText;
    private String cancelPrice = null;
    private CancelProtocolDetailViewModel cancelProtocolDetailViewModel;
    private OrderOperaButViewModel mOddHandleOrderViewModel;
    private OddOrderDetailsBean.ButtonListBean buttonBean;
    private String jobId;
    /**
     * Loading dialog for the cancel-order request. It is separate from the inherited loadingDiaLog
     * and is dismissed in goToOddJobCancelOrder or, when a request fails, in requestError.
     */
    private Dialog dialog;
    private DeleteOrderViewModel mDeleteOrderViewModel;
    private AccountCorderViewModel mAccountCorderViewModel;
    private PayPyViewModel payPyViewModel;
    /**
     * Zero-based page number for the list request. Refresh and becoming visible set it to 0, and
     * onLoadMore increments it before it asks for the next page.
     */
    private int pageIndex;
    /**
     * True while a load-more request is pending, so a failed page can be asked for again.
     */
    private boolean isLoadingMore;
    /**
     * Order status from the "status" argument, sent as a decimal string with every list request.
     */
    private int index;
    private PayViewModel model;
    private MarkUnreadMessageViewModel markUnreadMessageViewModel;
    /**
     * The last code delivered through getAccountCorderCode. The settlement error handlers branch
     * on it to pick which dialog to show.
     */
    private String mAccountCorderCode;
    private OddJobCancelOrderViewModel mOddJobCancelOrderViewModel;
    private int position = -1;
    private double price;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and carry "status". With no arguments, b is null and the
        // next line throws.
        Bundle b = getArguments();
        index = b.getInt("status");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the layout is not attached to the container here. The
        // framework attaches the returned view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_workstation, null);
        // initView must run before any list result arrives, because the callbacks use
        // mSwipeRefresh, the adapter and the empty-state views without null checks.
        initView(view);
        initNet();
        return view;
    }

    /**
     * Creates each view model only if it does not exist yet. setUserVisibleHint can create
     * workStationViewModel earlier, and judgePayPwd creates payPyViewModel lazily too, so the null
     * checks keep one instance of each.
     */
    private void initNet() {
        if (payPyViewModel == null) {
            payPyViewModel = new PayPyViewModel(mContext, this);
        }
        if (mOddHandleOrderViewModel == null) {
            mOddHandleOrderViewModel = new OrderOperaButViewModel(mContext, this, this);
        }
        if (dictionaryViewModel == null) {
            dictionaryViewModel = new DictionaryViewModel(mContext, this, this);
        }
        if (cancleTrucskViewModel == null) {
            cancleTrucskViewModel = new CancleTrucskViewModel(mContext, this, this);
        }
        if (cancleOrderViewModel == null) {
            cancleOrderViewModel = new CancleOrderViewModel(mContext, this, this, this);
        }
        if (model == null) {
            model = new PayViewModel(mContext, this);
        }
        if (workStationViewModel == null) {
            workStationViewModel = new WorkStationViewModel(mContext, this, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // checknetwork returns true when offline, after it has set up the empty or reload view, so
        // nothing is requested.
        if (checknetwork()) {
            return;
        }
        // Re-applies the current visibility hint so that a fragment that is visible when it
        // resumes reloads page 0 through the same path as becoming visible.
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * Sends the mark-unread request with the type "ORDER". The result comes back in
     * onMarkUnreadSuccess, which does nothing, so the list is not reloaded afterwards.
     */
    private void setMarkUnreadMessage(String orderId, String jobId) {
        if (markUnreadMessageViewModel == null) {
            markUnreadMessageViewModel = new MarkUnreadMessageViewModel(mContext, this, this);
        }
        markUnreadMessageViewModel.markOrderUnreadMessage(orderId, "ORDER", jobId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the fragment is visible and the inherited isRunOnCreate flag is set. In
        // a pager, a hidden tab sends no request until it is shown.
        if (isVisibleToUser && isRunOnCreate) {
            if (checknetwork()) {
                return;
            }
            pageIndex = 0;
            isList = false;
            // This method can be called before onCreateView has run initNet, so the view model is
            // created here if it is missing.
            if (workStationViewModel == null) {
                workStationViewModel = new WorkStationViewModel(mContext, this, this);
            }
            workStationViewModel.getOddOrderDetailsList(index + "", pageIndex);
            if (mSwipeRefresh != null) {
                // The spinner is turned on through a posted Runnable, so it runs after the current
                // call returns instead of inside it. The null check covers calls made before
                // initView has run.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
            }
        }
    }

    private void initView(View view) {
        mTvAmount = (TextView) view.findViewById(R.id.tv_amount);
        mIncomeText = (TextView) view.findViewById(R.id.income_text);
        mXiaofeiText = (TextView) view.findViewById(R.id.xiaofei_text);
        mTvServiceMoney = (TextView) view.findViewById(R.id.tv_service_money);
        mBaoxianText = (TextView) view.findViewById(R.id.baoxian_text);
        mTotalText = (TextView) view.findViewById(R.id.total_text);
        mSlidLinear = (LinearLayout) view.findViewById(R.id.slid_linear);
        mBottomPanel = (ImageView) view.findViewById(R.id.bottom_panel);
        mODLVButton = (NewOrderButtonView) view.findViewById(R.id.odlv_button);
        mDetailLayout = (LinearLayout) view.findViewById(R.id.detail_layout);
        mCbSelect = (CheckBox) view.findViewById(R.id.cb_select);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mRecyList = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);

        mRecyList.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);
        // The adapter gets the shared mListBeen, so every later change to that list must be
        // followed by a notify call on the adapter.
        workStationAdapter = new WorkStationAdapter(mActivity, mRecyList, mListBeen, R.layout.adapter_item_workstation);
        mRecyList.setAdapter(workStationAdapter);

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.orange_yellow));
        mSwipeRefresh.setOnRefreshListener(this);
        mBottomPanel.setOnClickListener(this);
        workStationAdapter.setOnLoadMoreListener(this);

        // One handler for every row button, keyed on the button's operateStatusCode. The row's
        // bean is stored in bbean first, because judgePayPwd and the settlement callbacks read the
        // order id from bbean, not from a parameter.
        workStationAdapter.setButtOnClick(new WorkStationAdapter.onButtOnClick() {
            @Override
            public void buttonOnClick(ButtonsBean bean, final EmployeeOrderBean itembean) {
                bbean = itembean;
                String operateStatusCode = bean.getOperateStatusCode();
                switch (operateStatusCode) {
                    case "pay":
                        judgePayPwd();
                        break;
                    case "cancel":
                        // Buttons index from 0, so position 1 is the confirm button. Any other
                        // position closes the alert without a request.
                        alertView = new AlertView(null, "确定取消订单？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 1:
                                        //确定
                                        dialog = DialogUtils.showLoadingDialog(getActivity());
                                        if (mOddJobCancelOrderViewModel == null) {
                                            mOddJobCancelOrderViewModel = new OddJobCancelOrderViewModel(mContext, WorkStationFragment.this, WorkStationFragment.this);
                                        }
                                        mOddJobCancelOrderViewModel.goToOddJobCancelOrder(itembean.getId());
                                        break;
                                }
                            }
                        });
                        alertView.show();
                        break;
                    case "delete":
                        ToastUtils.showShort(mContext, "暂不支持删除");
                        break;
                    case "evaluate":
                        ActivityNavigator.navigator().navigateTo(EvaluateHirerActivity.class);
                        break;
                    // Any code not handled above opens the attendance screen. The address extra
                    // joins province, city, area and village names with no separator, leaving
                    // null parts out, and getJob_info() must be non-null.
                    default:
                        Intent intent = new Intent();
                        intent.putExtra("orderid", itembean.getId());
                        intent.putExtra("jobtime", (ArrayList) itembean.getSchedules());
                        intent.putExtra("start_date", itembean.getStart_date());
                        intent.putExtra("end_date", itembean.getEnd_date());
                        intent.putExtra("address", orEmpty(itembean.getJob_info().getProvince_name()) + orEmpty(itembean.getJob_info().getCity_name()) + orEmpty(itembean.getJob_info().getArea_name()) + orEmpty(itembean.getJob_info().getVillage_name()));
                        ActivityNavigator.navigator().navigateTo(EmployeeAttendanceActivity.class, intent);
                        break;
                }
            }
        });
        mSlidLinear.setVisibility(View.GONE);
        mTvAmount.setVisibility(View.GONE);
        // While the detail panel is open, a finger lift on the list collapses it and returns true,
        // which consumes that event. When the panel is closed it returns false and the list
        // handles touches normally.
        mRecyList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP && isVisvible) {
                    mDetailLayout.setVisibility(View.GONE);
                    mBottomPanel.setImageResource(R.mipmap.up_pay_img);
                    isVisvible = false;
                    return true;
                }
                return false;
            }
        });
        workStationAdapter.setOnCheckedChangeListener(new WorkStationAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                // Toggles the row's select flag and keeps mSelectData in step. Example with 3 rows
                // all selected: unticking row 2 leaves a size of 2, which is not 3, so
                // isCheackedAll becomes false before setChecked(false).
                if (mListBeen.get(position).getSelect()) {
                    //取消选中
                    mListBeen.get(position).setSelect(false);
                    mSelectData.remove(mListBeen.get(position));
                    workStationAdapter.notifyDataSetChanged();
                } else {
                    //显示选中
                    mListBeen.get(position).setSelect(true);
                    mSelectData.add(mListBeen.get(position));
                    workStationAdapter.notifyDataSetChanged();
                }
                if (mSelectData != null && mSelectData.size() == mListBeen.size()) {
                    isCheackedAll = true;
                    mCbSelect.setChecked(true);
                } else {
                    // The flag must be cleared before setChecked(false). The select-all listener
                    // then sees isCheackedAll false and does not deselect rows 1 and 3, which stay
                    // selected.
                    isCheackedAll = false;
                    mCbSelect.setChecked(false);
                }
            }
        });
        workStationAdapter.setOnMarkUnreadMessageListener(new WorkStationAdapter.OnMarkUnreadMessageListener() {
            @Override
            public void onMarkUnreadClick(EmployeeOrderBean mBean) {
                setMarkUnreadMessage(mBean.getId(), mBean.getJob_id());
            }
        });
        mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking rebuilds mSelectData as a copy of every row, so it cannot end up holding
                // duplicates. Unticking clears every row only while isCheackedAll is still true,
                // which means the user unticked the box. If a row listener unticked it, the flag
                // is already false and the other selections stay.
                if (mCbSelect.isChecked()) {
                    isCheackedAll = true;
                    mSelectData.clear();
                    mSelectData.addAll(mListBeen);
                    for (int i = 0; i < mListBeen.size(); i++) {
                        mListBeen.get(i).setSelect(true);
                    }
                    workStationAdapter.notifyDataSetChanged();
                } else if (isCheackedAll) {
                    for (int i = 0; i < mListBeen.size(); i++) {
                        mListBeen.get(i).setSelect(false);
                    }
                    workStationAdapter.notifyDataSetChanged();
                    mSelectData.clear();
                }
            }
        });
    }

    /**
     * Reloads from page 0. It is also the common follow-up after a successful action such as
     * cancel, delete or protocol cancel. When offline it returns early with the reload view
     * showing.
     */
    @Override
    public void onRefresh() {
        if (checknetwork()) {
            return;
        }
        isList = false;
        pageIndex = 0;
        // onDestroy is called on the list view model before the page-0 request, on the same
        // instance that then issues the request.
        workStationViewModel.onDestroy();
        workStationViewModel.getOddOrderDetailsList(index + "", pageIndex);
    }

    @Override
    public void getOddOrderDetailsList(EmployeeOrderListBean ListBean) {
        ll_empty.setVisibility(View.GONE);
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        isLoadingMore = false;
        workStationAdapter.completeLoadMore();
        List<EmployeeOrderBean> list = ListBean.getList();
        // On page 0 the old rows and the select-all state are reset before the new rows are
        // appended. On a later page an empty result only shows a toast and leaves the rows as they
        // are. Example: if page 2 comes back empty, pageIndex stays 2 and the next load-more asks
        // for page 3.
        if (pageIndex == 0) {
            mListBeen.clear();
            mSelectData.clear();
            isCheackedAll = false;
            mCbSelect.setChecked(false);
        } else if (list == null || list.size() == 0) {
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (list != null) {
            mListBeen.addAll(list);
        }
        mRlBottom.setVisibility(View.GONE);
        workStationAdapter.setHaveCheckBox(false);
        // The list-empty view appears only when page 0 produced no rows. An empty later page
        // returned earlier, so it never reaches this point.
        if (mListBeen != null && mListBeen.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (pageIndex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
        workStationAdapter.completeLoadMore();
        workStationAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
        if (isLoadingMore) {
            isLoadingMore = false;
            if (pageIndex > 0) {
                pageIndex--;
            }
            workStationAdapter.completeLoadMore();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        if (mListBeen != null && mListBeen.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (pageIndex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_panel:
                // Toggles the fare detail panel and swaps the arrow image so it matches. The
                // else-if condition is always true once the first branch is skipped.
                if (isVisvible) {
                    mDetailLayout.setVisibility(View.GONE);
                    mBottomPanel.setImageResource(R.mipmap.up_pay_img);
                    isVisvible = false;
                } else if (!isVisvible) {
                    mDetailLayout.setVisibility(View.VISIBLE);
                    mBottomPanel.setImageResource(R.mipmap.down_pay_img);
                    isVisvible = true;
                }
                break;
        }

    }

    @Override
    public void hanleLots(String msg) {
        onRefresh();
    }

    @Override
    public void onSuccess(boolean obj) {
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (workStationViewModel != null) {
            workStationViewModel.onDestroyView();
        }
        if (dictionaryViewModel != null) {
            dictionaryViewModel.onDestroyView();
        }
        if (cancleOrderViewModel != null) {
            cancleOrderViewModel.onDestroyView();
        }
        if (cancleTrucskViewModel != null) {
            cancleTrucskViewModel.onDestroyView();
        }
        if (cancelProtocolDetailViewModel != null) {
            cancelProtocolDetailViewModel.onDestroyView();
        }
        if (mOddHandleOrderViewModel != null) {
            mOddHandleOrderViewModel.onDestroyView();
        }
        if (model != null) {
            model.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workStationViewModel != null) {
            workStationViewModel.onDestroy();
        }
        if (dictionaryViewModel != null) {
            dictionaryViewModel.onDestroy();
        }
        if (cancleOrderViewModel != null) {
            cancleOrderViewModel.onDestroy();
        }
        if (cancleTrucskViewModel != null) {
            cancleTrucskViewModel.onDestroy();
        }
        if (cancelProtocolDetailViewModel != null) {
            cancelProtocolDetailViewModel.onDestroy();
        }
        if (mOddHandleOrderViewModel != null) {
            mOddHandleOrderViewModel.onDestroy();
        }
        if (model != null) {
            model.onDestroy();
        }
        if (payPyViewModel != null) {
            payPyViewModel.onDestroy();
        }
        if (mAccountCorderViewModel != null) {
            mAccountCorderViewModel.onDestroy();
        }
        if (mDeleteOrderViewModel != null) {
            mDeleteOrderViewModel.onDestroy();
        }
        if (markUnreadMessageViewModel != null) {
            markUnreadMessageViewModel.onDestroy();
        }
        if (mOddJobCancelOrderViewModel != null) {
            mOddJobCancelOrderViewModel.onDestroy();
        }
    }

    /**
     * Empty, so dictionary results change nothing on this screen.
     */
    @Override
    public void getDictionary(List<DictionaryBean> list) {

    }

    /**
     * Empty, so cancel-trust results change nothing here.
     */
    @Override
    public void getTruskAndMoney(List<CancleBean> list) {

    }

    /**
     * Offers two ways to be penalised: trust points or a money penalty, both built into the
     * labels. Choosing one records compensatoryType as "1" or "2" and starts the password check on
     * model. Example: with compensatoryTrusty 5 the first label ends in "5分".
     */
    public void showForceStopSelect() {
        final AlertView actionSheetView = new AlertView("请选择惩罚扣除方式", null, "取消", null, new String[]{"扣除诚信值" + compensatoryTrusty + "分", "扣除违约金" + compensatoryPayment + "元（当天报酬*10%）"}, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    compensatoryType = "1";
                    model.judgePwd();
                } else if (position == 1) {
                    compensatoryType = "2";
                    model.judgePwd();
                }
            }
        });
        // The sheet is shown 500 ms later on the main looper, so it can be called from any thread
        // and appears after that delay.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                actionSheetView.show();
            }
        }, 500);
    }

    /**
     * Empty, so the protocol-cancel detail list is not shown.
     */
    @Override
    public void protocolCancelDetail(List<ProtocolCancelDetailBean> list) {

    }

    @Override
    public void protocolCancelOrder(String msg) {
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void cancleOrder(String msg) {
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void onDeleteOrderSuccess(boolean isSuccess) {
        if (isSuccess) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        isLoadingMore = true;
        mSwipeRefresh.setRefreshing(false);
        workStationViewModel.getOddOrderDetailsList(index + "", pageIndex);
    }

    /**
     * The row whose button was tapped last, set in the button handler. The settlement requests and
     * the retry after BATCHCONFIRM read its id, so it must be set before judgePayPwd runs.
     */
    EmployeeOrderBean bbean;

    /**
     * Works from the cached global IS_SET_PAY_PWD. "NO" means the state is not known yet, so the
     * server is asked and the answer continues in getHasPwd(SetPayPwdBean). "1" goes straight to
     * the settlement request. Any other value opens the password-setup screen with isfrist "1".
     */
    private void judgePayPwd() {
        if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("NO")) {
            if (loadingDiaLog == null) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            //判断支付密码
            if (payPyViewModel == null) {
                payPyViewModel = new PayPyViewModel(mContext, this);
            }
            payPyViewModel.judgePwd();
        } else {
            LogUtils.e("已初始化支付密码：" + AppKey.OverallVariate.IS_SET_PAY_PWD);
            if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("1")) {
                // The AccountCorderViewModel is built only the first time, so the presenters
                // passed here or in getHasPwd stay bound for the fragment's lifetime. Both sets
                // behave the same.
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                if (mAccountCorderViewModel == null) {
                    mAccountCorderViewModel = new AccountCorderViewModel(mContext, new BasePresenter() {
                        @Override
                        public void requestStart() {
                        }

                        @Override
                        public void requestComplete() {
                            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                                loadingDiaLog.dismiss();
                            }
                        }

                        @Override
                        public void requestNext(String result) {
                        }

                        @Override
                        public void requestError(String msg) {
                            // Settlement errors branch on the code most recently stored by
                            // getAccountCorderCode. BATCHCONFIRM asks the user to confirm despite
                            // attendance problems, WAITING_PAYMENT points the user to the wallet
                            // details, and any other code goes to the base error handling.
                            if ("BATCHCONFIRM".equals(mAccountCorderCode)) {
                                if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                                    loadingDiaLog.dismiss();
                                }
                                // Any alert already showing is closed first, so the shared
                                // alertView field holds only the new prompt.
                                if (alertView != null && alertView.isShowing()) {
                                    alertView.dismiss();
                                }
                                alertView = new AlertView(null, "此订单有考勤异常,确认结算吗?", null, null, new String[]{"取消", "支付"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 1:
                                                // Confirming sends the settlement request again for
                                                // the same order with "1" as the last argument. The
                                                // first request always sends "0".
                                                mAccountCorderViewModel.getAccountCorderData("order", bbean.getId(), "1");
                                                break;
                                        }
                                    }
                                });
                                // The prompt opens 500 ms later on a Handler bound to the calling
                                // thread's looper. The Runnable reads the alertView field when it
                                // runs, so it shows whichever alert is stored there at that
                                // moment.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertView.show();
                                    }
                                }, 500);
                            } else if ("WAITING_PAYMENT".equals(mAccountCorderCode)) {
                                if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                                    loadingDiaLog.dismiss();
                                }
                                if (alertView != null && alertView.isShowing()) {
                                    alertView.dismiss();
                                }
                                alertView = new AlertView(null, "该订单已经提交结算，请到【钱包】-【明细】中完成支付", null, null, new String[]{"暂不支付", "去支付"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 1:
                                                ActivityNavigator.navigator().navigateTo(WalletDetailActivity.class);
                                                break;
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
                                WorkStationFragment.super.requestError(msg);
                            }
                        }

                        @Override
                        public void logInError() {
                        }
                    }, new AccountCorderPresenter() {

                        @Override
                        public void getAccountCorder(AccountCorderBean data) {
                            // Copies the settlement figures into a ToPayBean and passes it as the
                            // "toPayBean" extra to the pay-method screen. The mapping is one field
                            // to one field, with no arithmetic.
                            ToPayBean payData = new ToPayBean();
                            payData.setMch_id(data.getAchid());
                            payData.setOrderid(data.getPaymentid());
                            payData.setAllmoney(data.getTotalfee());
                            payData.setBaochou(data.getReward());
                            payData.setTips(data.getTips());
                            payData.setPunishment(data.getPunishment());
                            payData.setPingtaifei(data.getPaltincome());
                            payData.setBaoxian(data.getInsurancefee());
                            payData.setPayeeUsername(data.getPayeeUsername());
                            Intent intent = new Intent();
                            intent.putExtra("toPayBean", payData);
                            ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
                        }

                        @Override
                        public void getAccountCorderCode(Object code) {
                            // Stored as a string, so the error handler can compare it with the
                            // fixed codes. A null code would throw here.
                            mAccountCorderCode = code.toString();
                        }
                    });
                }
                mAccountCorderViewModel.getAccountCorderData("order", bbean.getId(), "0");
            } else {
                Intent intent = new Intent();
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        }
    }

    @Override
    public void getHasPwd(boolean payPwdResult) {
    }

    @Override
    public void getHasPwd(SetPayPwdBean payPwdResultStr) {
        String result = payPwdResultStr.getSet();
        LogUtils.e("判断是否设置过支付密码：" + result);
        if (TextUtils.isEmpty(result)) {
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
        } else {
            AppKey.OverallVariate.IS_SET_PAY_PWD = result;
            // "1" leads to the settlement request, built the same way as in judgePayPwd. Any other
            // non-empty value opens the password-setup screen.
            if (result.equals("1")) {
                if (loadingDiaLog == null) {
                    loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                }
                loadingDiaLog.show();
                if (mAccountCorderViewModel == null) {
                    mAccountCorderViewModel = new AccountCorderViewModel(mContext, new BasePresenter() {
                        @Override
                        public void requestStart() {
                        }

                        @Override
                        public void requestComplete() {
                            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                                loadingDiaLog.dismiss();
                            }
                        }

                        @Override
                        public void requestNext(String result) {
                        }

                        @Override
                        public void requestError(String msg) {
                            if ("BATCHCONFIRM".equals(mAccountCorderCode)) {
                                if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                                    loadingDiaLog.dismiss();
                                }
                                if (alertView != null && alertView.isShowing()) {
                                    alertView.dismiss();
                                }
                                alertView = new AlertView(null, "此订单有考勤异常,确认结算吗?", null, null, new String[]{"取消", "支付"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 1:
                                                mAccountCorderViewModel.getAccountCorderData("order", bbean.getId(), "1");
                                                break;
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
                                if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                                    loadingDiaLog.dismiss();
                                }
                                if (alertView != null && alertView.isShowing()) {
                                    alertView.dismiss();
                                }
                                alertView = new AlertView(null, "该订单已经提交结算，请到【钱包】-【明细】中完成支付", null, null, new String[]{"暂不支付", "去支付"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        switch (position) {
                                            case 1:
                                                ActivityNavigator.navigator().navigateTo(WalletDetailActivity.class);
                                                break;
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
                                WorkStationFragment.super.requestError(msg);
                            }
                        }

                        @Override
                        public void logInError() {
                        }
                    }, new AccountCorderPresenter() {


                        @Override
                        public void getAccountCorder(AccountCorderBean data) {
                            ToPayBean payData = new ToPayBean();
                            payData.setMch_id(data.getAchid());
                            payData.setOrderid(data.getPaymentid());
                            payData.setAllmoney(data.getTotalfee());
                            payData.setBaochou(data.getReward());
                            payData.setTips(data.getTips());
                            payData.setPunishment(data.getPunishment());
                            payData.setPingtaifei(data.getPaltincome());
                            payData.setBaoxian(data.getInsurancefee());
                            payData.setPayeeUsername(data.getPayeeUsername());
                            Intent intent = new Intent();
                            intent.putExtra("toPayBean", payData);
                            ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
                        }

                        @Override
                        public void getAccountCorderCode(Object code) {
                            mAccountCorderCode = code.toString();
                        }
                    });
                }
                // The loading dialog shown just above is closed here, before the settlement
                // request is sent.
                if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                    loadingDiaLog.dismiss();
                }

                mAccountCorderViewModel.getAccountCorderData("order", bbean.getId(), "0");
            } else {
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
    public void doOrderSuc(String msg) {
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
    }

    /**
     * Returns true when the network is unavailable, and callers then skip their request. The
     * no-network toast appears only if a pull refresh was spinning. The reload view appears only
     * when no rows are loaded, so existing rows stay visible while offline.
     */
    private boolean checknetwork() {
        if (!SystemUtil.isNetworkAvailable(mContext)) {
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
                ToastUtils.showShort(mContext, R.string.no_network);
            }
            if (mListBeen != null && mListBeen.size() > 0) {
                ll_empty.setVisibility(View.GONE);
            } else {
                ll_list_empty.setVisibility(View.GONE);
                TextView tv_empty_reload = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty_reload.setVisibility(View.VISIBLE);
                // The reload link checks the network again. Once online it hides the view and
                // repeats the visibility-driven page-0 load. While still offline it only shows the
                // toast again.
                tv_empty_reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemUtil.isNetworkAvailable(mContext)) {
                            ll_empty.setVisibility(View.GONE);
                            setUserVisibleHint(getUserVisibleHint());
                        } else {
                            ToastUtils.showShort(mContext, R.string.no_network);
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    @Override
    public void goToOddJobCancelOrder(CancleOrderBean data) {
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShort(mContext, "取消成功");
        onRefresh();
    }

    @Override
    public void onMarkUnreadSuccess(boolean result) {
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
