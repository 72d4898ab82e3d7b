/*
 * Hosts a pager paired with a two-button radio group, keeping the checked button and the shown
 * page in step in both directions. The pager gets its pages from EmployeeCardAdapter, built on the
 * child fragment manager over mFragments, which here holds one ServiceHireMessageFragment.
 * Checking a button moves the pager without animation, and selecting a page checks the matching
 * button.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HireWaitAgreeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener  {
    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private NoScrollViewPager mOddViewpager;
    private EmployeeCardAdapter mCardAdapter;
    private List<Fragment> mFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hire_waiting_invite, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRgOrderact = view.findViewById(R.id.rg_orderact);
        mRb01 = view.findViewById(R.id.rb_01);
        mRb02 = view.findViewById(R.id.rb_02);
        mOddViewpager = view.findViewById(R.id.odd_viewpager);
        // Keeps up to two pages on each side of the current one alive when they are off screen.
        mOddViewpager.setOffscreenPageLimit(2);
        mRgOrderact.setOnCheckedChangeListener(this);
        // Cleared first because the list outlives the view, so a recreated view would otherwise
        // add a second fragment.
        mFragments.clear();
        ServiceHireMessageFragment serviceHireMessageFragment = new ServiceHireMessageFragment();
        mFragments.add(serviceHireMessageFragment);
        // The child manager ties the pages' fragments to this fragment instead of to the activity.
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 maps to rb_01 and page 1 to rb_02; any other index leaves the buttons unchanged.
        switch (position){
            case 0:
                mRb01.setChecked(true);
                break;
            case 1:
                mRb02.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Passing false switches pages at once, with no scroll animation.
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        }  else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        }
    }
}
