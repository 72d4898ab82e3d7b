/*
 * Shows a paged, pull-to-refresh list of the employee's odd-job orders, with the list chosen by
 * the "index" argument, and turns each row button into a confirmation dialog followed by a
 * view-model request. Loading runs from setUserVisibleHint, onRefresh or loadMore into
 * OddEmployeeViewModel.getEmployeeOddList(index, pageIndex). Its callback replaces or extends
 * mOrderItemBeanList, the same list the adapter draws from. Action successes dismiss the shared
 * dialog field and call onRefresh, and the error callbacks stop the spinner and dialog. Cancelling
 * runs through chained callbacks (protocolCancelDetail, getDictionary, getTruskAndMoney,
 * showForceStopSelect, getHasPwd), which read the buttonBean and itemBean that buttOnClick stored,
 * so that click must come first.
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
import com.lanvovia.appdlg.oddjob.activity.EmployeeOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.activity.EvaluateEmployeeActivity;
import com.lanvovia.appdlg.oddjob.activity.EvaluateHirerActivity;
import com.lanvovia.appdlg.oddjob.adapter.EmployeeOddAdapter;
import com.lanvovia.appdlg.oddjob.view.EmployeeOrderCheckDialog;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.activity.PaymentActivity;
import com.lanvovia.appdlg.wallet.activity.PublicInputPwdActivity;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.RefuseListBean;
import com.lanvovia.data.model.EvaluateBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.data.oddjob.model.CancleOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderItemBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.Wallet.PayViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.common.OrderOperaButViewModel;
import com.lanvovia.viewmodel.common.ShareViewModel;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.news.MessageDeleteViewModel;
import com.lanvovia.viewmodel.news.MessageRefuseViewModel;
import com.lanvovia.viewmodel.news.presenter.MessageDeletePresenter;
import com.lanvovia.viewmodel.news.presenter.MessageRefusePresenter;
import com.lanvovia.viewmodel.oddjob.CancelProtocolDetailViewModel;
import com.lanvovia.viewmodel.oddjob.CancleOrderViewModel;
import com.lanvovia.viewmodel.oddjob.CancleTrucskViewModel;
import com.lanvovia.viewmodel.oddjob.CreateOrderViewModel;
import com.lanvovia.viewmodel.oddjob.DeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.OddEmployeeViewModel;
import com.lanvovia.viewmodel.oddjob.OddJobCancelOrderViewModel;
import com.lanvovia.viewmodel.oddjob.OrderChildSubmitViewModel;
import com.lanvovia.viewmodel.oddjob.OrderClockOutViewModel;
import com.lanvovia.viewmodel.oddjob.OrderClockinViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolDetailPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleTruskPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CreateOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.DeleteOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeOddPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobCancelOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderChildSubmitPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderClockOutPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderClockinPresenter;
import com.example.umengshare.UmengShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 雇工订单列表Fragment
 */
