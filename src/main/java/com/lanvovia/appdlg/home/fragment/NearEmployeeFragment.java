/*
 * Shows a paged list of nearby workers and lets the user sort it, filter it through a popup,
 * refresh it by pulling down and extend it by scrolling. Every query goes through one shared
 * parameter bean that holds coordinates, search text, sort order and filters. Each request sends
 * pageIndex and a page size of 10 to the view model, which calls back getNearEmployeeListResult,
 * requestError or logInError. Coordinates come from the cached selected city first, then the app's
 * current map location, then fixed fallback values. onResume compares the stored longitude and
 * latitude with the current source and reloads from page 0 when they differ.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.common.sys.ActivityNavigator;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.NearEmployeeAdapter;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.view.ListEmployeeChoose;
import com.lanvovia.appdlg.view.pop.EmployeeFiltratePopWindow;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.viewmodel.home.NearEmployeeViewModel;
import com.lanvovia.viewmodel.home.presenter.NearEmployeePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 附近的人
 */
public class NearEmployeeFragment extends BaseFragment implements NearEmployeePresenter
                        ,SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener {

    /**
     * Created by the first initNearEmployeeViewModel call, which runs in bindData during
     * onCreateView, so the lifecycle methods below expect it to be non-null.
     */
    private NearEmployeeViewModel mViewModel;

    private RecyclerView mRecyList;
    //界面上数据展示列表
    private SwipeRefreshLayout swipeRefresh;//刷新视图
    private LinearLayoutManager layoutManager;
    //布局管理器
    //适配器
    private NearEmployeeAdapter mNearEmployeeAdapter;
    /**
     * The same list instance is handed to the adapter, so the fragment changes it in place and
     * then calls notifyDataSetChanged instead of passing in a new list.
     */
    private List<NearEmployeeBean.ListBean> beans = new ArrayList<>();

    /**
     * Zero-based page sent with each request; 0 means a fresh query whose results replace the
     * list, and higher values mean their results are appended.
     */
    private int pageIndex = 0;
    /**
     * Set only after the views and the first request exist, so onResume does not act before
     * onCreateView has finished.
     */
    private boolean isLoadComplete = false;
    private ListEmployeeChoose list_employee_choose;
    private EmployeeFiltratePopWindow employeeFiltratePopWindow;
    private LinearLayout ll_list_empty;

    private SelectCityMapLocation cityMapLocation;
    private MyMapLocation mapLocation;
    /**
     * Last coordinates sent from a real source; onResume compares them to detect a city or
     * location change. The fallback branches never update them, so they stay at 0.0 until a
     * location appears.
     */
    private double latitude = 0.000000;   //当前纬度
    private double longitude = 0.000000;  //当前经度
    private String postType;//选择具体的岗位
    private String keyWord;
    /**
     * One bean shared by sorting, filtering, refreshing and paging, so any field set once, such as
     * a sort order or a filter, stays in every later request until it is overwritten.
     */
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_employee, null);
        // bindViews must run before bindData because bindData scrolls through layoutManager, which
        // bindViews creates.
        bindViews(view);
        bindData();
        isLoadComplete = true;
        return view;
    }
    /**
     * 初始化视图
     */
    private void bindViews(View view) {
        Bundle bundle = getArguments();
        if(bundle != null){
            // A non-empty postName argument becomes the search text sent as query_text in every
            // request.
            keyWord = bundle.getString("postName");
        }
        mRecyList = (RecyclerView) view.findViewById(R.id.recy_list);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        list_employee_choose =  (ListEmployeeChoose) view.findViewById(R.id.list_employee_choose);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);

        // When the list is opened with a search keyword, the sort and filter bar is hidden, so
        // sortForField and sortForFiltrate can only be reached without one.
        if(!TextUtils.isEmpty(keyWord)){
            list_employee_choose.setVisibility(View.GONE);
        }else{
            list_employee_choose.setVisibility(View.VISIBLE);
        }

        //获取布局管理器，设置recycleView的布局方式(数据的呈现模式)
        layoutManager = new LinearLayoutManager(mContext);
        mRecyList.setLayoutManager(layoutManager);
        //获取适配器实体类，然后设置到recycleView上。
        mNearEmployeeAdapter = new NearEmployeeAdapter(mContext,mRecyList,beans, R.layout.item_near_employee_list);
        // The adapter's item positions line up with beans, so the click handler below can index
        // the list directly.
        mRecyList.setAdapter(mNearEmployeeAdapter);
        //进度指示器改变颜色的时候调用
        swipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        //设置下拉刷新监听器
        swipeRefresh.setOnRefreshListener(this);
        //加载更多监听
        mNearEmployeeAdapter.setOnLoadMoreListener(this);
        //设置每一项的点击事件。
        mNearEmployeeAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Only the tapped worker's userid and clienttype are passed to the detail screen.
                bundle.putString("userId",beans.get(position).getUserid());
                bundle.putString("clienttype",beans.get(position).getClienttype());
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
            }
        });

        list_employee_choose.setOnCheckedChangeListener(new ListEmployeeChoose.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int radioId, boolean isOpenFiltrate) {
                // Ids 0 to 2 pick a sort order and share one handler; id 3 opens the filter popup,
                // and any other id is ignored.
                switch (radioId){
                    case 0:    //默认排序
                    case 1:     //卖的好
                    case 2:     //信誉较高
                        sortForField(radioId);
                        break;
                    case 3:     //筛选
                        sortForFiltrate();
                        break;
                    default:
                        break;
                }
            }
        });

        //进入自动刷新
        autoRefresh();
    }

    //排序,回调接口
    private void sortForField(int radioId) {
        // Reads both location sources again on every sort, so a city picked since the last request
        // is used.
        mapLocation = MApp.getInstance().getMapLocation();
        cityMapLocation = (SelectCityMapLocation)mACache.getAsObject("select_city_map_location");

        // 0 clears sorting with empty strings, 1 sorts by trading_count descending, and 2 by
        // credit_count descending; any other id leaves the previous sort in place.
        if(radioId == 0){
            oddJobListParamsBean.setSort_field("");
            oddJobListParamsBean.setSort_order("");
        }else if(radioId == 1){
            oddJobListParamsBean.setSort_field("trading_count");
            oddJobListParamsBean.setSort_order("desc");
        }else if(radioId == 2){
            oddJobListParamsBean.setSort_field("credit_count");
            oddJobListParamsBean.setSort_order("desc");
        }

        // A new sort starts again from the first page, so the result handler clears the old rows.
        pageIndex = 0;
        autoRefresh();
        initNearEmployeeViewModel();
        if(cityMapLocation != null){
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            // Jumps to the top because the new query starts again from page 0. bindData does the
            // same only when it requests page 0.
            layoutManager.scrollToPositionWithOffset(0, 0);
        }else if(mapLocation != null){
            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        }else{
            //默认经纬度
            oddJobListParamsBean.setX_coordinate(116.41475);
            oddJobListParamsBean.setY_coordinate(39.911207);
            // Neither location is available, so fixed fallback coordinates are sent, and the
            // longitude and latitude fields keep their old values.
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Builds the filter popup on first use and reuses it afterwards, so later openings keep the
     * same listener and height.
     */
    private void sortForFiltrate() {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);

        int[] listLocation = new int[2];
        list_employee_choose.getLocationInWindow(listLocation);
        if (null == employeeFiltratePopWindow) {
            // The height is the space below the bar: screen height minus the bar's top in the
            // window minus its measured height. For example, 1920 − 300 − 120 gives 1500 px. It is
            // worked out only once, when the popup is created.
            employeeFiltratePopWindow = new EmployeeFiltratePopWindow(mContext,point.y - listLocation[1] - list_employee_choose.getMeasuredHeight(), new EmployeeFiltratePopWindow.PopClickListener() {
                @Override
                public void complte(Integer gender, Integer ageMin, Integer ageMax, Integer heightMin, Integer heightMax,List<Integer> tagList) {

                    // Applies the chosen filters on top of the current sort and coordinates,
                    // reloads from page 0 and closes the popup.
                    pageIndex = 0;
                    autoRefresh();
                    initNearEmployeeViewModel();
                    oddJobListParamsBean.setSex(gender);
                    oddJobListParamsBean.setAge_min(ageMin);
                    oddJobListParamsBean.setAge_max(ageMax);
                    oddJobListParamsBean.setHeight_min(heightMin);
                    oddJobListParamsBean.setHeight_max(heightMax);
                    oddJobListParamsBean.setCharacters(tagList);
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                    if(employeeFiltratePopWindow != null){
                        if(employeeFiltratePopWindow.isShowing()){
                            employeeFiltratePopWindow.dismiss();
                        }
                    }
                }

                @Override
                public void revert() {
                    // Sets every filter field back to null so that the next request carries no
                    // filter, keeping sort and coordinates, then reloads from page 0.
                    pageIndex = 0;
                    autoRefresh();
                    initNearEmployeeViewModel();
                    oddJobListParamsBean.setSex(null);
                    oddJobListParamsBean.setAge_min(null);
                    oddJobListParamsBean.setAge_max(null);
                    oddJobListParamsBean.setHeight_min(null);
                    oddJobListParamsBean.setHeight_max(null);
                    oddJobListParamsBean.setCharacters(null);
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);

                    if(employeeFiltratePopWindow != null){
                        if(employeeFiltratePopWindow.isShowing()){
                            employeeFiltratePopWindow.dismiss();
                        }
                    }
                }
            });

            employeeFiltratePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on each dismissal, whether from complte, revert, dismissPop or the user
                    // closing the popup.
                    list_employee_choose.setRb04Img(true);
                }
            });
        }
        // Anchored with bottom gravity in the window that holds the bar, so it fills the space
        // measured above.
        employeeFiltratePopWindow.showAtLocation(list_employee_choose, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Issues the request for the current pageIndex; onRefresh and onLoadMore call it after
     * adjusting the page.
     */
    private void bindData() {
        cityMapLocation = (SelectCityMapLocation)mACache.getAsObject("select_city_map_location");
        mapLocation = MApp.getInstance().getMapLocation();
        initNearEmployeeViewModel();
        if(cityMapLocation != null){
            longitude = cityMapLocation.getLongitude();
            latitude = cityMapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            // Unlike sortForField, this sets query_text each time, though the shared bean already
            // keeps the keyword between calls.
            oddJobListParamsBean.setQuery_text(keyWord);
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            // Scrolls to the top only for a fresh first page; loading more keeps the user's scroll
            // position.
            if (pageIndex == 0) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }else if(mapLocation != null){
            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();
            oddJobListParamsBean.setX_coordinate(longitude);
            oddJobListParamsBean.setY_coordinate(latitude);
            oddJobListParamsBean.setQuery_text(keyWord);
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            if (pageIndex == 0) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }else{
            //默认经纬度
            oddJobListParamsBean.setX_coordinate(116.41475);
            oddJobListParamsBean.setY_coordinate(39.911207);
            oddJobListParamsBean.setQuery_text(keyWord);
            mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
            if (pageIndex == 0) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    private void initNearEmployeeViewModel() {
        if (null == mViewModel) {
            // The fragment is passed both as the presenter that receives results and as a second
            // constructor argument, whose role the constructor defines.
            mViewModel = new NearEmployeeViewModel(getActivity(), this, this);
        } else {
            // An existing view model is not replaced; it is kept and its onDestroy is called
            // before the caller issues the next request on it.
            mViewModel.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forwards the view teardown to the view model.
        mViewModel.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewModel.onDestroy();
    }

    /**下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Pull to refresh restarts from page 0, so the result handler replaces the list.
        pageIndex = 0;
        bindData();
    }

    /***
     * 上拉加载监听
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request; requestError lowers it again if that request
        // fails.
        pageIndex ++;
        bindData();
    }

    @Override
    public void requestError(String hint) {
        super.requestError(hint);
        // Rolls back the page that failed so it is requested again. For example, after a load more
        // moves pageIndex from 1 to 2 and fails, it returns to 1, and the next load more asks for
        // 2 again.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Ends the adapter's load-more state so another load more can start.
        mNearEmployeeAdapter.completeLoadMore();
    }

    @Override
    public void logInError() {
        // Unlike requestError, this keeps pageIndex as it is and only stops the refresh and
        // load-more indicators.
        super.logInError();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        mNearEmployeeAdapter.completeLoadMore();
    }

    /**自动刷新
     */
    private void autoRefresh() {
        if(swipeRefresh != null){
            // Posting defers setRefreshing until the view's queued work runs on the UI thread, so
            // the spinner is set even when called while the view is still being built.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached selected city takes precedence; the app's map location is checked only when
        // no city is cached.
        if(isLoadComplete){
           cityMapLocation = (SelectCityMapLocation)mACache.getAsObject("select_city_map_location");
            if(cityMapLocation != null){
                // Exact double comparison: any change in either value counts as a new location and
                // reloads page 0 at the top.
                boolean isEqual = (cityMapLocation.getLongitude() == longitude && cityMapLocation.getLatitude() == latitude) ? true : false;
                if(!isEqual){
                    autoRefresh();
                    initNearEmployeeViewModel();
                    longitude = cityMapLocation.getLongitude();
                    latitude = cityMapLocation.getLatitude();
                    pageIndex = 0;
                    // 当数据是从新的加载的时候使用
                    oddJobListParamsBean.setX_coordinate(longitude);
                    oddJobListParamsBean.setY_coordinate(latitude);
                    oddJobListParamsBean.setQuery_text(keyWord);
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }else{
                mapLocation = MApp.getInstance().getMapLocation();
                if(mapLocation != null){
                    boolean isEqual = (mapLocation.getLongitude() == longitude && mapLocation.getLatitude() == latitude) ? true : false;
                    if(!isEqual){
                        autoRefresh();
                        initNearEmployeeViewModel();
                        longitude = mapLocation.getLongitude();
                        latitude = mapLocation.getLatitude();
                        pageIndex = 0;
                        // 当数据是从新的加载的时候使用
                        oddJobListParamsBean.setX_coordinate(longitude);
                        oddJobListParamsBean.setY_coordinate(latitude);
                        oddJobListParamsBean.setQuery_text(keyWord);
                        mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }else{
                    // With no location source at all, there is nothing to compare, so every resume
                    // reloads page 0 at the fallback coordinates.
                    autoRefresh();
                    initNearEmployeeViewModel();
                    pageIndex = 0;
                    //默认经纬度
                    oddJobListParamsBean.setX_coordinate(116.41475);
                    oddJobListParamsBean.setY_coordinate(39.911207);
                    oddJobListParamsBean.setQuery_text(keyWord);
                    mViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    /**
     * 获取到数据
     * @param bean
     */
    @Override
    public void getNearEmployeeListResult(final NearEmployeeBean bean){

        //在这里根据首页和下一页以及数据解析适配器的数据显示逻辑，然后改变当前的状态，根据状态来设置适配器的刷新。
        if (pageIndex == 0) {
            // A page-0 result replaces the list; any later page is appended after the rows already
            // shown.
            beans.clear();
        }
        beans.addAll(bean.getList());

        mNearEmployeeAdapter.notifyDataSetChanged();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        mNearEmployeeAdapter.completeLoadMore();
        // The empty view is shown only when the first page comes back empty; an empty later page
        // leaves it as it was, keeping the rows already loaded.
        if (null != beans && beans.size() > 0) {
            ll_list_empty.setVisibility(View.GONE);
        } else {
            if (pageIndex == 0) {
                ll_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 关闭popwindow
     */
    public void dismissPop() {
        // Public so the host can close the filter popup; it does nothing if the popup was never
        // created or is already hidden.
        if(employeeFiltratePopWindow != null){
            if(employeeFiltratePopWindow.isShowing()){
                employeeFiltratePopWindow.dismiss();
            }
        }
    }
}
