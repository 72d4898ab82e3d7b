/*
 * Shows a paged, pull-to-refresh list of nearby services, with a bar of three tabs that open
 * popups for sort order, service category and service filters. Every request goes through one
 * shared OddJobListParamsBean. Coordinates, sort, keyword, filters and category codes are all
 * written into it, and each new request sends whatever it holds at that moment. Coordinates are
 * taken first from the cached selected city, then from the app's map location, and otherwise from
 * fixed values. Results come back through the presenter callbacks: page 0 replaces beanList and
 * later pages append to it. The popups are built lazily the first time they open and then reused.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.ServiceDetailActivity;
import com.lanvovia.appdlg.home.adapter.NearServiceAdapter;
import com.lanvovia.appdlg.view.ListHomeChoose;
import com.lanvovia.appdlg.view.classify.ClassificationView;
import com.lanvovia.appdlg.view.pop.ServiceFiltratePopWindow;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;
import com.lanvovia.data.home.model.NearServiceListBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.viewmodel.home.FiltrateClassifyViewModel;
import com.lanvovia.viewmodel.home.NearServiceViewModel;
import com.lanvovia.viewmodel.home.presenter.FiltrateClassifyPresenter;
import com.lanvovia.viewmodel.home.presenter.NearServicePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own refresh and load-more listener and as the presenter for both view models, so
 * list data, classification data and errors all come back to this fragment.
 */
public class NearServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener, NearServicePresenter, FiltrateClassifyPresenter {