public class EmployeesJobsFragment extends BaseFragment implements EmployeeOddPresenter, SwipeRefreshLayout.OnRefreshListener, SwipeMenuListView.OnLoadMoreListener, DeleteOrderPresenter, SharePresenter,
        EmployeeOddAdapter.onButtOnClick, EmployeeOddAdapter.onAssistButtOnClick, SuccessObjectPresenter, PayViewPresenter, DictionaryPresenter, CancleOrderPresenter, CancleTruskPresenter,
        CancelProtocolPresenter, CancelProtocolDetailPresenter,OrderClockinPresenter,BasePresenter,OrderClockOutPresenter,OrderChildSubmitPresenter,OddJobCancelOrderPresenter,
        MessageDeletePresenter,CreateOrderPresenter,MessageRefusePresenter {
    /**
     * Read once from the arguments and sent unchanged with every list request, so each fragment
     * instance always loads the same list.
     */
    private int index;
    /**
     * Only compared with "mine", in the "again" button case, to decide whether the host activity
     * is finished after going home.
     */
    private String isform;
    private SwipeMenuListView mMenuListview;
    private LinearLayout ll_list_empty;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * The adapter is built with this same instance, so it is only changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<EmployeeOrderBean> mOrderItemBeanList = new ArrayList<>();
    private EmployeeOddAdapter mOddAdapter;
    /**
     * Created lazily on the first visible pass in setUserVisibleHint; onRefresh and loadMore use
     * it directly, so they rely on that pass having run first.
     */
    private OddEmployeeViewModel mEmployeeViewModel;
    private ShareViewModel mShareViewModel;
    private DeleteOrderViewModel mDeleteOrderViewModel;
    private MessageDeleteViewModel mMessageDeleteViewModel;
    private MessageRefuseViewModel mMessageRefuseViewModel;
    private OddJobCancelOrderViewModel mOddJobCancelOrderViewModel;

    /**
     * Zero-based page number sent with the list request; 0 makes the result replace the list, and
     * any higher value makes it append.
     */
    private int pageIndex = 0;
    /**
     * True only from loadMore until the next list or error callback, so requestError can tell a
     * failed next-page load from a failed refresh.
     */
    private boolean isLoadingMore = false;
    private CreateOrderViewModel mCreateOrderViewModel;
    private PayViewModel model;
    private OrderClockinViewModel orderClockinViewModel;
    private OrderClockOutViewModel orderClockOutViewModel;
    private OrderChildSubmitViewModel orderChildSubmitViewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; a missing "index" key reads as 0
        // and a missing "isform" as null.
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        isform = bundle.getString("isform");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_odd_employees, null);
        // initView must run before initData, because initData sets listeners on mSwipeRefresh and
        // mMenuListview, which only initView assigns.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, after the base class has set isRunOnCreate, it goes
        // back to page 0, scrolls to the top and shows the spinner while the first page loads.
        if (isVisibleToUser && isRunOnCreate) {
            pageIndex = 0;
            if (null == mEmployeeViewModel) {
                mEmployeeViewModel = new OddEmployeeViewModel(mActivity, this, this);
            }
            mEmployeeViewModel.getEmployeeOddList(index, pageIndex);
            if (mMenuListview != null && mMenuListview.getFirstVisiblePosition() >= 0)
                mMenuListview.setSelection(0);
            if (mSwipeRefresh != null)
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running the visibility logic here makes each resume of a visible page reload page 0,
        // so the list is current after returning from detail, evaluation or payment screens.
        setUserVisibleHint(getUserVisibleHint());
    }

    private void initData() {
        // Each view model is created only if still null, so a recreated view reuses the existing
        // instances; the fragment passes itself as presenter, so results come back to its
        // callbacks.
        if (null == model) {
            model = new PayViewModel(mContext, this);
        }
        if (null == operaButViewModel) {
            operaButViewModel = new OrderOperaButViewModel(mContext, this, this);
        }
        if (null == dictionaryViewModel) {
            dictionaryViewModel = new DictionaryViewModel(mContext, this, this);
        }
        if (null == cancleOrderViewModel) {
            cancleOrderViewModel = new CancleOrderViewModel(mContext, this, this, this);
        }
        if (cancleTrucskViewModel == null) {
            cancleTrucskViewModel = new CancleTrucskViewModel(mContext, this, this);
        }
        // Sets the colour of the refresh spinner from a hex string.
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffb353"));
        mSwipeRefresh.setOnRefreshListener(this);
        // Unlike the lazily built view models above, this one is replaced each time the view is
        // built.
        mDeleteOrderViewModel = new DeleteOrderViewModel(mActivity, this, this);
        mMenuListview.setOnLoadMoreListener(this);
        // A tap on a row opens the order details for the entry at the same position in
        // mOrderItemBeanList, so rows and list entries must match one to one.
        mMenuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("orderid",mOrderItemBeanList.get(position).getId());
                ActivityNavigator.navigator().navigateTo(EmployeeOddJobDetailsActivity.class,intent);
            }
        });
    }

    private void initView(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        mMenuListview = (SwipeMenuListView) view.findViewById(R.id.menu_listview);
        mMenuListview.setParentRefreshlayout(mSwipeRefresh);
        // The adapter shares mOrderItemBeanList, and notifyDataSetChanged in getEmployeeOddList is
        // what makes changes to that list show up.
        mOddAdapter = new EmployeeOddAdapter(mActivity,mOrderItemBeanList);
        mMenuListview.setAdapter(mOddAdapter);
        // The share view model is built on the first share tap; its result arrives asynchronously
        // in onShareData, and a null item sends no request.
        mOddAdapter.setShareBtnClick(new EmployeeOddAdapter.onShareBtnClick() {
            @Override
            public void share(EmployeeOrderItemBean itemBean) {
                if(mShareViewModel == null){
                    mShareViewModel = new ShareViewModel(mContext,EmployeesJobsFragment.this);
                }
                if(itemBean != null){
                    mShareViewModel.getShareData(itemBean.getJobId());
                }
            }
        });
        // Row button taps are passed back to this fragment, which receives them through its
        // buttOnClick and buttonOnClick handlers.
        mOddAdapter.setButtOnClick(this);
        mMenuListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                return false;
            }
        });
        // The creator adds nothing, so rows get no swipe menu items.
        mMenuListview.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

            }
        });
    }

    /**
     * Builds a single menu item with id 1, the delete icon and a width taken from the delete_width
     * dimension resource, then appends it to the given menu.
     */
    public void addCHMenu(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(getActivity().getApplicationContext());
        openItem.setIcon(R.mipmap.delete);
        openItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        openItem.setId(1);
        openItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(openItem);
    }

    @Override
    public void onRefresh() {
        // Going back to page 0 makes getEmployeeOddList clear the list before adding the result,
        // and clearing isLoadingMore keeps a later error from lowering pageIndex.
        pageIndex = 0;
        isLoadingMore = false;
        // Both refresh and load more adjust pageIndex, drop the running request and ask for that
        // page; the list itself is replaced in getEmployeeOddList.
        mEmployeeViewModel.onDestroy();
        mEmployeeViewModel.getEmployeeOddList(index, pageIndex);
        mMenuListview.setLoadState(false);
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void loadMore() {
        // The page number is raised before the request so that the next page is fetched; if the
        // request fails, requestError lowers it again.
        pageIndex++;
        isLoadingMore = true;
        // The top spinner is turned off because a next-page load extends the bottom of the list
        // rather than reloading it.
        mSwipeRefresh.setRefreshing(false);
        mEmployeeViewModel.onDestroy();
        mEmployeeViewModel.getEmployeeOddList(index, pageIndex);
    }

    @Override
    public void requestError(String message) {
        super.requestError(message);
        // This undoes a failed next-page load: after loadMore moves from 1 to 2 and fails,
        // pageIndex goes back to 1, so the next loadMore asks for page 2 again. The pageIndex > 0
        // check keeps it from going below zero.
        if (isLoadingMore && pageIndex > 0) {
            pageIndex--;
            mMenuListview.setLoadState(false);
        }
        isLoadingMore = false;
        if(mSwipeRefresh.isRefreshing()){
            mSwipeRefresh.setRefreshing(false);
        }
        // Closes whichever loading dialog an action opened last, so a failed action does not leave
        // a spinner on screen.
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void logInError() {
        // Unlike requestError, this leaves pageIndex and isLoadingMore as they are and only clears
        // the spinner and dialog.
        super.logInError();
        if(mSwipeRefresh.isRefreshing()){
            mSwipeRefresh.setRefreshing(false);
        }
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * A single loading dialog shared by every action; each action replaces it, so callbacks can
     * only dismiss the one opened most recently.
     */
    private Dialog dialog;
    @Override
    public void getEmployeeOddList(EmployeeOrderListBean listBean) {
        // Loading state is cleared before the null check, so a null result still stops the
        // spinner.
        isLoadingMore = false;
        mSwipeRefresh.setRefreshing(false);
        mMenuListview.setLoadState(false);
        if (listBean == null) {
            return;
        }
        // The result is copied into a new list, so a null list from the server acts as an empty
        // page.
        List<EmployeeOrderBean> list = new ArrayList<>();
        if (listBean.getList() != null) {
            list.addAll(listBean.getList());
        }
        int pageCount = list.size();
        // Worked example: a refresh returns 10 orders and the list becomes those 10; page 1 then
        // returns 5 and the list grows to 15; page 2 returns none, so a toast shows and the method
        // returns with the list unchanged. pageIndex stays at 2 in that case, so the next loadMore
        // asks for page 3.
        if (pageIndex == 0) {
            mOrderItemBeanList.clear();
            mOrderItemBeanList.addAll(list);
        } else {
            if (list == null || list.size() == 0) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
                return;
            } else {
                mOrderItemBeanList.addAll(list);
            }
        }
        mOddAdapter.notifyDataSetChanged();
        // The empty view is hidden whenever a page has rows, and shown only when page 0 is empty;
        // an empty later page has already returned above.
        if (list != null && list.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (pageIndex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDeleteOrderSuccess(boolean isSuccess) {
        // A failed delete does nothing. A successful one shows a toast, starts the spinner at once
        // and reloads after 1000 ms, so the spinner stays up during the wait.
        if (isSuccess) {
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
        // A null result is ignored; otherwise the title, description, details URL and logo are
        // passed in that order to the share builder, which then opens.
        if (null != shareDataBean) {
            UmengShareUtil.Builder(mContext)
                    .initListener()
                    .initShareAction(shareDataBean.getTaskTitle(), shareDataBean.getTaskDescription(), shareDataBean.getDetailsUrl(), shareDataBean.getUserLogo())
                    .open();
        }
    }
    /**
     * The alert currently on screen; each new dialog replaces it, and the count dialogs' listeners
     * dismiss it through this field.
     */
    private AlertView alertView;
    /**
     * The button and item from the latest buttOnClick, kept so that later asynchronous callbacks
     * (onSuccess, getHasPwd, getDictionary, protocolCancelDetail, getTruskAndMoney) know which
     * order and action they belong to.
     */
    private ButtonBean buttonBean;
    private EmployeeOrderItemBean itemBean;
    @Override
    public void buttOnClick(final ButtonBean button, final EmployeeOrderItemBean itemBeans) {
        // Both are stored before any early return, so even a code 1 tap replaces the remembered
        // button and item.
        this.buttonBean = button;
        this.itemBean = itemBeans;
        // Operate code 1 is ignored.
        if(button.getOperateStatusCode()==1){
            return;
        }
        // Codes 0 and 2 go back to HomeActivity; CLEAR_TOP with SINGLE_TOP reuses the existing
        // home screen and closes the activities above it instead of stacking a new copy.
        if(button.getOperateStatusCode()==0||button.getOperateStatusCode()==2){ //再次雇佣
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return;
        }
        // Code 3 is a cancellation. Next status 50 always fetches the cancel-protocol detail,
        // which then continues in protocolCancelDetail; next status 56 depends on the demand type.
        if(button.getOperateStatusCode()==3){
            if(button.getNextStatusCode()==50){
                if (cancelProtocolDetailViewModel == null) {
                    cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(mContext,this,this);
                }
                cancelProtocolDetailViewModel.getCancleProtocolDetail(itemBeans.getBusinessNumber());
            }else if(button.getNextStatusCode()==56){
                if(itemBeans!=null){
                    int type = itemBeans.getDemandType();
                    // Demand types 1 and 2 fetch the protocol detail just as status 50 does. Type
                    // 3 asks for confirmation and sends the status update directly. Any other type
                    // does nothing.
                    switch (type){
                        case 1:
                        case 2:
                            if(cancelProtocolDetailViewModel == null){
                                cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(mContext,this,this);
                            }
                            cancelProtocolDetailViewModel.getCancleProtocolDetail(itemBeans.getBusinessNumber());
                            break;
                        case 3:
                            String str1 = itemBeans.getPostName() + "已经开始工作，现在取消只需要对方支付部分<font color='#F3b764'>报酬或小费</font>，你需要与雇主协商并得到对方同意，确定要取消订单？";
                            alertView = new AlertView(null,str1, null, null,
                                    new String[]{"暂不取消", "确定取消"}, mContext,
                                    AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 1) {
                                        // The loading dialog opens only after the user confirms
                                        // with the second button; it is dismissed in onSuccess or
                                        // in an error callback.
                                        dialog = DialogUtils.showLoadingDialog(mContext);
                                        operaButViewModel.updateOrderOperaStatus(button,itemBeans.getBusinessNumber());
                                    }
                                }
                            });
                            alertView.show();
                            break;
                    }
                }
            }
        }else if(button.getOperateStatusCode()==60){
            // Code 60 with next status 60 opens the details screen for the order's business
            // number; any other next status under code 60 does nothing.
            if(button.getNextStatusCode()==60){
                Bundle bundle = new Bundle();
                bundle.putString("businessNumber",itemBeans.getBusinessNumber());
                ActivityNavigator.navigator().navigateTo(EmployeeOddDetailsActivity.class,bundle);
            }
        }else { //弹窗提示
            // These stay null for any code without a case, and code 21 sets them to empty; in both
            // cases the request below is sent with no dialog.
            String title = null;
            String cancel = null;
            String other = null;
            switch (button.getOperateStatusCode()) {
                case 9:
                    title = "有人邀请,确定拒绝吗?";
                    cancel = "暂不拒绝";
                    other = "确定拒绝";
                    break;
                case 20:
                    title = "确定同意吗?";
                    cancel = "暂不同意";
                    other = "确定同意";
                    break;
                case 22:
                    title = "确定收工打卡吗?";
                    cancel = "取消";
                    other = "确定";
                    break;
                case 23:
                case 24:
                    title = "确定完成吗?";
                    cancel = "取消";
                    other = "确定完成";
                    break;
                case 21:
                    title = "";
                    cancel = "";
                    other = "";
                 // 判断当前位置是否在开工范围内
                 isWithinArea = true;
                 EmployeeOrderItemBean.XyCoordinateVo xyCoordinateVo = itemBeans.getXyCoordinateVo();
                 if(xyCoordinateVo!=null&& MApp.getInstance().getMyLatLng()!=null){
                     // AMapUtils.calculateLineDistance returns the straight-line distance in
                     // metres; the job's Y coordinate is used as latitude and X as longitude.
                     // Example: if MApp.dataValueDistance were 500 and the distance came out as
                     // 620, isWithinArea would be false, and the toast and return below would stop
                     // the clock-in.
                     Float aFloat = AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(),new LatLng(xyCoordinateVo.getJobYCoordinate(),xyCoordinateVo.getJobXCoordinate() ));
                     if(aFloat<=MApp.dataValueDistance){
                         isWithinArea =true;
                     }else {
                         isWithinArea =false;
                     }
                 }
                    // Returns before any request, so a clock-in from outside the area never
                    // reaches the server.
                    if(button.getOperateStatusCode()==21&&!isWithinArea){
                        ToastUtils.showShort(mContext,"请在开工范围内打卡！");
                        return;
                    }
                    break;
                case 54:
                    title = "对方申请取消订单，您是否同意?";
                    cancel = "取消";
                    other = "确定同意";
                    break;
                case 55:
                    title = "对方申请取消订单，您是否同意?";
                    cancel = "取消";
                    other = "不同意";
                    break;
                case 7:
                    title = "有人雇佣我的服务,确定拒绝吗?";
                    cancel = "暂不拒绝";
                    other = "确定拒绝";
                    break;

            }
            // A tap that isFastDoubleClick reports as a repeat is dropped, which keeps a quick
            // double tap from sending the same status change twice.
            if (!isFastDoubleClick()) {
                if (null != operaButViewModel && itemBeans != null) {
                    // If any of the three texts is empty, as for code 21 or for a code with no
                    // case, the status update is sent at once; otherwise it waits for the dialog.
                    if(TextUtils.isEmpty(title)||TextUtils.isEmpty(cancel)||TextUtils.isEmpty(other)){
                        operaButViewModel.updateOrderOperaStatus(button,itemBeans.getBusinessNumber());
                    } else {
                        alertView = new AlertView(null, title,
                                null, null,
                                new String[]{cancel, other}, mContext,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Only the second button, labelled with "other", sends the update;
                                // the first just closes the dialog.
                                if (position == 1) {
                                    operaButViewModel.updateOrderOperaStatus(button,itemBeans.getBusinessNumber());
                                }
                            }
                        });
                        alertView.show();
                    }
                }
            }
        }
    }
    /**
     * Starts true and is only updated when both the job coordinates and the device position are
     * known, so with no location fix the clock-in check at code 21 passes; it is reset to true at
     * the start of each code 21 click.
     */
    private boolean isWithinArea 	= true;

    /**
     * Handles the string operate codes from ButtonsBean; unlike buttOnClick, these requests use
     * the order id rather than the business number, and an unknown code does nothing.
     */
    @Override
    public void buttonOnClick(ButtonsBean button, final EmployeeOrderBean itemBean) {
        switch (button.getOperateStatusCode()) {
            case "again":
//                    再次雇佣
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // When the list was opened from the "mine" entry, the host activity is also
                // finished after going home.
                if(!TextUtils.isEmpty(isform) && isform.equals("mine")){
                    getActivity().finish();
                }
                break;
            case "clockin":
//                    开工打卡
                alertView = new AlertView(null, "确定开工打卡？", null, null,
                        new String[]{"取消", "确定"},
                        mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // The shared dialog is opened before the request; orderClockin
                            // dismisses it on success, and requestError on failure.
                            dialog = DialogUtils.showLoadingDialog(mContext);
                            if(orderClockinViewModel == null){
                                orderClockinViewModel = new OrderClockinViewModel(mContext,EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                            }
                            orderClockinViewModel.goToOrderClockin(itemBean.getId());
                        }

                    }
                });
                alertView.show();
                break;
            case "clockout":
