/*
 * Employee-side container that swaps R.id.content between an order list (OrderListFragment), an
 * employee map (EmployeeHomeFragment) and an ongoing-task page (EmployeeOngoingFragment). During
 * initView it asks HomeActivity to load the has-doing data, then syncs iv_hasdoing from
 * isEmployeeHasDoing and shows the list. The list child is cached, while the map and ongoing pages
 * are built new on each switch. onResume and onHiddenChanged both read the current child into
 * currFragment to decide the indicator state, and the visibility changes also start and stop the
 * list's flipping.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.view.DlgMapView;

public class OrderFragment extends BaseFragment {

    private FrameLayout mFrameLayout;

    public OrderListFragment mOrderListFragment;

    private DlgMapView mMapView;

    /**
     * Child currently in R.id.content, refreshed at the start of onResume and onHiddenChanged.
     */
    private Fragment currFragment;

    private EmployeeHomeFragment mEmployeeHomeFragment;

    public OrderFragment() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext instanceof BaseActivity) {
            mActivity = (BaseActivity) mContext;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        initView(view);
        return view;
    }

    /**
     * 初始化数据
     *
     * @param view
     */
    private void initView(View view) {
        mFrameLayout = (FrameLayout) view.findViewById(R.id.content);
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
            ((HomeActivity) mActivity).initHasDoingData();
        }
        setHasDoingVisible();
        toOrderList();
    }


    /**
     * 跳转订单列表
     */
    public void toOrderList() {
        if (mOrderListFragment == null) {
            mOrderListFragment = new OrderListFragment();
        }
        // The cached list instance is reused each time the list is shown again.
        getChildFragmentManager().beginTransaction().replace(R.id.content, mOrderListFragment).commitAllowingStateLoss();
    }

    /**
     * 跳转地图
     */
    public void toOrderMap(boolean isOnging) {
        // A new map child is created on every call and tagged "employeeHomeFragment".
        mEmployeeHomeFragment = new EmployeeHomeFragment();
        mEmployeeHomeFragment.setIsOnging(isOnging);
        getChildFragmentManager().beginTransaction().replace(R.id.content, mEmployeeHomeFragment, "employeeHomeFragment").commitAllowingStateLoss();
    }

    public void checkEmploueeDesk(boolean employeeDesk) {
        // Markers are cleared on both branches. This needs mMapView, which is only set for a
        // HomeActivity host.
        mMapView.clearAllMarkers();
        if (employeeDesk) {
            // The ongoing page is shown under the tag "EmployDesk".
            getChildFragmentManager().beginTransaction().replace(R.id.content, new EmployeeOngoingFragment(), "EmployDesk").commitAllowingStateLoss();
        } else {
            setHasDoingVisible();
            // employeeDesk is false in this branch, so the map always opens with isOnging true:
            // checkEmploueeDesk(false) leads to toOrderMap(true).
            toOrderMap(!employeeDesk);
        }
    }

    public void setHasDoingVisible() {
        if (mActivity instanceof HomeActivity) {
            // Unlike the hirer containers, this indicator follows isEmployeeHasDoing.
            if (((HomeActivity) mActivity).isEmployeeHasDoing) {
                ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.VISIBLE);
            } else {
                ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currFragment = getChildFragmentManager().findFragmentById(R.id.content);
        // While the ongoing page is showing, the indicator is hidden on every resume.
        if (currFragment instanceof EmployeeOngoingFragment) {
            if (mActivity instanceof HomeActivity) {
                ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        currFragment = getChildFragmentManager().findFragmentById(R.id.content);
        if (!hidden) {
            setHasDoingVisible();
            // Reopening the tab after the map or ongoing page shows a fresh map with isOnging
            // false. If the list is current, its onResume is called directly.
            if (currFragment instanceof EmployeeHomeFragment || currFragment instanceof EmployeeOngoingFragment) {
                mEmployeeHomeFragment = new EmployeeHomeFragment();
                mEmployeeHomeFragment.setIsOnging(false);
                getChildFragmentManager().beginTransaction().replace(R.id.content, mEmployeeHomeFragment, "employeeHomeFragment").commitAllowingStateLoss();
            }else if(currFragment instanceof OrderListFragment){
                ((OrderListFragment)currFragment).onResume();
            }else if(currFragment instanceof EmployeeHomeFragment){
                ((EmployeeHomeFragment)currFragment).onResume();
            }
            // Flipping is started whenever the tab becomes visible, regardless of which child is
            // current, as long as the list has been created.
            if (mOrderListFragment != null)
                mOrderListFragment.startFlipping();
        } else {
            if (mActivity instanceof HomeActivity) {
                if (((HomeActivity) mActivity).isEmployeeHasDoing||((HomeActivity) mActivity).isHirerHasDoing) {
                    // With either flag set, the ongoing page forces the indicator to GONE and any
                    // other child forces it to VISIBLE. With neither flag set, the indicator is
                    // left unchanged.
                    if(currFragment instanceof EmployeeOngoingFragment){
                        ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.GONE);
                    }else{
                        ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Hiding the tab stops the list's flipping, matching the startFlipping call on show.
            if (mOrderListFragment != null)
                mOrderListFragment.stopFlipping();
        }

    }

}
