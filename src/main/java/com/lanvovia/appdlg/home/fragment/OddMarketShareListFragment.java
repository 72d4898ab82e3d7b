/*
 * Shows a paged, pull-to-refresh list of odd jobs open to agents for forwarding, with sort,
 * category and filter popups that all rewrite one shared query object and then reload page 0.
 * onCreateView finds the views, builds the view models and adapter, sends the first request and
 * attaches the listeners, in that order. Requests go out through OddJobListViewModel, and the
 * answers come back through the presenter callbacks getListData, requestError and logInError.
 * Those callbacks stop the refresh spinner, finish load-more, and replace or extend the shared row
 * list. A row's share button opens a dialog picked by the job's accounting type, and a successful
 * share reloads the list. Login and logout bus events and some onResume conditions also reload.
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
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.activity.QrCodeScanningActivity;
import com.lanvovia.appdlg.home.activity.SearchMarketShareActivity;
import com.lanvovia.appdlg.home.activity.SelectCityNewActivity;
import com.lanvovia.appdlg.home.adapter.OddJobMarketShareAdapter;
import com.lanvovia.appdlg.oddjob.view.AgentOrderShareDialog;
import com.lanvovia.appdlg.oddjob.view.AgentOrderShareJishijianDialog;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.appdlg.view.ListHomeChoose;
import com.lanvovia.appdlg.view.classify.ClassificationView;
import com.lanvovia.data.common.model.SysJobcatgoryBean;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.home.model.OddJobMarketForwardBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.viewmodel.home.FiltrateClassifyViewModel;
import com.lanvovia.viewmodel.home.OddJobListViewModel;
import com.lanvovia.viewmodel.home.OddJobSendViewModel;
import com.lanvovia.viewmodel.home.presenter.FiltrateClassifyPresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobMarketPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.AgentOrderShareViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AgentOrderSharePresenter;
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
 * 临市分享列表
 */
