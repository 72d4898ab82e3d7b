/*
 * Shows a paged list of the user's service-hire messages in a pull-to-refresh list and turns taps
 * on each row's buttons into order actions such as accept, refuse, clock in or out, cancel,
 * terminate, delete and pay. The fragment passes itself as the presenter to many view models, and
 * each answers through one of the callback methods below. Those callbacks usually dismiss the
 * shared loading dialog and call onRefresh, which reloads page 0. buttOnClick stores the tapped
 * button and order in fields, and the later callbacks (onSuccess, getHasPwd, getDictionary,
 * protocolCancelDetail, getTruskAndMoney) read them back, so a buttOnClick must come before them.
 * The pageIndex and isLoadingMore fields tie each list response or error to either a refresh or a
 * load-more.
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
import com.lanvovia.appdlg.oddjob.adapter.ServiceHireMessageAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.activity.PaymentActivity;
import com.lanvovia.appdlg.wallet.activity.PublicInputPwdActivity;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderItemBean;
import com.lanvovia.data.oddjob.model.MyEmployServiceMessageListBean;
import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;
import com.lanvovia.data.user.model.UnReadCountBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.Wallet.PayViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.common.OrderOperaButViewModel;
import com.lanvovia.viewmodel.common.ShareViewModel;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.news.CancleReservationServiceViewModel;
import com.lanvovia.viewmodel.news.DeleteReservationServiceViewModel;
import com.lanvovia.viewmodel.news.presenter.CancleReservationServicePresenter;
import com.lanvovia.viewmodel.news.presenter.DeleteReservationServicePresenter;
import com.lanvovia.viewmodel.oddjob.CancelProtocolDetailViewModel;
import com.lanvovia.viewmodel.oddjob.CancleOrderViewModel;
import com.lanvovia.viewmodel.oddjob.CancleTrucskViewModel;
import com.lanvovia.viewmodel.oddjob.DeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.MyEmployServiceMessageListViewModel;
import com.lanvovia.viewmodel.oddjob.OrderChildSubmitViewModel;
import com.lanvovia.viewmodel.oddjob.OrderClockOutViewModel;
import com.lanvovia.viewmodel.oddjob.OrderClockinViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolDetailPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleTruskPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.DeleteOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MyEmployServiceMessageListPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderChildSubmitPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderClockOutPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderClockinPresenter;
import com.example.umengshare.UmengShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every presenter interface its view models call back into, so a single instance can be
 * passed as `this` to all of them; most callbacks then funnel into onRefresh.
 */
