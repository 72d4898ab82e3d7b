/*
 * Shows a paged list of odd jobs that can be refreshed, extended page by page, sorted, filtered by
 * type and by several criteria, and shared, all inside a fragment. Every request goes through
 * OddJobListViewModel with the single oddJobListParamsBean, which the sort, type and filter popups
 * edit in place, so their choices build up across requests. Answers come back through the
 * presenter callbacks getListData, requestError and logInError, which share pageIndex,
 * isLoadingMore and the data list with the load-more listener and the refresh paths. Share and QR
 * actions first store the tapped item and a share type, then ask for a link, and
 * getCreateShareLink uses those stored values when the link arrives. The set-up order in
 * onCreateView matters, because each init step uses fields created by the one before it.
 */
package com.lanvovia.appdlg.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.QrCodeScanningActivity;
import com.lanvovia.appdlg.home.activity.SearchOddMarketListActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.home.adapter.OddJobMarketAdapter;
import com.lanvovia.appdlg.home.view.OddJobDetailDialog;
import com.lanvovia.appdlg.oddjob.activity.InvitingEmployeesActivity;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.appdlg.view.ListHomeChoose;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.appdlg.view.classify.ClassificationView;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.home.model.OddJobMarketForwardBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.home.FiltrateClassifyViewModel;
import com.lanvovia.viewmodel.home.OddJobListViewModel;
import com.lanvovia.viewmodel.home.OddJobSendViewModel;
import com.lanvovia.viewmodel.home.presenter.FiltrateClassifyPresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobMarketPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 零工市场列表
 */
public class OddMarketListFragment extends BaseFragment implements OddJobMarketPresenter, OddJobListPresenter, SwipeRefreshLayout.OnRefreshListener, OddJobMarketAdapter.buttonInterface, CreateSharePresenter, FiltrateClassifyPresenter {
    /**
     * Request code passed when opening the city picker; onActivityResult only reacts to a result
     * carrying this code.
     */
    private static final int TO_SELECT_CITY = 1;
    //控件
    private LinearLayout llSearch;
    private TextView tvSearch;
    private ImageView ivOrderSearch;
    private ImageView ivMap;
    private ImageView ivScanQrCode;
    /**
     * Both fields are looked up by the same id, tv_choose_city, so they refer to one view:
     * initView hides it through the first and sets its text and click handler through the second.
     */
    private TextView tvChooseCity, mTvChooseCity;
    private ImageView ivOddmarketMessage;
    private SwipeRefreshLayout mSwipeRefresh; //下拉刷新
    private RecyclerView mLvOddjobList; //零工列表
    private OddJobMarketAdapter adapter; //零工列表适配器
    private OddJobListViewModel mOddJobListViewModel;
    private OddJobSendViewModel oddJobSendViewModel;
    /**
     * Only assigned when the host is HomeActivity; onResume reads it only under the same
     * instanceof check.
     */
    private DlgMapView mMapView;
    private ClassificationView cv_classify;

    private RelativeLayout rela_top;
    private ListHomeChoose mlistChoose;
    /**
     * Zero-based page sent with every request: onRefresh, sortFiltrateRefreshData and the
     * map-drift check in onResume reset it to 0, load-more raises it, and requestError lowers it
     * again after a failed load-more; getListData clears the list only when it is 0.
     */
    private int pageIndex = 0;
    private String cityName;
    private String provinceName;
    private String keyWord;
    /**
     * Both start at -1 and are overwritten from the stored coordinates in initData and again in
     * sortFiltrateRefreshData.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * Read once in initData; province and city names for the request come from here.
     */
    private MyMapLocation myMapLocation;
    /**
     * Read in initView for the city label and read again on each onResume for the map-center
     * comparison.
     */
    private MyMapLocation mapLocation;
    private double moneys;
    /**
     * This same list instance is passed to the adapter's constructor; getListData clears and fills
     * it in place and then calls notifyDataSetChanged.
     */
    private List<OddJobListBean.ListBean> data = new ArrayList<>();
    private int posion = -1;
    private Subscription loginSubscription;
    private Subscription logoutSubscription;
    /**
     * True only between a load-more trigger and its answer; requestError checks it to decide
     * whether to step pageIndex back.
     */
    private boolean isLoadingMore = false;
    /**
     * Gates the map-drift check in onResume; set by requestError and logInError, and by
     * getListData only when it gets past its early returns.
     */
    private boolean isFirstReqComplete = false; //首次请求是否完成
    /**
     * Comma-joined category codes from the type popup; copied into the params bean before each
     * request, and starts empty.
     */
    private String postType = "";

