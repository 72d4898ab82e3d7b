/*
 * Hosts four ServiceHireFragment pages, given index 0 to 3 in their arguments, in a
 * NoScrollViewPager driven by a row of four radio buttons. Checking a button jumps the pager to
 * the matching page without animation. Selecting a page checks the matching button, so the two
 * stay in step whichever side changes. The pages are child fragments of this one, and all four are
 * kept alive off screen.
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

public class MyHireMangerFragment extends BaseFragment implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioGroup mRgOrderact;
    private NoScrollViewPager mOddViewpager;
    private RadioButton mRb03;
    private RadioButton mRb04;
    private EmployeeCardAdapter mCardAdapter;
    /**
     * Page fragments in pager order: position i holds the fragment whose "index" argument is i.
     */
    private List<Fragment> mFragments = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hire_manager_invite, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRgOrderact = (RadioGroup) view.findViewById(R.id.rg_orderact);
        mRb01 = (RadioButton) view.findViewById(R.id.rb_01);
        mRb02 = (RadioButton) view.findViewById(R.id.rb_02);

        mRb03 = (RadioButton) view.findViewById(R.id.rb_03);
        mRb04 = (RadioButton) view.findViewById(R.id.rb_04);

        mOddViewpager = (NoScrollViewPager) view.findViewById(R.id.odd_viewpager);
        // With four pages, a limit of four keeps every page other than the current one attached,
        // so switching tabs does not rebuild them.
        mOddViewpager.setOffscreenPageLimit(4);
        mRgOrderact.setOnCheckedChangeListener(this);

        // mFragments outlives the view. Clearing it keeps the list at four pages when the view is
        // recreated and initView runs again.
        mFragments.clear();
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            ServiceHireFragment serviceHireFragment = new ServiceHireFragment();
            serviceHireFragment.setArguments(bundle);
            mFragments.add(serviceHireFragment);
        }
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Positions beyond 3 match no case and leave the buttons unchanged.
        switch (position) {
            case 0:
                mRb01.setChecked(true);
                break;
            case 1:
                mRb02.setChecked(true);
                break;
            case 2:
                mRb03.setChecked(true);
                break;
            case 3:
                mRb04.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each checked id matches at most one branch across the two chains. Passing false switches
        // pages without a smooth scroll.
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        }
        if (checkedId == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2, false);
        } else if (checkedId == R.id.rb_04) {
            mOddViewpager.setCurrentItem(3, false);
        }

    }
}
