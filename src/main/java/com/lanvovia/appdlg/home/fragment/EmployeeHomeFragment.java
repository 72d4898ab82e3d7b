/*
 * Shows odd jobs near the centre of the shared home map. onCreateView takes the map from
 * HomeActivity and centres it on the user. Each onResume reads the map centre and requests up to
 * 100 jobs there, and getListData draws the result as markers. The in-progress link shows only
 * when setIsOnging was given true and the activity reports an employee job in progress. Clicks are
 * handed to a parent OrderFragment.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.view.DlgMapView;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.model.OddJobListParamsBean;
import com.lanvovia.viewmodel.home.OddJobListViewModel;
import com.lanvovia.viewmodel.home.presenter.OddJobListPresenter;
import com.amap.api.maps.model.LatLng;

/**
 * 员工端的地图：在首页地图上标出地图中心附近的零工；"列表"回到零工列表，有进行中的订单时"进行中"进入员工工作台
 */
public class EmployeeHomeFragment extends BaseFragment implements OddJobListPresenter, View.OnClickListener {

    private boolean isOnging;
    private DlgMapView mMapView;
    private View mTvOngoing;
    private OddJobListViewModel mOddJobListViewModel;
    private OddJobListParamsBean oddJobListParamsBean = new OddJobListParamsBean();

    /**
     * 是否显示"进行中"入口，需在视图创建前设置
     */
    public void setIsOnging(boolean isOnging) {
        this.isOnging = isOnging;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee_home, null);
        mTvOngoing = view.findViewById(R.id.tv_ongoing);
        view.findViewById(R.id.tv_to_list).setOnClickListener(this);
        mTvOngoing.setOnClickListener(this);
        mOddJobListViewModel = new OddJobListViewModel(mContext, this, this);
        // Outside HomeActivity mMapView stays null, so onResume sends no request and getListData
        // draws nothing.
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
            ((HomeActivity) mActivity).initMap();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to update until onCreateView has built the view.
        if (mTvOngoing == null) {
            return;
        }
        // Read at each resume, so a change made while the user was away shows when the fragment
        // returns.
        boolean hasDoing = mActivity instanceof HomeActivity && ((HomeActivity) mActivity).isEmployeeHasDoing;
        mTvOngoing.setVisibility(isOnging && hasDoing ? View.VISIBLE : View.GONE);
        if (mMapView != null) {
            LatLng center = mMapView.getCenterLatLng();
            if (center != null) {
                oddJobListParamsBean.setX_coordinate(center.longitude);
                oddJobListParamsBean.setY_coordinate(center.latitude);
                mOddJobListViewModel.onDestroy();
                // Requests page 0 with 100 items, with x set to the longitude and y to the
                // latitude. For example, a centre at latitude 30.5, longitude 114.3 sends x 114.3
                // and y 30.5.
                mOddJobListViewModel.getOddJobList(0, 100, oddJobListParamsBean);
            }
        }
    }

    @Override
    public void getListData(OddJobListBean bean) {
        if (mMapView != null && bean != null && bean.getList() != null) {
            // Old markers are cleared first, so each result replaces the last instead of adding to
            // it. A null result or null list leaves the map as it was.
            mMapView.clearAllMarkers();
            mMapView.setOddmarketAddMarkers(bean.getList());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing unless the parent fragment is an OrderFragment.
        if (!(getParentFragment() instanceof OrderFragment)) {
            return;
        }
        if (v.getId() == R.id.tv_to_list) {
            ((OrderFragment) getParentFragment()).toOrderList();
        } else if (v.getId() == R.id.tv_ongoing) {
            ((OrderFragment) getParentFragment()).checkEmploueeDesk(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model exists only if onCreateView ran, hence the null check.
        if (mOddJobListViewModel != null) {
            mOddJobListViewModel.onDestroy();
        }
    }
}