public class OddMarketShareListFragment extends BaseFragment implements OddJobMarketPresenter, OddJobListPresenter
        , SwipeRefreshLayout.OnRefreshListener, AgentOrderSharePresenter, FiltrateClassifyPresenter {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mLvOddjobList;
    /**
     * The three popups and their content views are built on first open and reused afterwards.
     * Opening any one of them first closes the other two, so at most one is showing at a time.
     */
    private PopupWindow windowSort;
    private PopupWindow windowType;
    private PopupWindow windowFiltrate;
    private View viewSort;
    private View viewType;
    private View viewFiltrate;

    private ListHomeChoose mlistChoose;
    private DlgMapView mMapView;
    private TextView tvChooseCity;
    private LinearLayout llSearch;
    private RelativeLayout rela_top;
    private TextView tvSearch;
    private MyMapLocation mapLocation;
    /**
     * Zero-based page of the next list request. Refresh, reselection, filter changes and the
     * onResume map check reset it to 0, load-more increments it, and a failed load-more decrements
     * it again.
     */
    private int pageIndex = 0;
    private static final int TO_SELECT_CITY = 1;
    private ImageView ivOddmarketMessage;
    private ImageView ivMap;
    private ImageView ivOrderSearch;
    private ImageView ivScanQrCode;

    /**
     * Both stay -1 until initData or sortFiltrateRefreshData copies a known location into them.
     */
    private double latitude = -1;
    private double longitude = -1;

    private OddJobMarketShareAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged updates the screen. Item clicks also index into it by adapter
     * position.
     */
    private List<OddJobListBean.ListBean> data = new ArrayList<>();
    private OddJobListViewModel mOddJobListViewModel;
    private FiltrateClassifyViewModel filtrateClassifyViewModel;
    private int posion = -1;
    /**
     * Set after the first response of any kind, whether success or error. onResume skips its
     * map-centre check until this is true.
     */
    private boolean isFirstReqComplete = false;
    /**
     * Comma-joined category codes chosen in the category popup. An empty string sends no category
     * filter. Both initNet and sortFiltrateRefreshData copy it into the query before requesting.
     */
    private String postType = "";

    /**
     * Region names read from the cache in initData. The request builders send only the most
     * specific non-empty level together with the levels above it.
     */
    private String provinceName;//省
    private String cityName;//市
    private String areaName;//县
    private String viliageName;//乡镇
    private MyMapLocation myMapLocation;
    private OddJobSendViewModel oddJobSendViewModel;
    /**
     * Taken from the "postName" argument. When it is non-empty the top bar and the filter strip
     * are hidden and the value is sent as the query text.
     */
    private String keyWord;
    private ClassificationView cv_classify;

    private List<SysJobcatgoryBean.PagelistBean> mTypeBean = new ArrayList<>();
    /**
     * One query object shared by every request path. Sort, category, filter, region and coordinate
     * fields persist between requests, so a refresh or a load-more keeps the last choices until
     * they are reset.
     */
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    private double moneys;
    private AgentOrderShareViewModel agentOrderShareViewModel;
    private Subscription loginSubscription;
    private Subscription logoutSubscription;
    /**
     * True only while a load-more request is in flight. requestError uses it to tell whether
     * pageIndex must be rolled back.
     */
    private boolean isLoadingMore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because initData and initLister dereference the views it looks
        // up. initData must also create mOddJobListViewModel before initNet calls it.
        View view = inflater.inflate(R.layout.fragment_odd_market_share_list, null);
        initView(view);
        initData();
        initNet();
        initLister();
        return view;
    }

    private void initView(View v) {
        // Arguments are optional. Without them keyWord stays null and the full browsing UI is
        // shown.
        Bundle arguments = getArguments();
        if (arguments != null) {
            keyWord = arguments.getString("postName");
        }
        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        mLvOddjobList = (RecyclerView) v.findViewById(R.id.lv_oddjob_list);
        mlistChoose = (ListHomeChoose) v.findViewById(R.id.list_choose);
        rela_top = (RelativeLayout) v.findViewById(R.id.rela_top);
        tvChooseCity = (TextView) v.findViewById(R.id.tv_choose_city);
        ivOddmarketMessage = (ImageView) v.findViewById(R.id.iv_oddmarket_message);
        llSearch = (LinearLayout) v.findViewById(R.id.ll_search);
        tvSearch = (TextView) v.findViewById(R.id.tv_search);
        ivOrderSearch = (ImageView) v.findViewById(R.id.iv_order_search);
        ivMap = (ImageView) v.findViewById(R.id.iv_map);
        ivScanQrCode = (ImageView) v.findViewById(R.id.iv_scan_qr_code);
        tvChooseCity.setVisibility(View.GONE);
        ivOddmarketMessage.setVisibility(View.VISIBLE);
        // Keyword mode shows a plain result list, so the city/search bar and the
        // sort/category/filter strip are hidden.
        if (!TextUtils.isEmpty(keyWord)) {
            rela_top.setVisibility(View.GONE);
            mlistChoose.setVisibility(View.GONE);
        } else {
            rela_top.setVisibility(View.VISIBLE);
            mlistChoose.setVisibility(View.VISIBLE);
        }
        mLvOddjobList.setLayoutManager(new LinearLayoutManager(mContext));

        // The map view is available only when the host is HomeActivity. onResume reads mMapView
        // under the same instanceof check, so it is never read when this lookup was skipped.
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
        }
        mapLocation = MApp.getInstance().getMapLocation();
        if (mapLocation != null) {
            // An empty city name falls back to the "北京市" literal. The city text view is hidden
            // above in any case.
            tvChooseCity.setText(TextUtils.isEmpty(mapLocation.getCity()) ? "北京市" : mapLocation.getCity());
        }
        // 登录、退出后刷新列表
        loginSubscription = RxBus.get().register2("LOGIN_SUCCESS", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    onRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        logoutSubscription = RxBus.get().register2("LOGOUT_SUCCESS", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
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
        // The null checks let a repeated call reuse the existing view models. The fragment is
        // passed in for both presenter roles the constructors take.
        if (mOddJobListViewModel == null) {
            mOddJobListViewModel = new OddJobListViewModel(getActivity(), this,this);
        }
        if (oddJobSendViewModel == null) {
            oddJobSendViewModel = new OddJobSendViewModel(getActivity(), this,this);
        }
        //下拉刷新
        mSwipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        mSwipeRefresh.setOnRefreshListener(this);
        // This only shows the spinner. The request itself is sent when onCreateView calls initNet
        // right after this method.
        autoRefresh();

        //获取地理位置
        myMapLocation = MApp.getInstance().getMapLocation();
        // Coordinates and cached region names are loaded only when the app already has a map
        // location. Otherwise the region names stay null, and initNet then sends a null province
        // and no lower levels.
        if (myMapLocation != null) {
            if (MApp.getInstance().getMyLatLng() != null) {
                latitude = MApp.getInstance().getMyLatLng().latitude;
                longitude = MApp.getInstance().getMyLatLng().longitude;
            }
            //地址
            provinceName = mACache.getAsString("agent_province");
            cityName = mACache.getAsString("agent_city");
            areaName = mACache.getAsString("agent_area");
            viliageName = mACache.getAsString("agent_viliage");
        }

        adapter = new OddJobMarketShareAdapter(getActivity(), mLvOddjobList, data, R.layout.item_order_market_sharelist);
        adapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // The detail screen receives the job id from the clicked row plus an "isComeFrom"
                // value of 3.
                Intent intent = new Intent();
                intent.putExtra("isComeFrom", 3);
                intent.putExtra("id", data.get(position).getId());
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
            }
        });
        adapter.setBtnClick(new OddJobMarketShareAdapter.onBtnClick() {
            @Override
            public void shareDan(final OddJobListBean.ListBean item) {
                // The accounting type picks the dialog. "1" or "2" opens AgentOrderShareDialog,
                // "3" opens the hour/piece variant, and any other value, including null, does
                // nothing. For example, a row with type "2" gets the first dialog.
                final String accountType = item.getCost_accounting_type();
                if ("1".equals(accountType) || "2".equals(accountType)) {
                    final AgentOrderShareDialog agentOrderShareDialog = new AgentOrderShareDialog(mContext, item);
                    agentOrderShareDialog.setOnConfirmOnClickListener(new AgentOrderShareDialog.OnConfirmOnClickListener() {
                        @Override
                        public void OnClick(View view, int moneys1, int defaultShareBenefit, int siteBenifit, int agentBenifit) {
                            agentOrderShareDialog.dismiss();
                            // The loading dialog has to be showing when the answer arrives,
                            // because agentOrderShare toasts and reloads only while it is showing.
                            loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                            if (agentOrderShareViewModel == null) {
                                agentOrderShareViewModel = new AgentOrderShareViewModel(mContext, OddMarketShareListFragment.this, OddMarketShareListFragment.this);
                            }
                            agentOrderShareViewModel.agentOrderShare(item.getId(), accountType, moneys1, defaultShareBenefit, siteBenifit, agentBenifit);
                        }
                    });
                    agentOrderShareDialog.show();
                } else if ("3".equals(accountType)) {
                    final AgentOrderShareJishijianDialog agentOrderShareJishijianDialog = new AgentOrderShareJishijianDialog(mContext, item);
                    agentOrderShareJishijianDialog.setOnConfirmOnClickListener(new AgentOrderShareJishijianDialog.OnConfirmOnClickListener() {
                        @Override
                        public void OnClick(View view, int moneys, int siteBenifit, int agentBenifit, int fulltime) {
                            agentOrderShareJishijianDialog.dismiss();
                            loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                            if (agentOrderShareViewModel == null) {
                                agentOrderShareViewModel = new AgentOrderShareViewModel(mContext, OddMarketShareListFragment.this, OddMarketShareListFragment.this);
                            }
                            agentOrderShareViewModel.agentOrderShare(item.getId(), accountType, moneys, siteBenifit, agentBenifit, fulltime);
                        }
                    });
                    agentOrderShareJishijianDialog.show();
                }

            }
        });
        mLvOddjobList.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseLoadMoreHeaderAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent. isLoadingMore lets requestError
                // undo the step: if page 2 fails, pageIndex returns to 1, so the next load-more
                // asks for page 2 again.
                pageIndex++;
                isLoadingMore = true;
                initNet();
            }
        });
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        // setRefreshing is posted to the view's message queue, so it runs after the current layout
        // work instead of during view creation.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    private void initNet() {
        // Every list request from this screen asks for agent_type 0 with is_allow_agent 1.
        oddJobListParamsBean.setAgent_type(0);
        oddJobListParamsBean.setIs_allow_agent(1);

        oddJobListParamsBean.setPost_type(postType);
        oddJobListParamsBean.setQuery_text(keyWord);
        oddJobListParamsBean.setProvince_name(provinceName);
        // Only the most specific non-empty region level decides which names are set. For example,
        // an empty village with area "A" sends city and area. Nothing here clears a level that was
        // set by an earlier call.
        if (!TextUtils.isEmpty(viliageName)) {
            oddJobListParamsBean.setCity_name(cityName);
            oddJobListParamsBean.setArea_name(areaName);
            oddJobListParamsBean.setVillage_name(viliageName);
        } else if (!TextUtils.isEmpty(areaName)) {
            oddJobListParamsBean.setCity_name(cityName);
            oddJobListParamsBean.setArea_name(areaName);
        } else if (!TextUtils.isEmpty(cityName)) {
            oddJobListParamsBean.setCity_name(cityName);
        }
        // Pages hold 10 rows, and pageIndex selects which page is returned.
        mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
    }

    private void initLister() {
        //跳转到地图
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map button acts only when this fragment sits inside OddMarketShareFragment.
                // Otherwise the tap is ignored.
                if (getParentFragment() instanceof OddMarketShareFragment) {
                    ((OddMarketShareFragment) getParentFragment()).toOddMarketMap(false);
                }
            }
        });
        //选择城市列表
        tvChooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TO_SELECT_CITY request code is the one onActivityResult matches when the
                // picked city comes back.
                ActivityNavigator.navigator().navigateTo(SelectCityNewActivity.class, TO_SELECT_CITY);
            }
        });

        //消息列表
        ivOddmarketMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.navigator().navigateTo(MessageActivity.class);
            }
        });

        //搜索
        ivOrderSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchMarketShareActivity.class);
                Bundle bundle = new Bundle();
                // The search screen is opened with a "page" extra of 1.
                bundle.putInt("page", 1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // 二维码点击事件
        ivScanQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits one combined result for the requested set, which is true
                // only when both camera and storage are granted. Any refusal shows the toast
                // instead of opening the scanner.
                new RxPermissions(mActivity).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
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
        });
        //排序、分类、筛选
        mlistChoose.setOnCheckedChangeListener(new ListHomeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int i, boolean isChecked) {
                // Strip index 0 is sort, 1 is category and 2 is the combined filter.
                if (i == 0) {
                    onSmartSort();
                } else if (i == 1) {
                    // The first category tap fetches the category list with the argument "j"
                    // behind a loading dialog. The answer arrives in
                    // getFiltrateClassifyListResult, which builds and shows the popup. Later taps
                    // reuse the existing popup.
                    if (windowType == null) {
                        if (filtrateClassifyViewModel == null) {
                            filtrateClassifyViewModel = new FiltrateClassifyViewModel(mContext, OddMarketShareListFragment.this, OddMarketShareListFragment.this);
                        }
                        loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                        filtrateClassifyViewModel.getFiltrateClassifyList("j");
                    } else {
                        int[] loc = new int[2];
                        mlistChoose.getLocationInWindow(loc);
                        // The popup is placed just under the strip: the strip's window y position
                        // plus its measured height.
                        windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, loc[1] + mlistChoose.getMeasuredHeight());
                    }

                } else if (i == 2) {
                    onSynthFiltrate();
                }
            }
        });
    }

    /**
     * 智能排序
     */
    private void onSmartSort() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int[] loc = new int[2];
        mlistChoose.getLocationInWindow(loc);
        if (viewSort == null) {
            viewSort = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_sort, null);
        }
        if (windowSort == null) {
            // The popup height fills the screen below the strip. For example, a 1920 px screen
            // with the strip at y 300 and 120 px tall gives 1920 - 300 - 120 = 1500 px. The height
            // is fixed when the popup is first created.
            windowSort = new PopupWindow(viewSort, ViewGroup.LayoutParams.MATCH_PARENT, size.y - loc[1] - mlistChoose.getMeasuredHeight(), true);
        }
        // A second tap on the same strip item closes an open popup. Otherwise the other two popups
        // are closed first so they cannot overlap.
        if (windowSort.isShowing()) {
            windowSort.dismiss();
            return;
        } else {
            if (windowType != null && windowType.isShowing()) {
                windowType.dismiss();
            }
            if (windowFiltrate != null && windowFiltrate.isShowing()) {
                windowFiltrate.dismiss();
            }
        }

        RadioGroup rbSort = (RadioGroup) viewSort.findViewById(R.id.rg_sort);
        windowSort.setAnimationStyle(R.style.PopupDefaultAnimation);
        windowSort.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, loc[1] + mlistChoose.getMeasuredHeight());
        // On dismissal, through any path, the strip's first item icon is reset.
        windowSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mlistChoose.setRb01Img(true);
            }
        });
        viewSort.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowSort.dismiss();
            }
        });
        rbSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each option writes a sort field and direction into the query. Smart sort clears
                // both to empty strings, and other checked ids leave the query unchanged but still
                // reload.
                if (checkedId == R.id.rb_smart_sort) {
                    mlistChoose.setRb01Tv("智能排序");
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
                // The popup is dismissed before sortFiltrateRefreshData scrolls to the top and
                // reloads page 0 with the new sort.
                windowSort.dismiss();
                sortFiltrateRefreshData();
            }
        });
    }

    /**
     * 分类
     */
    private void onOddjobType(List<ClassifyBaseBean> typeList) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int[] loc = new int[2];
        mlistChoose.getLocationInWindow(loc);
        if (viewType == null) {
            viewType = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_type, null);
        }
        // The listeners are rebound on every call, so the buttons always act on the current popup
        // and the current ClassificationView data.
        viewType.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowType.dismiss();
            }
        });
        if (windowType == null) {
            windowType = new PopupWindow(viewType, ViewGroup.LayoutParams.MATCH_PARENT, size.y - loc[1] - mlistChoose.getMeasuredHeight(), true);
        }

        cv_classify = (ClassificationView) viewType.findViewById(R.id.cv_classify);
        // The view gets the category list just fetched, which replaces what it showed before.
        cv_classify.setData(typeList);
        viewType.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_classify.reset();
            }
        });
        viewType.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postType is rebuilt from scratch and codes are joined without a trailing comma:
                // codes A, B, C give "A,B,C". With no selection it becomes "", which removes the
                // category filter.
                postType = "";
                List<ClassifyBean> selectBean = cv_classify.getSelectBean();
                for (int i = 0; i < selectBean.size(); i++) {
                    if (i == selectBean.size() - 1) {
                        postType += selectBean.get(i).getCcode();
                    } else {
                        postType += selectBean.get(i).getCcode() + ",";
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

        // As with the other popups, a second open closes it, and otherwise the sort and filter
        // popups are closed before this one is shown.
        if (windowType.isShowing()) {
            windowType.dismiss();
            return;
        } else {
            if (windowSort != null && windowSort.isShowing()) {
                windowSort.dismiss();
            }
            if (windowFiltrate != null && windowFiltrate.isShowing()) {
                windowFiltrate.dismiss();
            }
        }
        windowType.setAnimationStyle(R.style.PopupDefaultAnimation);
        windowType.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, loc[1] + mlistChoose.getMeasuredHeight());

    }

    /**
     * 综合筛选
     */
    private void onSynthFiltrate() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int[] loc = new int[2];
        mlistChoose.getLocationInWindow(loc);

        if (viewFiltrate == null) {
            viewFiltrate = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_filtrate, null);
        }
        if (windowFiltrate == null) {
            windowFiltrate = new PopupWindow(viewFiltrate, ViewGroup.LayoutParams.MATCH_PARENT, size.y - loc[1] - mlistChoose.getMeasuredHeight(), true);
        }
        if (windowFiltrate.isShowing()) {
            windowFiltrate.dismiss();
            return;
        } else {
            if (windowSort != null && windowSort.isShowing()) {
                windowSort.dismiss();
            }
            if (windowType != null && windowType.isShowing()) {
                windowType.dismiss();
            }
        }

        // The controls are looked up again on each open. The reset and commit listeners capture
        // these references.
        final RadioGroup rgOddjobType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_oddjob_type);
        final RadioGroup rgRewardType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_reward_type);
        final EditText etPriceSection = (EditText) viewFiltrate.findViewById(R.id.et_price_section);
        final RadioGroup rgSexType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_sex_type);
        final RadioGroup rgInsuranceType = (RadioGroup) viewFiltrate.findViewById(R.id.rg_insurance_type);
        TextView tvReset = (TextView) viewFiltrate.findViewById(R.id.tv_reset);//重置
        TextView tvCommit = (TextView) viewFiltrate.findViewById(R.id.tv_commit);//确认

        windowFiltrate.setAnimationStyle(R.style.PopupDefaultAnimation);
        windowFiltrate.showAtLocation(mlistChoose, Gravity.NO_GRAVITY, 0, loc[1] + mlistChoose.getMeasuredHeight());
        windowFiltrate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mlistChoose.setRb03Img(true);
            }
        });
        viewFiltrate.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowFiltrate.dismiss();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears every control and sets every filter field in the query to null,
                // then reloads, so the sort and category choices are the only ones that remain.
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
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 工单类型
                int rgOddjobTypeCheckedId = rgOddjobType.getCheckedRadioButtonId();
                if (rgOddjobTypeCheckedId == R.id.rb_oddjob_online) {
                    oddJobListParamsBean.setSift_online_job(1);//线上工单
                } else if (rgOddjobTypeCheckedId == R.id.rb_oddjob_offline) {
                    oddJobListParamsBean.setSift_online_job(0);//线下工单
                } else {
                    oddJobListParamsBean.setSift_online_job(null);
                }
                //计费方式
                int rgRewardTypeCheckedId = rgRewardType.getCheckedRadioButtonId();
                if (rgRewardTypeCheckedId == R.id.rb_reward_time) {
                    oddJobListParamsBean.setCost_accounting_type(1);//计时
                } else if (rgRewardTypeCheckedId == R.id.rb_reward_num) {
                    oddJobListParamsBean.setCost_accounting_type(2);//计件
                } else if (rgRewardTypeCheckedId == R.id.rb_reward_time_num) {
                    oddJobListParamsBean.setCost_accounting_type(3);//分计时间件
                } else {
                    oddJobListParamsBean.setCost_accounting_type(null);
                }
                //性别类型
                int rgSexTypeCheckedId = rgSexType.getCheckedRadioButtonId();
                if (rgSexTypeCheckedId == R.id.rb_sex_men) {
                    oddJobListParamsBean.setSex(1);//男
                } else if (rgSexTypeCheckedId == R.id.rb_sex_women) {
                    oddJobListParamsBean.setSex(2);//女
                } else {
                    oddJobListParamsBean.setSex(null);
                }
                //保险购买
                int rgInsuranceTypeCheckedId = rgInsuranceType.getCheckedRadioButtonId();
                // Insurance can only filter for "bought" (1). Any other state sends null rather
                // than a "not bought" value.
                if (rgInsuranceTypeCheckedId == R.id.rb_insurance_hava) {//是否购买保险：1 购买
                    oddJobListParamsBean.setIs_buy_insurance(1);
                } else {
                    oddJobListParamsBean.setIs_buy_insurance(null);
                }
                //价格
                String trim = etPriceSection.getText().toString().trim();
                // An empty box removes the price filter. Because the other groups have already
                // been written to the query before a bad price returns early, those choices stay
                // in the query for the next reload.
                if (TextUtils.isEmpty(trim)) {
                    oddJobListParamsBean.setPrice(null);
                } else {
                    // The trimmed text must parse as an int. Anything else shows a hint and
                    // keeps the popup open.
                    try {
                        oddJobListParamsBean.setPrice(Integer.valueOf(trim));
                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext, "请输入整数价格", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                windowFiltrate.dismiss();
                sortFiltrateRefreshData();
            }
        });
    }

    /**
     * 分类、排序、筛选请求网络
     */
    private void sortFiltrateRefreshData() {
        // The list scrolls to the top and restarts at page 0 with the spinner shown before the new
        // request goes out. getListData then replaces the rows because pageIndex is 0.
        mLvOddjobList.scrollToPosition(0);
        pageIndex = 0;
        autoRefresh();
        initEmployeeListViewModel();
        // Coordinates come first from the location cached in initData, then from mapLocation, and
        // last from a fixed pair. X is longitude and Y is latitude, and postType is copied in on
        // every branch.
        if (myMapLocation != null) {
            longitude = myMapLocation.getLongitude();
            latitude = myMapLocation.getLatitude();

            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setPost_type(postType);

            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        } else if (mapLocation != null) {
            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();

            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setPost_type(postType);

            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        } else {
            //无定位时使用默认坐标
            oddJobListParamsBean.setX_coordinate(116.41475);
            oddJobListParamsBean.setY_coordinate(39.911207);
            oddJobListParamsBean.setPost_type(postType);
            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
        }
    }

    /**
     * Creates the list view model if it is missing. Otherwise it calls onDestroy on the existing
     * instance, which is then used for the request that follows.
     */
    private void initEmployeeListViewModel() {
        if (mOddJobListViewModel == null) {
            mOddJobListViewModel = new OddJobListViewModel(getActivity(), this,this);
        } else {
            mOddJobListViewModel.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops bus events that arrive after the view is gone from calling
        // onRefresh on released views.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if (logoutSubscription != null) {
            logoutSubscription.unsubscribe();
        }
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

    /**
     * Restarts at page 0 and sends the request using whatever query fields were set before.
     * getListData replaces the rows because the page is 0.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        initNet();
    }

    @Override
    public void getListData(OddJobListBean list) {
        // The load-more footer and spinner are cleared first, so they stop even when the response
        // carries no list.
        adapter.completeLoadMore();
        isLoadingMore = false;
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (list == null || list.getList() == null) {
            return;
        }
        // Page 0 replaces the rows, even with an empty answer, which empties the list. A later
        // page with rows is appended. A later empty page returns without notifying, leaving
        // pageIndex advanced. For example, page 3 returning 0 rows keeps the current rows and
        // pageIndex 3.
        if (list.getList().size() != 0 || pageIndex == 0) {
            if (pageIndex == 0) {
                data.clear();
            }
            data.addAll(list.getList());
        } else {
            return;
        }
        adapter.notifyDataSetChanged();
        isFirstReqComplete = true;
    }

    @Override
    public void getOddJobMarketList(List<OddJobMarketBean> list) {

    }

    @Override
    public void getOddJobMarketSend(List<OddJobMarketForwardBean> list) {

    }

    @Override
    public void requestError(String head) {
        super.requestError(head);
        // Only a failed load-more moves the page back. A failed refresh is already at 0.
        if (isLoadingMore && pageIndex > 0) {
            pageIndex--;
        }
        isLoadingMore = false;
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        adapter.completeLoadMore();
        adapter.notifyDataSetChanged();
        isFirstReqComplete = true;
    }

    @Override
    public void logInError() {
        // Does the same cleanup as requestError, but without the page rollback or resetting
        // isLoadingMore.
        super.logInError();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        adapter.completeLoadMore();
        adapter.notifyDataSetChanged();
        isFirstReqComplete = true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city pick with RESULT_OK is taken. An empty selection falls
        // back to "北京市".
        if (requestCode == TO_SELECT_CITY && resultCode == Activity.RESULT_OK && data != null) {
            tvChooseCity.setText(TextUtils.isEmpty(data.getStringExtra("selectcity")) ? "北京市" : data.getStringExtra("selectcity"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Two cache flags drive a one-shot reload: it happens only when the preference setting is
        // "true" and the ok flag is "1". The ok flag is then set to "0" so the next resume does
        // not reload again.
        String isPreference = mACache.getAsString("preference_user_setting");
        LogUtils.i("isPreference==" + isPreference);
        String ok = mACache.getAsString("preference_user_ok");
        LogUtils.i("isPreference22==" + ok);

        if (!TextUtils.isEmpty(isPreference) && !TextUtils.isEmpty(ok) && ok.equals("1")) {
            if ("true".equals(isPreference)) {
                onRefresh();
                mACache.put("preference_user_ok", "0");
            }
        }
        if (mActivity instanceof HomeActivity) {
            //地图中心偏离定位时重新请求
            if (isFirstReqComplete) {
                LatLng latLng = mMapView.getCenterLatLng();
                mapLocation = MApp.getInstance().getMapLocation();
                if (mapLocation != null) {
                    // Locale.US symbols force a '.' decimal separator, which Double.parseDouble
                    // needs. A comma locale would make the parse throw.
                    DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                    boolean isSame = Math.abs(Double.parseDouble(df.format(latLng.longitude)) - mapLocation.getLongitude()) < 0.001
                            && Math.abs(Double.parseDouble(df.format(latLng.latitude)) - mapLocation.getLatitude()) < 0.001;
                    if (!isSame) {
                        String userRoleExsit = ACache.get(mContext).getAsString("user_role");
                        // A missing role is treated as 0. The reload below runs only when the role
                        // matches the agent role.
                        int userRole = TextUtils.isEmpty(userRoleExsit) ? 0 : Integer.parseInt(userRoleExsit);
                        if (userRole == UserRole.agent.getRole()) {
                            pageIndex = 0;
                            oddJobListParamsBean.setAgent_type(0);
                            oddJobListParamsBean.setIs_allow_agent(1);

                            // This repeats initNet's region selection. postType, keyword, sort,
                            // filters and coordinates are left as they are in the query.
                            oddJobListParamsBean.setProvince_name(provinceName);
                            if (!TextUtils.isEmpty(viliageName)) {
                                oddJobListParamsBean.setCity_name(cityName);
                                oddJobListParamsBean.setArea_name(areaName);
                                oddJobListParamsBean.setVillage_name(viliageName);
                            } else if (!TextUtils.isEmpty(areaName)) {
                                oddJobListParamsBean.setCity_name(cityName);
                                oddJobListParamsBean.setArea_name(areaName);
                            } else if (!TextUtils.isEmpty(cityName)) {
                                oddJobListParamsBean.setCity_name(cityName);
                            }

                            mOddJobListViewModel.getOddJobList(pageIndex, 10, oddJobListParamsBean);
                        }

                    }
                }
            }
        }
    }

    @Override
    public void agentOrderShare(String msg) {
        // The toast and reload happen only while the loading dialog shown at confirm time is still
        // up.
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
            ToastUtils.showLong(getActivity(), "转单成功");
            onRefresh();
        }
    }

    @Override
    public void getFiltrateClassifyListResult(List<ClassifyBaseBean> list) {
        // A null or empty category list leaves windowType null, so the next category tap fetches
        // the list again.
        if (list != null && list.size() > 0) {
            onOddjobType(list);
        }
    }
}
