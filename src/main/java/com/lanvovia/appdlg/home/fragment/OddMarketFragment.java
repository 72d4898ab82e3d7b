/*
 * Swaps the single child slot R.id.content between a market list, a market map
 * (IncOddMarketFragment) and a hirer desk page (HierDeskFragment). It shares the host
 * HomeActivity's map view and its iv_hasdoing indicator. After inflation, initView picks up the
 * map view, syncs the indicator and shows the list first. The list and map children are cached in
 * fields and reused, while the desk page is built new on each switch.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.view.DlgMapView;

public class OddMarketFragment extends BaseFragment {

    private IncOddMarketFragment mOddMarketMapFragment;
    private OddMarketListFragment mOddMarketListFragment;
    private DlgMapView mMapView;

    public OddMarketFragment() {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_odd_market, null);
        initView(view);
        return view;
    }

    /**
     * 初始化数据
     *
     * @param view
     */
    private void initView(View view) {
        if (mActivity instanceof HomeActivity) {
            mMapView = ((HomeActivity) mActivity).getMapView();
        }
        setHasDoingVisible();
        toOddMarketList();
    }

    /**
     * 跳转零活市场列表
     */
    public void toOddMarketList() {
        // Created lazily and then reused, so returning to the list shows the same fragment
        // instance.
        if (mOddMarketListFragment == null) {
            mOddMarketListFragment = new OddMarketListFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.content, mOddMarketListFragment).commitAllowingStateLoss();
    }

    /**
     * 跳转零活市场地图
     *
     * @param hireDesk 是否是雇主发单
     */
    public void toOddMarketMap(boolean hireDesk) {
        if (mOddMarketMapFragment == null) {
            mOddMarketMapFragment = new IncOddMarketFragment();
        }
        // Set on every call because the cached map child may have been shown earlier with the
        // other value.
        mOddMarketMapFragment.setFromDesk(hireDesk);
        getChildFragmentManager().beginTransaction().replace(R.id.content, mOddMarketMapFragment).commitAllowingStateLoss();
    }

    /**
     * 切换到发单页面或地图
     *
     * @param hireDesk 是否是发单调用
     */
    public void checkHireDesk(boolean hireDesk) {
        if (hireDesk) {
            // mMapView is only assigned when the host is a HomeActivity, so this path relies on
            // that host. Markers are cleared before the desk page appears, and the page carries
            // the tag "hierDesk".
            mMapView.clearAllMarkers();
            getChildFragmentManager().beginTransaction().replace(R.id.content, new HierDeskFragment(), "hierDesk").commitAllowingStateLoss();
        } else {
            setHasDoingVisible();
            // Leaving the desk always passes true: checkHireDesk(false) calls checkAgent(true),
            // which calls toOddMarketMap(true) and sets fromDesk to true.
            checkAgent(true);
        }
    }

    public void checkAgent(boolean hireDesk) {
        toOddMarketMap(hireDesk);
    }

    /**
     * The indicator follows isHirerHasDoing: true makes it VISIBLE and false makes it GONE.
     * Nothing changes when the host is not a HomeActivity.
     */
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
            // Only a map or desk child is rebuilt, and a visible list is left as it is. The
            // activity map is reinitialised first. A new map child with fromDesk false then
            // replaces the current child and the cached field, so later toOddMarketMap calls reuse
            // it.
            if (currFragment instanceof IncOddMarketFragment || currFragment instanceof HierDeskFragment) {
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).initMap();
                }
                mOddMarketMapFragment = new IncOddMarketFragment();
                mOddMarketMapFragment.setFromDesk(false);
                getChildFragmentManager().beginTransaction().replace(R.id.content, mOddMarketMapFragment).commitAllowingStateLoss();
            }
        } else {
            // On hide, the indicator is only switched on, and only when isHirerHasDoing is true.
            // Otherwise its current visibility is kept.
            if (mActivity instanceof HomeActivity) {
                if (((HomeActivity) mActivity).isHirerHasDoing) {
                    ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
