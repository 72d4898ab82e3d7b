/*
 * Hirer-side container that swaps R.id.content between a hirer map (HirerMapFragment), a hirer
 * list (OddMarketHireListFragment) and the desk page (HierDeskFragment). Unlike the market
 * containers, it opens on the map and builds a new map child on every switch, and only the list is
 * cached. Navigation uses commit(), which throws if it runs after the host has saved its state, so
 * toHireList, toHireMap and checkHireDesk must be called while the fragment is active. Only
 * onHiddenChanged uses commitAllowingStateLoss.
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

public class OddMarketHireFragment extends BaseFragment {

    private FrameLayout mFrameLayout;

    private OddMarketHireListFragment mHireListFragment;

    private DlgMapView mMapView;

    private HirerMapFragment mHireMapFragment;

    public OddMarketHireFragment() {
    }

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
        View view = inflater.inflate(R.layout.fragment_hire, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mFrameLayout = (FrameLayout) view.findViewById(R.id.content);
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
        }
        setHasDoingVisible();
        // The first screen is the map with fromDesk false, not the list.
        toHireMap(false);
    }

    //跳转雇主列表页面
    public void toHireList() {
        if (mHireListFragment == null) {
            // The list child is cached, so OddMarketHireListFragment keeps its instance, and its
            // pager, across switches.
            mHireListFragment = new OddMarketHireListFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.content, mHireListFragment).commit();
    }

    public void toHireMap(boolean hireDesk) {
        // A new map child is built on each call, and the field always points at the latest one.
        mHireMapFragment = new HirerMapFragment();
        mHireMapFragment.setFromDesk(hireDesk);
        getChildFragmentManager().beginTransaction().replace(R.id.content, mHireMapFragment).commit();
    }

    public void checkHireDesk(boolean hireDesk) {
        if (hireDesk) {
            // Needs mMapView, which is only set for a HomeActivity host. The desk is shown under
            // the tag "hierDesk".
            mMapView.clearAllMarkers();
            getChildFragmentManager().beginTransaction().replace(R.id.content, new HierDeskFragment(), "hierDesk").commit();
        } else {
            // Returning from the desk recentres the map on the user's location, then opens a new
            // map with fromDesk true.
            mMapView.toMyLocation();
            setHasDoingVisible();
            toHireMap(true);
        }
    }

    public void setHasDoingVisible() {
        if (mActivity instanceof HomeActivity) {
            if (((HomeActivity) mActivity).isHirerHasDoing) {
                ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.VISIBLE);
            } else {
                ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Fragment currFragment = getChildFragmentManager().findFragmentById(R.id.content);
        if (!hidden) {
            setHasDoingVisible();
            // Reopening the tab after the map or desk shows a fresh map with fromDesk false. If
            // the list is showing, its onResume is called directly instead.
            if (currFragment instanceof HirerMapFragment || currFragment instanceof HierDeskFragment) {
                mHireMapFragment = new HirerMapFragment();
                mHireMapFragment.setFromDesk(false);
                getChildFragmentManager().beginTransaction().replace(R.id.content, mHireMapFragment).commitAllowingStateLoss();
            } else if (currFragment instanceof OddMarketHireListFragment) {
                ((OddMarketHireListFragment) currFragment).onResume();
            } else if (currFragment instanceof HirerMapFragment) {
                ((HirerMapFragment) currFragment).onResume();
            }
        } else {
            if (mActivity instanceof HomeActivity) {
                // Unlike the visible case, which checks only the hirer flag, hiding shows the
                // indicator when either the employee or the hirer flag is set. It never hides the
                // indicator here.
                if (((HomeActivity) mActivity).isEmployeeHasDoing||((HomeActivity) mActivity).isHirerHasDoing) {
                    ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
