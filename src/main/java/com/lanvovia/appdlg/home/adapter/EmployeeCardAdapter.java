/*
 * ViewPager adapter over a fragment list owned by the caller. The adapter reads that list
 * directly, so later changes to it show once notifyDataSetChanged is called.
 */
package com.lanvovia.appdlg.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 以Fragment列表为页面的ViewPager适配器；列表变化后notifyDataSetChanged会重建页面
 */
public class EmployeeCardAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public EmployeeCardAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports no pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
