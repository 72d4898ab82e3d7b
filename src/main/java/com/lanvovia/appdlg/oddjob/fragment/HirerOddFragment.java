/*
 * Shows the hirer's own odd-job postings in a paged, pull-to-refresh list and carries out the row
 * actions that the adapter reports. A load starts from refrash, onRefresh or loadMore. Each one
 * calls the hirer list view model with the tab's status string, the shared pageIndex and the
 * search keyword. The result comes back through getHirerOddListResult, which clears jobList on
 * page 0, appends the page and switches the empty views. Row actions either open another screen
 * with an Intent or, after a confirm dialog, ask the order view model to change the order; each
 * success callback then reloads the first page a second later. The istoRefresh flag is set by an
 * RxBus event and cleared by each list result, and it decides whether becoming visible reloads the
 * list; checknetwork guards the load paths while offline.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.swipemenulistview.SwipeMenu;
import com.common.view.swipemenulistview.SwipeMenuItem;
import com.common.view.swipemenulistview.SwipeMenuListView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.oddjob.activity.EmployeeManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.InvitingEmployeesActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.appdlg.oddjob.activity.ReleaseOrEditActivity;
import com.lanvovia.appdlg.oddjob.adapter.HirerOddAdapter;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.NestedListView;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.WorkCardBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.OddSendBean;
import com.lanvovia.data.oddjob.model.OddSendListBean;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.home.presenter.WorkCardPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.MarkUnreadMessageViewModel;
import com.lanvovia.viewmodel.oddjob.OddHirerViewModel;
import com.lanvovia.viewmodel.oddjob.OperateOrderViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.HirerOddPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MarkUnreadPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OperateOrderPresenter;
import com.example.umengshare.UmengShareUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Passes itself to each view model it creates as the callback target, so list, share, order and
 * mark-unread results all come back to this one instance.
 */
public class HirerOddFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HirerOddPresenter, SwipeMenuListView.OnLoadMoreListener, SharePresenter, OperateOrderPresenter, WorkCardPresenter, CreateSharePresenter, MarkUnreadPresenter {
    private NestedListView mMenuListview;
    /**
     * Starts true so the first visible check loads the list. An RxBus MYJOB_REFRESH event sets it
     * again, and every list result clears it, so a visible page reloads only after something
     * marked it stale.
     */
    public boolean istoRefresh = true;//是否需要刷新的标记
    /**
     * Kept so onDestroy can end the bus subscription made in onCreate.
     */
    private Subscription refreshSubscription;


    private SwipeRefreshLayout mSwipeRefresh;
    private HirerOddAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is only ever cleared and appended in
     * place and then followed by notifyDataSetChanged; replacing it would detach it from the
     * adapter.
     */
    private List<OddSendBean> jobList = new ArrayList<>();

    /**
     * Zero-based number of the last requested page. refrash and onRefresh reset it to 0, loadMore
     * advances it, and requestError rolls it back when a load-more fails.
     */
    private int pageIndex;
    /**
     * Cleared by both the list result and requestError; while it is set, an error also rolls back
     * pageIndex and resets the list's load state.
     */
    private boolean isLoadingMore = false; // 上拉加载请求中
    /**
     * Tab number from the arguments; getStatus turns it into the status filter sent with every
     * list request.
     */
    private int index;

    private OddHirerViewModel mOddHirerViewModel;
    private CreateShareViewModel mCreateShareViewModel;
    private MarkUnreadMessageViewModel markUnreadMessageViewModel;
    private OperateOrderViewModel mOperateOrderViewModel;
    private AlertView alertView;
    /**
     * Origin tag from the arguments. "enterprise_my_odd" turns on nested scrolling; that value or
     * an empty one picks the order empty image, and any other value picks the search empty image.
     */
    private String isform;
    /**
     * Status text of the last row opened through gotoDetail; only written there.
     */
    private String status;