    /**
     * The three popups are created lazily and reused; opening any one of them closes the other two
     * if they are showing.
     */
    private PopupWindow windowSort;//排序
    private PopupWindow windowType;//类型
    private PopupWindow windowFiltrate;//筛选
    private FiltrateClassifyViewModel filtrateClassifyViewModel;//获取兼职类型
    private List<SysJobcatgoryBean.PagelistBean> mTypeBean = new ArrayList<>();
    private View viewSort; //排序view
    private View viewType; //类型view
    private View viewFiltrate; //筛选view
    private CreateShareViewModel mCreateShareViewModel;//生成分享路径viewmodel
    /**
     * Written together with shareType by share and qrCode just before the link request, so
     * getCreateShareLink knows which item and which mode the returned link belongs to.
     */
    private OddJobListBean.ListBean temp;//暂时记录点击的兼职信息信息
    private int shareType = 0;//分享类型，默认为 0 ； 0：分享；1：二维码
    /**
     * Shared by every request: sort, type and filter choices stay set here until changed, and
     * initNet rewrites only the agent flags, type, province, keyword and (conditionally) city.
     */
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();//零工筛选参数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With a null parent the inflated root's layout parameters are not applied; the view is
        // returned and the fragment machinery attaches it.
        View view = inflater.inflate(R.layout.fragment_odd_market_list, null);
        // Order matters: initData uses mSwipeRefresh and mLvOddjobList bound here, initNet needs
        // the view model created in initData, and initLister wires listeners to views bound here.
        initView(view);
        initData();
        initNet();
        initLister();
        return view;
    }

    private void initView(View view) {
        // A non-empty "postName" argument becomes the search keyword, sent as query_text, and also
        // hides the top bar and the sort/filter bar below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWord = bundle.getString("postName");
        }
        tvChooseCity = (TextView) view.findViewById(R.id.tv_choose_city);
        ivOddmarketMessage = (ImageView) view.findViewById(R.id.iv_oddmarket_message);
        llSearch = (LinearLayout) view.findViewById(R.id.ll_search);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        ivOrderSearch = (ImageView) view.findViewById(R.id.iv_order_search);
        ivMap = (ImageView) view.findViewById(R.id.iv_map);
        ivScanQrCode = (ImageView) view.findViewById(R.id.iv_scan_qr_code);
        // Because this is the same view as mTvChooseCity, the city label is hidden even though it
        // later gets text and a click listener.
        tvChooseCity.setVisibility(View.GONE);
        ivOddmarketMessage.setVisibility(View.VISIBLE);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mLvOddjobList = (RecyclerView) view.findViewById(R.id.lv_oddjob_list);
        mTvChooseCity = (TextView) view.findViewById(R.id.tv_choose_city);
        rela_top = (RelativeLayout) view.findViewById(R.id.rela_top);
        mlistChoose = (ListHomeChoose) view.findViewById(R.id.list_choose);
        if (!TextUtils.isEmpty(keyWord)) {
            rela_top.setVisibility(View.GONE);
            mlistChoose.setVisibility(View.GONE);
        } else {
            rela_top.setVisibility(View.VISIBLE);
            mlistChoose.setVisibility(View.VISIBLE);
        }
        mLvOddjobList.setLayoutManager(new LinearLayoutManager(mContext));    //LinearLayout布局管理器
        // The map view is only available when the host is HomeActivity; other hosts leave mMapView
        // null.
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
        }
        mapLocation = MApp.getInstance().getMapLocation();
        if (mapLocation != null) {
            //展示城市信息
            mTvChooseCity.setText(TextUtils.isEmpty(mapLocation.getCity()) ? "北京市" : mapLocation.getCity());
        }
        //注册登录成功时的广播
        loginSubscription = RxBus.get().register2("LOGIN_SUCCESS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        //注册登出成功时的广播
        logoutSubscription = RxBus.get().register2("LOGOUT_SUCCESS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            onRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initData() {
        // The null checks let a re-created view reuse view models that are still alive, since
        // onDestroyView does not clear these fields.
        if (mOddJobListViewModel == null) {
            mOddJobListViewModel = new OddJobListViewModel(getActivity(), this, this);
        }
        if (oddJobSendViewModel == null) {
            oddJobSendViewModel = new OddJobSendViewModel(getActivity(), this, this);
        }
        // The colour is set before the listener; the listener fires only for the user's pull
        // gesture.
        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow); //设置下拉刷新颜色
        mSwipeRefresh.setOnRefreshListener(this);//设置监听下拉刷新
        // Only shows the spinner: setRefreshing(true) does not call onRefresh, and the first
        // request is the initNet call made right after initData.
        autoRefresh();//自动刷新
        //定位参数还原
        myMapLocation = MApp.getInstance().getMapLocation();
        if (myMapLocation != null) {
            // Coordinates come from getMyLatLng, which is checked separately, so a stored location
            // without a LatLng keeps latitude and longitude at -1.
            if (MApp.getInstance().getMyLatLng() != null) {
                latitude = MApp.getInstance().getMyLatLng().latitude;
                longitude = MApp.getInstance().getMyLatLng().longitude;
            }
            provinceName = myMapLocation.getProvince();
            cityName = myMapLocation.getCity();
        }
        // The adapter receives this fragment as its button callback, which routes to share, qrCode
        // and invite below.
        adapter = new OddJobMarketAdapter(getActivity(), mLvOddjobList, data, R.layout.layout_odd_market_list, this);//适配器
        adapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen only when the remaining-recruit value is not the string
                // "0"; a null value also passes this check because "0".equals(null) is false.
                if (!"0".equals(data.get(position).getSurplus_recruit_number())) {
                    Intent intent = new Intent();
                    intent.putExtra("isComeFrom", 2);
                    intent.putExtra("id", data.get(position).getId());
                    ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
                }
            }
        });
        mLvOddjobList.setAdapter(adapter);
        //设置加载更多
        adapter.setOnLoadMoreListener(new BaseLoadMoreHeaderAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request; a failed load-more rolls it back in
                // requestError so the next load-more asks for the same page again.
                pageIndex++;
                // Marks the request as a load-more so getListData appends and requestError can
                // roll the page back.
                isLoadingMore = true;
                initNet();
            }
        });
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        if (mSwipeRefresh != null) {
            // Posted to the view's queue so the spinner is switched on after the view is attached,
            // rather than during onCreateView.
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 执行查询
     */
    private void initNet() {
        // Agent flags, type, province and keyword are rewritten on every call; the page size is
        // fixed at 10.
        oddJobListParamsBean.setAgent_type(1);
        oddJobListParamsBean.setIs_allow_agent(1);
        oddJobListParamsBean.setPost_type(postType);
        oddJobListParamsBean.setProvince_name(provinceName);
        oddJobListParamsBean.setQuery_text(keyWord);
        // The city filter is copied only when the cache holds a non-empty "agent_city"; otherwise
        // city_name keeps whatever value the bean already had.
        if (!TextUtils.isEmpty(mACache.getAsString("agent_city"))) {
            oddJobListParamsBean.setCity_name(cityName);
        }
        mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
    }

    private void initLister() {
        ivOrderSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转搜索列表
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // Passes page 1 to the search screen in a bundle.
                b.putInt("page", 1);
                intent.putExtras(b);
                ActivityNavigator.navigator().navigateTo(SearchOddMarketListActivity.class, intent);
            }
        });
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map button works only when the parent fragment is OddMarketFragment; under
                // any other parent the tap does nothing.
                if (getParentFragment() instanceof OddMarketFragment) {
                    ((OddMarketFragment) getParentFragment()).toOddMarketMap(false);
                }
            }
        });
        mTvChooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city picker with TO_SELECT_CITY so the result can be matched in
                // onActivityResult.
                ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class, TO_SELECT_CITY);
            }
        });
        ivOddmarketMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.navigator().navigateTo(MessageActivity.class);
            }
        });

        ivScanQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits a single boolean that is true only if both camera and
                // storage read are granted; the toast mentions the camera even when only storage
                // was denied.
                final RxPermissions rxPermission = new RxPermissions(mActivity);
                rxPermission
                        .request(Manifest.permission.CAMERA,//相机权限
                                Manifest.permission.READ_EXTERNAL_STORAGE)//文件读取权限
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    //打开二维码扫描
                                    ActivityNavigator.navigator().navigateTo(QrCodeScanningActivity.class);
                                } else {
                                    Toast.makeText(mContext, "请开启摄像头权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
        //选择监听事件
        mlistChoose.setOnCheckedChangeListener(new ListHomeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int type, boolean isCheck) {
                // Tab 0 opens sorting, tab 1 the type popup, tab 2 the combined filter.
                if (type == 0) {
                    onSmartSort();
                } else if (type == 1) {
                    // First tap on the type tab fetches categories with a loading dialog, and the
                    // popup is built later in getFiltrateClassifyListResult; once the popup
                    // exists, later taps only show it again without closing the other popups.
                    if (windowType == null) {
                        if (filtrateClassifyViewModel == null) {
                            filtrateClassifyViewModel = new FiltrateClassifyViewModel(mContext, OddMarketListFragment.this, OddMarketListFragment.this);
                        }
                        loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                        filtrateClassifyViewModel.getFiltrateClassifyList("j");
                    } else {
                        int[] location = new int[2];
                        mlistChoose.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                        windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY,
                                0, location[1] + mlistChoose.getMeasuredHeight());
                    }
                } else if (type == 2) {
                    onSynthFiltrate();
                }
            }
        });
    }

    /**
     * 智能排序
     */
    private void onSmartSort() {
        //获取手机屏幕的宽高
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point p = new Point();
        // p.y is the screen height in pixels, used below to size the popup.
        display.getSize(p);
        //获取 ranger view 距离屏幕顶部的距离
        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        if (viewSort == null) {
            viewSort = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_sort, null);
        }
        if (windowSort == null) {
            windowSort = new PopupWindow(viewSort, ViewGroup.LayoutParams.MATCH_PARENT,
                    ((p.y) - location[1] - mlistChoose.getMeasuredHeight()), true);

        }
        // A second tap on the same tab closes the open popup instead of showing it again.
        if (windowSort.isShowing()) {
            windowSort.dismiss();
        } else {
            // Closing the other two popups first keeps at most one of them on screen.
            if (windowType != null) {
                if (windowType.isShowing()) {
                    windowType.dismiss();
                }
            }
            if (windowFiltrate != null) {
                if (windowFiltrate.isShowing()) {
                    windowFiltrate.dismiss();
                }
            }
            RadioGroup rgSort = (RadioGroup) viewSort.findViewById(R.id.rg_sort);
            windowSort.setAnimationStyle(R.style.PopupDefaultAnimation);
            //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
            windowSort.showAtLocation(mlistChoose, Gravity.NO_GRAVITY,
                    0, location[1] + mlistChoose.getMeasuredHeight());
            // On any dismissal, whether by a choice, the exit area or a second tab tap, the bar's
            // first tab is told through setRb01Img(true).
            windowSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mlistChoose.setRb01Img(true);
                }
            });
            viewSort.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择区域以外
                    windowSort.dismiss();
                }
            });
            // The listener is set again each time the popup opens, replacing the old one;
            // RadioGroup fires it only when the checked button changes, so picking the
            // already-checked option does not reload.
            rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_smart_sort) {
                        mlistChoose.setRb01Tv("智能排序");
                        // Smart sort sends empty sort field and order; every other option names a
                        // field and a direction.
                        oddJobListParamsBean.setSort_field("");
                        oddJobListParamsBean.setSort_order("");
                    } else if (checkedId == R.id.rb_new_create) {
                        mlistChoose.setRb01Tv("最新发布");
                        oddJobListParamsBean.setSort_field("create_time");
                        oddJobListParamsBean.setSort_order("desc");
                    } else if (checkedId == R.id.rb_price_max) {
                        mlistChoose.setRb01Tv("价格从高到低");
                        oddJobListParamsBean.setSort_field("sort_price");
                        oddJobListParamsBean.setSort_order("desc");
                    } else if (checkedId == R.id.rb_price_min) {
                        mlistChoose.setRb01Tv("价格从低到高");
                        oddJobListParamsBean.setSort_field("sort_price");
                        oddJobListParamsBean.setSort_order("asc");
                    } else if (checkedId == R.id.rb_integrity_value) {
                        mlistChoose.setRb01Tv("诚信值");
                        oddJobListParamsBean.setSort_field("credit_count");
                        oddJobListParamsBean.setSort_order("desc");
                    }
                    windowSort.dismiss();
                    // Dismisses first, then reloads from page 0 with the new sort stored in the
                    // params bean.
                    sortFiltrateRefreshData();
                }
            });
        }
    }

    /**
     * 类型
     */
    private void onOddjobType(List<ClassifyBaseBean> typeBean) {
        //获取手机屏幕的宽高
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        if (viewType == null) {
            viewType = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_type, null);
        }
        // The exit click reads windowType when clicked, so it works even though the window is
        // created a few lines later.
        viewType.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowType.dismiss();
            }
        });
        if (windowType == null) {
            windowType = new PopupWindow(viewType, ViewGroup.LayoutParams.MATCH_PARENT,
                    ((p.y) - location[1] - mlistChoose.getMeasuredHeight()), true);
        }
        // The category data is loaded into the classification view on each call.
        cv_classify = (ClassificationView) viewType.findViewById(R.id.cv_classify);
        cv_classify.setData(typeBean);
        viewType.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the on-screen selection; postType and the params bean keep
                // their values until confirm is pressed.
                cv_classify.reset();
            }
        });
        viewType.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected codes with commas and no trailing comma, e.g. codes A, B, C
                // give "A,B,C"; no selection gives an empty string.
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
        // On first build the window is not showing, so this branch shows it.
        if (windowType.isShowing()) {
            windowType.dismiss();
        } else {
            if (windowSort != null) {
                if (windowSort.isShowing()) {
                    windowSort.dismiss();
                }
            }
            if (windowFiltrate != null) {
                if (windowFiltrate.isShowing()) {
                    windowFiltrate.dismiss();
                }
            }
            windowType.setAnimationStyle(R.style.PopupDefaultAnimation);
            //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
            windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, location[1] + mlistChoose.getMeasuredHeight());
        }
    }

    /**
     * 综合筛选
     */
    private void onSynthFiltrate() {
        //获取手机屏幕的宽高
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        int[] location = new int[2];
        mlistChoose.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        // The view is inflated once and reused, so radio selections and the price text remain from
        // the last time the popup was open.
        if (viewFiltrate == null) {
            viewFiltrate = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_filtrate, null);
        }
        if (windowFiltrate == null) {
            windowFiltrate = new PopupWindow(viewFiltrate, ViewGroup.LayoutParams.MATCH_PARENT,
                    ((p.y) - location[1] - mlistChoose.getMeasuredHeight()), true);
        }
        if (windowFiltrate.isShowing()) {
            windowFiltrate.dismiss();
        } else {
            if (windowSort != null) {
                if (windowSort.isShowing()) {
                    windowSort.dismiss();
                }
            }
            if (windowType != null) {
                if (windowType.isShowing()) {
                    windowType.dismiss();
                }
            }
            //零工类型
            final RadioGroup rgOddjobType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_oddjob_type);
            //工单类型
            final RadioGroup rgRewardType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_reward_type);
            //价格区间
            final EditText etPriceSection = (EditText) viewFiltrate.findViewById(R.id.et_price_section);
            //性别
            final RadioGroup rgSexType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_sex_type);
            //是否商保
            final RadioGroup rgInsuranceType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_insurance_type);
            //重置
            final TextView rest = (TextView) viewFiltrate.findViewById(R.id.tv_reset);
            //确定
            final TextView commit = (TextView) viewFiltrate.findViewById(R.id.tv_commit);

            windowFiltrate.setAnimationStyle(R.style.PopupDefaultAnimation);
            //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
            windowFiltrate.showAtLocation(mlistChoose, Gravity.NO_GRAVITY,
                    0, location[1] + mlistChoose.getMeasuredHeight());
            windowFiltrate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mlistChoose.setRb03Img(true);
                }
            });
            viewFiltrate.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择区域以外
                    windowFiltrate.dismiss();
                }
            });
            // Reset clears every filter field in the bean to null, closes the popup and reloads,
            // unlike the type popup whose reset only clears the view.
            rest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重置所有选项
                    rgOddjobType.clearCheck();
                    rgRewardType.clearCheck();
                    rgSexType.clearCheck();
                    rgInsuranceType.clearCheck();
                    etPriceSection.setText("");
                    oddJobListParamsBean.setSift_online_job(null);
                    oddJobListParamsBean.setCost_accounting_type(null);
                    oddJobListParamsBean.setSex(null);
                    oddJobListParamsBean.setIs_buy_insurance(null);
                    oddJobListParamsBean.setPrice(null);
                    windowFiltrate.dismiss();
                    sortFiltrateRefreshData();
                }
            });
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //零工类型选项
                    int rb_id = rgOddjobType.getCheckedRadioButtonId();
                    // Online maps to 1, offline to 0, and no choice sends null so the filter is
                    // left out.
                    if (rb_id == R.id.rb_oddjob_online) {
                        oddJobListParamsBean.setSift_online_job(1);
                    } else if (rb_id == R.id.rb_oddjob_offline) {
                        oddJobListParamsBean.setSift_online_job(0);
                    } else {
                        oddJobListParamsBean.setSift_online_job(null);
                    }
                    //工单类型选项
                    int rb2_id = rgRewardType.getCheckedRadioButtonId();
                    // Time-based pay maps to 1, piece-based to 2, both to 3, and no choice to
                    // null.
                    if (rb2_id == R.id.rb_reward_time) {
                        oddJobListParamsBean.setCost_accounting_type(1);
                    } else if (rb2_id == R.id.rb_reward_num) {
                        oddJobListParamsBean.setCost_accounting_type(2);
                    } else if (rb2_id == R.id.rb_reward_time_num) {
                        oddJobListParamsBean.setCost_accounting_type(3);
                    } else {
                        oddJobListParamsBean.setCost_accounting_type(null);
                    }
                    //性别选项
                    int rb3_id = rgSexType.getCheckedRadioButtonId();
                    // Male maps to 1, female to 2, no choice to null.
                    if (rb3_id == R.id.rb_sex_men) {
                        oddJobListParamsBean.setSex(1);
                    } else if (rb3_id == R.id.rb_sex_women) {
                        oddJobListParamsBean.setSex(2);
                    } else {
                        oddJobListParamsBean.setSex(null);
                    }
                    //是否商保
                    int rb4_id = rgInsuranceType.getCheckedRadioButtonId();
                    // Only the "has insurance" option sets a value (1); any other state sends
                    // null.
                    if (rb4_id == R.id.rb_insurance_hava) {
                        oddJobListParamsBean.setIs_buy_insurance(1);
                    } else {
                        oddJobListParamsBean.setIs_buy_insurance(null);
                    }
                    //工单金额
                    String priceStr = etPriceSection.getText().toString().trim();
                    if (TextUtils.isEmpty(priceStr)) {
                        oddJobListParamsBean.setPrice(null);
                    } else {
                        try {
                            oddJobListParamsBean.setPrice(Integer.valueOf(priceStr));
                        } catch (NumberFormatException e) {
                            // On a bad price the popup stays open and no request is sent, but the
                            // fields set above are already in the bean and apply to the next
                            // request.
                            Toast.makeText(mContext, "请输入整数金额", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    windowFiltrate.dismiss();
                    sortFiltrateRefreshData();
                }
            });
        }
    }

    //刷新数据
    private void sortFiltrateRefreshData() {
        // Scrolls to the top and resets to page 0 so the new result set replaces the list instead
        // of being appended.
        mLvOddjobList.scrollToPosition(0);//回到顶部
        pageIndex = 0;
        autoRefresh();
        // Runs onDestroy on the existing view model, or creates one, before the request below is
        // issued through it.
        initEmployeeListViewModel();
        // All three branches send the same request; they differ only in which stored location, if
        // any, is copied into latitude and longitude.
        if (myMapLocation != null) {
            longitude = myMapLocation.getLongitude();
            latitude = myMapLocation.getLatitude();
            oddJobListParamsBean.setPost_type(postType);
            // Province, city and keyword are not set here; the values left in the bean by the last
            // initNet are sent.
            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        } else {
            if (mapLocation != null) {
                longitude = mapLocation.getLongitude();
                latitude = mapLocation.getLatitude();
                oddJobListParamsBean.setPost_type(postType);
                mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
            } else {
                oddJobListParamsBean.setPost_type(postType);
                mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
            }
        }
    }

    private void initEmployeeListViewModel() {
        // When the view model already exists it is not replaced; onDestroy is called on it and the
        // same instance keeps being used.
        if (mOddJobListViewModel == null) {
            mOddJobListViewModel = new OddJobListViewModel(getActivity(), this, this);
        } else {
            mOddJobListViewModel.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops bus events from calling onRefresh after the views are gone;
        // nulling the fields prevents a second unsubscribe.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
            loginSubscription = null;
        }
        if (logoutSubscription != null) {
            logoutSubscription.unsubscribe();
            logoutSubscription = null;
        }
        // View models are told about the view teardown here, and about the fragment teardown in
        // onDestroy below.
        if (mOddJobListViewModel != null) {
            mOddJobListViewModel.onDestroyView();
        }
        if (oddJobSendViewModel != null) {
            oddJobSendViewModel.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOddJobListViewModel != null) {
            mOddJobListViewModel.onDestroy();
        }
        if (oddJobSendViewModel != null) {
            oddJobSendViewModel.onDestroy();
        }
    }

    @Override
    public void onRefresh() {
        // Used by the pull gesture, both bus events and the preference flag in onResume; resets to
        // page 0 so getListData replaces the list.
        pageIndex = 0;
        initNet();
    }

    @Override
    public void getOddJobMarketList(List<OddJobMarketBean> list) {

    }

    @Override
    public void getListData(OddJobListBean oddJobListBean) {
        // Load-more and spinner states end before the checks below, so they end even for empty or
        // null responses.
        adapter.completeLoadMore();
        isLoadingMore = false;
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);//取消刷新动作
        }
        // A null response or null list leaves the rows unchanged and does not mark the first
        // request complete.
        if (null == oddJobListBean || null == oddJobListBean.getList()) {
            return;
        } else {
            // An empty later page means no more rows: nothing changes, but pageIndex keeps its
            // raised value, e.g. pages 0 and 1 loaded and page 2 empty leaves pageIndex at 2, so
            // the next load-more asks for page 3.
            if (oddJobListBean.getList().size() == 0 && pageIndex != 0) {
                return;
            }
        }
        // Page 0 replaces the list; any other page appends to it.
        if (pageIndex == 0) {
            this.data.clear();
        }
        data.addAll(oddJobListBean.getList());
        adapter.notifyDataSetChanged();
        isFirstReqComplete = true;
        // When the first page is empty, one blank ListBean is added so the list has a single row
        // instead of none.
        if (data.size() == 0) {
            OddJobListBean.ListBean tempBean = new OddJobListBean.ListBean();
            data.add(tempBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getOddJobMarketSend(List<OddJobMarketForwardBean> oddJobMarketForwardBeanList) {

    }

    /**
     * 网络请求错误值
     *
     * @param msg
     */
    @Override
    public void requestError(String msg) {
        // On an error the list keeps its current rows; the spinner and load-more state are
        // reset, a failed load-more page is rolled back, and the first request counts as done.
        super.requestError(msg);
        // Example: a load-more for page 2 fails, so pageIndex goes back to 1; a failed refresh has
        // isLoadingMore false and stays at 0, and the > 0 guard keeps it from going negative.
        if (isLoadingMore && pageIndex > 0) {
            pageIndex--;
        }
        isLoadingMore = false;
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);//取消刷新动作
        }
        adapter.completeLoadMore();
        // The adapter is refreshed so the load-more footer reflects the ended state even though
        // the data did not change.
        adapter.notifyDataSetChanged();
        isFirstReqComplete = true;
    }

    @Override
    public void logInError() {
        // Same clean-up as requestError except that neither pageIndex nor isLoadingMore is reset
        // here.
        super.logInError();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);//取消刷新动作
        }
        adapter.completeLoadMore();
        adapter.notifyDataSetChanged();
        isFirstReqComplete = true;
    }

    /**
     * 获取回调信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the label changes: cityName and the params bean keep their values, and no reload is
        // made.
        if (requestCode == TO_SELECT_CITY && resultCode == Activity.RESULT_OK && data != null) {
            mTvChooseCity.setText(TextUtils.isEmpty(data.getStringExtra("selectcity")) ? "北京市" : data.getStringExtra("selectcity"));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //获取用户偏好设置
        String isPreference = mACache.getAsString("preference_user_setting");
        LogUtils.i("isPreference==" + isPreference);
        //标记位，进行判断
        String isPreferenceOk = mACache.getAsString("preference_user_ok");
        LogUtils.i("isPreference22==" + isPreferenceOk);
        // Reloads when "preference_user_setting" is "true" and "preference_user_ok" is "1"; the
        // flag is then set to "0" so the reload happens once for each time it is raised.
        if (!TextUtils.isEmpty(isPreference) && !TextUtils.isEmpty(isPreferenceOk) && isPreferenceOk.equals("1") && "true".equals(isPreference)) {
            //获取新的数据
            onRefresh();
            mACache.put("preference_user_ok", "0");
        }

        // Only runs after the first response has been handled, and only in HomeActivity, where
        // mMapView was set.
        if (mActivity instanceof HomeActivity && isFirstReqComplete) {
            //判断地图中心是否偏离定位位置，再进行请求
            LatLng latLng = mMapView.getCenterLatLng();
            mapLocation = MApp.getInstance().getMapLocation();
            if (mapLocation != null) {
                // Formatting with US symbols gives a '.' decimal separator, so parseDouble does
                // not fail under locales that use a comma; the center is rounded to 6 decimals.
                DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                // Example: a center longitude of 116.4001234 becomes 116.400123; against a stored
                // 116.4005 the difference is 0.000377, under the 0.001 limit.
                boolean longitudeOk = Math.abs(Double.parseDouble(df.format(latLng.longitude)) - mapLocation.getLongitude()) < 0.001; //经度
                boolean latitudeOk = Math.abs(Double.parseDouble(df.format(latLng.latitude)) - mapLocation.getLatitude()) < 0.001; //纬度
                boolean IsOK = longitudeOk && latitudeOk; // 经度和纬度都在范围中
                // A reload happens only when at least one axis differs by 0.001 degrees or more.
                if (!IsOK) {
                    String userRole = ACache.get(mContext).getAsString("user_role");
                    // An empty role counts as 0; the reload below runs only for the agent role.
                    int roleId = (TextUtils.isEmpty(userRole)) ? 0 : Integer.parseInt(userRole);
                    if (roleId == UserRole.agent.getRole()) {
                        // Rebuilds the same fields as initNet except the keyword, and sends page 0
                        // without showing the spinner.
                        pageIndex = 0;
                        oddJobListParamsBean.setAgent_type(1);
                        oddJobListParamsBean.setIs_allow_agent(1);
                        oddJobListParamsBean.setPost_type(postType);
                        oddJobListParamsBean.setProvince_name(provinceName);
                        if (!TextUtils.isEmpty(mACache.getAsString("agent_city"))) {
                            oddJobListParamsBean.setCity_name(cityName);
                        }
                        mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
                    }
                }
            }
        }
    }

    /**
     * 二维码
     *
     * @param item
     */
    @Override
    public void qrCode(final OddJobListBean.ListBean item) {
        // The share-link request runs only once the base class's login flow reports success.
        startLogInForResult(new LogInRepository() {
            @Override
            public void logInSuccess() {
                loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                // temp and shareType are set before the request so the callback builds a QR dialog
                // for this item.
                temp = item;
                shareType = 1;
                if (mCreateShareViewModel == null) {
                    mCreateShareViewModel = new CreateShareViewModel(mContext, OddMarketListFragment.this, OddMarketListFragment.this);
                }
                // The item id and "j" are sent; the result arrives in getCreateShareLink.
                mCreateShareViewModel.getCreateShareLink(item.getId(), "j");
            }
        });
    }

    /**
     * 分享
     *
     * @param item 零工列表Bean
     */
    @Override
    public void share(final OddJobListBean.ListBean item) {
        startLogInForResult(new LogInRepository() {
            @Override
            public void logInSuccess() {
                loadingDiaLog = DialogUtils.showLoadingDialog(getActivity());
                // shareType 0 makes the callback open the share panel instead of the QR dialog.
                temp = item;
                shareType = 0;
                if (mCreateShareViewModel == null) {
                    mCreateShareViewModel = new CreateShareViewModel(mContext, OddMarketListFragment.this, OddMarketListFragment.this);
                }
                mCreateShareViewModel.getCreateShareLink(item.getId(), "j");
            }
        });
    }

    /**
     * 邀请
     *
     * @param item 零工列表Bean
     */
    @Override
    public void invite(OddJobListBean.ListBean item) {
        // Opens the invite screen with the item's id; unlike share and qrCode it is not gated by
        // login here.
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        ActivityNavigator.navigator().navigateTo(InvitingEmployeesActivity.class, intent);
    }

    /**
     * 获取分享链接
     *
     * @param createShareBean
     */
    @Override
    public void getCreateShareLink(CreateShareBean createShareBean) {
        // The loading dialog opened in share or qrCode is closed first, whatever the result.
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        // temp is not cleared afterwards, so it keeps pointing to the last tapped item.
        if (temp != null) {
            if (shareType == 0) {
                String shareMoney = temp.getTask_title();
                String shareText;
                // The recommender shown is the nickname when present, otherwise the name.
                if (TextUtils.isEmpty(temp.getNickname())) {
                    shareText = temp.getName() + "推荐了一个空闲时间可以赚钱的零工";
                } else {
                    shareText = temp.getNickname() + "推荐了一个空闲时间可以赚钱的零工";
                }
                // Appends pay to the title by accounting type, e.g. type "1" with title "Flyers",
                // wage "80" and unit name "/day" gives "Flyers80/day"; type "3" adds wage and
                // commission separated by two spaces; any other value leaves the title alone.
                switch (temp.getCost_accounting_type()) {
                    case "1":
                        shareMoney = shareMoney + temp.getPrice_wage() + temp.getJob_meter_unit_wage_name();
                        break;
                    case "2":
                        shareMoney = shareMoney + temp.getPrice_commission() + temp.getJob_meter_unit_commission_name();
                        break;
                    case "3":
                        shareMoney = shareMoney + temp.getPrice_wage() + temp.getJob_meter_unit_wage_name()
                                + "  " + temp.getPrice_commission() + temp.getJob_meter_unit_commission_name();
                        break;
                    default:
                        break;
                }
                UmengSharePop.Builder(getActivity())
                        .setShareData(shareText, shareMoney, createShareBean
                                .getSharelink(), temp.getLogo()).open();
            } else {
                // QR mode copies only title, logo, name and nickname into a new detail bean, then
                // shows it with the link.
                OddJobDetailDialog oddJobDetailDialog = new OddJobDetailDialog(mContext);
                OddJobDetailBean oddJobDetailBean = new OddJobDetailBean();
                oddJobDetailBean.setTask_title(temp.getTask_title());
                oddJobDetailBean.setLogo(temp.getLogo());
                oddJobDetailBean.setName(temp.getName());
                oddJobDetailBean.setNickname(temp.getNickname());
                oddJobDetailDialog.setOddJobDetailBean(oddJobDetailBean);
                oddJobDetailDialog.setShareLink(createShareBean.getSharelink());
                oddJobDetailDialog.show();
            }
        }
    }

    //获取筛选项成功
    @Override
    public void getFiltrateClassifyListResult(List<ClassifyBaseBean> classifyBaseBeans) {
        // A null or empty list builds nothing, so windowType stays null and the next tap on the
        // type tab fetches the categories again.
        if (classifyBaseBeans != null && classifyBaseBeans.size() > 0) {
            onOddjobType(classifyBaseBeans);
        }
    }


}