public class ServiceHireMessageFragment extends BaseFragment implements
        MyEmployServiceMessageListPresenter,
        SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuListView.OnLoadMoreListener,
        DeleteOrderPresenter,
        SharePresenter,
        ServiceHireMessageAdapter.onButtOnClick,
        SuccessObjectPresenter,
        PayViewPresenter,
        DictionaryPresenter,
        CancleOrderPresenter,
        CancleTruskPresenter,
         CancelProtocolPresenter,
        CancelProtocolDetailPresenter,
        OrderClockinPresenter,
        BasePresenter,
        OrderClockOutPresenter,
        OrderChildSubmitPresenter,
        DeleteReservationServicePresenter,
        CancleReservationServicePresenter{


    private SwipeMenuListView mMenuListview;
    private ServiceHireMessageAdapter mAdapter;
    private DeleteOrderViewModel mDeleteOrderViewModel; // 删除订单vm
    /**
     * Backing list given to the adapter in initView; it is mutated in place and never replaced, so
     * notifyDataSetChanged is enough for the adapter to see changes.
     */
    private List<MyEmployServiceMessageListBean.ListBean> mOrderItemBeanList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefresh;
    private MyEmployServiceMessageListViewModel myEmployServiceMessageListViewModel;// 我雇佣的服务 vm
    /**
     * Zero-based page number: 0 means the response replaces the list, and higher values append.
     * loadMore increments it and requestError rolls it back when a load-more fails.
     */
    private int pageIndex = 0;
    private LinearLayout ll_list_empty;
    private ShareViewModel mShareViewModel;      // 获取分享数据的vm
    /**
     * One loading dialog shared by all flows; each new request overwrites the reference, and
     * callbacks dismiss it only when it is still showing.
     */
    private Dialog dialog;                              // 加载框
    private OrderOperaButViewModel operaButViewModel;   // 修改状态的vm
    private UnReadCountBean unReadCountBean;
    /**
     * Button and order from the last buttOnClick; the async callbacks read these to know which
     * action and order a result belongs to.
     */
    private ButtonBean buttonBean;

    private EmployeeOrderItemBean itemBean;
    private AlertView alertView;
    private PayViewModel model;
    private DictionaryViewModel dictionaryViewModel;
    private CancleOrderViewModel cancleOrderViewModel;
    /**
     * Data code of the chosen cancel reason; getDictionary sets it to the first entry's code
     * before any radio button is touched.
     */
    private String cancelCause = null;
    private CancelProtocolDetailViewModel cancelProtocolDetailViewModel;
    /**
     * Filled from the first cancel-protocol detail; getDictionary's status-21 prompt shows this
     * minute count.
     */
    private String startMinute = null;
    private String cancelPrice = null;
    private CancleTrucskViewModel cancleTrucskViewModel;

    /**
     * Penalty amount and trust points from getTruskAndMoney, shown in the force-stop options and
     * sent to the payment screen.
     */
    private double compensatoryPayment;
    private int compensatoryTrusty;

    /**
     * Compensation type "1" or "2" is set by the force-stop action sheet and passed, with price,
     * to PaymentActivity.
     */
    private double price; // 报酬
    private String compensatoryType; // 违约扣除方式
    /**
     * Reset to true before each clock-in check, so it stays true whenever the job coordinates or
     * the current location are missing.
     */
    private boolean isWithinArea = true;//区域
    /**
     * True only while a loadMore request is pending; requestError uses it to tell a failed page
     * append from a failed refresh.
     */
    private boolean isLoadingMore = false; // 上拉加载请求中

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    private int index;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // initView must run before initData, because initData configures mSwipeRefresh and
        // mMenuListview, which initView looks up.
        View view = inflater.inflate(R.layout.fragment_service_hire, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the current visibility hint, so coming back to a fragment that is already
        // visible reloads page 0 just as becoming visible does.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment is visible to the user and the base-class isRunOnCreate
        // flag is set.
        if (isVisibleToUser&&isRunOnCreate) {
            // Starting again at page 0 makes the response replace the list instead of appending to
            // it.
            pageIndex = 0;
            isLoadingMore = false;
            if (myEmployServiceMessageListViewModel==null)
            {
                // The list view model is created on first use here; onRefresh and loadMore call it
                // directly and expect it to exist.
                myEmployServiceMessageListViewModel = new MyEmployServiceMessageListViewModel(mActivity, this, this);
            }
            myEmployServiceMessageListViewModel.getMyEmployServiceMessageList(pageIndex);
            if (mMenuListview!=null&&mMenuListview.getFirstVisiblePosition()>=0)
            {
                // Jumps back to the first row, because the page-0 response is about to replace the
                // whole list.
                mMenuListview.setSelection(0);
            }
            if (mSwipeRefresh!=null)
            {
                // The spinner is turned on from a posted message rather than directly inside this
                // call.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefresh.setRefreshing(true);
                    }
                });
            }

        }
    }

    /**
     * Creates each view model once, with this fragment as presenter, then wires the refresh and
     * load-more listeners to this fragment.
     */
    private void initData() {
        if (model == null) model = new PayViewModel(mContext, this);

        if (operaButViewModel == null)
            operaButViewModel = new OrderOperaButViewModel(mContext, this, this);

        if (dictionaryViewModel == null)
            dictionaryViewModel = new DictionaryViewModel(mContext, this, this);

        if (cancleOrderViewModel == null) {
            cancleOrderViewModel = new CancleOrderViewModel(mContext, this, this, this);
        }

        if (cancleTrucskViewModel == null) {
            cancleTrucskViewModel = new CancleTrucskViewModel(mContext, this, this);
        }

        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffb353")); //设置progressbar显示颜色
        mSwipeRefresh.setOnRefreshListener(this);                        //刷新监听

        // Deletion results come back through onDeleteOrderSuccess.
        mDeleteOrderViewModel = new DeleteOrderViewModel(mActivity, this, this); // 删除订单

        mMenuListview.setOnLoadMoreListener(this);                      // 上拉加载更多监听
    }

    private void initView(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);

        mMenuListview = (SwipeMenuListView) view.findViewById(R.id.menu_listview);
        mMenuListview.setParentRefreshlayout(mSwipeRefresh);
        // The adapter gets the shared list, and setButtOnClick routes row button taps to
        // buttOnClick and buttonOnClick.
        mAdapter = new ServiceHireMessageAdapter(mActivity, mOrderItemBeanList);
        mMenuListview.setAdapter(mAdapter);
        mAdapter.setButtOnClick(this);

        // Menu item clicks are ignored; returning false leaves the event to the list.
        mMenuListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                return false;
            }
        });

        // set creator 设置右滑菜单 (no items)
        mMenuListview.setMenuCreator(new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
            }
        });

    }

    /**
     * Builds a single swipe-menu item with the delete icon, id 1 and a width taken from the
     * delete_width dimension resource.
     */
    public void addCHMenu(SwipeMenu menu) {
        SwipeMenuItem item1 = new SwipeMenuItem(getActivity().getApplicationContext());
        item1.setIcon(R.mipmap.delete);
        item1.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        item1.setId(1);
        item1.setTitleColor(Color.WHITE);
        menu.addMenuItem(item1);
    }

    /**
     * Triggered when the SwipeRefreshLayout is refreshed. 下来刷新监听
     */
    @Override
    public void onRefresh() {
        // Goes back to page 0 and clears the load-more state. It calls onDestroy on the list view
        // model before issuing the new request, and resets the list's load state so the footer is
        // idle.
        pageIndex = 0;
        isLoadingMore = false;
        myEmployServiceMessageListViewModel.onDestroy();
        mMenuListview.setLoadState(false);
        myEmployServiceMessageListViewModel.getMyEmployServiceMessageList(pageIndex);
    }

    /**
     * Loading more items. ( 上拉加载 )
     */
    @Override
    public void loadMore() {
        // Advances the page first; if the request fails, requestError steps it back. Example:
        // pageIndex 2 becomes 3, the request errors, and it returns to 2.
        pageIndex++;
        isLoadingMore = true;
        // The pull-down spinner is hidden because a load-more shows its own progress in the list
        // footer.
        mSwipeRefresh.setRefreshing(false);
        myEmployServiceMessageListViewModel.onDestroy();
        myEmployServiceMessageListViewModel.getMyEmployServiceMessageList(pageIndex);
    }

    @Override
    public void requestError(String msgError) {
        super.requestError(msgError);
        // Only a failed load-more rolls the page back, and never below 0; a failed refresh leaves
        // pageIndex at 0.
        if (isLoadingMore && pageIndex > 0) pageIndex--;
        if (isLoadingMore) mMenuListview.setLoadState(false);
        isLoadingMore = false;
        // Stops every progress indicator this fragment may have started, whichever request failed.
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void getMyEmployServiceMessageList(MyEmployServiceMessageListBean messageListBean) {
        // Loading flags and indicators are cleared before the null check, so even a null response
        // stops the spinner and the footer.
        isLoadingMore = false;
        mSwipeRefresh.setRefreshing(false);
        mMenuListview.setLoadState(false);
        if (messageListBean == null)
            return;
        List<MyEmployServiceMessageListBean.ListBean> listBeanList = new ArrayList<>();
        // Copies the page's items into a fresh list; getList() is dereferenced without a null
        // check.
        if (messageListBean.getList().size() > 0) listBeanList.addAll(messageListBean.getList());

        // Page 0 replaces the list and later pages append. An empty later page shows a toast and
        // returns before the adapter is notified.
        if (pageIndex == 0) {
            mOrderItemBeanList.clear();
            mOrderItemBeanList.addAll(listBeanList);
        } else { // 上拉加载
            if (listBeanList == null || listBeanList.size() == 0) {
                Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
                return;
            }
            mOrderItemBeanList.addAll(listBeanList);
        }

        mAdapter.notifyDataSetChanged();

        // The empty view is hidden whenever this page had items and shown only when page 0 came
        // back empty. Example: a refresh returning 0 items clears the list, notifies the adapter
        // and shows the empty view.
        if ((listBeanList!=null)&&(listBeanList.size()>0)) {
            ll_list_empty.setVisibility(View.GONE);
        }
        else if (pageIndex==0)
        {
            ll_list_empty.setVisibility(View.VISIBLE); // 显示无内容
        }
    }


    @Override
    public void onDeleteOrderSuccess(boolean isSuccess) {
        // On success the spinner is shown at once and the list reloads 1000 ms later; a false
        // result does nothing.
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
    public void onShareData(ShareDataBean bean) {
        // A null share bean is ignored; otherwise the share panel opens with the bean's title,
        // description, details URL and user logo.
        if (bean != null) {
            UmengShareUtil
                    .Builder(mContext)
                    .initListener()
                    .initShareAction(bean.getTaskTitle(), bean.getTaskDescription(), bean.getDetailsUrl(), bean.getUserLogo())
                    .open();
        }
    }


    //    修改雇佣状态 ButtonBean
    @Override
    public void buttOnClick(ButtonBean buttonBean, EmployeeOrderItemBean itemBean) {

        // Saved for the callbacks that answer the requests started below: onSuccess, getHasPwd,
        // getDictionary and protocolCancelDetail.
        this.buttonBean = buttonBean;
        this.itemBean = itemBean;
        // Operate codes 0 and 2 go to HomeActivity. The clear-top and single-top flags bring back
        // an existing instance instead of stacking a new one.
        if (buttonBean.getOperateStatusCode() == 0 || buttonBean.getOperateStatusCode() == 2) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (buttonBean.getOperateStatusCode()==1)
        {
            // 1: 不处理
        }
        else if (buttonBean.getOperateStatusCode() == 3) {
            // For operate code 3, next code 50 fetches the cancel-protocol detail, whose answer
            // arrives in protocolCancelDetail.
            if (buttonBean.getNextStatusCode() == 50)// 背约
            {
                if (cancelProtocolDetailViewModel == null) {
                    cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(mContext, this, this);
                }
                cancelProtocolDetailViewModel.getCancleProtocolDetail(itemBean.getBusinessNumber());
            } else if (buttonBean.getNextStatusCode() == 56) {  //终止雇佣
                if (itemBean == null) return;

                // Demand types 1 and 2 also go through protocolCancelDetail. Type 3 asks for
                // confirmation and then sends the status update directly. Other types do nothing.
                switch (itemBean.getDemandType()) {
                    case 1:
                    case 2:
                        if (cancelProtocolDetailViewModel == null) {
                            cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(mContext, this, this);
                        }
                        cancelProtocolDetailViewModel.getCancleProtocolDetail(itemBean.getBusinessNumber());
                        break;
                    case 3:
                        String content = itemBean.getPostName() + "已经开始工作，现在取消只需要对方支付部分<font color='#F3b764'>报酬或小费</font>，你需要与雇主协商并得到对方同意，确定要取消订单？";
                        alertView = new AlertView(null, content, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    dialog = DialogUtils.showLoadingDialog(mContext);
                                    // The loading dialog is shown before the update, and onSuccess
                                    // or requestError dismisses it.
                                    operaButViewModel.updateOrderOperaStatus(buttonBean, itemBean.getBusinessNumber());
                                }
                            }
                        });
                        alertView.show();
                        break;

                    default:
                        break;
                }

            }
        } else if (buttonBean.getOperateStatusCode() == 60) {  // 详情

            // Operate code 60 opens the order detail screen only when the next code is also 60,
            // passing the business number.
            if (buttonBean.getNextStatusCode() == 60) {  // 详情
                Bundle bundle = new Bundle();
                bundle.putString("businessNumber", itemBean.getBusinessNumber());
                ActivityNavigator.navigator().navigateTo(EmployeeOddDetailsActivity.class, bundle);
            }

        } else {
            // Each listed operate code gets a prompt and button labels. Code 21 and any unlisted
            // code leave them null, so the update is sent without a dialog.
            String isEnterContent = null;
            String cancel = null;
            String confirm = null;
            switch (buttonBean.getOperateStatusCode()) {
                case 7:  //有人雇佣我的服务
                    isEnterContent = "有人雇佣我的服务,确定拒绝吗?";
                    cancel = "暂不拒绝";
                    confirm = "确定拒绝";
                    break;
                case 9:  //有人邀请
                    isEnterContent = "有人邀请,确定拒绝吗?";
                    cancel = "暂不拒绝";
                    confirm = "确定拒绝";
                    break;
                case 20:  // 开工前同意
                    isEnterContent = "确定同意吗?";
                    cancel = "暂不同意";
                    confirm = "确定同意";
                    break;
                case 22: //收工打卡
                    isEnterContent = "确定收工打卡吗?";
                    cancel = "取消";
                    confirm = "确定";
                    break;
                case 21:  //开工打卡, 不弹确认框

                    //校验距离是否合法;  distance  单位 : m
                    EmployeeOrderItemBean.XyCoordinateVo xyCoordinateVo = itemBean.getXyCoordinateVo();
                    isWithinArea = true;
                    if (xyCoordinateVo != null && MApp.getInstance().getMyLatLng() != null) {
                        Float distance = AMapUtils.calculateLineDistance(
                                MApp.getInstance().getMyLatLng(),
                                new LatLng(xyCoordinateVo.getJobYCoordinate(), xyCoordinateVo.getJobXCoordinate()));
                        // Example: with MApp.dataValueDistance at 500, a distance of 350 is within
                        // range and the update is sent, while 600 shows the out-of-range toast and
                        // returns.
                        if (distance <= MApp.dataValueDistance) {
                            isWithinArea = true; // 如果在区域内
                        } else {
                            isWithinArea = false;
                        }
                    }

                    if (buttonBean.getOperateStatusCode() == 21 && !isWithinArea)
                    {
                        ToastUtils.showShort(mContext,"请在开工范围内打卡！");

                        // Returning here means no status update is sent for an out-of-range
                        // clock-in.
                        return;
                    }
                    break;
                case 23:
                case 24:
                    isEnterContent = "确定完成吗?";
                    cancel = "取消";
                    confirm = "确定完成";
                    break;


                case 54: //对方已同意取消订单
                    isEnterContent = "对方申请取消订单，您是否同意?";
                    cancel = "取消";
                    confirm = "确定同意";
                    break;

                case 55: //对方未同意取消订单
                    isEnterContent = "对方申请取消订单，您是否同意?";
                    cancel = "取消";
                    confirm = "不同意";
                    break;

            }
            // When the base class reports a fast repeat tap, the click is dropped before anything
            // is sent.
            if (isFastDoubleClick())
                return;
            if ((operaButViewModel != null) && (itemBean != null)) {
                // Missing prompt text means the action needs no confirmation. Otherwise the update
                // is sent only on position 1, the second (confirm) button.
                if (TextUtils.isEmpty(isEnterContent) || TextUtils.isEmpty(cancel) || TextUtils.isEmpty(confirm)) {
                    operaButViewModel.updateOrderOperaStatus(buttonBean, itemBean.getBusinessNumber());
                } else {
                    alertView = new AlertView(null, isEnterContent, null, null,
                            new String[]{cancel, confirm}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 1) {
                                operaButViewModel.updateOrderOperaStatus(buttonBean, itemBean.getBusinessNumber());
                            }
                        }
                    });
                    alertView.show();
                }
            }
        }
    }


    /**
     * Handles the row buttons whose operate codes are strings: "80" deletes and "70" cancels a
     * reservation, each after confirmation. Any other code is ignored.
     */
    @Override
    public void buttonOnClick(final ButtonsBean bean, final MyEmployServiceMessageListBean.ListBean itemBean) {
        new OrderClockinViewModel(mContext, this, this);
        new OrderClockOutViewModel(mContext, this, this);
        new OrderChildSubmitViewModel(mContext, this, this);
       switch (bean.getOperateStatusCode()){
           case "80":
               //删除
               alertView = new AlertView(null, "确定删除吗？", null, null,
                       new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                   @Override
                   public void onItemClick(Object o, int position) {
                       if (position == 1) {
                           // The reservation is deleted by id with the type "reservations";
                           // goToDeleteReservationService dismisses this dialog and refreshes.
                           dialog = DialogUtils.showLoadingDialog(getActivity());
                           new DeleteReservationServiceViewModel(mContext, ServiceHireMessageFragment.this,ServiceHireMessageFragment.this).goToDeleteReservationService(
                                   itemBean.getId(), "reservations");
                       }
                   }
               });
               alertView.show();
               break;
           case "70":
               //取消
               alertView = new AlertView(null, "确定取消吗？", null, null,
                       new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                   @Override
                   public void onItemClick(Object o, int position) {
                       if (position == 1) {
                           dialog = DialogUtils.showLoadingDialog(getActivity());
                           // Cancels the reservation by id; goToCancleReservationService dismisses
                           // this dialog and refreshes.
                           new CancleReservationServiceViewModel(mContext, ServiceHireMessageFragment.this,ServiceHireMessageFragment.this).goToCancleReservationService(
                                   itemBean.getId());
                       }
                   }
               });
               alertView.show();
               break;


       }

    }

    /**
     * Replaces cancleOrderViewModel with one whose inline presenter toasts the reply or the error
     * and dismisses the loading dialog on completion. The cancel request carries the user id
     * cached under "my_user_id".
     */
    public void cancel(String str) {

        dialog = DialogUtils.showLoadingDialog(mContext);

        cancleOrderViewModel = new CancleOrderViewModel(mContext, new BasePresenter() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestNext(String reveiveData) {
                Toast.makeText(mContext, reveiveData, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestError(String msgError) {

                Toast.makeText(mContext, msgError, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void logInError() {

            }

            @Override
            public void requestComplete() {

                // The loading dialog shown at the start of cancel is dismissed here.
                dialog.dismiss();
            }
        }, this, null);

        cancleOrderViewModel.goToCancleOrder(mACache.getAsString("my_user_id"), str, null, null, null, null, false, null);


    }


    @Override
    public void cancleOrder(String Receive) {
        // Order-cancel result: closes any loading dialog and reloads page 0.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        onRefresh();

    }

    @Override
    public void onSuccess(boolean Receive) {
        // Reads buttonBean, so a buttOnClick must have run first; only operate code 21 gets the
        // extra clock-in success toast.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (buttonBean.getOperateStatusCode() == 21)
        {
            ToastUtils.showLong(mContext,"开工打卡成功");
        }
        onRefresh();
    }


    @Override
    public void getHasPwd(boolean Receive) {
        // Answer from model.judgePwd. True with next code 60 opens PaymentActivity with request
        // code 1; false opens PublicInputPwdActivity.
        if (Receive) {
            Bundle bundle = new Bundle();
            // "nextStatusCode": 60  收工 支付
            if (buttonBean.getNextStatusCode() == 60)
            {
                bundle.putDouble("compensatoryPayment", compensatoryPayment);
                bundle.putString("businessNum", itemBean.getBusinessNumber());
                bundle.putString("compensatoryType", compensatoryType);
                bundle.putDouble("pay", price);
                // Insurance is "0.0" when isFarmersInsurance is 0; otherwise the amount string is
                // parsed as a double, so "12.5" is passed as "12.5".
                bundle.putString("danger", "" + (itemBean.getIsFarmersInsurance() == 0 ? 0.0 : Double.valueOf(itemBean.getInsuranceAmount()).doubleValue()));
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class, bundle, 1);
            }

        } else
            ActivityNavigator.navigator().navigateTo(PublicInputPwdActivity.class);
    }

    @Override
    public void getDictionary(final List<DictionaryBean> dictionaryBean) {
        // Needs at least two reason entries and a stored order; the two radio buttons show the
        // first two entries' names.
        if (dictionaryBean == null || dictionaryBean.size() < 2|| itemBean == null) return;
        String name = itemBean.getPostName();

        LayoutInflater factory = LayoutInflater.from(mContext);
        View view = factory.inflate(R.layout.cancel_cause_alert, null);
        RadioGroup rg_cancel_type = (RadioGroup) view.findViewById(R.id.rg_cancel_type);
        RadioButton rb_one = (RadioButton) view.findViewById(R.id.rb_one);
        RadioButton rb_two = (RadioButton) view.findViewById(R.id.rb_two);
        rb_one.setText(dictionaryBean.get(0).getDataName());
        rb_two.setText(dictionaryBean.get(1).getDataName());
        cancelCause = dictionaryBean.get(0).getDataCode();
        rg_cancel_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_one) {
                    cancelCause = dictionaryBean.get(0).getDataCode();
                } else if (checkedId == R.id.rb_two) {
                    cancelCause = dictionaryBean.get(1).getDataCode();
                }
            }
        });

        // Status 10 or 20 gets the not-started prompt, and 21 gets the prompt with startMinute.
        // Any other status returns before a dialog is shown.
        switch (itemBean.getStatus()) {
            case 10:  // 初始状态
                alertView = new AlertView(name + "还没开始，是否要取消订单", null, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                            // Sends the chosen cause, business number, current status, operate
                            // code and "50"; protocolCancelOrder dismisses the dialog and
                            // refreshes.
                            cancleOrderViewModel.cancleProtocol(cancelCause, itemBean.getBusinessNumber(), null, itemBean.getStatus() + "", buttonBean.getOperateStatusCode() + "", "50", null);
                        }
                    }
                });
                break;
            case 20:
                alertView = new AlertView(name + "还没开始，是否要取消订单", null, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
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
                alertView = new AlertView(name + "已经开始" + startMinute + "分钟，确定要取消订单？", null, null, null, new String[]{"暂不取消", "确定取消"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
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
        // Adds the reason radio group to whichever alert the switch built, then shows it.
        alertView.addExtView(view);
        alertView.show();
    }


    @Override
    public void protocolCancelOrder(String Receive) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Protocol-cancel result: closes any loading dialog and reloads page 0.
        onRefresh();
    }

    @Override
    public void protocolCancelDetail(List<ProtocolCancelDetailBean> protocolCancelDetailBeanList) {
        // Only the first detail is used, and an empty or null list ends the flow with no dialog.
        if (protocolCancelDetailBeanList == null || protocolCancelDetailBeanList.size() <= 0)
            return;

        ProtocolCancelDetailBean detailBean = protocolCancelDetailBeanList.get(0);
        startMinute = detailBean.getStartMinute();
        cancelPrice = detailBean.getCancelPrice();


        String content = null;
        String cancel = null;
        String confirm = null;
        // When isDuty is true, the user confirms a status update here; otherwise a reason must be
        // chosen, through the dictionary request in the else branch.
        if  (detailBean.isDuty())
        {
            content = itemBean.getPostName() + "已经开始" + startMinute + "分钟，现在取消只需对方支付<font color='#F3b764'>" + cancelPrice + "元（今天全额佣金）</font>，你需要与雇主协商并得到对方同意，确定要取消订单？";
            cancel = "暂不取消";
            confirm = "确定取消";
            alertView = new AlertView(null, content, null, null, new String[]{cancel, confirm}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {

                        dialog = DialogUtils.showLoadingDialog(mContext);
                        // Sends a fresh ButtonBean so the stored buttonBean is unchanged. An order
                        // in status 20 gets next code 56; any other status keeps the stored next
                        // code.
                        ButtonBean bean = new ButtonBean();
                        bean.setOperateStatusCode(buttonBean.getOperateStatusCode());
                        if (itemBean.getStatus() == 20) {
                            bean.setNextStatusCode(56);
                        } else {
                            bean.setNextStatusCode(buttonBean.getNextStatusCode());
                        }
                        operaButViewModel = new OrderOperaButViewModel(mContext, ServiceHireMessageFragment.this, ServiceHireMessageFragment.this);
                        operaButViewModel.updateOrderOperaStatus(bean, itemBean.getBusinessNumber());
                    }
                }
            });
            alertView.show();

        }else {
            if (dictionaryViewModel == null)
                dictionaryViewModel = new DictionaryViewModel(mContext, this, this);
            // The reasons come back in getDictionary, which builds the cancel dialog.
            dictionaryViewModel.getDictionaryData("employee.cancel.cause", "0");

        }




    }

    @Override
    public void getTruskAndMoney(List<CancleBean> data) {

        if (data == null || data.size() <= 0)
            return;
        CancleBean cancleBean = data.get(0);
        String content = null;
        String cancel = null;
        String confirm = null;

        // 已开始的分钟数
        String startMinuteStr = "" + (System.currentTimeMillis() - Long.valueOf(itemBean.getStartTimeStamp())) / 1000 / 60;

        // The trust penalty is cast to int, which drops any fractional part, so 2.9 becomes 2.
        compensatoryTrusty = (int) cancleBean.getCompensatoryTrusty();
        compensatoryPayment = cancleBean.getCompensatoryPayment();
        price = cancleBean.getPrice();

        content = itemBean.getPostName() + "已经开始" + startMinuteStr + "分钟，对方拒绝订单取消，\n您坚持强行终止需<font color='#F3b764'>扣除诚信值（" + compensatoryTrusty + "分）或扣违约金\n" + compensatoryPayment + "元（当天报酬*10%）作为惩罚</font>，\n确定要强行终止？";
        cancel = "取消";
        confirm = "强行终止";
        alertView = new AlertView(null, content, null, null, new String[]{cancel, confirm}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 1) {
                    // Confirming opens the choice between the two penalty types.
                    showForceStopSelect();
                }
            }
        });
        alertView.show();


    }

    /**
     * Position 0 selects the trust-point penalty ("1") and position 1 the money penalty ("2").
     * Both call judgePwd, whose answer goes to getHasPwd; other positions do nothing.
     */
    public void showForceStopSelect() {
        final AlertView actionSheetView = new AlertView("请选择惩罚扣除方式", null, "取消", null, new String[]{"扣除诚信值" + compensatoryTrusty + "分", "扣除违约金" + compensatoryPayment + "元（当天报酬*10%）"}, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) // 调用密码
                {
                    compensatoryType = "1";
                    model.judgePwd();
                } else if (position == 1) {
                    compensatoryType = "2";
                    model.judgePwd();
                }
            }
        });


        // The action sheet is shown 500 ms later on the main looper, not straight from the
        // previous alert's click handler.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                actionSheetView.show();
            }
        }, 500);

    }

    @Override
    public void orderClockin(String msg) {
        // Clock-in result: toasts the message and reloads page 0.
        ToastUtils.showLong(getActivity(),msg);
        onRefresh();
    }

    @Override
    public void orderClockOut(String msg) {
        // Clock-out result: toasts the message and reloads page 0.
        ToastUtils.showLong(getActivity(),msg);
        onRefresh();
    }

    @Override
    public void getOrderChildSubmit(String msg) {
        // The list reloads only if the loading dialog was still showing; otherwise the result is
        // dropped with no refresh.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            onRefresh();
        }
    }

    @Override
    public void goToCancleReservationService(String msg) {
        // Like the other reservation callbacks, this refreshes only when a loading dialog was
        // still open.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            onRefresh();
        }

    }

    @Override
    public void goToDeleteReservationService(String msg) {
        // Refreshes only if the delete confirmation's loading dialog is still showing.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            onRefresh();
        }

    }

    /**
     * Maps 2, 3 and 4 to "ongoing", "completed" and "terminate"; 0, 1 and any other value give an
     * empty string.
     */
    public String getStatus(int status) {
        String strStatus = "";
        switch (status) {
            case 0:
                strStatus = "";
                break;
            case 1:
                strStatus = "";
                break;
            case 2:
                strStatus = "ongoing";
                break;
            case 3:
                strStatus = "completed";
                break;
            case 4:
                strStatus = "terminate";
                break;
        }

        return strStatus;

    }
}
