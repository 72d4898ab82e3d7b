/*
 * Shows a paged list of odd jobs on the home screen and, in its full mode, a header with a city
 * label, banner, category tabs, a message marquee and a bar of sort, category and filter popups.
 * One mutable OddJobListParamsBean holds the request: the popups write sort, category and filter
 * fields into it, and the list loaders add coordinates and post_type before each call to
 * getOddJobList with page size 10. Results come back through the presenter callbacks, where
 * getListData either replaces or appends rows depending on pageIndex. Refresh, filter and location
 * changes reset pageIndex to 0, load-more increments it, and requestError undoes a failed
 * increment. With isFromOther set, the header is hidden and the list loads straight from
 * onCreateView; otherwise onResume loads it from the selected city or the device location.
 */
package com.lanvovia.appdlg.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.UPMarqueeView;
import com.common.view.convenientbanner.ConvenientBanner;
import com.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.common.view.convenientbanner.listener.OnItemClickListener;
import com.common.view.loadmore.BaseLoadMoreHeaderOrderListAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.OrderListActivity;
import com.lanvovia.appdlg.home.activity.QrCodeScanningActivity;
import com.lanvovia.appdlg.home.activity.SearchActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.home.adapter.OrderListAdapter;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.appdlg.view.ListHomeChoose;
import com.lanvovia.appdlg.view.MyNestedScrollParent;
import com.lanvovia.appdlg.view.MyTabLayout;
import com.lanvovia.appdlg.view.OrderListImageHolderView;
import com.lanvovia.appdlg.view.classify.ClassificationView;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.model.SysBannerBean;
import com.lanvovia.data.common.model.SysHomeLableBean;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.home.model.PreferencePyNewBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.data.news.model.GetMessageListBean;
import com.lanvovia.data.news.model.MsgDetailBean;
import com.lanvovia.data.news.model.MsglistBean;
import com.lanvovia.viewmodel.common.GetSystemBannerViewModel;
import com.lanvovia.viewmodel.common.presenter.GetSystemBannerPresenter;
import com.lanvovia.viewmodel.home.FiltrateClassifyViewModel;
import com.lanvovia.viewmodel.home.OddJobListViewModel;
import com.lanvovia.viewmodel.home.UserpreferenceViewModel;
import com.lanvovia.viewmodel.home.presenter.FiltrateClassifyPresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;
import com.lanvovia.viewmodel.home.presenter.UserPreferencePyPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.news.GetHaveOrderMessageListViewModel;
import com.lanvovia.viewmodel.news.presenter.GetMessageListPresenter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;

/**
 * @description 首页 零工模块
 */
