/*
 * Hosts a child container that switches between a hire list, a hirer map and a desk screen, and
 * keeps the host HomeActivity's in-progress icon in step. When the view is built it takes the
 * activity's shared map view, updates the icon and shows the list. checkHireDesk then picks the
 * desk or the map depending on whether a desk exists. Showing the fragment again rebuilds a map or
 * desk child as a fresh map, and hiding it leaves the icon visible if either role has work in
 * progress.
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

public class HireFragment extends BaseFragment{
    private FrameLayout mFrameLayout;
    private HireListFragment mHireListFragment;
    private HirerMapFragment mHireMapFragment;
    private DlgMapView mMapView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is only assigned when the context is a BaseActivity; otherwise the cast is
        // skipped.
        if (mContext instanceof BaseActivity) {
            mActivity = (BaseActivity) mContext;
        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hire, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mFrameLayout = (FrameLayout) view.findViewById(R.id.content);
        // mMapView stays null unless the host is a HomeActivity, and checkHireDesk uses it in both
        // branches.
        if( mActivity instanceof HomeActivity){
            mMapView = ((HomeActivity)mActivity).getMapView();
        }
        setHasDoingVisible();
        toHireList();
    }

    public void toHireList(){
        // The list fragment is created once and reused on every later switch back to it.
        if(mHireListFragment == null)
            mHireListFragment = new HireListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.content, mHireListFragment).commit();
    }
    public void toHireMap(boolean fromDesk){
        // A new map fragment is built on each call so that its fromDesk flag matches this request.
        mHireMapFragment = new HirerMapFragment();
        mHireMapFragment.setFromDesk(fromDesk);
        getChildFragmentManager().beginTransaction().replace(R.id.content, mHireMapFragment).commit();
    }
    public void checkHireDesk(boolean hasDesk){

            if(hasDesk){
                //去工作台
                mMapView.clearAllMarkers();
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.content,new HierDeskFragment(),"hierDesk")
                        .commit();
            }else{
                mMapView.toMyLocation();
                setHasDoingVisible();
                toHireMap(true);
            }
    }
    public void setHasDoingVisible(){
        if(mActivity instanceof HomeActivity){
            if(((HomeActivity)mActivity).isHirerHasDoing){
                ((HomeActivity)mActivity).iv_hasdoing.setVisibility(View.VISIBLE);
            }else{
                ((HomeActivity)mActivity).iv_hasdoing.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The current child is read before any replacement so the branch below can act on it.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content);
        if (!hidden) {
            setHasDoingVisible();
            if(fragment instanceof HirerMapFragment || fragment instanceof HierDeskFragment ){
                mHireMapFragment = new HirerMapFragment();
                mHireMapFragment.setFromDesk(false);
                // commitAllowingStateLoss lets the swap go ahead even if the host has already
                // saved its state.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.content,mHireMapFragment)
                        .commitAllowingStateLoss();
            }else if(fragment instanceof HireListFragment){
                ((HireListFragment)fragment).onResume();
            }else if(fragment instanceof HirerMapFragment){
                ((HirerMapFragment)fragment).onResume();
            }
        }else{
            // While hidden, the icon is only turned on here and is never turned off.
            if (mActivity instanceof HomeActivity)
                if(((HomeActivity)mActivity).isEmployeeHasDoing || ((HomeActivity)mActivity).isHirerHasDoing){
                    ((HomeActivity)mActivity).iv_hasdoing.setVisibility(View.VISIBLE);
                }
        }
    }
}