//                    收工打卡
                alertView = new AlertView(null, "确定收工打卡？", null, null,
                        new String[]{"取消", "确定"},
                        mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // The cost accounting type chooses the flow. "1" clocks out with no
                            // count and sets submit_num to "0", so orderClockOut shows only a
                            // toast. "2" asks for a count and sends it as a child submission. "3"
                            // asks for a count and clocks out with it. Any other value does
                            // nothing after confirming.
                            if("1".equals(itemBean.getJob_info().getCost_accounting_type())){
                                dialog = DialogUtils.showLoadingDialog(mContext);
                                if(orderClockOutViewModel == null){
                                    orderClockOutViewModel = new OrderClockOutViewModel(mContext,EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                                }
                                submit_num = "0";
                                orderClockOutViewModel.goToOrderClockOut(itemBean.getId(),null);
                            }else if ("2".equals(itemBean.getJob_info().getCost_accounting_type())){
                                final EmployeeOrderCheckDialog mAcceptanceNumberDialog = new EmployeeOrderCheckDialog(mContext);
                                mAcceptanceNumberDialog.setOnConfirmOnClickListener(new EmployeeOrderCheckDialog.OnConfirmOnClickListener() {
                                    @Override
                                    public void OnClick(View viewCheck, String num) {
                                        mAcceptanceNumberDialog.dismiss();
                                        dialog = DialogUtils.showLoadingDialog(getActivity());
                                        if(orderChildSubmitViewModel == null){
                                            orderChildSubmitViewModel = new OrderChildSubmitViewModel(mContext,EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                                        }
                                        // The entered count is stored before the request so that
                                        // the success callback can show it, for example "12" gives
                                        // a dialog saying 12 items were submitted.
                                        submit_num = num;
                                        orderChildSubmitViewModel.goToOrderChildSubmit(itemBean.getId(),num);
                                    }
                                });
                                mAcceptanceNumberDialog.show();
                            }else if ("3".equals(itemBean.getJob_info().getCost_accounting_type())){
                                final EmployeeOrderCheckDialog mAcceptanceNumberDialog = new EmployeeOrderCheckDialog(mContext);
                                mAcceptanceNumberDialog.setOnConfirmOnClickListener(new EmployeeOrderCheckDialog.OnConfirmOnClickListener() {
                                    @Override
                                    public void OnClick(View viewCheck, String num) {
                                        mAcceptanceNumberDialog.dismiss();
                                        dialog = DialogUtils.showLoadingDialog(getActivity());
                                        if(orderClockOutViewModel == null){
                                            orderClockOutViewModel = new OrderClockOutViewModel(mContext,EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                                        }
                                        submit_num = num;
                                        orderClockOutViewModel.goToOrderClockOut(itemBean.getId(),num);
                                    }
                                });
                                mAcceptanceNumberDialog.show();
                            }
                        }
                    }
                });
                alertView.show();
                break;
            case "submit":
                alertView = new AlertView(null, "确定提交验收？", null, null,
                        new String[]{"取消", "确定"},
                        mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // The count dialog is built before the commission check but only shown
                            // for "1"; on confirm it submits the entered count.
                            final EmployeeOrderCheckDialog mAcceptanceNumberDialog = new EmployeeOrderCheckDialog(mContext);
                            mAcceptanceNumberDialog.setOnConfirmOnClickListener(new EmployeeOrderCheckDialog.OnConfirmOnClickListener() {
                                @Override
                                public void OnClick(View viewCheck, String num) {
                                    mAcceptanceNumberDialog.dismiss();
                                    dialog = DialogUtils.showLoadingDialog(getActivity());
                                    if(orderChildSubmitViewModel == null){
                                        orderChildSubmitViewModel = new OrderChildSubmitViewModel(mContext,EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                                    }
                                    submit_num = num;
                                    orderChildSubmitViewModel.goToOrderChildSubmit(itemBean.getId(),num);
                                }
                            });
                            // Commission "1" asks for the count. Commission "2" submits a fixed
                            // "1" without asking, and leaves submit_num unchanged, normally "0"
                            // after the last callback reset it, so getOrderChildSubmit then shows
                            // no count dialog. Other values send nothing.
                            if("1".equals(itemBean.getJob_info().getJob_meter_unit_commission())){
                                mAcceptanceNumberDialog.show();
                            } else if("2".equals(itemBean.getJob_info().getJob_meter_unit_commission())){
                                dialog = DialogUtils.showLoadingDialog(getActivity());
                                if(orderChildSubmitViewModel == null){
                                    orderChildSubmitViewModel = new OrderChildSubmitViewModel(mContext,EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                                }
                                orderChildSubmitViewModel.goToOrderChildSubmit(itemBean.getId(),"1");
                            }
                        }
                    }
                });
                alertView.show();
                break;
            case "cancel":
                alertView = new AlertView(null, "确定取消订单？", null, null,
                        new String[]{"取消", "确定"},
                        mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // The cancel request uses the order id; on success
                            // goToOddJobCancelOrder dismisses the dialog and reloads.
                            dialog = DialogUtils.showLoadingDialog(getActivity());
                            if(mOddJobCancelOrderViewModel == null){
                                mOddJobCancelOrderViewModel = new OddJobCancelOrderViewModel(mContext,EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                            }
                            mOddJobCancelOrderViewModel.goToOddJobCancelOrder(itemBean.getId());

                        }
                    }
                });
                alertView.show();
                break;

            case "evaluate":