public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseLoadMoreHeaderOrderListAdapter.OnLoadMoreListener, OddJobListPresenter, View.OnClickListener, GetSystemBannerPresenter, UserPreferencePyPresenter, GetMessageListPresenter, FiltrateClassifyPresenter {

    /**
     * Request code used when opening the city picker. The chosen city is not read from an activity
     * result; onResume reads it back from the cached select_city_map_location.
     */
    private static final int TO_SELECT_CITY = 1; // 去选择城市
    /**
     * Created lazily in initType, only when the user is logged in and the fragment is not
     * embedded; its answer arrives in getDictionaryResult.
     */
    private UserpreferenceViewModel dictionaryViewModel;
    /**
     * Outer scroll container. Its scrollY decides whether pull-to-refresh is enabled while the tab
     * row is visible, and getListData toggles its setNoScroll flag.
     */
    private MyNestedScrollParent mSpScroll; //滚动容器
    private SwipeRefreshLayout mSwipeRefresh; //下拉刷新
    /**
     * Also used to jump the list back to the first row and to gate pull-to-refresh in embedded
     * mode through findFirstCompletelyVisibleItemPosition.
     */
    private LinearLayoutManager layoutManager; // 布局管理器
    private LinearLayout ll_title; //标题栏
    private TextView mTvChooseCity; //城市选择
    private ImageView mIvMap; //地图模式
    private ImageView mIvScanQrCode; //二维码扫描
    private ImageView mIv_serach; //搜索
    private RecyclerView mRecyOrderList; //内容显示
    private OrderListAdapter mOrderListAdapter; //适配器
    /**
     * Passed to the adapter by reference and changed in place, so the adapter sees every clear and
     * addAll once notifyDataSetChanged runs; when a load leaves it empty, it holds one blank
     * placeholder bean.
     */
    private List<OddJobListBean.ListBean> beans = new ArrayList<>(); //零工列表实体数据
    /**
     * Zero-based page number sent with every list request. Refresh, filter and location changes
     * set it to 0, onLoadMore adds 1, and requestError subtracts 1 again after a failed load-more.
     */
    private int pageIndex = 0; // 当前的页面索引
    private ConvenientBanner mBanner; //广告轮播
    private ConvenientBanner mActiBanner; //活动广告轮播
    private MyTabLayout mTabLayout; //分类标签
    private LinearLayout mLlTabLayout; //分类标签布局
    private OddJobListViewModel mOddJobListViewModel; //零工列表Model
    private GetSystemBannerViewModel mGetSystemBannerViewModel; //获取Banner广告Model
    private GetHaveOrderMessageListViewModel mGetHaveOrderMessageListViewModel;
    private OddJobListBean.ListBean tempbean = new OddJobListBean.ListBean(); //零工列表临时实体数据
    private ListHomeChoose mlistChoose; //顶部筛选栏
    /**
     * Coordinates of the last list request, -1 until the first one. onResume compares the cached
     * location against these pair values to decide whether to reload, so the first resume after
     * creation reloads whenever any location is known.
     */
    private double latitude = -1; //纬度
    private double longitude = -1;  //经度
    private MyMapLocation mapLocation;
    /**
     * City picked by the user, read from the cache under select_city_map_location; in every list
     * request it takes precedence over mapLocation.
     */
    private SelectCityMapLocation cityMapLocation;
    /**
     * Reusable buffer that getDictionaryResult clears and refills with comma-joined category
     * codes.
     */
    private StringBuilder myOddJobsPreference = new StringBuilder();
    /**
     * Comma-separated category codes sent as post_type. It comes from the arguments, the cached
     * preference, the category popup or getDictionaryResult; the argument value sift_online_job is
     * turned into a filter flag instead.
     */
    private String postType = "";  // 零工类别
    /**
     * Only read by bindData, which sends it as query_text; it stays null unless the arguments
     * carry postName.
     */
    private String postName;
    private String conditionId;
    /**
     * Embedded mode: the header views are hidden, the list loads directly in onCreateView, and
     * onResume skips its location and preference handling.
     */
    private boolean isFromOther; // 是否从其他页面跳转过来
    private View viewSort; //排序条件布局
    /**
     * Each popup window is created once and then reused. Each opener dismisses the other two, so
     * at most one of the sort, category and filter popups is showing.
     */
    private PopupWindow windowSort;//智能排序
    private View viewType; //零工类别布局
    private ClassificationView cv_classify; // 分类View
    private PopupWindow windowType; //零工类别
    private View viewFiltrate; //条件筛选布局
    private PopupWindow windowFiltrate;//条件筛选
    /**
     * Shared by all list requests. Each loader rewrites only the coordinates, post_type and, in
     * bindData, query_text, so sort and filter choices stay in effect across refreshes and page
     * loads.
     */
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    private DlgMapView mMapView;
    private UPMarqueeView upMarqueeView;
    private RelativeLayout mRL_home;
    private LinearLayout llMvParent;
    private ImageView mUp_IV;
    /**
     * Messages from the last getMessageList result; newData holds their text in the same order,
     * and views holds the marquee rows built from it.
     */
    private List<MsglistBean> msgbeans = new ArrayList<>();
    private List<String> newData;
    private TextView mUpTv;
    private List<View> views = new ArrayList<View>();
    private FiltrateClassifyViewModel filtrateClassifyViewModel;
    /**
     * Origin tag from the arguments, handed to the adapter only when non-empty.
     */
    private String isform; // 来源页面标识
    /**
     * Both RxBus subscriptions are created in initView and released in onDestroyView, because
     * their callbacks refresh this fragment's views.
     */
    private Subscription loginSubscription;
    private Subscription logoutSubscription;
    /**
     * Once a category is committed in the popup, bindData and onResume stop replacing postType
     * with the cached preference; onResume clears the flag when the preference-changed flags are
     * found in the cache.
     */
    private boolean isTypePicked; // 是否已在弹窗中选择零工类别
    /**
     * Set by onLoadMore and cleared by getListData and requestError; it tells requestError whether
     * pageIndex was advanced and must be rolled back.
     */
    private boolean isLoadingMore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            conditionId = bundle.getString("conditionId");
            // A default of "" keeps the equals check below from throwing when the argument is
            // absent.
            postType = bundle.getString("postType", "");
            postName = bundle.getString("postName");
            isFromOther = bundle.getBoolean("isFromOther");
            isform = bundle.getString("isform"); // 来源页面标识
            LogUtils.i("isForm前=="+isform);
            // sift_online_job is not a category code. It is cleared from postType and becomes the
            // online-only filter value 1 in the params instead.
            if (postType.equals("sift_online_job")) {
                postType = "";
                oddJobListParamsBean.setSift_online_job(1);
            }
        }
        // initView must run first, because it creates the adapter and finds the views that
        // initListener attaches to.
        initView(view); //初始化控件
        initListener(); //设置监听事件
        // Embedded lists load immediately with the spinner shown. Otherwise only tabs, banner,
        // messages and preference are requested here, and the list itself is requested by
        // onResume, which runs after the view exists.
        if (isFromOther) {
            autoRefresh(); //自动刷新
            bindData(); //绑定数据
        } else {
            initType(); //分类类型（tab）数据
        }
        return view;
    }

    /***
     * @Description 初始化控件
     ***/
    private void initView(View view) {
        // The map view is taken only when the host is HomeActivity; otherwise mMapView stays null.
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
        }
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSpScroll = (MyNestedScrollParent) view.findViewById(R.id.sp_scroll);
        mRecyOrderList = (RecyclerView) view.findViewById(R.id.recy_list);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        mLlTabLayout = (LinearLayout) view.findViewById(R.id.ll_tablayout);
        mlistChoose = (ListHomeChoose) view.findViewById(R.id.list_choose);
        mTvChooseCity = (TextView) ll_title.findViewById(R.id.tv_choose_city);
        mIvMap = (ImageView) ll_title.findViewById(R.id.iv_map);
        mIvScanQrCode = (ImageView) ll_title.findViewById(R.id.iv_scan_qr_code);
        mIv_serach = (ImageView) ll_title.findViewById(R.id.iv_order_search);
        // The list is measured to full height and has nested scrolling turned off, so the
        // enclosing MyNestedScrollParent does the scrolling.
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyOrderList.setLayoutManager(layoutManager);
        mRecyOrderList.setNestedScrollingEnabled(false);
        mRecyOrderList.setHasFixedSize(true);
        upMarqueeView = (UPMarqueeView) view.findViewById(R.id.upview1);
        llMvParent = (LinearLayout) view.findViewById(R.id.ll_mv_parent);
        mUp_IV = (ImageView) view.findViewById(R.id.Up_IV);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main_color)); // 设置进度颜色
        mRL_home = (RelativeLayout) view.findViewById(R.id.RL_home);
        mUpTv = (TextView) view.findViewById(R.id.tv_02);

        // The adapter gets the beans list itself, so later changes to beans are what it displays.
        mOrderListAdapter = new OrderListAdapter(mContext, mRecyOrderList, beans, R.layout.item_order_list);
        mRecyOrderList.setAdapter(mOrderListAdapter);
        if (!TextUtils.isEmpty(isform)){
            mOrderListAdapter.setIsForm(isform);
        }
        mBanner = (ConvenientBanner) view.findViewById(R.id.banner);
        mActiBanner = (ConvenientBanner) view.findViewById(R.id.cb_activity_banner);
        mTabLayout = (MyTabLayout) view.findViewById(R.id.tablayout_employee);

        // In embedded mode the banner is hidden here. In full mode the banner stays untouched, and
        // getSystemBanner decides its visibility once the banner data arrives.
        if (isFromOther) {
            ll_title.setVisibility(View.GONE);
            mBanner.setVisibility(View.GONE);
            mLlTabLayout.setVisibility(View.GONE);
            mlistChoose.setVisibility(View.GONE);
            llMvParent.setVisibility(View.GONE);
        } else {
            ll_title.setVisibility(View.VISIBLE);
            mLlTabLayout.setVisibility(View.VISIBLE);
            mlistChoose.setVisibility(View.VISIBLE);
            llMvParent.setVisibility(View.VISIBLE);
        }

        // Initial city label from the device location, falling back to a fixed name when the city
        // is empty; onResume replaces it with the cached selected city when there is one.
        mapLocation = MApp.getInstance().getMapLocation();
        if (mapLocation != null) {
            mTvChooseCity.setText(TextUtils.isEmpty(mapLocation.getCity()) ? "北京市" : mapLocation.getCity());
        }
        //只有滚动到顶部时才允许下拉刷新
        mSpScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                mSpScroll.setFocusable(true);
                mSpScroll.setFocusableInTouchMode(true);
                if (mSwipeRefresh != null) {
                    if(mLlTabLayout.getVisibility() == View.GONE){
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                            mSwipeRefresh.setEnabled(true);
                        }else {
                            mSwipeRefresh.setEnabled(false);
                        }
                    }else {
                        mSwipeRefresh.setEnabled(mSpScroll.getScrollY() == 0);
                    }
                }
            }
        });
        // 登录成功刷新接受
        loginSubscription = RxBus.get()
                .register2("LOGIN_SUCCESS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String rxCode) {
                        // The exception is caught and printed here so it does not escape the
                        // callback and end the subscription.
                        try {
                            onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // 退出成功刷新接受
        logoutSubscription = RxBus.get()
                .register2("LOGOUT_SUCCESS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String rxCode) {
                        try {
                            onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /***
     * @Description 初始化事件
     ***/
    private void initListener() {
        // The fragment itself handles refresh, load-more and the four header clicks; onClick tells
        // the clicks apart by view id.
        mSwipeRefresh.setOnRefreshListener(this);
        mOrderListAdapter.setOnLoadMoreListener(this);
        mTvChooseCity.setOnClickListener(this); //城市选择
        mIvMap.setOnClickListener(this); //地图
        mIvScanQrCode.setOnClickListener(this); //二维码
        mIv_serach.setOnClickListener(this); //搜索
        // 按条目的点击事件
        mOrderListAdapter.setOnItemClickListener(new BaseLoadMoreHeaderOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // The clicked position is used directly as an index into beans.
                OddJobListBean.ListBean bean = beans.get(pos);
                // The remaining headcount is compared as the string "0"; any other value,
                // including null, opens the detail page.
                if (!"0".equals(bean.getSurplus_recruit_number())) {
                    Intent it = new Intent();
                    it.putExtra("id", bean.getId());
                    // The request code SINGLE_KEY is matched in onActivityResult, where a result of SINGLE_KEY
                    // refreshes the list.
                    ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, it, AppKey.PageRequestCodeKey.SINGLE_KEY);
                } else {
                    ToastUtils.showShort(mContext, "该零工已满员");
                }
            }
        });

        //顶部筛选栏
        mlistChoose.setOnCheckedChangeListener(new ListHomeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int radioId, boolean isCheck) {
                // The container is scrolled to y 1000 before a popup opens, and each popup then
                // reads mlistChoose's window position to place itself just below the bar.
                mSpScroll.scrollTo(0, 1000); //移动顶部的距离
                if (radioId == 0) { //智能排序
                    onSmartSort(); //智能排序
                } else if (radioId == 1) { // 零工类别
                    // The first time, the categories are fetched from the server and the popup is
                    // built in getFiltrateClassifyListResult, with a loading dialog kept in the
                    // inherited loadingDiaLog field until then.
                    if (windowType == null) {
                        if (filtrateClassifyViewModel == null) {
                            filtrateClassifyViewModel = new FiltrateClassifyViewModel(mContext, OrderListFragment.this, OrderListFragment.this);
                        }
                        loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                        filtrateClassifyViewModel.getFiltrateClassifyList("j");
                    } else {
                        // Later selections reshow the existing popup below the bar without
                        // fetching the categories again or rebinding its buttons.
                        int[] location = new int[2]; //保存控件位置
                        mlistChoose.getLocationInWindow(location);
                        windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose.getMeasuredHeight());
                    }
                } else if (radioId == 2) { //条件筛选
                    onSynthFiltrate();  //条件筛选
                }
            }
        });
    }

    /**智能排序 **/
    private void onSmartSort() {
        // The popup height is the screen height minus the bottom edge of the filter bar, so the
        // popup fills everything below the bar. For example, a 1920 px screen with the bar at y
        // 400 and 120 px tall gives a height of 1920 - 400 - 120 = 1400.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point outSize = new Point();
        defaultDisplay.getSize(outSize); //获取屏幕尺寸
        int[] location = new int[2]; //保存控件位置
        mlistChoose.getLocationInWindow(location);
        if (viewSort == null) {
            viewSort = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_sort, null);
        }
        // The height is computed only when the window is first created; later changes in the bar's
        // position do not resize it.
        if (windowSort == null) {
            windowSort = new PopupWindow(viewSort, ViewGroup.LayoutParams.MATCH_PARENT, outSize.y - location[1] - mlistChoose.getMeasuredHeight(), true);
        }
        //如果当前是显示的则点击时为消失
        if (windowSort.isShowing()) {
            windowSort.dismiss();
            return;
        }
        // The other two popups are closed first, so only one shows at a time.
        if (windowType != null && windowType.isShowing()) {
            windowType.dismiss();
        }
        if (windowFiltrate != null && windowFiltrate.isShowing()) {
            windowFiltrate.dismiss();
        }
        RadioGroup rgSort = (RadioGroup) viewSort.findViewById(R.id.rg_sort);
        windowSort.setAnimationStyle(R.style.PopupDefaultAnimation); //设置进入和退出动画
        windowSort.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose.getMeasuredHeight());
        //popupwindow消失的监听事件
        windowSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mlistChoose.setRb01Img(true);
            }
        });
        //点击退出
        viewSort.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowSort.dismiss();
            }
        });
        // The listener is set again on every opening and replaces the previous one.
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option maps to a sort_field and sort_order pair, and smart sort sends both
                // as empty strings. For example, the high-to-low price option sends sort_price
                // with desc.
                if (checkedId == R.id.rb_smart_sort) { //智能排序
                    mlistChoose.setRb01Tv("智能排序");
                    oddJobListParamsBean.setSort_field("");
                    oddJobListParamsBean.setSort_order("");
                } else if (checkedId == R.id.rb_new_create) { //最新发布
                    mlistChoose.setRb01Tv("最新发布");
                    oddJobListParamsBean.setSort_field("create_time");
                    oddJobListParamsBean.setSort_order("desc");
                } else if (checkedId == R.id.rb_price_max) { //价格从高到低
                    mlistChoose.setRb01Tv("价格从高到低");
                    oddJobListParamsBean.setSort_field("sort_price");
                    oddJobListParamsBean.setSort_order("desc");
                } else if (checkedId == R.id.rb_price_min) { //价格从低到高
                    mlistChoose.setRb01Tv("价格从低到高");
                    oddJobListParamsBean.setSort_field("sort_price");
                    oddJobListParamsBean.setSort_order("asc");
                } else if (checkedId == R.id.rb_integrity_value) { //诚信值
                    mlistChoose.setRb01Tv("诚信值");
                    oddJobListParamsBean.setSort_field("credit_count");
                    oddJobListParamsBean.setSort_order("desc");
                }
                // The popup is dismissed before the reload, which restarts from page 0 with the
                // new order.
                windowSort.dismiss();
                sortFiltrateRefreshData();
            }
        });
    }

    /**零工类别 **/
    private void onOddjobType(List<ClassifyBaseBean> accessData) {
        // Uses the same sizing and placement as onSmartSort.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point outSize = new Point();
        defaultDisplay.getSize(outSize);
        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location);
        if (viewType == null) {
            //绑定布局
            viewType = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_type, null);
        }

        // The exit, reset and commit handlers are bound each time this runs, which in this
        // fragment happens when category data arrives from the server.
        viewType.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowType.dismiss();
            }
        });

        if (windowType == null) {

            windowType = new PopupWindow(viewType, ViewGroup.LayoutParams.MATCH_PARENT, outSize.y - location[1] - mlistChoose.getMeasuredHeight(), true);

        }
        // The classification view is filled with the category tree just returned by the server.
        cv_classify = (ClassificationView) viewType.findViewById(R.id.cv_classify);
        cv_classify.setData(accessData);
        viewType.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_classify.reset();
            }
        });
        viewType.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds postType as the selected ccodes joined by commas with no trailing comma,
                // for example A, B, C gives "A,B,C". An empty selection gives "".
                postType = "";
                List<ClassifyBean> selectBean = cv_classify.getSelectBean();
                for (int i = 0; i < selectBean.size(); i++) {
                    if (i == selectBean.size() - 1) {
                        postType = postType + selectBean.get(i).getCcode();
                    } else {
                        postType = postType + selectBean.get(i).getCcode() + ",";
                    }
                }
                oddJobListParamsBean.setPost_type(postType);
                // Marks the category as picked by the user, so bindData and onResume keep this
                // choice instead of reloading the cached preference.
                isTypePicked = true;
                // The reload starts before the popup is dismissed; both run in the same click.
                sortFiltrateRefreshData();
                windowType.dismiss();
            }
        });
        windowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mlistChoose.setRb02Img(true);
            }
        });
        // On the first call the window has just been created and is not showing, so it goes on to
        // be displayed.
        if (windowType.isShowing()) {
            windowType.dismiss();
            return;
        }
        if (windowSort != null && windowSort.isShowing()) {
            windowSort.dismiss();
        }
        if (windowFiltrate != null && windowFiltrate.isShowing()) {
            windowFiltrate.dismiss();
        }
        windowType.setAnimationStyle(R.style.PopupDefaultAnimation);
        windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose.getMeasuredHeight());
    }

    /**条件筛选 **/
    private void onSynthFiltrate() {
        // Uses the same sizing and placement as onSmartSort.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point outSize = new Point();
        defaultDisplay.getSize(outSize);
        int[] location = new int[2]; //保存控件位置
        mlistChoose.getLocationInWindow(location);
        if (viewFiltrate == null) {
            viewFiltrate = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_filtrate, null);
        }
        if (windowFiltrate == null) {
            windowFiltrate = new PopupWindow(viewFiltrate, ViewGroup.LayoutParams.MATCH_PARENT, outSize.y - location[1] - mlistChoose.getMeasuredHeight(), true);
        }
        if (windowFiltrate.isShowing()) {
            windowFiltrate.dismiss();
            return;
        }
        if (windowSort != null && windowSort.isShowing()) {
            windowSort.dismiss();
        }
        if (windowType != null && windowType.isShowing()) {
            windowType.dismiss();
        }

        // The widgets are looked up on each opening and captured by the listeners below; since the
        // layout is inflated once, they keep their checked state between openings.
        RadioGroup rgOddjobType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_oddjob_type);
        RadioGroup rgRewardType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_reward_type);
        EditText etPriceSection = (EditText) viewFiltrate.findViewById(R.id.et_price_section);
        RadioGroup rgSexType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_sex_type);
        RadioGroup rgInsuranceType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_insurance_type);
        TextView tvReset = (TextView) viewFiltrate.findViewById(R.id.tv_reset);
        TextView tvCommit = (TextView) viewFiltrate.findViewById(R.id.tv_commit);
        windowFiltrate.setAnimationStyle(R.style.PopupDefaultAnimation);
        // The popup is shown before its listeners are bound. Both happen on the main thread before
        // any tap can be handled.
        windowFiltrate.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose.getMeasuredHeight());

        windowFiltrate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mlistChoose.setRb03Img(true);
            }
        });

        //点击退出
        viewFiltrate.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowFiltrate.dismiss();
            }
        });

        //重置
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the four radio groups, the price box and all five filter fields,
                // then reloads. Sort order and category are not touched.
                rgOddjobType.clearCheck(); //零工类别
                rgRewardType.clearCheck();
                rgSexType.clearCheck();
                rgInsuranceType.clearCheck();
                etPriceSection.setText(""); //清空价格输入
                oddJobListParamsBean.setSift_online_job(null);
                oddJobListParamsBean.setCost_accounting_type(null);
                oddJobListParamsBean.setSex(null);
                oddJobListParamsBean.setIs_buy_insurance(null);
                oddJobListParamsBean.setPrice(null);
                windowFiltrate.dismiss();
                sortFiltrateRefreshData(); //刷新数据
            }
        });

        //提交
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchecked group gives an id matching no button, so that field is set to null.
                // Online maps to 1 and offline to 0.
                int rbOddType = rgOddjobType.getCheckedRadioButtonId();
                if (rbOddType == R.id.rb_oddjob_online) { //在线零工
                    oddJobListParamsBean.setSift_online_job(1);
                } else if (rbOddType == R.id.rb_oddjob_offline) { //线下零工
                    oddJobListParamsBean.setSift_online_job(0);
                } else {
                    oddJobListParamsBean.setSift_online_job(null);
                }

                // Billing type maps to 1 (by time), 2 (by piece) or 3 (time plus piece).
                int rbRewardType = rgRewardType.getCheckedRadioButtonId();
                if (rbRewardType == R.id.rb_reward_time) { //按时长计费
                    oddJobListParamsBean.setCost_accounting_type(1);
                } else if (rbRewardType == R.id.rb_reward_num) { //按件计费
                    oddJobListParamsBean.setCost_accounting_type(2);
                } else if (rbRewardType == R.id.rb_reward_time_num) { //按时长+件计费
                    oddJobListParamsBean.setCost_accounting_type(3);
                } else {
                    oddJobListParamsBean.setCost_accounting_type(null);
                }

                // Sex maps to 1 for men and 2 for women.
                int rbSexType = rgSexType.getCheckedRadioButtonId();  // 性别限制
                if (rbSexType == R.id.rb_sex_men) { //男
                    oddJobListParamsBean.setSex(1);
                } else if (rbSexType == R.id.rb_sex_women) { //女
                    oddJobListParamsBean.setSex(2);
                } else {
                    oddJobListParamsBean.setSex(null);
                }
                // Insurance is either the required value 1 or no condition at all.
                int rbInsuranceType = rgInsuranceType.getCheckedRadioButtonId(); // 意外险
                if (rbInsuranceType == R.id.rb_insurance_hava) {
                    oddJobListParamsBean.setIs_buy_insurance(1);
                } else {
                    oddJobListParamsBean.setIs_buy_insurance(null);
                }
                // The price must parse as an int. Input such as "12.5" or a number beyond the int
                // range shows a toast and returns before the dismiss and the reload, leaving the
                // popup open; the fields set above are already in the params and take effect on
                // the next request.
                String priceSection = etPriceSection.getText().toString().trim(); //价格区间
                if (TextUtils.isEmpty(priceSection)) {
                    oddJobListParamsBean.setPrice(null);
                } else {
                    int price;
                    try {
                        price = Integer.valueOf(priceSection);
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort(mContext, "请输入正确的价格");
                        return;
                    }
                    oddJobListParamsBean.setPrice(price);
                }
                windowFiltrate.dismiss();
                sortFiltrateRefreshData();  //刷新数据
            }
        });
    }

    /***
     * @Description 刷新筛选数据
     ***/
    private void sortFiltrateRefreshData() {
        // Resets both the list and the container to the top and restarts at page 0. Location
        // precedence is the selected city, then the device location, then fixed coordinates. x is
        // longitude and y is latitude.
        layoutManager.scrollToPositionWithOffset(0, 0);
        mSpScroll.scrollTo(0, 0);
        pageIndex = 0;  //刷新数据从第一页开始
        autoRefresh(); //自动刷新
        // Must run before the request so the view model exists; an existing one has onDestroy
        // called before it is reused.
        initEmployeeListViewModel(); //ViewModel
        if (cityMapLocation != null) {
            longitude = cityMapLocation.getLongitude(); //地址经纬度
            latitude = cityMapLocation.getLatitude(); //地址经纬度
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setPost_type(postType);
            // query_text is not set here, so whatever bindData last set remains in the params.
            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        } else if (mapLocation != null) {
            longitude = mapLocation.getLongitude(); //地址经纬度
            latitude = mapLocation.getLatitude(); //地址经纬度
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setPost_type(postType);
            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        } else {
            // With no location at all, fixed coordinates are sent, and longitude and latitude keep
            // their previous values.
            oddJobListParamsBean.setX_coordinate(116.41475);
            oddJobListParamsBean.setY_coordinate(39.911207);
            oddJobListParamsBean.setPost_type(postType);
            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        }
    }

    /**
     * Rebuilds newData from the message list, keeping only each message's text in order.
     */
    private void initdata() {
        newData = new ArrayList<String>();
        newData.clear();
        for (int i = 0; i < msgbeans.size(); i++) {
            newData.add(msgbeans.get(i).getMsg());
        }
    }

    private void Itvdata() {
        Map<String, EMConversation> m = EMClient.getInstance().chatManager().getAllConversations();
        for (EMConversation conversation : m.values()) {
        }
    }

    /**
     * Builds the marquee rows from newData, then installs them; tapping a row first goes through
     * the login flow and opens MessageActivity only from the logInSuccess callback.
     */
    private void initVie() {
        setView();
        upMarqueeView.setViews(views);
        upMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        ActivityNavigator.navigator().navigateTo(MessageActivity.class);
                    }
                });
            }
        });
    }

    private void setView() {

        // A single message is shown as a static text row that opens the message page directly, and
        // the marquee is hidden.
        if (newData.size() == 1) {
            upMarqueeView.setVisibility(View.GONE);
            mRL_home.setVisibility(View.VISIBLE);
            mUpTv.setText(newData.get(0));
            mUpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.navigator().navigateTo(MessageActivity.class);
                }
            });
        } else {
            // Each marquee row pairs message i with message i + size/2. For example, 4 messages
            // give two rows: (0, 2) and (1, 3). The visibility switch happens inside the loop, so
            // it only takes effect when at least two messages arrived.
            for (int i = 0; i < newData.size() / 2; i++) {
                upMarqueeView.setVisibility(View.VISIBLE);
                mRL_home.setVisibility(View.GONE);

                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_vertica, null);
                TextView tv1 = (TextView) view1.findViewById(R.id.tv_01);
                TextView tv2 = (TextView) view1.findViewById(R.id.tv_02);
                tv1.setText(newData.get(i).toString());
                tv2.setText(newData.get(i + newData.size() / 2).toString());
                views.add(view1);

            }
        }
    }

    /***
     * @Description 分类类型（tab）数据
     ***/
    private void initType() {
        // Requests the tab labels and the banner. For a logged-in user in full mode it also
        // requests the saved category preference, and it always requests the message list that
        // feeds the marquee.
        if (mGetSystemBannerViewModel == null) {
            mGetSystemBannerViewModel = new GetSystemBannerViewModel(mContext, this, this);
        }
        mGetSystemBannerViewModel.getSystemLable(); //获取顶部分类数据
        mGetSystemBannerViewModel.getSystemBanner(); //获取广告图片
        if (isLogIn()) {
            if (!isFromOther) {
                if (dictionaryViewModel == null) {
                    dictionaryViewModel = new UserpreferenceViewModel(mContext, this, this);
                }
                dictionaryViewModel.getUerPreferenceData(mACache.getAsString("my_user_id"));
            }
        }
        //获取消息列表
        if (mGetHaveOrderMessageListViewModel == null) {
            mGetHaveOrderMessageListViewModel = new GetHaveOrderMessageListViewModel(mContext, this, this);
        }
        // startindex is sent as a string together with fixed arguments; results return in
        // getMessageList.
        mGetHaveOrderMessageListViewModel.getHaveOrderMessageList(startindex + "", "OPER_ORDER_APPLY_CODE", "0", "2");
    }

    /**
     * Reset to 0 by onRefresh and incremented by onLoadMore; initType is where it is read, as the
     * message-list argument.
     */
    private int startindex;

    /*** 绑定数据 **/
    private void bindData() {
        // Until a category is picked in the popup, a logged-in user's list is limited to the saved
        // category preference and a logged-out user sees all categories. Embedded lists keep their
        // own postType.
        if (isLogIn()) {
            if (!isFromOther && !isTypePicked) {
                postType = TextUtils.isEmpty(mACache.getAsString("my_odd_job_preference")) ? "" : mACache.getAsString("my_odd_job_preference");
            }
        } else {
            if (!isFromOther && !isTypePicked) {
                postType = "";
            }
        }
        // Location is read fresh on each call, and a cached selected city wins over the device
        // location. The page number is not touched here, so callers set pageIndex before calling.
        mapLocation = MApp.getInstance().getMapLocation();
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        initEmployeeListViewModel(); //初始化ViewModel
        if (cityMapLocation != null) {
            longitude = cityMapLocation.getLongitude(); //地址经纬度
            latitude = cityMapLocation.getLatitude(); //地址经纬度
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setPost_type(postType);
            // postName becomes query_text only on this path; it stays null unless passed in the
            // arguments.
            oddJobListParamsBean.setQuery_text(postName);
            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        } else if (mapLocation != null) {
            longitude = mapLocation.getLongitude(); //地址经纬度
            latitude = mapLocation.getLatitude(); //地址经纬度
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setPost_type(postType);
            oddJobListParamsBean.setQuery_text(postName);
            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        } else {
            oddJobListParamsBean.setX_coordinate(116.41475);
            oddJobListParamsBean.setY_coordinate(39.911207);
            oddJobListParamsBean.setPost_type(postType);
            oddJobListParamsBean.setQuery_text(postName);
            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        }
    }

    /***
     * @Description 初始化零工列表ViewModel
     ***/
    private void initEmployeeListViewModel() {
        // Every list request in this fragment passes through here. The first call creates the view
        // model bound to the host activity, and later calls run its onDestroy before the next
        // request is made.
        if (mOddJobListViewModel == null) {
            mOddJobListViewModel = new OddJobListViewModel(getActivity(), this, this);
        } else {
            mOddJobListViewModel.onDestroy();
        }
    }

    /*** 自动刷新 **/
    private void autoRefresh() {
        // Posted to the view's queue so the spinner is turned on after the current layout pass
        // rather than during creation.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.post(new Runnable() {
                @Override public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    /**
     * @Description 生命周期
     *****/
    @Override public void onPause() {
        // Open popups are dismissed when the fragment pauses, so none is left showing over another
        // screen.
        super.onPause();
        if (windowSort != null && windowSort.isShowing()) {
            windowSort.dismiss();
        }
        if (windowType != null && windowType.isShowing()) {
            windowType.dismiss();
        }
        if (windowFiltrate != null && windowFiltrate.isShowing()) {
            windowFiltrate.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The RxBus subscriptions are released with the view, because their callbacks refresh this
        // fragment's views; the three list, banner and message view models are also told their
        // view is gone.
        super.onDestroyView();
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if (logoutSubscription != null) {
            logoutSubscription.unsubscribe();
        }
        if (mOddJobListViewModel != null) {
            mOddJobListViewModel.onDestroyView();
        }
        if (mGetSystemBannerViewModel != null) {
            mGetSystemBannerViewModel.onDestroyView();
        }
        if (mGetHaveOrderMessageListViewModel != null) {
            mGetHaveOrderMessageListViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each view model that was created gets its onDestroy call when the fragment itself is
        // destroyed.
        if (mOddJobListViewModel != null) {
            mOddJobListViewModel.onDestroy();
        }
        if (mGetSystemBannerViewModel != null) {
            mGetSystemBannerViewModel.onDestroy();
        }
        if (mGetHaveOrderMessageListViewModel != null) {
            mGetHaveOrderMessageListViewModel.onDestroy();
        }
    }

    @Override
    public void onRefresh() {
        // Shared entry point for swipe refresh, login and logout events, returning from a detail
        // page and preference changes. Both counters go back to 0 before bindData reloads the
        // first page.
        pageIndex = 0; //下拉刷新的时候，显示第一页的数据
        startindex = 0;
        bindData(); //重新刷新数据
    }

    /**
     * 当加载更多的时候执行的
     */
    @Override
    public void onLoadMore() {
        // Moves to the next page and flags the load, so requestError can undo the increment if the
        // request fails.
        pageIndex += 1;// 加载的是下一页的数据
        startindex += 1;
        isLoadingMore = true;
        bindData();
    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);
        // Rolls back a failed load-more. For example, if loading page 2 fails, pageIndex returns
        // to 1, so the next load-more asks for page 2 again. A failed refresh leaves pageIndex at
        // 0.
        if (isLoadingMore && pageIndex > 0) {
            pageIndex--;
        }
        isLoadingMore = false;
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // Clears the adapter's load-more state, so scrolling can trigger another attempt.
        mOrderListAdapter.completeLoadMore();
        mOrderListAdapter.setLoading(false);
    }

    @Override
    public void logInError() {
        // Stops the refresh spinner and the load-more indicator without changing pageIndex.
        super.logInError();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        mOrderListAdapter.completeLoadMore();
        mOrderListAdapter.setLoading(false);
    }

    /**
     * Reads the private mView field of TabLayout.Tab through reflection to reach the tab's own
     * view. If the lookup or the access fails, the exception is printed and null is returned.
     */
    public View getTabView(int currentPosition) {
        View view = null;
        TabLayout.Tab tabAt = mTabLayout.getTabAt(currentPosition);
        try {
            Field field = TabLayout.Tab.class.getDeclaredField("mView");
            field.setAccessible(true);
            view = (View) field.get(tabAt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Builds a tab from a label: Glide loads the icon, showing a fixed icon while loading and on
     * error and caching on disk, and the label's name sets the text.
     */
    private View setTabView(@NonNull final SysHomeLableBean.PagelistBean dictionaryBean) {
        View inflate = View.inflate(mContext, R.layout.item_order_type, null);
        ImageView ivType = (ImageView) inflate.findViewById(R.id.iv_type);
        TextView tvType = (TextView) inflate.findViewById(R.id.tv_type);
        Glide.with(mContext).load(dictionaryBean.getLOGO()).error(R.mipmap.icon_head_logout).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_head_logout).into(ivType);
        tvType.setText(dictionaryBean.getName());
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /***
                 * @Description 判断是否有跳转链接URL
                 ***/
                if (TextUtils.isEmpty(dictionaryBean.getActive_url())) { //空，反之不空
                    Bundle bundle = new Bundle();
                    bundle.putString("postType", dictionaryBean.getCode());
                    bundle.putString("title", dictionaryBean.getName());
                    bundle.putString("isform", "feilei"); //从分类页面进入
                    ActivityNavigator.navigator().navigateTo(OrderListActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", dictionaryBean.getName());
                    bundle.putString("H5_URL", dictionaryBean.getActive_url()); //页面链接
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            }
        });
        return inflate;
    }

    @Override
    public void onClick(View view) {
        /******
         * popupwindow 销毁
         ***/
        if (windowSort != null && windowSort.isShowing()) {
            windowSort.dismiss();
        }
        if (windowType != null && windowType.isShowing()) {
            windowType.dismiss();
        }
        if (windowFiltrate != null && windowFiltrate.isShowing()) {
            windowFiltrate.dismiss();
        }
        int id = view.getId();
        if (id == R.id.tv_choose_city) {  //跳转选择城市
            // The chosen city comes back through the cache and is applied in onResume.
            ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class, TO_SELECT_CITY);

        } else if (id == R.id.iv_map) { //地图
            // Map and search only act when the parent fragment is an OrderFragment.
            if (getParentFragment() instanceof OrderFragment) {
                ((OrderFragment) getParentFragment()).toOrderMap(false);
            }
        } else if (id == R.id.iv_order_search) { //搜索
            if (getParentFragment() instanceof OrderFragment) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                Bundle bundle = new Bundle();
                // The search page is opened with page set to 1.
                bundle.putInt("page", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (id == R.id.iv_scan_qr_code) { //扫一扫
            RxPermissions rxPermissions = new RxPermissions(mActivity);
            // RxPermissions emits true only when both camera and storage are granted; otherwise a
            // toast asks for the camera permission.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                ActivityNavigator.navigator().navigateTo(QrCodeScanningActivity.class);
                            } else {
                                Toast.makeText(mContext, "请开启摄像头权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail page reports with SINGLE_KEY as both request and result code; the list then
        // shows the spinner and reloads from page 0.
        if (requestCode == AppKey.PageRequestCodeKey.SINGLE_KEY && resultCode == AppKey.PageRequestCodeKey.SINGLE_KEY) {
            autoRefresh();
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String strSetting = mACache.getAsString("preference_user_setting");
        String strUserOk = mACache.getAsString("preference_user_ok");
        // When the preference-setting flag is "true" and the preference-ok flag is "1", the user's
        // popup choice is dropped and the list reloads with the cached preference. The ok flag is
        // then set to "0", so this runs once per change.
        if (!TextUtils.isEmpty(strSetting) && !TextUtils.isEmpty(strUserOk) && strUserOk.equals("1") && "true".equals(strSetting)) {
            isTypePicked = false;
            onRefresh();
            mACache.put("preference_user_ok", "0");
        }
        // Embedded lists skip all of this and only reload on refresh events.
        if (!isFromOther) {
            if (isLogIn()) {
                if (!isFromOther && !isTypePicked) {
                    postType = TextUtils.isEmpty(mACache.getAsString("my_odd_job_preference")) ? "" : mACache.getAsString("my_odd_job_preference");
                }
            } else if (!isTypePicked) {
                postType = "";
            }
            //如果不是从其他位置跳转过来
            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            if (cityMapLocation != null) {
                mTvChooseCity.setText(TextUtils.isEmpty(cityMapLocation.getCity()) ? "北京市" : cityMapLocation.getCity());
                // The comparison uses exact double equality against the stored pair, which starts
                // at -1.
                boolean isSame = cityMapLocation.getLongitude() == longitude && cityMapLocation.getLatitude() == latitude;

                if (!isSame) {
                    autoRefresh();
                    initEmployeeListViewModel();
                    longitude = cityMapLocation.getLongitude(); //地址经纬度
                    latitude = cityMapLocation.getLatitude(); //地址经纬度
                    pageIndex = 0;
                    oddJobListParamsBean.setX_coordinate(longitude);
                    oddJobListParamsBean.setY_coordinate(latitude);
                    oddJobListParamsBean.setPost_type(postType);
                    // query_text is not set on this path; it keeps any value bindData set earlier.
                    mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    mSpScroll.scrollTo(0, 0);
                }
            } else {
                mapLocation = MApp.getInstance().getMapLocation();
                if (mapLocation != null) {
                    mTvChooseCity.setText(TextUtils.isEmpty(mapLocation.getCity()) ? "北京市" : mapLocation.getCity());
                    boolean isSame = mapLocation.getLongitude() == longitude && mapLocation.getLatitude() == latitude;
                    if (!isSame) {
                        autoRefresh();
                        initEmployeeListViewModel();
                        longitude = mapLocation.getLongitude(); //地址经纬度
                        latitude = mapLocation.getLatitude(); //地址经纬度
                        pageIndex = 0;
                        oddJobListParamsBean.setX_coordinate(longitude);
                        oddJobListParamsBean.setY_coordinate(latitude);
                        oddJobListParamsBean.setPost_type(postType);
                        mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
                        layoutManager.scrollToPositionWithOffset(0, 0);
                        mSpScroll.scrollTo(0, 0);
                    }
                } else {
                    // With no selected city and no device location, there is no comparison, so
                    // this branch reloads on every resume using the fixed coordinates.
                    autoRefresh();
                    initEmployeeListViewModel();
                    pageIndex = 0;
                    oddJobListParamsBean.setX_coordinate(116.41475);
                    oddJobListParamsBean.setY_coordinate(39.911207);
                    oddJobListParamsBean.setPost_type(postType);
                    mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    mSpScroll.scrollTo(0, 0);
                }
            }
        }
    }


    /**
     * Null-checked because the marquee view only exists after onCreateView.
     */
    protected void startFlipping() {
        if (upMarqueeView != null) {
            upMarqueeView.startFlipping();
        }
    }

    /**
     * Null-checked for the same reason as startFlipping.
     */
    protected void stopFlipping() {
        if (upMarqueeView != null) {
            upMarqueeView.stopFlipping();
        }
    }

    /**
     * Called with each page of results. The list is cleared only when pageIndex is 0, so a
     * pull-to-refresh or filter change replaces the old rows, while later pages are appended.
     */
    @Override
    public void getListData(OddJobListBean accessData) {
        // The load is over whatever happens next, so a later error will not roll back this page.
        isLoadingMore = false;
        if (pageIndex == 0) {
            beans.clear();
        }
        beans.addAll(accessData.getList());
        mOrderListAdapter.notifyDataSetChanged();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        // An empty result on page 0 disables container scrolling, shows a toast and adds one blank
        // bean, so the adapter has a row to show as the empty state.
        if (beans.size() <= 0) {
            mSpScroll.setNoScroll(true);
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
            OddJobListBean.ListBean emptyBean = new OddJobListBean.ListBean();
            beans.add(emptyBean);
            mOrderListAdapter.notifyDataSetChanged();
        } else {
            // Covers a later page that returns nothing while the list holds a single row, such as
            // the blank placeholder left by an empty first page.
            if (beans.size() == 1 && accessData.getList().isEmpty()) {
                Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
            }
            mSpScroll.setNoScroll(false);
        }
        // Clears the adapter's load-more state after the rows are updated.
        mOrderListAdapter.completeLoadMore();
        mOrderListAdapter.setLoading(false);
    }

    @Override
    public void getSystemBanner(SysBannerBean accessData) {
        // The banner is shown only in full mode with at least one entry. Each entry's image URL
        // feeds the banner, which turns every 2000 ms, and a click opens the entry's target URL in
        // the web activity, with an empty title when there is no description.
        final List<SysBannerBean.PagelistBean> pagelist = accessData.getPagelist();
        if (pagelist != null && pagelist.size() > 0) {
            if (!isFromOther) {
                mBanner.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                for (SysBannerBean.PagelistBean pageBean : pagelist) {
                    list.add(pageBean.getBannerurl());
                }
                mBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public OrderListImageHolderView createHolder() {
                        return new OrderListImageHolderView();
                    }
                }, list).startTurning(2000).setPointViewVisible(true).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        Bundle bundle = new Bundle();
                        bundle.putString("H5_URL", pagelist.get(index).getTourl()); //页面链接
                        bundle.putString("TITLE_NAME", TextUtils.isEmpty(pagelist.get(index).getDesc()) ? "" : pagelist.get(index).getDesc());
                        bundle.putBoolean("FROM_BANNER", true);
                        ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                    }
                }).setPageIndicator(new int[]{R.mipmap.service_unfoncus, R.mipmap.service_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                // A single image neither turns nor loops.
                if (list.size() == 1) {
                    mBanner.stopTurning();
                    mBanner.setCanLoop(false);
                }
                // 预加载页数
                mBanner.getViewPager().setOffscreenPageLimit(1);
            } else {
                mBanner.setVisibility(View.GONE);
            }
        } else {
            mBanner.setVisibility(View.GONE);
        }

    }

    @Override
    public void getSystemLable(SysHomeLableBean accessData) {
        // Each label becomes a tab with a custom view, and each tab view is then forced to a
        // quarter of the screen width. For example, 1080 px gives tabs 270 px wide, so four tabs
        // span the screen.
        List<SysHomeLableBean.PagelistBean> accessDataList = accessData.getPagelist();
        if (accessDataList != null && accessDataList.size() > 0) {
            for (SysHomeLableBean.PagelistBean pageBean : accessDataList) {
                TabLayout.Tab tab = mTabLayout.newTab().setCustomView(setTabView(pageBean));
                mTabLayout.addTab(tab);
            }
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            int width = outMetrics.widthPixels; //获取屏幕的宽度

            for (int i = 0; i < accessDataList.size(); i++) {
                // getTabView(i) is matched to label i, assuming the tabs were added starting at
                // index 0.
                View view = getTabView(i);
                view.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
                view.invalidate();
            }
        }
    }

    @Override
    public void getMessageList(GetMessageListBean accessData) {
        // The message list is replaced rather than appended, then the text list and the marquee
        // rows are rebuilt from it.
        msgbeans.clear();
        msgbeans.addAll(accessData.getMsglist());
        initdata();
        initVie();
    }

    @Override
    public void getMessageDetail(MsgDetailBean accessData) {

    }

    @Override
    public void getFiltrateClassifyListResult(List<ClassifyBaseBean> accessData) {
        // The category popup is built only when the server returns at least one category;
        // otherwise nothing opens.
        if (accessData != null && accessData.size() > 0) {
            onOddjobType(accessData); //零工类别
        }
    }

    @Override
    public void getDictionaryResult(PreferencePyNewBean accessData) {
        // The cached preference is replaced with the comma-joined codes of the categories the
        // server reports as selected (enterprise, personal, then household), which also become
        // the active postType.
        List<ClassifyBean> selectBeans = new ArrayList<>();
        // Enterprise entries are groups whose children are flattened, while the personal and home
        // entries contribute their children directly.
        if (accessData.getSelected() != null) {
            if (accessData.getSelected().getEnt() != null) {
                for (ClassifyBaseBean classifyBaseBean : accessData.getSelected().getEnt()) {
                    selectBeans.addAll(classifyBaseBean.getChildren());
                }
            }
            if (accessData.getSelected().getPersonal().getChildren() != null) {
                selectBeans.addAll(accessData.getSelected().getPersonal().getChildren());
            }
            if (accessData.getSelected().getHome().getChildren() != null) {
                selectBeans.addAll(accessData.getSelected().getHome().getChildren());
            }
        }
        // The codes are joined with commas and no trailing comma. For example, codes a and b give
        // "a,b"; no selection gives "".
        myOddJobsPreference.setLength(0);
        for (ClassifyBean classifyBean : selectBeans) {
            if (myOddJobsPreference.length() > 0) {
                myOddJobsPreference.append(",");
            }
            myOddJobsPreference.append(classifyBean.getCcode());
        }
        mACache.remove("my_odd_job_preference");
        mACache.put("my_odd_job_preference", myOddJobsPreference.toString());
        // Only postType changes here; the new value is used by the next list request, and no
        // reload is started.
        postType = myOddJobsPreference.toString();
    }

}
