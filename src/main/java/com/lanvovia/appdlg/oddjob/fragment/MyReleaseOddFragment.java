/*
 * Shows a paged, pull-to-refresh list of the odd jobs the current user has published, filtered by
 * a status tab index and an optional keyword, and turns each row's buttons into edit, take-down,
 * put-up, delete and invite actions. refrash, onRefresh and loadMore ask OddHirerV1ViewModel for a
 * page, and getMyreleaseOddResult either replaces or appends jobList and installs the server's
 * button dictionary. That dictionary is keyed by each row's status tag and decides which incident
 * string a button fires, which btnOperation then dispatches. Order operations go through
 * OperateOrderViewModel, whose success callbacks reload the list after a delay. Three RxBus events
 * registered in onCreate either mark the list stale or reload it, and onDestroy unsubscribes them.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.swipemenulistview.SwipeMenu;
import com.common.view.swipemenulistview.SwipeMenuItem;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.InviteActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.oddjob.adapter.MyReleaseOddAdapter;
import com.lanvovia.appdlg.oddjob.adapter.PopuplistAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ScreenUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.NestedListView;
import com.lanvovia.appdlg.view.dialog.ButtomSelectedAddressDialog;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.WorkCardBean;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.home.OddJobDetailViewModel;
import com.lanvovia.viewmodel.home.presenter.OddJobDetailPresenter;
import com.lanvovia.viewmodel.home.presenter.WorkCardPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.MarkUnreadMessageViewModel;
import com.lanvovia.viewmodel.oddjob.OddHirerV1ViewModel;
import com.lanvovia.viewmodel.oddjob.OperateOrderViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.GetMyreleaseOddPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MarkUnreadPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OperateOrderPresenter;
import com.example.umengshare.UmengShareUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我发布的零工fragment
 */
public class MyReleaseOddFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuListView.OnLoadMoreListener, SharePresenter, OperateOrderPresenter, WorkCardPresenter, MarkUnreadPresenter, GetMyreleaseOddPresenter, OddJobDetailPresenter {
    /**
     * Pull-to-refresh spinner; checknetwork, requestError, logInError and the result handler all
     * touch it, so they assume onCreateView has already run.
     */
    private SwipeRefreshLayout mSwipeRefresh;
    private LinearLayout ll_list_empty;
    private LinearLayout ll_empty;
    private ImageView img_searchbg;
    /**
     * Search term sent with every list request; onCreate overwrites it with the "postName"
     * argument, which may leave it null.
     */
    private String keyWord = "";
    /**
     * Backing list shared with mAdapter: page 0 results replace its contents, later pages are
     * appended to it.
     */
    private List<MyOddSendListBean.ListBean> jobList = new ArrayList<>();
    private MyReleaseOddAdapter mAdapter;
    private NestedListView mMenuListview;
    /**
     * Zero-based page number; refrash and onRefresh reset it to 0, loadMore increments it, and the
     * result handler uses 0 to choose replace over append.
     */
    private int pageIndex;
    private OddHirerV1ViewModel oddHirerV1ViewModel;
    /**
     * Cleared as soon as any list result arrives, so switching back to this tab does not reload
     * until MYJOB_REFRESH sets it again.
     */
    private boolean istoRefresh = true;// 可见时是否需要刷新
    /**
     * Tab position from the arguments; getStatus maps it to the status filter string sent to the
     * server.
     */
    private int index;
    /**
     * Source marker from the arguments; "enterprise_my_odd" enables nested scrolling and picks the
     * order-style empty image.
     */
    private String isform;
    private int user;
    private static final long DURATION = 500;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private float bgAlpha = END_ALPHA;
    private boolean bright = false;
    private CreateShareViewModel mCreateShareViewModel;
    private OperateOrderViewModel mOperateOrderViewModel;
    private AlertView alertView;
    /**
     * Address chosen in the multi-address dialog, forwarded to the detail screen; gotoDetail sets
     * it to "" for single-address jobs so a previous pick is not reused.
     */
    private String address_index;