//                    评价雇主
                Bundle bundle = new Bundle();
                // Builds the evaluation payload for the employer with fixed type codes "j" and
                // "0"; the employer's avatar, names, credit and phone are copied only when an
                // employer object is present.
                EvaluateBean evaluateBean = new EvaluateBean();
                evaluateBean.setId(itemBean.getId());
                evaluateBean.setOwner(itemBean.getEmployer_id());
                evaluateBean.setOwnertype(itemBean.getEmployer_client_type());
                evaluateBean.setBtype("j");
                evaluateBean.setCtype("0");
                if (itemBean.getEmployer() != null) {
                    evaluateBean.setLogo(itemBean.getEmployer().getAvatarpath());
                    evaluateBean.setNickName(itemBean.getEmployer().getNickname());
                    evaluateBean.setName(itemBean.getEmployer().getName());
                    evaluateBean.setCreditCount(itemBean.getEmployer().getCredit());
                    evaluateBean.setPhone(itemBean.getEmployer().getPhone());
                }
                bundle.putSerializable("DetailBean", evaluateBean);
                ActivityNavigator.navigator().navigateTo(EvaluateHirerActivity.class, bundle);
                break;
            case "delete":
                // Delete only shows a toast; no request is sent.
                ToastUtils.showShort(mContext,"暂不支持删除");
                break;
            case "agree":
                alertView = new AlertView(null, "确定同意订单？", null, null,
                        new String[]{"取消", "确定"},
                        mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // Agree and refuse use loadingDiaLog rather than the shared dialog
                            // field; it is created on the first use and shown again on later taps.
                            if (loadingDiaLog == null) {
                                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                            }
                            loadingDiaLog.show();
                            if (mCreateOrderViewModel == null) {
                                mCreateOrderViewModel = new CreateOrderViewModel(mContext, EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                            }
                            mCreateOrderViewModel.goToCreateOrder(itemBean.getId());
                        }
                    }
                });
                alertView.show();
                break;
            case "refuse":
                alertView = new AlertView(null, "确定拒绝订单？", null, null,
                        new String[]{"取消", "确定"},
                        mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            if (loadingDiaLog == null) {
                                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                            }
                            loadingDiaLog.show();
                            if (mMessageRefuseViewModel == null) {
                                mMessageRefuseViewModel = new MessageRefuseViewModel(mContext, EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                            }
                            // The refusal is sent with an empty reason string and "1" as its third
                            // argument; success arrives in getMessageRefuse(String).
                            mMessageRefuseViewModel.goToMessageRefuse(itemBean.getId(),"","1");
                        }
                    }
                });
                alertView.show();
                break;
            default:
                break;

        }
    }

    /**
     * Created lazily in buttOnClick on the first cancellation that needs the protocol detail; the
     * result arrives in protocolCancelDetail.
     */
    private CancelProtocolDetailViewModel cancelProtocolDetailViewModel;

    /**
     * Penalty values copied from the first CancleBean in getTruskAndMoney; showForceStopSelect
     * builds its option texts from them, and getHasPwd sends price and compensatoryPayment to the
     * payment screen.
     */
    private int compensatoryTrusty;
    private double compensatoryPayment;
    private double price;
    /**
     * "1" for a trust-score deduction or "2" for a payment penalty, set by the option chosen in
     * showForceStopSelect and then sent to PaymentActivity.
     */
    private String compensatoryType;


    /**
     * Maps an operate code to a status string: 1 gives "8", 2 gives "50", 3 gives "90", and 0 or
     * any other code gives an empty string.
     */
    public String getStatus(int operateStatusCode) {
        String operateStatus = "";
        switch (operateStatusCode) {
            case 1:
                operateStatus = "8";
                break;
            case 2:
                operateStatus = "50";
                break;
            case 3:
                operateStatus = "90";
                break;
            case 0:
                operateStatus = "";
                break;
        }
        return operateStatus;
    }

    @Override
    public void assistButtOnClick(AssistButtonBean assistBtn, ActionButtonsBean actionBtn, EmployeeOrderItemBean orderBean) {
        // The delete action removes the order by business number and employee id, with the result
        // arriving in onDeleteOrderSuccess; any other action opens employee evaluation with the
        // whole order bean under "DetailBean".
        if (actionBtn.isDeleteButton()) {   //删除订单接口
            if (mDeleteOrderViewModel != null) {
                mDeleteOrderViewModel.deleteEmployeeOrder(orderBean.getBusinessNumber(), orderBean.getEmployeeId());
            }
        } else {                          //跳到评价雇工界面
            Bundle bundle = new Bundle();
            bundle.putSerializable("DetailBean", orderBean);
            ActivityNavigator.navigator().navigateTo(EvaluateEmployeeActivity.class, bundle);
        }
    }

    private CancleOrderViewModel cancleOrderViewModel;
    private CancleTrucskViewModel cancleTrucskViewModel;
    private OrderOperaButViewModel operaButViewModel;
    /**
     * cancelCause holds the data code of the chosen cancel reason and starts as the first
     * dictionary entry; startMinute and cancelPrice come from protocolCancelDetail and are only
     * used in dialog texts.
     */
    private String cancelCause = null;
    private String startMinute = null;
    private String cancelPrice = null;

    private DictionaryViewModel dictionaryViewModel;

    public void cancel(String orderid) {
        // Opens the shared loading dialog and builds a new CancleOrderViewModel whose inline
        // presenter closes that dialog on completion and shows errors and messages as toasts. It
        // replaces the cancleOrderViewModel field, so getDictionary's later cancelProtocol calls
        // use this instance. The user id is read from mACache under "my_user_id".
        dialog = DialogUtils.showLoadingDialog(mContext);
        cancleOrderViewModel = new CancleOrderViewModel(mContext, new BasePresenter() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestComplete() {
                dialog.dismiss();
            }

            @Override
            public void requestError(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void logInError() {

            }

            @Override
            public void requestNext(String s) {
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        }, this, null);
        cancleOrderViewModel.goToCancleOrder(mACache.getAsString("my_user_id"), orderid, null, null, null, null, false, null);
    }

    @Override
    public void cancleOrder(String ordergId) {
        // A completed order cancellation closes the loading dialog and reloads the first page.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void onSuccess(boolean isSuccess) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Reads the button stored by the last buttOnClick; a code 21 clock-in gets an extra
        // success toast, and every success reloads page 0.
        if(buttonBean.getOperateStatusCode()==21){
            ToastUtils.showLong(mContext,"开工打卡成功");
        }
        onRefresh();
    }

    @Override
    public void getHasPwd(boolean hasPwd) {
        // With a payment password set, the payment screen opens only when the stored button's next
        // status is 60, with request code 1. Without a password, the password-setup screen opens
        // instead.
        if(hasPwd){
            Bundle bundle = new Bundle();
            if(buttonBean.getNextStatusCode() ==60){
                bundle.putDouble("compensatoryPayment",compensatoryPayment);
                bundle.putString("businessNum",itemBean.getBusinessNumber());
                bundle.putString("compensatoryType",compensatoryType);
                bundle.putDouble("pay",price);
                // "danger" is "0" when the order has no farmer insurance; otherwise the insurance
                // amount goes through Double.valueOf, so "12" is sent as "12.0".
                bundle.putString("danger",""+(itemBean.getIsFarmersInsurance()==0?0:Double.valueOf(itemBean.getInsuranceAmount())));
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class,bundle,1);
            }
        }else {
            ActivityNavigator.navigator().navigateTo(PublicInputPwdActivity.class);
        }
    }

    @Override
    public void getDictionary(final List<DictionaryBean> dictionaryBean) {
        // At least two dictionary entries are needed, since the first two become the two radio
        // options; with fewer, or with no stored item, no dialog is shown.
        if (null != dictionaryBean && dictionaryBean.size() >= 2) {
            if (itemBean != null) {
                String postName = itemBean.getPostName();
                View options = LayoutInflater.from(mContext).inflate(R.layout.cancel_cause_alert, null);
                RadioGroup group = (RadioGroup) options.findViewById(R.id.rg_cancel_type);
                RadioButton rb1 = (RadioButton) options.findViewById(R.id.rb_one);
                RadioButton rb2 = (RadioButton) options.findViewById(R.id.rb_two);
                rb1.setText(dictionaryBean.get(0).getDataName());
                rb2.setText(dictionaryBean.get(1).getDataName());
                cancelCause = dictionaryBean.get(0).getDataCode();
                // Switching radio buttons updates cancelCause, so the confirm handler below sends
                // whichever reason is checked when it is pressed.
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_one) {
                            cancelCause = dictionaryBean.get(0).getDataCode();
                        } else if (checkedId == R.id.rb_two) {
                            cancelCause = dictionaryBean.get(1).getDataCode();
                        }
                    }
                });
                // Order status 10 or 20 uses the "not started yet" title and 21 the "started N
                // minutes" title; both send cancelProtocol with next status "50". Any other status
                // returns without showing a dialog.
                switch (itemBean.getStatus()) {
                    case 10:
                    case 20:
                        alertView = new AlertView(postName + "还没开始，是否要取消订单", null, null, null,
                                new String[]{"暂不取消", "确定取消"},
                                mContext,
                                AlertView.Style.Alert, new OnItemClickListener() {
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
                        alertView = new AlertView(postName + "已经开始" + startMinute + "分钟，确定要取消订单？", null, null, null,
                                new String[]{"暂不取消", "确定取消"},
                                mContext,
                                AlertView.Style.Alert, new OnItemClickListener() {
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
                // The reason options are added to the alert's body, so the choice is made inside
                // the same dialog as the confirmation.
                alertView.addExtView(options);
                alertView.show();
            }
        }
    }

    @Override
    public void protocolCancelOrder(String message) {
        // A finished cancel-protocol request closes the loading dialog and reloads page 0.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        onRefresh();
    }

    @Override
    public void protocolCancelDetail(List<ProtocolCancelDetailBean> bean) {
        // Only the first detail entry is used. If the order is marked as duty, the user confirms
        // paying the cancel price and a status update is sent; otherwise the cancel-reason
        // dictionary is fetched and the flow goes on in getDictionary.
        if (null != bean && bean.size() > 0) {
            final ProtocolCancelDetailBean cancelBean = bean.get(0);
            startMinute = cancelBean.getStartMinute();
            cancelPrice = cancelBean.getCancelPrice();
            if (cancelBean.isDuty()) {
                String postName = itemBean.getPostName();
                String str = postName + "已经开始" + startMinute + "分钟，现在取消只需对方支付<font color='#F3b764'>" + cancelPrice + "元（今天全额佣金）</font>，你需要与雇主协商并得到对方同意，确定要取消订单？";
                alertView = new AlertView(null, str, null, null,
                        new String[]{"暂不取消", "确定取消"},
                        mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                            // This local ButtonBean shadows the field, so the stored buttonBean
                            // that onSuccess later reads stays unchanged. Example: item status 20
                            // with a stored next status of 50 sends 56, while any other status
                            // keeps 50.
                            ButtonBean buttonBean = new ButtonBean();
                            buttonBean.setOperateStatusCode(EmployeesJobsFragment.this.buttonBean.getOperateStatusCode());
                            if ("20".equals("" + itemBean.getStatus())) {
                                buttonBean.setNextStatusCode(56);
                            } else {
                                buttonBean.setNextStatusCode(EmployeesJobsFragment.this.buttonBean.getNextStatusCode());
                            }
                            // A new OrderOperaButViewModel replaces the field on each confirm, and
                            // later status updates use that instance.
                            operaButViewModel = new OrderOperaButViewModel(mContext, EmployeesJobsFragment.this,EmployeesJobsFragment.this);
                            operaButViewModel.updateOrderOperaStatus(buttonBean, itemBean.getBusinessNumber());
                        }
                    }
                });
                alertView.show();
            }else {
                if (dictionaryViewModel == null) {
                    dictionaryViewModel = new DictionaryViewModel(mContext, this,this);
                }
                dictionaryViewModel.getDictionaryData("employee.cancel.cause", "0");
            }
        }
    }

    @Override
    public void getTruskAndMoney(List<CancleBean> bean) {
        if (null != bean && bean.size() > 0) {
            CancleBean cancleBean = bean.get(0);
            // Minutes since the start, using integer division: a difference of 5,430,000 ms is
            // 5,430 s, which gives 90 minutes. The start timestamp must be a numeric string in
            // milliseconds for Long.valueOf to parse it.
            String elapsedMinutes = "" + (System.currentTimeMillis()-Long.valueOf(itemBean.getStartTimeStamp()))/1000/60;
            // The cast drops any fraction of the trust deduction, so 5.9 shows as 5 points.
            compensatoryTrusty = (int)cancleBean.getCompensatoryTrusty();
            compensatoryPayment = cancleBean.getCompensatoryPayment();
            price = cancleBean.getPrice();
            String str = itemBean.getPostName()+"已经开始"+elapsedMinutes+"分钟，对方拒绝订单取消，\n您坚持强行终止需<font color='#F3b764'>扣除诚信值（"+compensatoryTrusty+"分）或扣违约金\n"+compensatoryPayment+"元（当天报酬*10%）作为惩罚</font>，\n确定要强行终止？";
            alertView = new AlertView(null, str, null, null,
                    new String[]{"取消", "强行终止"},
                    mContext,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        // Choosing "force stop" opens the choice of penalty type; nothing is sent
                        // at this point.
                        showForceStopSelect();
                    }
                }
            });
            alertView.show();

        }
    }

    /**
     * Position 0 picks the trust deduction ("1") and position 1 the payment penalty ("2"); either
     * one then checks for a payment password, and the result continues in getHasPwd. Other
     * positions send nothing. The sheet is shown 500 ms later on the main looper rather than at
     * once.
     */
    public void showForceStopSelect(){
        AlertView actionSheetView = new AlertView("请选择惩罚扣除方式", null, "取消",
                null, new String[]{"扣除诚信值"+compensatoryTrusty+"分","扣除违约金"+compensatoryPayment+"元（当天报酬*10%）"}, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if(position == 0){
                    compensatoryType = "1";
                    model.judgePwd();
                }else if(position == 1){
                    compensatoryType = "2";
                    model.judgePwd();
                }
            }
        });
        final AlertView finalActionSheetView = actionSheetView;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finalActionSheetView.show();

            }
        },500);
    }

    @Override
    public void orderClockin(String s) {
        // The integer-button clock-in reports success in onSuccess; this callback covers the
        // string "clockin" flow.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShort(mContext,"开工打卡成功");
        onRefresh();
    }

    @Override
    public void orderClockOut(String s) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A non-"0" count shows a dialog with the number of items, for example "8" from a type-3
        // clock-out; "0" shows only the clock-out toast.
        if (!"0".equals(submit_num)){
            alertView = new AlertView(null, "您已经成功提交了"+Integer.valueOf(submit_num)+"件", null, null,
                    new String[]{"确定"},
                    mContext,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        alertView.dismiss();
                    }
                }
            });
            alertView.show();
        }else {
            ToastUtils.showShort(mContext,"收工打卡成功");
        }
        // Resetting to "0" keeps an earlier count from appearing after a later clock-out that had
        // no count.
        submit_num = "0";
        onRefresh();
    }

    @Override
    public void getOrderChildSubmit(String s) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Unlike orderClockOut, a "0" count shows nothing here, for example after a commission "2"
        // submit that sent a fixed "1".
        if (!"0".equals(submit_num)){
            alertView = new AlertView(null, "您已经成功提交了"+Integer.valueOf(submit_num)+"件", null, null,
                    new String[]{"确定"},
                    mContext,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        alertView.dismiss();
                    }
                }
            });
            alertView.show();
        }
        submit_num = "0";
        onRefresh();
    }

    @Override
    public void getMessageDelete(String s) {
        // This and the next two callbacks show a toast, post the spinner on and reload page 0;
        // none of them dismiss the shared dialog field.
        ToastUtils.showShort(mContext, "删除成功");
        if(mSwipeRefresh!=null)new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    public void createOrder(String s) {
        ToastUtils.showShort(mContext, "同意接单成功");
        if(mSwipeRefresh!=null)new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    public void getMessageRefuse(String s) {
        ToastUtils.showShort(mContext, "拒绝成功");
        if(mSwipeRefresh!=null)new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    public void goToOddJobCancelOrder(CancleOrderBean bean) {
        // Closes the dialog opened by the "cancel" button, confirms with a toast and reloads the
        // list.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShort(mContext, "取消成功");
        onRefresh();
    }

    /**
     * Count string from the last number dialog, with "0" meaning no count; orderClockOut and
     * getOrderChildSubmit read it and reset it to "0" afterwards.
     */
    private String submit_num ="0";

    @Override
    public void doOrderSuc(String s) {

    }

    @Override
    public void getMessageRefuse(RefuseListBean refuseListBean) {

    }

}
