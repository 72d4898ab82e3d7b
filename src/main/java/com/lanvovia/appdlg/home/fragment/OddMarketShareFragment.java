/*
 * Share variant of the market container. It swaps R.id.content between OddMarketShareListFragment,
 * an IncOddMarketFragment map and the HierDeskFragment desk page, and shares the HomeActivity map
 * view and iv_hasdoing indicator. It opens on the list and caches the list and map children, while
 * the desk is built new each time. Each map child it shows, whether from toOddMarketMap or
 * onHiddenChanged, gets setFromShare(true) as well as its fromDesk flag.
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

public class OddMarketShareFragment extends BaseFragment {

    private IncOddMarketFragment mOddMarketMapFragment;
    private OddMarketShareListFragment mOddMarketListFragment;
    private DlgMapView mMapView;

    public OddMarketShareFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is only reassigned when mContext is a BaseActivity, and all later HomeActivity
        // checks depend on it.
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
        // Created lazily and reused on later switches back to the list.
        if (mOddMarketListFragment == null) {
            mOddMarketListFragment = new OddMarketShareListFragment();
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
        // Both flags are set on every call because the cached map child is reused. fromShare is
        // always true in this container.
        mOddMarketMapFragment.setFromDesk(hireDesk);
        mOddMarketMapFragment.setFromShare(true);
        getChildFragmentManager().beginTransaction().replace(R.id.content, mOddMarketMapFragment).commitAllowingStateLoss();
    }

    /**
     * 切换到发单页面或地图
     *
     * @param hireDesk 是否是发单调用
     */
    public void checkHireDesk(boolean hireDesk) {
        if (hireDesk) {
            // Depends on mMapView, which is set only for a HomeActivity host. Markers are cleared
            // before the desk, tagged "hierDesk", replaces the current child.
            mMapView.clearAllMarkers();
            getChildFragmentManager().beginTransaction().replace(R.id.content, new HierDeskFragment(), "hierDesk").commitAllowingStateLoss();
        } else {
            setHasDoingVisible();
            // The return path always passes true, so after the desk the map child gets fromDesk
            // true and fromShare true.
            checkAgent(true);
        }
    }

    public void checkAgent(boolean hireDesk) {
        toOddMarketMap(hireDesk);
    }

    /**
     * The indicator is VISIBLE when isHirerHasDoing is true and GONE otherwise. It is untouched
     * for other hosts.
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
            // When a map or desk child is current, the activity map is reinitialised and a new map
            // child replaces the cached one. The new child has fromDesk false and fromShare true,
            // so the plain share map is shown.
            if (currFragment instanceof IncOddMarketFragment || currFragment instanceof HierDeskFragment) {
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).initMap();
                }
                mOddMarketMapFragment = new IncOddMarketFragment();
                mOddMarketMapFragment.setFromDesk(false);
                mOddMarketMapFragment.setFromShare(true);
                getChildFragmentManager().beginTransaction().replace(R.id.content, mOddMarketMapFragment).commitAllowingStateLoss();
            }
        } else {
            if (mActivity instanceof HomeActivity) {
                // Hiding can only turn the indicator on, when isHirerHasDoing is true. Otherwise
                // it keeps its current visibility.
                if (((HomeActivity) mActivity).isHirerHasDoing) {
                    ((HomeActivity) mActivity).iv_hasdoing.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