    /**
     * Shown only when the first page comes back with no rows.
     */
    private LinearLayout ll_list_empty;
    /**
     * Offline view holding the reload button; checknetwork shows it when there are no rows, and a
     * list result hides it.
     */
    private LinearLayout ll_empty;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null: the fragment has to be created with a Bundle holding
        // "index", and optionally "isform" and "postName".
        Bundle arguments = getArguments();
        index = arguments.getInt("index");
        isform = arguments.getString("isform");
        keyWord = arguments.getString("postName");
        // The role is cached as a string; a missing or empty value becomes 0, and anything else is
        // parsed as an int.
        String role = mACache.getAsString("user_role");
        user = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);

        // Other screens post MYJOB_REFRESH to mark this list stale. The Boolean payload is ignored
        // and only the flag is set, so the actual reload waits until the page is next made visible
        // or resumes while visible.
        refreshSubscription = RxBus.get().register2(AppKey.ListRefresh.MYJOB_REFRESH, Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean o) {
                                   istoRefresh = true;
                               }
                           }
                );
    }

    /**
     * Role parsed in onCreate; gotoDetail reads the cache again instead of using this field.
     */
    private int user;
    /**
     * Null until onCreateView has run initView.
     */
    public SwipeRefreshLayout getSwipeRefresh() {
        return mSwipeRefresh;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view.
        View mView = inflater.inflate(R.layout.fragment_odd_hirer, null);
        initView(mView);
        return mView;
    }

    /**
     * 赋值给实体类
     */
    private ReleaseOddJobBean setReleaseOddJobBean(OddSendBean bean, boolean isWorkDate) {
        ReleaseOddJobBean mReleaseOddJobBean = new ReleaseOddJobBean();
        if (VolunteerUtils.isRm(bean.getPost_type())) {
            mReleaseOddJobBean.setPost_type(bean.getPost_type());
            mReleaseOddJobBean.setContact_wage_type(TextUtils.isEmpty(bean.getContact_wage_type()) ? 1 : Integer.valueOf(bean.getContact_wage_type()));
            // As in the other branch, an empty price_commission becomes 0.
            mReleaseOddJobBean.setPrice_commission(TextUtils.isEmpty(bean.getPrice_commission()) ? 0 : Integer.valueOf(bean.getPrice_commission()));
            mReleaseOddJobBean.setTip(bean.getTip());
            mReleaseOddJobBean.setCompany_name(bean.getCompany_name());
            mReleaseOddJobBean.setCompany_short_name(bean.getCompany_short_name());
            mReleaseOddJobBean.setContact_name(bean.getContact_name());
            mReleaseOddJobBean.setCompany_duty(bean.getCompany_duty());
            mReleaseOddJobBean.setContact_business(bean.getContact_business());
            mReleaseOddJobBean.setIs_bear_service_charge(TextUtils.isEmpty(bean.getIs_bear_service_charge()) ? 0 : Integer.valueOf(bean.getIs_bear_service_charge()));

        } else {
            mReleaseOddJobBean.setTask_title(bean.getTask_title());

            mReleaseOddJobBean.setPost_type(bean.getPost_type());

            mReleaseOddJobBean.setPost_type_name(bean.getPost_type_name());
            mReleaseOddJobBean.setFirst_post_type(bean.getFirst_post_type());
            mReleaseOddJobBean.setFirst_post_type_name(bean.getFirst_post_type_name());
            // Example: recruit_number "" gives 0, and "12" gives 12.
            mReleaseOddJobBean.setRecruit_number(TextUtils.isEmpty(bean.getRecruit_number()) ? 0 : Integer.valueOf(bean.getRecruit_number()));
            mReleaseOddJobBean.setSex(TextUtils.isEmpty(bean.getSex()) ? 0 : Integer.valueOf(bean.getSex()));
            mReleaseOddJobBean.setCost_accounting_type(TextUtils.isEmpty(bean.getCost_accounting_type()) ? 0 : Integer.valueOf(bean.getCost_accounting_type()));
            mReleaseOddJobBean.setPrice_wage(TextUtils.isEmpty(bean.getPrice_wage()) ? 0 : Integer.valueOf(bean.getPrice_wage()));
            mReleaseOddJobBean.setJob_meter_unit_wage(TextUtils.isEmpty(bean.getJob_meter_unit_wage()) ? 1 : Integer.valueOf(bean.getJob_meter_unit_wage()));
            mReleaseOddJobBean.setPrice_commission(TextUtils.isEmpty(bean.getPrice_commission()) ? 0 : Integer.valueOf(bean.getPrice_commission()));
            mReleaseOddJobBean.setJob_meter_unit_commission(TextUtils.isEmpty(bean.getJob_meter_unit_commission()) ? 1 : Integer.valueOf(bean.getJob_meter_unit_commission()));

            // Case "30" passes true and keeps the row's dates and time; case "50" passes false and
            // clears them.
            mReleaseOddJobBean.setStart_date(isWorkDate ? bean.getStart_date() : "");
            mReleaseOddJobBean.setEnd_date(isWorkDate ? bean.getEnd_date() : "");
            mReleaseOddJobBean.setJob_time(isWorkDate ? bean.getJob_time() : null);

            mReleaseOddJobBean.setIs_strict(TextUtils.isEmpty(bean.getIs_strict()) ? 0 : Integer.valueOf(bean.getIs_strict()));
            mReleaseOddJobBean.setWork_address(bean.getWork_address());
            // Coordinates are parsed as doubles, and an empty string becomes 0.0.
            mReleaseOddJobBean.setX_coordinate(TextUtils.isEmpty(bean.getX_coordinate()) ? 0 : Double.parseDouble(bean.getX_coordinate()));
            mReleaseOddJobBean.setY_coordinate(TextUtils.isEmpty(bean.getY_coordinate()) ? 0 : Double.parseDouble(bean.getY_coordinate()));
            // Region ids stay strings; an empty id becomes "0", not an empty string.
            mReleaseOddJobBean.setProvince_id(TextUtils.isEmpty(bean.getProvince_id()) ? "0" : bean.getProvince_id());
            mReleaseOddJobBean.setProvince_name(bean.getProvince_name());
            mReleaseOddJobBean.setCity_id(TextUtils.isEmpty(bean.getCity_id()) ? "0" : bean.getCity_id());
            mReleaseOddJobBean.setCity_name(bean.getCity_name());
            mReleaseOddJobBean.setArea_id(TextUtils.isEmpty(bean.getArea_id()) ? "0" : bean.getArea_id());
            mReleaseOddJobBean.setArea_name(bean.getArea_name());
            mReleaseOddJobBean.setVillage_id(TextUtils.isEmpty(bean.getVillage_id()) ? "0" : bean.getVillage_id());
            mReleaseOddJobBean.setVillage_name(bean.getVillage_name());
            mReleaseOddJobBean.setTask_description(bean.getTask_description());
            mReleaseOddJobBean.setJob_requirement(bean.getJob_requirement());
            mReleaseOddJobBean.setChecker(bean.getChecker());
            mReleaseOddJobBean.setChecker_phone(bean.getChecker_phone());
            mReleaseOddJobBean.setChecker_email(bean.getChecker_email());
            mReleaseOddJobBean.setJob_imgs(bean.getJob_imgs());
            mReleaseOddJobBean.setIs_allow_agent(TextUtils.isEmpty(bean.getIs_allow_agent()) ? 0 : Integer.valueOf(bean.getIs_allow_agent()));
            mReleaseOddJobBean.setIs_transfer_check(TextUtils.isEmpty(bean.getIs_transfer_check()) ? 0 : Integer.valueOf(bean.getIs_transfer_check()));
            mReleaseOddJobBean.setIs_buy_insurance(TextUtils.isEmpty(bean.getIs_buy_insurance()) ? 0 : Integer.valueOf(bean.getIs_buy_insurance()));
            mReleaseOddJobBean.setIs_bear_service_charge(TextUtils.isEmpty(bean.getIs_bear_service_charge()) ? 0 : Integer.valueOf(bean.getIs_bear_service_charge()));
        }

        return mReleaseOddJobBean;
    }

    private void initView(View mView) {
        img_searchbg = (ImageView) mView.findViewById(R.id.img_searchbg);
        ll_list_empty = (LinearLayout) mView.findViewById(R.id.ll_list_empty);
        ll_empty = (LinearLayout) mView.findViewById(R.id.ll_empty);
        mMenuListview = mView.findViewById(R.id.menu_listview);

        // Nested scrolling is enabled only for the enterprise origin and only on API 21 and above,
        // where View.setNestedScrollingEnabled exists.
        if (!TextUtils.isEmpty(isform) && "enterprise_my_odd".equals(isform) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMenuListview.setNestedScrollingEnabled(true);
        }

        mSwipeRefresh = mView.findViewById(R.id.swipe_refresh);
        mMenuListview.setParentRefreshlayout(mSwipeRefresh);
        // The adapter wraps jobList itself, so later changes to jobList appear after
        // notifyDataSetChanged.
        mAdapter = new HirerOddAdapter(mActivity, jobList);
        mAdapter.setButtOnClick(new HirerOddAdapter.onButtOnClick() {
            @Override
            public void buttonOnClick(ButtonsBean item, OddSendBean itemBean) {
                // The adapter reports the tapped button's operate status code. Every case returns
                // at once, and unknown codes do nothing.
                String operateStatusCode = item.getOperateStatusCode();
                switch (operateStatusCode) {
                    case "30": {
                        //编辑
                        Intent intent = new Intent();
                        // Edit keeps the schedule and also passes the order id; "from" is 4 for
                        // isRm post types and 3 otherwise.
                        intent.putExtra("editBean", setReleaseOddJobBean(itemBean, true));
                        intent.putExtra("orderID", itemBean.getId());
                        intent.putExtra("from", VolunteerUtils.isRm(itemBean.getPost_type()) ? 4 : 3);
                        ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class, intent);
                        return;
                    }
                    case "31":
                        //下架
                        alertView = new AlertView(null, "确定下架吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    //提示弹框
                                    loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                                    mOperateOrderViewModel.undercarriageHirerOrder(itemBean.getId());
                                }
                            }
                        });
                        alertView.show();
                        return;
                    case "32":
                        //上架
                        alertView = new AlertView(null, "确定上架吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    //提示弹框
                                    loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                                    mOperateOrderViewModel.groundingHirerOrder(itemBean.getId());
                                }
                            }
                        });
                        alertView.show();
                        return;
                    case "40":
                        //删除
                        alertView = new AlertView(null, "确定删除吗？", null, null, new String[]{"取消", "确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    //提示弹框
                                    loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                                    mOperateOrderViewModel.deleteHirerOrder(itemBean.getId());
                                }
                            }
                        });
                        alertView.show();
                        return;
                    case "50":
                        Intent intent = new Intent();
                        //修改--setReleaseOddJobBean()
                        intent.putExtra("editBean", setReleaseOddJobBean(itemBean, false));
                        ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class, intent);
                        return;
                    case "88":
                        //完成订单
                        mOperateOrderViewModel.completeOrder(itemBean.getId());

                        return;
                    default:
                        return;
                }
            }
        });
        mAdapter.setBtnClick(new HirerOddAdapter.onBtnClick() {

            @Override
            public void gotoDetail(OddSendBean item) {
                // Matched by exact text against four status labels, so any other label, including
                // a null one, leaves sharing visible on the detail screen.
                status = item.getStatustext();

                boolean isHeddenShare = "已完成".equals(status) || "已下架".equals(status) || "已过期".equals(status) || "已驳回".equals(status);

                Intent intent = new Intent();
                intent.putExtra("isComeFrom", 1);
                //status 已下架 已过期 已完成 已驳回不显示分享
                intent.putExtra("isHiddenShare", isHeddenShare);
                // The row id goes under both "id" and "jobId".
                intent.putExtra("id", item.getId());
                intent.putExtra("jobId", item.getId());
                intent.putExtra("title", item.getTask_title());
                // Price text follows cost_accounting_type. "1" uses the wage plus its unit name,
                // and "2" uses the commission plus its unit name. Any other value, null included,
                // joins both with two spaces. Example: wage "100" with unit "/day" and commission
                // "5" with "/piece" give "100/day  5/piece" for type "3".
                if ("1".equals(item.getCost_accounting_type()))
                    intent.putExtra("price", item.getPrice_wage() + item.getJob_meter_unit_wage_name());
                else if ("2".equals(item.getCost_accounting_type()))
                    intent.putExtra("price", item.getPrice_commission() + item.getJob_meter_unit_commission_name());
                else
                    intent.putExtra("price", item.getPrice_wage() + item.getJob_meter_unit_wage_name() + "  " + item.getPrice_commission() + item.getJob_meter_unit_commission_name());
                intent.putExtra("isform", "manger");
                intent.putExtra("userId", item.getUser_id());
                intent.putExtra("type", item.getCost_accounting_type());
                // The role is read fresh from the cache here. An agent opens the detail when
                // agent_type is not "1", or when it is "1" and is_transfer_check is "1"; in the
                // remaining agent case the tap does nothing. Every other role always opens it.
                String role = ACache.get(mContext).getAsString("user_role");
                int i = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
                if (i == UserRole.agent.getRole()) {
                    if (item.getAgent_type().equals("1")) {

                        if (item.getIs_transfer_check().equals("1")) {
                            ActivityNavigator.navigator().navigateTo(OddjobManagerActivity.class, intent);
                        }

                    } else {
                        ActivityNavigator.navigator().navigateTo(OddjobManagerActivity.class, intent);
                    }
                } else {
                    ActivityNavigator.navigator().navigateTo(OddjobManagerActivity.class, intent);
                }

            }

            @Override
            public void manage(OddSendBean item) {
                Intent intent = new Intent();
                intent.putExtra("jobId", item.getId());
                intent.putExtra("title", item.getTask_title());
                if ("1".equals(item.getCost_accounting_type()))
                    intent.putExtra("price", item.getPrice_wage() + item.getJob_meter_unit_wage_name());
                else if ("2".equals(item.getCost_accounting_type()))
                    intent.putExtra("price", item.getPrice_commission() + item.getJob_meter_unit_commission_name());
                else
                    intent.putExtra("price", item.getPrice_wage() + item.getJob_meter_unit_wage_name() + "  " + item.getPrice_commission() + item.getJob_meter_unit_commission_name());
                intent.putExtra("isform", "manger");
                ActivityNavigator.navigator().navigateTo(EmployeeManagerActivity.class, intent);
            }

            @Override
            public void share(OddSendBean item) {
                // The row is stored first because getCreateShareLink reads orderItemBean when the
                // link arrives. The share view model is created on first use and then reused.
                orderItemBean = item;
                if (mCreateShareViewModel == null) {
                    mCreateShareViewModel = new CreateShareViewModel(mContext, HirerOddFragment.this, HirerOddFragment.this);
                }
                mCreateShareViewModel.getCreateShareLink(item.getId(), "j");
            }

            @Override
            public void invite(OddSendBean item) {
                // A row with an empty work address sends empty coordinates; otherwise the row's
                // coordinate strings are sent.
                if (item.getWork_address().isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("id", item.getId());
                    intent.putExtra("x_coordinate", "");
                    intent.putExtra("y_coordinate", "");
                    ActivityNavigator.navigator().navigateTo(InvitingEmployeesActivity.class, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("id", item.getId());
                    intent.putExtra("x_coordinate", item.getX_coordinate());
                    intent.putExtra("y_coordinate", item.getY_coordinate());
                    ActivityNavigator.navigator().navigateTo(InvitingEmployeesActivity.class, intent);
                }


            }

            @Override
            public void markUnreadMessage(OddSendBean item) {
                // The mark-unread result callback is empty, so nothing on screen changes after
                // this.
                setMarkUnreadMessage(item.getId());
            }

            @Override
            public void jiedaninvite(OddSendBean item) {
                Intent intent = new Intent();
                intent.putExtra("jobId", item.getId());
                intent.putExtra("title", item.getTask_title());
                if ("1".equals(item.getCost_accounting_type())){
                    intent.putExtra("price", item.getPrice_wage() + item.getJob_meter_unit_wage_name());
                }else if ("2".equals(item.getCost_accounting_type())){
                    intent.putExtra("price", item.getPrice_commission() + item.getJob_meter_unit_commission_name());
                }else{
                    intent.putExtra("price", item.getPrice_wage() + item.getJob_meter_unit_wage_name() + "  " + item.getPrice_commission() + item.getJob_meter_unit_commission_name());
                }
                intent.putExtra("isform", "jiedaninvite");
                intent.putExtra("status", item.getStatustext());
                ActivityNavigator.navigator().navigateTo(EmployeeManagerActivity.class, intent);

            }

        });
        mMenuListview.setAdapter(mAdapter);


        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#ffb353"));
        mSwipeRefresh.setOnRefreshListener(this);
        // When offline at this point, this returns before the spinner, the load-more listener and
        // the first load. checknetwork has already shown the reload view, and its button calls
        // refrash, which attaches the listener.
        if (checknetwork()) return;
        // Posting defers setRefreshing to the next main-loop pass, after onCreateView has returned
        // the view.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
        mMenuListview.setOnLoadMoreListener(this);
        //有搜索关键字时直接按可见状态刷新
        if (!TextUtils.isEmpty(keyWord)) {
            setUserVisibleHint(true);
        }

        refrash();
    }

    /**
     * 标记未读消息
     */
    private void setMarkUnreadMessage(String id) {
        if (markUnreadMessageViewModel == null)
            markUnreadMessageViewModel = new MarkUnreadMessageViewModel(mContext, this, HirerOddFragment.this);
        markUnreadMessageViewModel.markUnreadMessage(id, "JOB");
    }

    @Override
    public void setUserVisibleHint(boolean getUserVisibleHint) {
        super.setUserVisibleHint(getUserVisibleHint);
        if (getUserVisibleHint && isRunOnCreate && istoRefresh) {
            refrash();
        }
    }

    /**
     * Starts a first-page load. It creates the order and list view models on first use,
     * re-attaches the load-more listener, requests the current tab, jumps to the first row and
     * shows the spinner on the next main-loop pass. Unlike onRefresh, it does not call onDestroy
     * on the list view model or reset the list's load state.
     */
    public void refrash() {
        if (checknetwork()) return;
        pageIndex = 0;
        if (null == mOperateOrderViewModel)//操作订单viewmodel
            mOperateOrderViewModel = new OperateOrderViewModel(mContext, this, this);
        if (null == mOddHirerViewModel)
            mOddHirerViewModel = new OddHirerViewModel(mContext, this, this);
        // mMenuListview and mSwipeRefresh stay null until initView has run, hence the checks.
        if (mMenuListview != null)
            mMenuListview.setOnLoadMoreListener(this);
        LogUtils.e("我的零工刷新11111111111");
        mOddHirerViewModel.getOddHirerList(getStatus(index), pageIndex, keyWord);
        if (mMenuListview != null && mMenuListview.getFirstVisiblePosition() >= 0)
            mMenuListview.setSelection(0);//回到列表顶部
        if (mSwipeRefresh != null) {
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
        // Offline, this returns after checknetwork updates the empty views. Otherwise the current
        // visibility is fed back through setUserVisibleHint, so a list marked stale reloads when
        // the screen comes back.
        if (checknetwork()) return;
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Builds a row's swipe menu in order: share (id 2), then bianji (id 1), then shanchu (id 0),
     * each R.dimen.delete_width wide. The ids let a menu click listener tell the items apart.
     */
    public void addCHMenu(SwipeMenu menu) {
        addShareAndBianji(menu);
        SwipeMenuItem bianjiItem = new SwipeMenuItem(getActivity().getApplicationContext());
        bianjiItem.setIcon(R.mipmap.edit);
        bianjiItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        bianjiItem.setId(1);
        bianjiItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(bianjiItem);

        SwipeMenuItem shanchuItem = new SwipeMenuItem(getActivity().getApplicationContext());
        shanchuItem.setIcon(R.mipmap.delete);
        shanchuItem.setTitleColor(Color.WHITE);
        shanchuItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        shanchuItem.setId(0);
        menu.addMenuItem(shanchuItem);

    }

    /**
     * Adds only the share item; addCHMenu calls it first so share comes before the other two
     * items.
     */
    public void addShareAndBianji(SwipeMenu menu) {
        SwipeMenuItem shareItem = new SwipeMenuItem(getActivity().getApplicationContext());
        shareItem.setIcon(R.mipmap.share);
        shareItem.setWidth(getResources().getDimensionPixelSize(R.dimen.delete_width));
        shareItem.setId(2);
        menu.addMenuItem(shareItem);

    }


    @Override
    public void requestError(String s) {
        super.requestError(s);
        if (isLoadingMore && pageIndex > 0) pageIndex--;
        if (isLoadingMore) mMenuListview.setLoadState(false);
        isLoadingMore = false;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // When offline this also stops any running spinner. The view model and the load-more
        // listener are set here too if the first load never ran.
        if (checknetwork()) return;//无网络时如果当前处于刷新状态则关掉
        mSwipeRefresh.setRefreshing(true);
        pageIndex = 0;
        if (null == mOddHirerViewModel)
            mOddHirerViewModel = new OddHirerViewModel(mContext, this, this);
        mMenuListview.setOnLoadMoreListener(this);
        // onDestroy is called on the list view model before the new request, as in loadMore. The
        // load state is then reset so the list can ask for more pages again after a pull.
        mOddHirerViewModel.onDestroy();
        mMenuListview.setLoadState(false);//表明此时数据并未加载完
        mOddHirerViewModel.getOddHirerList(getStatus(index), pageIndex, keyWord);

        mAdapter.setP(-1);


    }

    @Override
    public void logInError() {
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override

    public void getHirerOddListResult(OddSendListBean responseBean) {
        ll_empty.setVisibility(View.GONE);
        istoRefresh = false;
        isLoadingMore = false;
        List<OddSendBean> results = new ArrayList<OddSendBean>();
        // A null response counts as an empty page.
        if (responseBean != null) {
            results.addAll(responseBean.getList());
        }

        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mMenuListview.setLoadState(false);//表明此时数据已经加载完成，
        if (pageIndex == 0) {
            jobList.clear();
        } else if (results == null || results.size() == 0) {
            Toast.makeText(mContext, "无更多内容", Toast.LENGTH_SHORT).show();
        }
        if (jobList != null && results != null) {
            jobList.addAll(results);
            mAdapter.notifyDataSetChanged();
        }
        if (results == null || results.size() <= 0) {
            if (pageIndex == 0) {//第一页为空时显示空页面
                ll_list_empty.setVisibility(View.VISIBLE);
                // Example: isform "enterprise_my_odd" or an empty value gives the order image, and
                // any other text such as "search" gives the search image.
                if (!TextUtils.isEmpty(isform) && !"enterprise_my_odd".equals(isform)) {
                    img_searchbg.setBackground(getResources().getDrawable(R.mipmap.empty_search));
                } else {
                    img_searchbg.setBackground(getResources().getDrawable(R.mipmap.empty_order));
                }
            }
        } else {
            ll_list_empty.setVisibility(View.GONE);
        }

    }


    /**
     * Search keyword from the "postName" argument; null when absent, and sent unchanged with every
     * list request.
     */
    private String keyWord;

    @Override
    public void loadMore() {
        // The page number is advanced before the request is sent; a failed load-more rolls it
        // back, so the next attempt asks for the same page again.
        pageIndex++;
        isLoadingMore = true;
        mSwipeRefresh.setRefreshing(false);
        // The list view model must already exist. initView attaches this listener just before
        // refrash creates it, and refrash and onRefresh attach it again.
        mOddHirerViewModel.onDestroy();
        mOddHirerViewModel.getOddHirerList(getStatus(index), pageIndex, keyWord);
    }

    @Override
    public void onShareData(ShareDataBean shareDataBean) {
        if (null != shareDataBean) {
            UmengShareUtil.Builder(mActivity).initListener().
                    initShareAction(shareDataBean.getTaskTitle(), shareDataBean.getTaskDescription(),
                            shareDataBean.getDetailsUrl(), shareDataBean.getUserLogo()).open();
        }
    }

    /**
     * Empty-state image; getHirerOddListResult swaps its background according to isform.
     */
    private ImageView img_searchbg;

    @Override
    public void onModifyOrderSuccess(boolean isModify) {

    }

    @Override
    public void onDeleteOrderSuccess(boolean isDelete) {
        if (isDelete) {
            ToastUtils.showLong(getActivity(),"删除成功");
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            // Both runnables go to main-thread Handlers; the 1000 ms delayed one runs last, so the
            // spinner appears first and onRefresh follows.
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
    public void onComleteOrderSuccess(boolean isComlete) {

        // Same sequence as onDeleteOrderSuccess with its own toast. No loading dialog was shown
        // for completion, so the dismiss only matters if one is still up from another action.
        if (isComlete) {
            ToastUtils.showLong(getActivity(),"已完成");
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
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
    public void onGroundingSuccess(boolean isGrounding) {

        // Same toast, dismiss, spinner and delayed-onRefresh sequence, run after a confirmed
        // put-up.
        if (isGrounding) {
            ToastUtils.showLong(getActivity(),"已上架");
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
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
    public void onUndercarriageSuccess(boolean isUndercarriage) {

        // Same sequence again, run after a confirmed take-down.
        if (isUndercarriage) {
            ToastUtils.showLong(getActivity(),"已下架");
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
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
    public void onDestroyView() {
        super.onDestroyView();

        // Calls onDestroyView on the list, share and order view models that have been created.
        if (mOddHirerViewModel != null)
            mOddHirerViewModel.onDestroyView();

        if (mCreateShareViewModel != null)
            mCreateShareViewModel.onDestroyView();

        if (mOperateOrderViewModel != null)
            mOperateOrderViewModel.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription from onCreate so refresh events stop reaching this fragment,
        // then calls onDestroy on the same three view models.
        if (refreshSubscription != null)
            refreshSubscription.unsubscribe();

        if (mOddHirerViewModel != null)
            mOddHirerViewModel.onDestroy();

        if (mCreateShareViewModel != null)
            mCreateShareViewModel.onDestroy();

        if (mOperateOrderViewModel != null)
            mOperateOrderViewModel.onDestroy();

    }

    @Override
    public void getCard(List<WorkCardBean> cards) {
        // Only the first card is used; a null or empty list does nothing. It goes under
        // "editBean", the key that the edit cases use for a ReleaseOddJobBean.
        if (cards != null && cards.size() > 0) {

            // 把第一条工作卡传到创建需求的页面
            Intent intent = new Intent(mActivity, ReleaseOrEditActivity.class);
            intent.putExtra("editBean", cards.get(0));
            startActivity(intent);
        }
    }

    @Override
    public void onMarkUnreadSuccess(boolean isMark) {

    }

    /**
     * Row chosen by the last share tap; getCreateShareLink builds its texts from it.
     */
    private OddSendBean orderItemBean;

    @Override
    public void getCreateShareLink(CreateShareBean createShareBean) {
        //零工分享数据
        String shareTitle = "【打零工】" + orderItemBean.getTask_title() + "：";
        String shareDescrition;
        String shareContent;
        final String shareMinPath;
        String sharePrice = orderItemBean.getTask_description();


        // Types other than "1", "2" and "3" add no price to either text.
        switch (orderItemBean.getCost_accounting_type()) {
            //工资
            case "1":
                shareTitle += orderItemBean.getPrice_wage() + orderItemBean.getJob_meter_unit_wage_name();
                sharePrice += orderItemBean.getPrice_wage() + orderItemBean.getJob_meter_unit_wage_name();
                break;
            //计件
            case "2":
                shareTitle += orderItemBean.getPrice_commission() + orderItemBean.getJob_meter_unit_commission_name();
                sharePrice += orderItemBean.getPrice_commission() + orderItemBean.getJob_meter_unit_commission_name();
                break;
            //工资和计件
            case "3":
                shareTitle += orderItemBean.getPrice_wage() + orderItemBean.getJob_meter_unit_wage_name() + "  " + orderItemBean.getPrice_commission() + orderItemBean.getJob_meter_unit_commission_name();
                sharePrice += orderItemBean.getPrice_wage() + orderItemBean.getJob_meter_unit_wage_name() + "  " + orderItemBean.getPrice_commission() + orderItemBean.getJob_meter_unit_commission_name();
                break;
        }
        if (VolunteerUtils.isRm(orderItemBean.getPost_type())){
            // Example: commission "50" with an empty tip sums to 50.0, which the pattern prints as
            // "50"; with tip "2.5" the sum is 52.5 and prints as "52.5".
            Double number = Double.parseDouble(orderItemBean.getPrice_commission());
            Double tip = TextUtils.isEmpty(orderItemBean.getTip()) ? 0.00: Double.parseDouble(orderItemBean.getTip());
            Double sum = number+tip;
            DecimalFormat df = new DecimalFormat("###################.###########");
            //有职务时拼上职务和联系人，否则只用联系人
            String userCompany_contact ;
            // When a duty is present, an empty contact name falls back to a fixed word.
            if (!TextUtils.isEmpty(orderItemBean.getCompany_duty())){
                userCompany_contact  = orderItemBean.getCompany_duty() + "的" + (TextUtils.isEmpty(orderItemBean.getContact_name()) ? "人" : orderItemBean.getContact_name())+"谈项目合作";
            }else{
                userCompany_contact = orderItemBean.getContact_name()+"谈项目合作";
            }
            sharePrice = "认识"+orderItemBean.getCompany_short_name()+"的"+userCompany_contact;
            // The payer is the cached nickname, or the cached name when the nickname is empty.
            sharePrice = (TextUtils.isEmpty(mACache.getAsString("nick_name")) ? mACache.getAsString("name"): mACache.getAsString("nick_name") ) +
                    "愿付"+df.format(sum)+"元,"+sharePrice;

            shareTitle = "认识朋友也能赚钱！你认识他吗？";
            shareDescrition = sharePrice;
            // The content is a fixed prefix, the new title, a newline and the message.
            shareContent = "【打零工】"+shareTitle+"\n"+sharePrice;
            // The mini-program path carries the row id, an empty distan parameter and share=1.
            shareMinPath = "pages/persondetail/persondetail?id="+orderItemBean.getId()+"&distan="+"&share=1";
        }else{

            // Order matters: the description and content are taken before the title is replaced,
            // so the content still holds the job title with its price.
            shareDescrition = sharePrice;
            shareContent = shareTitle;
            if (!TextUtils.isEmpty(mACache.getAsString("nick_name"))){
                shareTitle = mACache.getAsString("nick_name") + "推荐了一个空闲时间可以赚钱的零工";
            }else{
                if (!TextUtils.isEmpty(mACache.getAsString("name"))){
                    shareTitle = mACache.getAsString("name") + "推荐了一个空闲时间可以赚钱的零工";
                }else{
                    shareTitle = "推荐了一个空闲时间可以赚钱的零工";
                }
            }
            // The path for ordinary rows carries the row id and an empty distan parameter, with no
            // share flag.
            shareMinPath = "pages/linggongdetails/linggongdetails?id="+orderItemBean.getId()+"&distan="+"";
        }

        // The image address is a fixed prefix joined with the background name returned with the
        // link; "minApp" and shareMinPath go along for the mini-program share.
        UmengSharePop.Builder(getActivity()).setShareData(shareTitle, shareContent, shareDescrition,
                createShareBean.getSharelink(), "http://s.shareimg.example/" + createShareBean.getWechat_xcx_share_bg(), "minApp", shareMinPath).open();


    }

    /**
     * 检查网络连接是否可用，
     * true表示不可用，false表示可用
     */
    private boolean checknetwork() {
        if (!SystemUtil.isNetworkAvailable(mContext)) {

            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
                ToastUtils.showShort(mContext, R.string.no_network);
            }
            if (jobList != null && jobList.size() > 0) {
                ll_empty.setVisibility(View.GONE);
            } else {
                ll_list_empty.setVisibility(View.GONE);
                TextView tv_empty_reload = (TextView) ll_empty.findViewById(R.id.tv_empty_reload);
                ll_empty.setVisibility(View.VISIBLE);
                tv_empty_reload.setVisibility(View.VISIBLE);
                // A new listener is set on each offline check and replaces the previous one.
                tv_empty_reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SystemUtil.isNetworkAvailable(mContext)){
                            ll_empty.setVisibility(View.GONE);
                            refrash();
                        }else {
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
     * 根据页签序号返回岗位状态
     */
    public String getStatus(int index) {
        String pageStatus = "";
        switch (index) {
            case 0:
                pageStatus = "";
                break;
            case 1:
                pageStatus = "ongoing";
                break;
            case 2:
                pageStatus = "finished";
                break;
            case 3:
                pageStatus = "dismissal";
                break;
        }
        return pageStatus;
    }
}