    /**
     * Per-status button definitions; it starts empty and is replaced by each server result, which
     * is also handed to the adapter through setBtn.
     */
    private MyOddSendListBean.ButtonDictBean buttonDictBean = new MyOddSendListBean.ButtonDictBean();
    private PopupWindow mPopupWindow;
    private MarkUnreadMessageViewModel markUnreadMessageViewModel;
    private OddJobDetailViewModel mOddJobDetailViewModel;
    /**
     * "yes" only between a MYJOB_DOUBLE_REFRESH event and the next result, which scrolls the list
     * to the top and sets it back to "no".
     */
    private String sort = "no";
    /**
     * Holds every RxBus subscription made in onCreate so onDestroy can unsubscribe all three.
     */
    private List<Subscription> busSubscriptions = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: getInt on a null Bundle would throw.
        Bundle b = getArguments();
        index = b.getInt("index");
        isform = b.getString("isform");
        keyWord = b.getString("postName");
        String asString = mACache.getAsString("user_role");
        // A missing or empty cached role gives 0; a non-numeric cached value would make parseInt
        // throw.
        user = TextUtils.isEmpty(asString) ? 0 : Integer.parseInt(asString);
        // This event only marks the list stale; the actual reload happens on the next
        // setUserVisibleHint or onResume.
        busSubscriptions.add(RxBus.get().register2(AppKey.ListRefresh.MYJOB_REFRESH, Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        istoRefresh = true;
                    }
                }));
        // Reloads immediately after a successful release, but only while attached, so detached
        // fragments never touch their views.
        busSubscriptions.add(RxBus.get().register2(AppKey.ListRefresh.RELEASE_SUC_MYJOB_REFRESH, Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (isAdded())
                            refrash();
                    }
                }));
        // Sets sort to "yes" before reloading so that the result handler scrolls back to the first
        // row.
        busSubscriptions.add(RxBus.get().register2(AppKey.ListRefresh.MYJOB_DOUBLE_REFRESH, Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {

                    @Override
                    public void call(Boolean aBoolean) {
                        if (isAdded()) {
                            sort = "yes";
                            onRefresh();//刷新列表
                        }
                    }
                }));
    }

    /**
     * Returns null until onCreateView has inflated the layout.
     */
    public SwipeRefreshLayout getSwipeRefresh() {
        return mSwipeRefresh;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_odd_hirer, null);
        initView(view);
        return view;
    }

    /**
     * Binds views and the adapter callbacks; when offline it returns after the refresh listener is
     * set, so the load-more listener is not attached and no first load starts.
     */
    private void initView(View view) {
        img_searchbg = (ImageView) view.findViewById(R.id.img_searchbg);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mMenuListview = (NestedListView) view.findViewById(R.id.menu_listview);
        // setNestedScrollingEnabled on View exists only from Lollipop, hence the API check.
        if (!TextUtils.isEmpty(isform) && "enterprise_my_odd".equals(isform)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mMenuListview.setNestedScrollingEnabled(true);
            }
        }
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mMenuListview.setParentRefreshlayout(mSwipeRefresh);
        // The adapter receives the same jobList instance, so later clear and addAll calls on
        // jobList change what it shows.
        mAdapter = new MyReleaseOddAdapter(mActivity, jobList, buttonDictBean);
        mAdapter.setBtnClick(new MyReleaseOddAdapter.onBtnClick() {
            @Override
            public void firstBtn(MyOddSendListBean.ListBean listBean) {
                // The first button always runs the first dictionary entry for the row's status
                // tag; a tag other than the four known ones does nothing.
                String onInformationStatus = listBean.getStatus_tag();
                if ("online".equals(onInformationStatus)) {
                    btnOperation(listBean, buttonDictBean.getOnline().get(0).getIncident());
                } else if ("offline".equals(onInformationStatus)) {
                    btnOperation(listBean, buttonDictBean.getOffline().get(0).getIncident());
                } else if ("reject".equals(onInformationStatus)) {
                    btnOperation(listBean, buttonDictBean.getReject().get(0).getIncident());
                } else if ("audit".equals(onInformationStatus)) {
                    btnOperation(listBean, buttonDictBean.getAudit().get(0).getIncident());
                }
            }

            @Override
            public void secondBtn(MyOddSendListBean.ListBean listBean, View view) {
                // The second button delegates to setSecondBtn with the list for the row's status
                // tag, which decides between a direct action and the popup.
                String onInformationStatus1 = listBean.getStatus_tag();
                if ("online".equals(onInformationStatus1)) {
                    setSecondBtn(listBean, view, buttonDictBean.getOnline());
                } else if ("offline".equals(onInformationStatus1)) {
                    setSecondBtn(listBean, view, buttonDictBean.getOffline());
                } else if ("reject".equals(onInformationStatus1)) {
                    setSecondBtn(listBean, view, buttonDictBean.getReject());
                } else if ("audit".equals(onInformationStatus1)) {
                    setSecondBtn(listBean, view, buttonDictBean.getAudit());
                }
            }

            @Override
            public void gotoDetail(final MyOddSendListBean.ListBean listBean) {
                // Jobs with several addresses ask the user to pick one before opening the detail
                // screen.
                if (listBean.getAddress_count() > 1) {
                    ButtomSelectedAddressDialog dialog = new ButtomSelectedAddressDialog(getActivity(), listBean.getAddress_unread());
                    dialog.show();
                    dialog.setOnListener(new ButtomSelectedAddressDialog.Listener() {
                        @Override
                        public void clickItem(String address_index) {
                            MyReleaseOddFragment.this.address_index = address_index;
                            toDetail(listBean);
                        }
                    });
                } else {
                    address_index = "";
                    toDetail(listBean);
                }
            }
        });
        mMenuListview.setAdapter(mAdapter);
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffb353"));
        mSwipeRefresh.setOnRefreshListener(this);
        if (checknetwork())
            return;
        // Posting defers the spinner until after the current layout pass so it actually appears.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
        mMenuListview.setOnLoadMoreListener(this);

        // A passed-in keyword forces the visibility path, which loads the first page if the base
        // class has finished onCreate and istoRefresh is still true.
        if (!TextUtils.isEmpty(keyWord)) {
            setUserVisibleHint(true);
        }
    }

    /**
     * 设置第二个按钮的点击方法
     *
     * @param listBean
     * @param view
     */
    private void setSecondBtn(MyOddSendListBean.ListBean listBean, View view, List<MyOddSendListBean.ButtonDictBean.OnlineBean> statusBeanList) {
        // One entry runs it directly, two entries run the second, more than two open a popup of
        // all but the first (e.g. [modify, sold_out, delete] shows sold_out and delete); an empty
        // list does nothing.
        if (statusBeanList.size() > 2) {
            btnOperation(listBean, "gengduo", view, statusBeanList);
        } else if (statusBeanList.size() == 1) {
            btnOperation(listBean, statusBeanList.get(0).getIncident());
        } else if (statusBeanList.size() == 2) {
            btnOperation(listBean, statusBeanList.get(1).getIncident());
        }
    }

    /**
     * 我发布的零工列表按钮操作
     *
     * @param listBean  此列表对象
     * @param incident  此按钮含义
     */
    private void btnOperation(final MyOddSendListBean.ListBean listBean, String incident) {
        // Switching on a String throws on null, so incident must be non-null.
        switch (incident) {
            // Fetches the full job first; getOddJobDetail receives it, dismisses the loading
            // dialog and opens the editor.
            case "modify"://修改
                if (mOddJobDetailViewModel == null) {
                    mOddJobDetailViewModel = new OddJobDetailViewModel(mContext, this, this);
                }
                mOddJobDetailViewModel.getOddJobDetailDatas(listBean.getId(), "");
                loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                break;
            // In the confirm dialog, index 1 is "确定" and index 0 cancels; confirming uses
            // mOperateOrderViewModel, which refrash creates.
            case "sold_out":
                alertView = new AlertView(null, "确定下架吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int i) {
                        if (i == 1) {
                            loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                            mOperateOrderViewModel.undercarriageHirerOrder(listBean.getId());
                        }
                    }
                });
                alertView.show();
                break;
            // Same confirm flow as take-down, but calls the put-up request; onGroundingSuccess
            // handles the reply.
            case "sold_on":
                alertView = new AlertView(null, "确定上架吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int i) {
                        if (i == 1) {
                            loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                            mOperateOrderViewModel.groundingHirerOrder(listBean.getId());
                        }
                    }
                });
                alertView.show();
                break;
            // Same confirm flow, calling the delete request; onDeleteOrderSuccess handles the
            // reply.
            case "delete":
                alertView = new AlertView(null, "确定删除吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int i) {
                        if (i == 1) {
                            loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                            mOperateOrderViewModel.deleteHirerOrder(listBean.getId());
                        }
                    }
                });
                alertView.show();
                break;
            // Multi-address jobs pass the chosen address_index with the bean; single-address jobs
            // pass only the bean.
            case "invite"://邀请
                if (listBean.getAddress_count() > 1) {
                    ButtomSelectedAddressDialog dialog = new ButtomSelectedAddressDialog(getActivity(), listBean.getAddress_unread());
                    dialog.show();
                    dialog.setOnListener(new ButtomSelectedAddressDialog.Listener() {
                        @Override
                        public void clickItem(String address_index) {
                            Intent intent = new Intent();
                            intent.putExtra("address_index", address_index);
                            intent.putExtra("editBean", listBean);
                            ActivityNavigator.navigator().navigateTo(InviteActivity.class, intent);
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("editBean", listBean);
                    ActivityNavigator.navigator().navigateTo(InviteActivity.class, intent);
                }
                break;
            // More is handled by the four-argument overload; reaching it here, or any unknown
            // incident, does nothing.
            case "gengduo"://更多
            default:
                break;
        }
    }

    /**
     * Status text of the row last opened through toDetail.
     */
    private String status;

    /**
     * Builds the manager screen intent; share is hidden for the four finished states, and the
     * price text depends on cost_accounting_type.
     */
    private void toDetail(final MyOddSendListBean.ListBean b) {
        status = b.getStatus_text();
        boolean isHiddenShare = "已完成".equals(status) || "已下架".equals(status) || "已过期".equals(status) || "已驳回".equals(status);
        Intent intent = new Intent();
        intent.putExtra("isComeFrom", 1);
        intent.putExtra("isHiddenShare", isHiddenShare);
        intent.putExtra("address_index", address_index);
        intent.putExtra("id", b.getId());
        intent.putExtra("id", b.getId());
        intent.putExtra("jobId", b.getId());
        intent.putExtra("title", b.getTask_title());
        // Type "1" shows wage plus its unit, "2" commission plus its unit, and anything else shows
        // both separated by two spaces, e.g. "100元/天  5元/单".
        if ("1".equals(b.getCost_accounting_type())) {
            intent.putExtra("price", b.getPrice_wage() + b.getJob_meter_unit_wage_name());
        } else if ("2".equals(b.getCost_accounting_type())) {
            intent.putExtra("price", b.getPrice_commission() + b.getJob_meter_unit_commission_name());
        } else {
            intent.putExtra("price", b.getPrice_wage() + b.getJob_meter_unit_wage_name() + "  " + b.getPrice_commission() + b.getJob_meter_unit_commission_name());
        }
        intent.putExtra("isform", "manger");
        intent.putExtra("userId", b.getUserid());
        intent.putExtra("type", b.getCost_accounting_type());
        ACache.get(mContext).getAsString("user_role");
        ActivityNavigator.navigator().navigateTo(OddjobManagerActivity.class, intent);
    }

    /**
     * Copies the list before dropping the first entry so the shared button dictionary is left
     * intact; a new PopupWindow is created on each open.
     */
    private void btnOperation(MyOddSendListBean.ListBean listBean, String incident, View view, List<MyOddSendListBean.ButtonDictBean.OnlineBean> statusBeanList) {
        switch (incident) {
            case "gengduo"://更多
                //过滤掉第一个
                List<MyOddSendListBean.ButtonDictBean.OnlineBean> show = new ArrayList<>();
                show.addAll(statusBeanList);
                show.remove(0);
                mPopupWindow = new PopupWindow(mContext);
                showPop(view, show, listBean);
                break;
        }
    }

    /**
     * Creates the view model on first use and marks messages of type "JOB" for the given id.
     */
    private void setMarkUnreadMessage(String id) {
        if (markUnreadMessageViewModel == null) {
            markUnreadMessageViewModel = new MarkUnreadMessageViewModel(mContext, this, this);
        }
        markUnreadMessageViewModel.markUnreadMessage(id, "JOB");
    }


    /**
     * Loads only when all three hold: visible, base onCreate finished (isRunOnCreate) and the list
     * marked stale.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isRunOnCreate && istoRefresh) {
            refrash();
        }
    }


    /**
     * Reloads page 0, creating both view models on first use, then scrolls to the top and shows
     * the spinner; unlike onRefresh it does not reset the list's load state or the adapter.
     */
    public void refrash() {
        if (checknetwork())
            return;

        pageIndex = 0;
        if (mOperateOrderViewModel == null) {
            mOperateOrderViewModel = new OperateOrderViewModel(mContext, this, this);
        }
        if (oddHirerV1ViewModel == null) {
            oddHirerV1ViewModel = new OddHirerV1ViewModel(mContext, this, this);
        }
        oddHirerV1ViewModel.getOddHirerList(getStatus(index), pageIndex, keyWord, sort);
        if (mMenuListview != null) {
            if (mMenuListview.getFirstVisiblePosition() >= 0) {
                mMenuListview.setSelection(0);
            }
        }
        if (mSwipeRefresh != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    /**
     * Re-running the visibility check here picks up a stale flag set while another screen was in
     * front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (checknetwork())
            return;

        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Swipe menu order is share (id 2), edit (id 1), delete (id 0); the ids, not positions,
     * identify the action.
     */
    public void addCHMenu(final SwipeMenu menu) {


        addShareAndBianji(menu);

        //编辑
        {
            SwipeMenuItem openItem = new SwipeMenuItem(
                    getActivity().getApplicationContext());
            openItem.setIcon(R.mipmap.edit);

            openItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));

            openItem.setId(1);
            openItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(openItem);
        }
        //删除
        {
            SwipeMenuItem denyItem = new SwipeMenuItem(getActivity().getApplicationContext());
            denyItem.setIcon(R.mipmap.delete);
            denyItem.setTitleColor(Color.WHITE);
            denyItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
            denyItem.setId(0);
            menu.addMenuItem(denyItem);
        }
    }


    /**
     * 添加分享编辑按钮
     *
     * @param menu
     */
    public void addShareAndBianji(SwipeMenu menu) {
        // Adds only the share item, with id 2 and the shared delete width.
        SwipeMenuItem shareItem = new SwipeMenuItem(getActivity().getApplicationContext());
        shareItem.setIcon(R.mipmap.share);
        shareItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        shareItem.setId(2);
        menu.addMenuItem(shareItem);
    }


    /**
     * Besides the base handling, stops the spinner so a failed request does not leave it spinning.
     */
    @Override
    public void requestError(String msg) {
        super.requestError(msg);

        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }


    /**
     * Pull-to-refresh path: posts HOMEUNREAD so unread counts refresh elsewhere, resets to page 0,
     * clears the list's load state and re-requests.
     */
    @Override
    public void onRefresh() {
        if (checknetwork())
            return;
        RxBus.get().post(AppKey.RedCount.HOMEUNREAD, true);
        mSwipeRefresh.setRefreshing(true);
        pageIndex = 0;
        if (oddHirerV1ViewModel == null) {
            oddHirerV1ViewModel = new OddHirerV1ViewModel(mContext, this, this);
        }
        mMenuListview.setLoadState(false);
        oddHirerV1ViewModel.getOddHirerList(getStatus(index), pageIndex, keyWord, sort);
        mAdapter.setP(-1);
    }

    /**
     * Stops the spinner after the base class handles the login error.
     */
    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }


    /**
     * Next page; depends on refrash or onRefresh having created oddHirerV1ViewModel, and on the
     * result handler to append rather than replace.
     */
    @Override
    public void loadMore() {
        pageIndex += 1;
        mSwipeRefresh.setRefreshing(false);
        oddHirerV1ViewModel.onDestroy();
        oddHirerV1ViewModel.getOddHirerList(getStatus(index), pageIndex, keyWord, sort);

    }

    /**
     * Opens the share panel with title, description, link and logo; a null result is ignored.
     */
    @Override
    public void onShareData(ShareDataBean data) {
        if (data != null) {
            UmengShareUtil.Builder(mActivity)
                    .initListener()
                    .initShareAction(data.getTaskTitle(), data.getTaskDescription(), data.getDetailsUrl(), data.getUserLogo())
                    .open();
        }
    }

    /**
     * On success: toast, close the loading dialog, show the spinner at once and reload page 0
     * after 1000 ms; a false result is ignored here.
     */
    @Override
    public void onDeleteOrderSuccess(boolean result) {
        if (result) {
            ToastUtils.showLong(getActivity(), "删除成功");
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();//刷新列表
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
    public void onModifyOrderSuccess(boolean result) {

    }

    /**
     * Same sequence as delete: toast "已完成", close the dialog, spinner now, reload after 1000 ms.
     */
    @Override
    public void onComleteOrderSuccess(boolean result) {
        if (result) {
            ToastUtils.showLong(getActivity(), "已完成");
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();//刷新列表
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

    /**
     * Reply to the put-up request; same toast, dialog, spinner and delayed reload sequence.
     */
    @Override
    public void onGroundingSuccess(boolean result) {
        if (result) {
            ToastUtils.showLong(getActivity(), "已上架");
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();//刷新列表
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

    /**
     * Reply to the take-down request; same toast, dialog, spinner and delayed reload sequence.
     */
    @Override
    public void onUndercarriageSuccess(boolean result) {
        if (result) {
            ToastUtils.showLong(getActivity(), "已下架");
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();//刷新列表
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
    public void onMarkUnreadSuccess(boolean result) {
    }


    /**
     * Detaches the list, share and order view models from the destroyed view; the fragment
     * instance and its fields stay.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (oddHirerV1ViewModel != null)
            oddHirerV1ViewModel.onDestroyView();
        if (mCreateShareViewModel != null)
            mCreateShareViewModel.onDestroyView();
        if (mOperateOrderViewModel != null)
            mOperateOrderViewModel.onDestroyView();

    }

    /**
     * Unsubscribes every bus subscription so events no longer reach a destroyed fragment, then
     * shuts down the view models.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Subscription subscription : busSubscriptions)
            subscription.unsubscribe();
        if (oddHirerV1ViewModel != null)
            oddHirerV1ViewModel.onDestroy();
        if (mCreateShareViewModel != null)
            mCreateShareViewModel.onDestroy();
        if (mOperateOrderViewModel != null)
            mOperateOrderViewModel.onDestroy();
    }

    /**
     * Opens the editor with the first card; a null or empty list does nothing.
     */
    @Override
    public void getCard(List<WorkCardBean> workCardBeen) {
        if (workCardBeen != null && workCardBeen.size() > 0) {
            Intent intent = new Intent(mActivity, ReleaseOrEditActivity.class);
            intent.putExtra("editBean", workCardBeen.get(0));
            startActivity(intent);
        }
    }


    /**
     * Returns true when offline so callers stop; the toast appears only if the spinner was
     * running, and an empty list shows a reload button that re-checks the network before calling
     * refrash.
     */
    private boolean checknetwork() {
        if (!SystemUtil.isNetworkAvailable(mContext)) {
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
                ToastUtils.showShort(mContext, R.string.no_network);
            }

            // With rows already loaded the old data stays on screen and the no-network view is
            // hidden.
            if (jobList != null && jobList.size() > 0) {
                ll_empty.setVisibility(View.GONE);
            } else {
                ll_list_empty.setVisibility(View.GONE);
                TextView tvReload = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
                ll_empty.setVisibility(View.VISIBLE);
                tvReload.setVisibility(View.VISIBLE);
                tvReload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemUtil.isNetworkAvailable(mContext)) {
                            ll_empty.setVisibility(View.GONE);
                            refrash();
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

    /**
     * pop列表
     *
     * @param statusBeanList
     * @param mAnchorView
     */
    private void showPop(View mAnchorView, List<MyOddSendListBean.ButtonDictBean.OnlineBean> statusBeanList, final MyOddSendListBean.ListBean listBean) {
        // Fills the popup, places it from calculatePopWindowPos and wires its list so each choice
        // runs the matching incident.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_myodd_btn, null);
        mPopupWindow.setContentView(inflate);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null (transparent) background lets outside touches dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置动画效果
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        int[] windowPos = calculatePopWindowPos(mAnchorView, inflate);
        // Shifts the right-aligned popup 100 px further right, e.g. x 680 becomes 780.
        windowPos[0] = windowPos[0] + 100;
        mPopupWindow.showAtLocation(mAnchorView, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        RecyclerView recy_pop = ((RecyclerView) mPopupWindow.getContentView().findViewById(R.id.recy_pop));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_pop.setLayoutManager(manager);
        popuplistAdapter = new PopuplistAdapter(mContext, recy_pop, statusBeanList, R.layout.item_pop_myodd);
        recy_pop.setAdapter(popuplistAdapter);
        //设置监听
        popuplistAdapter.setOnButtonClickListener(new PopuplistAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(MyOddSendListBean.ButtonDictBean.OnlineBean secondBtn, int position) {
                // Runs the chosen incident through the two-argument dispatcher, then closes the
                // popup.
                btnOperation(listBean, secondBtn.getIncident());
                mPopupWindow.dismiss();
            }
        });
    }

    private PopuplistAdapter popuplistAdapter;

    /**
     * 当控件下方空间不足以显示弹窗时，弹窗显示在该控件之上，其余情况均在之下。
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取控件的位置
        anchorView.getLocationOnScreen(anchorLoc);
        // 获取控件的高度
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        //measure后才能得到popview的宽高，利用contentView.getMeasuredWidth(); 总是得到0是因为画还没有开始；
        contentView.measure(0, 0);
        int popHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - popWidth;
            windowPos[1] = anchorLoc[1] - popHeight;
        } else {
            windowPos[0] = screenWidth - popWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }


    /**
     * Handles a list page: hides the no-network view, marks the list fresh, replaces or appends
     * rows and shows the empty state only on page 0.
     */
    @Override
    public void getMyreleaseOddResult(MyOddSendListBean data) {
        ll_empty.setVisibility(View.GONE);
        List<MyOddSendListBean.ListBean> list = new ArrayList<>();
        istoRefresh = false;
        // A null result leaves list empty, so page 0 shows the empty state and a later page shows
        // "无更多内容".
        if (data != null) {
            list.addAll(data.getList());
            buttonDictBean = data.getButton_dict();
            mAdapter.setBtn(buttonDictBean);
        }

        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mMenuListview.setLoadState(false);
        if (pageIndex == 0) {
            jobList.clear();
        } else if (list == null || list.size() == 0) {
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
        }
        if (jobList != null && list != null) {
            jobList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        if (list != null && list.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else if (pageIndex == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
            // A non-empty isform other than "enterprise_my_odd" gets the search-style empty image;
            // null, empty or enterprise gets the order image.
            if (!TextUtils.isEmpty(isform) && !"enterprise_my_odd".equals(isform)) {
                img_searchbg.setBackground(getResources().getDrawable(R.mipmap.empty_search));
            } else {
                img_searchbg.setBackground(getResources().getDrawable(R.mipmap.empty_order));
            }
        }
        if (sort.equals("yes")) {
            mMenuListview.setSelection(0);
            sort = "no";
        }

    }

    /**
     * Reply to "modify": closes the loading dialog and opens the editor; "from" is 4 for job types
     * that VolunteerUtils.isRm accepts and 3 otherwise.
     */
    @Override
    public void getOddJobDetail(OddJobDetailBean oddJobDetailBean) {
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        Intent intent = new Intent();
        intent.putExtra("editBean", setReleaseOddJobBean(oddJobDetailBean, true));
        intent.putExtra("orderID", oddJobDetailBean.getId());
        intent.putExtra("from", VolunteerUtils.isRm(oddJobDetailBean.getPost_type()) ? 4 : 3);
        ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class, intent);
    }

    /**
     * 修改
     *
     * @param data
     * @param clear
     * @return
     */
    private ReleaseOddJobBean setReleaseOddJobBean(OddJobDetailBean data, boolean clear) {
        // Converts detail strings to editor fields; blank numeric strings fall back to defaults
        // (0, or 1 for units and contact wage type), and non-numeric strings make Integer.valueOf
        // throw.
        ReleaseOddJobBean t = new ReleaseOddJobBean();
        if (VolunteerUtils.isRm(data.getPost_type())) {
            t.setPost_type(data.getPost_type());
            t.setContact_wage_type(!TextUtils.isEmpty(data.getContact_wage_type()) ? Integer.valueOf(data.getContact_wage_type()) : 1);
            // In this branch price_commission is parsed without a blank check, so it must hold
            // digits.
            t.setPrice_commission(Integer.valueOf(data.getPrice_commission()));
            t.setTip(data.getTip());
            t.setCompany_name(data.getCompany_name());
            t.setCompany_short_name(data.getCompany_short_name());
            t.setContact_name(data.getContact_name());
            t.setCompany_duty(data.getCompany_duty());
            t.setContact_business(data.getContact_business());
            t.setIs_bear_service_charge(!TextUtils.isEmpty(data.getIs_bear_service_charge()) ? Integer.valueOf(data.getIs_bear_service_charge()) : 0);
        } else {
            t.setTask_title(data.getTask_title());
            t.setPost_type(data.getPost_type());
            t.setPost_type_name(data.getPost_type_name());
            t.setFirst_post_type(data.getFirst_post_type());
            t.setFirst_post_type_name(data.getFirst_post_type_name());
            t.setRecruit_number(TextUtils.isEmpty(data.getRecruit_number()) ? 0 : Integer.valueOf(data.getRecruit_number()));
            t.setSex(TextUtils.isEmpty(data.getSex()) ? 0 : Integer.valueOf(data.getSex()));
            t.setCost_accounting_type(TextUtils.isEmpty(data.getCost_accounting_type()) ? 0 : Integer.valueOf(data.getCost_accounting_type()));
            t.setPrice_wage(TextUtils.isEmpty(data.getPrice_wage()) ? 0 : Integer.valueOf(data.getPrice_wage()));
            t.setJob_meter_unit_wage(TextUtils.isEmpty(data.getJob_meter_unit_wage()) ? 1 : Integer.valueOf(data.getJob_meter_unit_wage()));
            t.setPrice_commission(TextUtils.isEmpty(data.getPrice_commission()) ? 0 : Integer.valueOf(data.getPrice_commission()));
            t.setJob_meter_unit_commission(!TextUtils.isEmpty(data.getJob_meter_unit_commission()) ? Integer.valueOf(data.getJob_meter_unit_commission()) : 1);
            // Dates and job time are copied only when clear is true; false blanks them.
            t.setStart_date(clear ? data.getStart_date() : "");
            t.setEnd_date(clear ? data.getEnd_date() : "");
            t.setJob_time(clear ? data.getJob_time() : null);
            t.setIs_strict(TextUtils.isEmpty(data.getIs_strict()) ? 0 : Integer.valueOf(data.getIs_strict()));
            // An empty address list is not copied, leaving the editor's own default.
            if (data.getAddress_list() != null && data.getAddress_list().size() > 0) {
                t.setAddress_list(data.getAddress_list());
            }
            t.setDeleteable(data.isDeleteable());
            t.setTask_description(data.getTask_description());
            t.setJob_requirement(data.getJob_requirement());
            t.setChecker(data.getChecker());
            t.setChecker_phone(data.getChecker_phone());
            t.setChecker_email(data.getChecker_email());
            t.setJob_imgs(data.getJob_imgs());
            t.setIs_allow_agent(TextUtils.isEmpty(data.getIs_allow_agent()) ? 0 : Integer.valueOf(data.getIs_allow_agent()));
            t.setIs_transfer_check(TextUtils.isEmpty(data.getIs_transfer_check()) ? 0 : Integer.valueOf(data.getIs_transfer_check()));
            t.setIs_buy_insurance(TextUtils.isEmpty(data.getIs_buy_insurance()) ? 0 : Integer.valueOf(data.getIs_buy_insurance()));
            t.setIs_bear_service_charge(!TextUtils.isEmpty(data.getIs_bear_service_charge()) ? Integer.valueOf(data.getIs_bear_service_charge()) : 0);
        }
        return t;
    }

    /**
     * 状态标签转状态值
     *
     * @param index
     * @return
     */
    public String getStatus(int index) {
        String status = "";
        switch (index) {
            case 0:
                status = "";
                break;
            case 1:
                status = "online";
                break;
            case 2:
                status = "offline";
                break;
            case 3:
                status = "reject";
                break;
        }
        return status;
    }

}
