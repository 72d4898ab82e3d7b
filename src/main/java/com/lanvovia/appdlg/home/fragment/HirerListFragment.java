/*
 * Lists nearby employees for an employer, with pull-to-refresh and paging. Every request goes
 * through loadData, which fills the shared OddJobListParamsBean with coordinates and the current
 * cost-type filter and asks the view model for page pageIndex with 10 items. The answer arrives in
 * getNearEmployeeListResult, which replaces the list for page 0 and appends for later pages.
 * onRefresh and changeTab reset pageIndex to 0, onLoadMore increments it, and requestError steps
 * it back so a failed page is asked for again. Tapping an employee opens DetailedInfoActivity with
 * that user's id and client type.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.sys.ActivityNavigator;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.NearEmployeeAdapter;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.model.MyMapLocation;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.data.model.SelectCityMapLocation;
import com.lanvovia.viewmodel.home.NearEmployeeViewModel;
import com.lanvovia.viewmodel.home.presenter.NearEmployeePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 雇主地图的列表方式：附近的员工，按地图上选中的标签（费用计算方式的code，空为全部）过滤
 */
public class HirerListFragment extends BaseFragment implements NearEmployeePresenter,
        SwipeRefreshLayout.OnRefreshListener, BaseLoadMoreHeaderAdapter.OnLoadMoreListener {

    private NearEmployeeViewModel mNearEmployeeViewModel;
    private RecyclerView mRecyList;
    private SwipeRefreshLayout swipeRefresh;
    private NearEmployeeAdapter mAdapter;
    private LinearLayout ll_list_empty;
    /**
     * Backing data for the adapter; item clicks read their user from it by position.
     */
    private List<NearEmployeeBean.ListBean> beans = new ArrayList<>();
    /**
     * One parameter object reused by every request; loadData overwrites its coordinates and cost
     * type each time.
     */
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();
    /**
     * Zero-based page number of the latest request.
     */
    private int pageIndex = 0;
    /**
     * Cost-type filter code from the tab; null or empty means no filter.
     */
    private String mCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_employee, null);
        mRecyList = (RecyclerView) view.findViewById(R.id.recy_list);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        ll_list_empty = (LinearLayout) view.findViewById(R.id.ll_list_empty);
        // The employee-type chooser in this shared layout is hidden here.
        view.findViewById(R.id.list_employee_choose).setVisibility(View.GONE);
        mRecyList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new NearEmployeeAdapter(mContext, mRecyList, beans, R.layout.item_near_employee_list);
        mRecyList.setAdapter(mAdapter);
        swipeRefresh.setColorSchemeResources(R.color.orange_yellow);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes beans directly.
                bundle.putString("userId", beans.get(position).getUserid());
                bundle.putString("clienttype", beans.get(position).getClienttype());
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
            }
        });
        // Created before the first loadData, which needs it. changeTab checks it to tell whether
        // the view exists yet.
        mNearEmployeeViewModel = new NearEmployeeViewModel(getActivity(), this, this);
        loadData();
        return view;
    }

    /**
     * 切换标签：code为空时不过滤
     */
    public void changeTab(String code) {
        mCode = code;
        // Before onCreateView the code is only stored, and the first loadData picks it up.
        if (mNearEmployeeViewModel != null) {
            // A new filter always restarts at the first page, so the old results are cleared when
            // the answer arrives.
            pageIndex = 0;
            loadData();
        }
    }

    /**
     * 位置优先取选择的城市，其次当前定位，都没有时用默认经纬度
     */
    private void loadData() {
        SelectCityMapLocation cityMapLocation = (SelectCityMapLocation) mACache.getAsObject("select_city_map_location");
        MyMapLocation mapLocation = MApp.getInstance().getMapLocation();
        if (cityMapLocation != null) {
            oddJobListParamsBean.setX_coordinate(cityMapLocation.getLongitude());
            oddJobListParamsBean.setY_coordinate(cityMapLocation.getLatitude());
        } else if (mapLocation != null) {
            oddJobListParamsBean.setX_coordinate(mapLocation.getLongitude());
            oddJobListParamsBean.setY_coordinate(mapLocation.getLatitude());
        } else {
            // Fallback used when neither a chosen city nor a current location exists. X is
            // longitude and Y is latitude, as in the branches above.
            oddJobListParamsBean.setX_coordinate(116.41475);
            oddJobListParamsBean.setY_coordinate(39.911207);
        }
        // The code string becomes the integer filter, so "2" sends 2; an empty code sends null,
        // which leaves the request unfiltered.
        oddJobListParamsBean.setCost_accounting_type(TextUtils.isEmpty(mCode) ? null : Integer.valueOf(mCode));
        mNearEmployeeViewModel.onDestroy();
        // The page size is fixed at 10 per request.
        mNearEmployeeViewModel.getNearEmployeeList(pageIndex, 10, oddJobListParamsBean);
    }

    @Override
    public void getNearEmployeeListResult(NearEmployeeBean bean) {
        // Page 0 means a refresh or a new filter, so old rows are dropped before adding; later
        // pages append. After pages 0 and 1 the list holds up to 20 entries.
        if (pageIndex == 0) {
            beans.clear();
        }
        beans.addAll(bean.getList());
        mAdapter.notifyDataSetChanged();
        // Both the refresh spinner and the load-more footer are stopped, whichever one started the
        // request.
        swipeRefresh.setRefreshing(false);
        mAdapter.completeLoadMore();
        // The empty view follows the accumulated list, not this page's size.
        ll_list_empty.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData();
    }

    @Override
    public void requestError(String hint) {
        super.requestError(hint);
        // Undoes the increment from onLoadMore so the next load-more asks for the same page; page
        // 0 stays 0. A failure on page 3 leaves pageIndex at 2.
        if (pageIndex > 0) {
            pageIndex--;
        }
        swipeRefresh.setRefreshing(false);
        mAdapter.completeLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNearEmployeeViewModel != null) {
            mNearEmployeeViewModel.onDestroy();
        }
    }
}