    private RecyclerView mRecyList;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout ll_list_empty;
    private LinearLayoutManager layoutManager;
    private ListHomeChoose list_home_choose;
    private PopupWindow windowSort, popWindowClassification;
    private Point outSize;
    private View viewSort;
    /**
     * Set only after the first request in onCreateView, so onResume skips its location check until
     * the view exists.
     */
    private boolean isLoadComplete = false;
    /**
     * Zero-based page number sent with every request. Any change of criteria resets it to 0, and
     * load-more raises it by one.
     */
    private int pageIndex = 0;
    /**
     * Marks a request that came from load-more, so requestError knows whether pageIndex should be
     * rolled back.
     */
    private boolean isLoadingMore = false;
    private NearServiceAdapter mNearServiceAdapter;
    /**
     * This same list instance is handed to the adapter, so changes made here show up after
     * notifyDataSetChanged.
     */
    private List<NearServiceListBean.ListBean> beanList = new ArrayList<>();
    /**
     * -1 means no location has been applied yet. onResume compares these with the cached location
     * to decide whether to reload.
     */
    private double latitude = -1, longitude = -1;
    /**
     * Search text from the "postName" argument. It is sent as query_text, and when it is non-empty
     * the filter bar is hidden.
     */
    String keyWord;
    /**
     * Null until a sort option is picked, and set to empty strings by smart sort.
     */
    private String sort_order, sort_field;
    private SelectCityMapLocation cityMapLocation;
    private FiltrateClassifyViewModel filtrateClassifyViewModel;
    private MyMapLocation mapLocation;
    private String postType;
    private ServiceFiltratePopWindow serviceFiltratePopWindow;
    private int rect[];//定位view位置
    /**
     * The one parameter object reused for all requests. Service filters and category codes set in
     * the popups stay in it, so later refreshes and load-more pages keep applying them.
     */
    OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    private NearServiceViewModel nearServiceViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is not attached to the container here; the fragment machinery
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_near_service, null);
        bindViews(view);
        bindData();
        // Set only after bindData has issued the first request. The first onResume then normally
        // finds the coordinates unchanged and does not request again.
        isLoadComplete = true;
        return view;
    }

    private void bindViews(View view) {
        // An argument bundle is optional; without one keyWord stays null and the filter bar stays
        // visible.
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWord = bundle.getString("postName");
        }
        mRecyList = (RecyclerView) view.findViewById(R.id.recy_list);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        list_home_choose = (ListHomeChoose) view.findViewById(R.id.list_home_choose);
        list_home_choose.setItemName(1, "服务分类");
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyList.setLayoutManager(layoutManager);
        swipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        swipeRefresh.setOnRefreshListener(this);
        // The adapter takes the RecyclerView as well, so it can detect scrolling to the end and
        // call onLoadMore.
        mNearServiceAdapter = new NearServiceAdapter(mContext, mRecyList, beanList, R.layout.item_near_service);
        mNearServiceAdapter.setOnLoadMoreListener(this);
        mRecyList.setAdapter(mNearServiceAdapter);

        // Each tab tap refreshes rect (the bar's window position) and outSize (screen size) before
        // a popup opens. The classification result callback reads these fields later, so they must
        // already be set when it arrives.
        list_home_choose.setOnCheckedChangeListener(new ListHomeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, boolean isCheck) {
                rect = new int[2];//获得ListHomeChoose位置
                list_home_choose.getLocationInWindow(rect);
                WindowManager wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
                android.view.Display display = wm.getDefaultDisplay();
                outSize = new Point();
                display.getSize(outSize);
                switch (position) {
                    case 0://智能排序
                        onSmartSort();
                        break;
                    case 1://服务分类
                        // The first tap fetches the categories and builds the popup in
                        // getFiltrateClassifyListResult. After that, taps reuse the cached popup
                        // without fetching again.
                        if (popWindowClassification == null) {
                            if (filtrateClassifyViewModel == null) {
                                filtrateClassifyViewModel = new FiltrateClassifyViewModel(mContext, NearServiceFragment.this, NearServiceFragment.this);
                            }
                            loadingDiaLog = DialogUtils.loadingProgressDialog(mContext);
                            filtrateClassifyViewModel.getFiltrateClassifyList("s");
                        } else {
                            // The popup is placed flush under the bar. For example, with rect[1] =
                            // 300 and a bar height of 120, its top sits at y = 420.
                            popWindowClassification.showAtLocation(list_home_choose, Gravity.NO_GRAVITY, 0, rect[1] + list_home_choose.getMeasuredHeight());
                        }
                        break;
                    case 2://附近服务筛选
                        sortForServiceFiltrate(outSize, rect);
                        break;
                }
            }
        });
        // In keyword-search mode the sort, category and filter tabs are hidden.
        if (!TextUtils.isEmpty(keyWord)) {
            list_home_choose.setVisibility(View.GONE);
        }
        mNearServiceAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The clicked position is used directly as an index into beanList, and the item's
                // id is passed to the detail screen under "id".
                NearServiceListBean.ListBean listBean = beanList.get(position);
                Intent intent = new Intent();
                intent.putExtra("id", listBean.getId());
                ActivityNavigator.navigator().navigateTo(ServiceDetailActivity.class, intent);
            }
        });
        // Shows the spinner straight away, because bindData runs right after this and starts the
        // first request.
        autoRefresh();
    }

    /**
     * Chooses the coordinates for the request, copies the current sort and keyword into the shared
     * parameters, and requests pageIndex with a page size of 10. Called on creation, on
     * pull-to-refresh and on load-more.
     */
    private void bindData() {
        cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        mapLocation = MApp.getInstance().getMapLocation();
        initNearServiceViewModel();
        // Order of preference: the cached selected city, then the app's map location, then fixed
        // coordinates.
        if (cityMapLocation != null) {
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setSort_field(sort_field);
            oddJobListParamsBean.setSort_order(sort_order);
            oddJobListParamsBean.setQuery_text(keyWord);
            nearServiceViewModel.getNearServiceList(pageIndex, 10, oddJobListParamsBean);
            // Scrolling to the top is done only for page 0, so load-more pages keep the current
            // position.
            if (pageIndex == 0) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        } else {
            // Used only when no city has been selected and cached.
            if (mapLocation != null) {
                longitude = mapLocation.getLongitude();
                latitude = mapLocation.getLatitude();
                oddJobListParamsBean.setX_coordinate(longitude);
                oddJobListParamsBean.setY_coordinate(latitude);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setQuery_text(keyWord);
                nearServiceViewModel.getNearServiceList(pageIndex, 10, oddJobListParamsBean);
                if (pageIndex == 0) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            } else {
                // With no location source at all, fixed coordinates are sent, and latitude and
                // longitude keep their earlier values.
                oddJobListParamsBean.setX_coordinate(116.41475);
                oddJobListParamsBean.setY_coordinate(39.911207);
                oddJobListParamsBean.setSort_field(sort_field);
                oddJobListParamsBean.setSort_order(sort_order);
                oddJobListParamsBean.setQuery_text(keyWord);
                nearServiceViewModel.getNearServiceList(pageIndex, 10, oddJobListParamsBean);
                if (pageIndex == 0) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    /**
     * Creates the view model once. On later calls it calls onDestroy on the existing instance and
     * keeps using that same instance for the next request.
     */
    private void initNearServiceViewModel() {
        if (nearServiceViewModel == null) {
            nearServiceViewModel = new NearServiceViewModel(getActivity(), this, this);
        } else {
            // Every path that starts a fresh request calls this first, so the existing view model
            // gets onDestroy before it is reused.
            nearServiceViewModel.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //界面创建完毕后，定位变化时重新加载
        if (isLoadComplete) {
            cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
            if (cityMapLocation != null) {
                // For example, if a different city was picked on another screen while this
                // fragment was paused, the coordinates differ and the list reloads for the new
                // city.
                if (cityMapLocation.getLongitude() != longitude || cityMapLocation.getLatitude() != latitude) {
                    autoRefresh();
                    initNearServiceViewModel();
                    longitude = cityMapLocation.getLongitude();
                    latitude = cityMapLocation.getLatitude();
                    pageIndex = 0;
                    oddJobListParamsBean.setX_coordinate(longitude);
                    oddJobListParamsBean.setY_coordinate(latitude);
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    oddJobListParamsBean.setQuery_text(keyWord);
                    nearServiceViewModel.getNearServiceList(pageIndex, 10, oddJobListParamsBean);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            } else {
                mapLocation = MApp.getInstance().getMapLocation();
                if (mapLocation != null) {
                    if (mapLocation.getLongitude() != longitude || mapLocation.getLatitude() != latitude) {
                        autoRefresh();
                        initNearServiceViewModel();
                        longitude = mapLocation.getLongitude();
                        latitude = mapLocation.getLatitude();
                        pageIndex = 0;
                        oddJobListParamsBean.setX_coordinate(longitude);
                        oddJobListParamsBean.setY_coordinate(latitude);
                        oddJobListParamsBean.setSort_field(sort_field);
                        oddJobListParamsBean.setSort_order(sort_order);
                        oddJobListParamsBean.setQuery_text(keyWord);
                        nearServiceViewModel.getNearServiceList(pageIndex, 10, oddJobListParamsBean);
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                } else {
                    // With neither location available, every resume after creation resets to page
                    // 0 and reloads with the fixed coordinates.
                    autoRefresh();
                    initNearServiceViewModel();
                    pageIndex = 0;
                    oddJobListParamsBean.setX_coordinate(116.41475);
                    oddJobListParamsBean.setY_coordinate(39.911207);
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    oddJobListParamsBean.setQuery_text(keyWord);
                    nearServiceViewModel.getNearServiceList(pageIndex, 10, oddJobListParamsBean);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    //自动刷新
    private void autoRefresh() {
        // Stays null until bindViews has run, so an early call does nothing.
        if (swipeRefresh != null) {
            // Posting to the view's queue lets the spinner start even when this runs before the
            // layout pass.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes getNearServiceList replace the list instead of appending to
        // it.
        pageIndex = 0;
        bindData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and requestError rolls it back when the request
        // fails, so a retry asks for the same page.
        isLoadingMore = true;
        pageIndex++;
        bindData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        nearServiceViewModel.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        nearServiceViewModel.onDestroy();
    }

    @Override
    public void requestError(String info) {
        super.requestError(info);
        // Only a failed load-more is rolled back, and never below page 0. For example, a failure
        // while loading page 3 sets pageIndex back to 2.
        if (isLoadingMore && pageIndex > 0) {
            pageIndex--;
        }
        isLoadingMore = false;
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        mNearServiceAdapter.completeLoadMore();
    }

    @Override
    public void logInError() {
        // Unlike requestError, this leaves pageIndex and isLoadingMore as they are, and only stops
        // the spinner and the load-more footer.
        super.logInError();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        mNearServiceAdapter.completeLoadMore();
    }

    @Override
    public void getNearServiceList(NearServiceListBean nearServiceListBean) {
        isLoadingMore = false;
        // Page 0 means new criteria or a refresh, so old rows are dropped. Later pages append to
        // the existing rows.
        if (pageIndex == 0) {
            beanList.clear();
        }
        // The response list is appended as-is, with no de-duplication against rows already shown.
        beanList.addAll(nearServiceListBean.getList());
        mNearServiceAdapter.notifyDataSetChanged();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        mNearServiceAdapter.completeLoadMore();
        // The empty view is shown only when page 0 came back empty. An empty later page leaves the
        // rows already loaded in view.
        if (beanList != null && beanList.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else if (pageIndex == 0) {
            ll_list_empty.setVisibility(View.VISIBLE);
        }
    }

    //服务筛选
    private void sortForServiceFiltrate(Point outSize, final int[] rect) {
        // The filter popup is built once. Its height comes from the outSize and rect of the first
        // tap and is reused on later taps.
        if (serviceFiltratePopWindow == null) {
            // The popup fills the screen below the bar. For example, with a screen height of 1920,
            // rect[1] = 300 and a bar height of 120, the height is 1920 − 300 − 120 = 1500.
            int height = outSize.y - rect[1] - list_home_choose.getMeasuredHeight();
            serviceFiltratePopWindow = new ServiceFiltratePopWindow(mContext, height, new ServiceFiltratePopWindow.PopClickListener() {
                @Override
                public void complte(String servicemode, String serviceperiod, Integer priceMin, Integer priceMax) {
                    // Confirming stores the chosen mode, period and price bounds in the shared
                    // parameters and reloads from page 0. A null price bound is passed through as
                    // null.
                    oddJobListParamsBean.setService_mode(servicemode);
                    oddJobListParamsBean.setService_period(serviceperiod);
                    oddJobListParamsBean.setPrice_max(priceMax);
                    oddJobListParamsBean.setPrice_min(priceMin);
                    autoRefresh();
                    pageIndex = 0;
                    initNearServiceViewModel();
                    nearServiceViewModel.getNearServiceList(pageIndex = 0, 10, oddJobListParamsBean);
                    if (serviceFiltratePopWindow != null && serviceFiltratePopWindow.isShowing()) {
                        serviceFiltratePopWindow.dismiss();
                    }
                }

                @Override
                public void revert() {
                    // Reset clears all four filter values to null and reloads from page 0, so no
                    // service filter is applied.
                    oddJobListParamsBean.setService_mode(null);
                    oddJobListParamsBean.setService_period(null);
                    oddJobListParamsBean.setPrice_max(null);
                    oddJobListParamsBean.setPrice_min(null);
                    autoRefresh();
                    pageIndex = 0;
                    initNearServiceViewModel();
                    nearServiceViewModel.getNearServiceList(pageIndex = 0, 10, oddJobListParamsBean);
                    if (serviceFiltratePopWindow != null && serviceFiltratePopWindow.isShowing()) {
                        serviceFiltratePopWindow.dismiss();
                    }
                }
            });
            serviceFiltratePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the third tab's indicator image whenever the popup closes,
                    // whichever way it was closed.
                    list_home_choose.setRb03Img(true);
                }
            });
        }
        serviceFiltratePopWindow.showAtLocation(list_home_choose, Gravity.NO_GRAVITY, 0, rect[1] + list_home_choose.getMeasuredHeight());
    }

    private List<ClassifyBaseBean> getData() {
        List<ClassifyBaseBean> classifyBaseBeens = new ArrayList<>();
        // Builds five sample top-level categories. nextInt(10) gives 0 to 9, so each one gets 1 to
        // 10 children. For example, leaf = 2 yields the children "1--0", "1--1" and "1--2" under
        // "**1".
        for (int i = 0; i < 5; i++) {
            Random random = new Random();
            int leaf = random.nextInt(10);
            ArrayList<ClassifyBean> classifyBeen = new ArrayList<>();
            // The inner bound is leaf + 1, so even when leaf is 0 there is one child.
            for (int j = 0; j < leaf + 1; j++) {
                ClassifyBean bean = new ClassifyBean();
                bean.setCname(i + "--" + j);
                classifyBeen.add(bean);
            }
            ClassifyBaseBean baseBean = new ClassifyBaseBean();
            baseBean.setChildren(classifyBeen);
            baseBean.setCname("**" + i);
            classifyBaseBeens.add(baseBean);
        }
        return classifyBaseBeens;
    }

    //智能排序
    private void onSmartSort() {        //获得屏幕高度
        // The screen size and bar position are read on every call, but they affect the height only
        // when the popup is first created.
        WindowManager wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        android.view.Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        //获得ListHomeChoose位置
        int[] rect = new int[2];
        list_home_choose.getLocationInWindow(rect);
        // The sort layout is inflated once, so the radio selection persists between openings.
        if (viewSort == null) {
            viewSort = LayoutInflater.from(mContext).inflate(R.layout.view_oddjob_sort, null);
        }
        if (windowSort == null) {
            int height = outSize.y - list_home_choose.getMeasuredHeight() - rect[1];
            // The fourth argument makes the popup focusable, so it receives touch and key events
            // while it is shown.
            windowSort = new PopupWindow(viewSort, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        }
        RadioGroup rg_sort = (RadioGroup) viewSort.findViewById(R.id.rg_sort);
        windowSort.showAtLocation(list_home_choose, Gravity.NO_GRAVITY, 0, rect[1] + list_home_choose.getMeasuredHeight());
        // The dismiss, exit-area and radio listeners are set again on every opening; each call
        // replaces the previous listener.
        windowSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                list_home_choose.setRb01Img(true);
            }
        });
        viewSort.findViewById(R.id.view_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowSort.dismiss();
            }
        });

        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mapLocation = MApp.getInstance().getMapLocation();
                cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
                if (checkedId == R.id.rb_smart_sort) {//智能排序
                    // Smart sort clears the sort fields, both locally and in the request.
                    sort_field = "";
                    sort_order = "";
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    list_home_choose.setRb01Tv("智能排序");
                } else if (checkedId == R.id.rb_new_create) {//最新发布
                    // Each option maps to a sort field and direction. For example, "price low to
                    // high" sends service_charge with asc, and "price high to low" sends
                    // service_charge with desc.
                    sort_field = "create_time";
                    sort_order = "desc";
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    list_home_choose.setRb01Tv("最新发布");
                } else if (checkedId == R.id.rb_price_max) {//价格从高到低
                    sort_field = "service_charge";
                    sort_order = "desc";
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    list_home_choose.setRb01Tv("价格从高到低");
                } else if (checkedId == R.id.rb_price_min) {//价格从低到高
                    sort_field = "service_charge";
                    sort_order = "asc";
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    list_home_choose.setRb01Tv("价格从低到高");
                } else if (checkedId == R.id.rb_integrity_value) {
                    sort_field = "credit_count";
                    sort_order = "desc";
                    oddJobListParamsBean.setSort_field(sort_field);
                    oddJobListParamsBean.setSort_order(sort_order);
                    list_home_choose.setRb01Tv("诚信值");
                }

                // Reads the location sources again at selection time, using the same order of
                // preference as bindData.
                if (cityMapLocation != null) {
                    longitude = cityMapLocation.getLongitude();
                    latitude = cityMapLocation.getLatitude();
                    oddJobListParamsBean.setX_coordinate(longitude);
                    oddJobListParamsBean.setY_coordinate(latitude);
                } else {
                    if (mapLocation != null) {
                        longitude = mapLocation.getLongitude();
                        latitude = mapLocation.getLatitude();
                        oddJobListParamsBean.setX_coordinate(longitude);
                        oddJobListParamsBean.setY_coordinate(latitude);
                    } else {
                        oddJobListParamsBean.setX_coordinate(116.41475);
                        oddJobListParamsBean.setY_coordinate(39.911207);
                    }

                }
                // A new sort always restarts from page 0 and scrolls to the top before the popup
                // closes.
                autoRefresh();
                pageIndex = 0;
                initNearServiceViewModel();
                nearServiceViewModel.getNearServiceList(pageIndex, 10, oddJobListParamsBean);
                layoutManager.scrollToPositionWithOffset(0, 0);
                // Closing the popup here also runs its dismiss listener, which resets the first
                // tab's image.
                windowSort.dismiss();
            }
        });
    }

    //隐藏弹出框
    public void dismissPop() {
        // Checks each popup for null because each one exists only after its tab has been tapped
        // once.
        if (windowSort != null && windowSort.isShowing()) {
            windowSort.dismiss();
        }
        if (serviceFiltratePopWindow != null && serviceFiltratePopWindow.isShowing()) {
            serviceFiltratePopWindow.dismiss();
        }
    }

    @Override
    public void getFiltrateClassifyListResult(List<ClassifyBaseBean> classifyLists) {
        // The popup is built only on the first result, so the category list passed in later
        // results is not applied to it.
        if (popWindowClassification == null) {
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.view_near_service_type, null);
            setClassificationWindowEvent(view1, classifyLists);
            // A width of -1 is MATCH_PARENT. The height is the screen height minus the bar's
            // bottom, using the rect and outSize stored by the latest tab tap.
            popWindowClassification = new PopupWindow(view1, -1, outSize.y - rect[1] - list_home_choose.getMeasuredHeight(), true);
            // A transparent background is set and outside touches are enabled, so touching outside
            // the popup can close it.
            popWindowClassification.setBackgroundDrawable(new ColorDrawable(0));
            popWindowClassification.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    list_home_choose.setRb02Img(true);
                }
            });
        }
        // Set on every result, including the first.
        popWindowClassification.setOutsideTouchable(true);
        popWindowClassification.showAtLocation(list_home_choose, Gravity.NO_GRAVITY, 0, rect[1] + list_home_choose.getMeasuredHeight());
    }

    //服务分类点击事件
    private void setClassificationWindowEvent(View popView, final List<ClassifyBaseBean> data) {
        // The selection lives in this view, so it persists while the popup is reused.
        final ClassificationView cv_select_class = (ClassificationView) popView.findViewById(R.id.cv_select_class);
        TextView init = (TextView) popView.findViewById(R.id.tv_reset);
        TextView tv_complte = (TextView) popView.findViewById(R.id.tv_complte);
        cv_select_class.setData(data);

        popView.findViewById(R.id.view_buttom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindowClassification != null && popWindowClassification.isShowing()) {
                    popWindowClassification.dismiss();
                }
            }
        });
        init.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the selection in the view. Nothing is requested until
                // "complete" is tapped.
                cv_select_class.reset();
            }
        });
        tv_complte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected category codes with commas and no trailing comma. For
                // example, codes a, b and c give "a,b,c", and no selection gives "".
                List<ClassifyBean> selectBean = cv_select_class.getSelectBean();
                postType = "";
                for (int i = 0; i < selectBean.size(); i++) {
                    if (i == (selectBean.size() - 1)) {
                        postType = postType + selectBean.get(i).getCcode();
                    } else {
                        postType = postType + selectBean.get(i).getCcode() + ",";
                    }
                }
                // An empty string is sent when nothing is selected. The value stays in the shared
                // parameters for later refreshes and pages.
                oddJobListParamsBean.setPost_type(postType);
                autoRefresh();
                pageIndex = 0;
                initNearServiceViewModel();
                nearServiceViewModel.getNearServiceList(pageIndex, 10, oddJobListParamsBean);
                // Confirming a category choice reloads from page 0, scrolls to the top and then
                // closes the popup.
                layoutManager.scrollToPositionWithOffset(0, 0);
                if (popWindowClassification != null && popWindowClassification.isShowing()) {
                    popWindowClassification.dismiss();
                }
            }
        });
    }
}
