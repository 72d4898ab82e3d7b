/*
 * Shows an employee's work orders as four tabs, with a radio group on top and a pager of four
 * EmployeesJobsFragment pages below. initView builds the pages each time the view is created, and
 * gives every page its index and the "mine" origin. onResume keeps the two controls in step:
 * checking a button moves the pager, and selecting a page checks the matching button. Buttons
 * rb_01, rb_02, rb_03 and rb_05 map to pages 0 to 3 in that order.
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

/**
 * 雇员工单管理
 */
public class OrderMangerFragment extends BaseFragment {
    private RadioGroup rgOrderact;
    private RadioButton rb01;
    private RadioButton rb02;
    private RadioButton rb03;
    private RadioButton rb05;
    private NoScrollViewPager oddViewpager;
    /**
     * Page fragments in pager order. The list survives view recreation and is cleared in initView,
     * so a rebuilt view does not add four more pages to it.
     */
    private List<Fragment> mFragments;
    private EmployeeCardAdapter mCardAdapter;
    /**
     * Kept so the next onResume can detach it. Without it, each resume would stack one more
     * listener on the pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout_* attributes on the layout's root are not applied
        // against a container.
        View inflate = inflater.inflate(R.layout.fragment_order_manger, null);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        rgOrderact = (RadioGroup) inflate.findViewById(R.id.rg_orderact);
        rb01 = (RadioButton) inflate.findViewById(R.id.rb_01);
        rb02 = (RadioButton) inflate.findViewById(R.id.rb_02);
        rb03 = (RadioButton) inflate.findViewById(R.id.rb_03);
        rb05 = (RadioButton) inflate.findViewById(R.id.rb_05);
        oddViewpager = (NoScrollViewPager) inflate.findViewById(R.id.odd_viewpager);
        //setOffscreenPageLimit，这个就是页面缓存的个数。当页面小于等于缓存个数的时候，是不会调用onDestroy()的，只会调用onDestroyView()。
        oddViewpager.setOffscreenPageLimit(0);
        if (mFragments == null) {
            mFragments = new ArrayList<Fragment>();
        } else {
            mFragments.clear();
        }
        // Index i tells each page which tab it serves; for example, the page at position 2 gets
        // index 2 and sits under rb_03.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("isform", "mine");
            bundle.putInt("index", i);
            EmployeesJobsFragment jobsFragment = new EmployeesJobsFragment();
            jobsFragment.setArguments(bundle);
            mFragments.add(jobsFragment);
        }
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // host activity.
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        oddViewpager.setAdapter(mCardAdapter);
    }

    /**
     * Both listeners are attached here. The page change listener from the previous resume is
     * removed first. The radio listener is simply replaced.
     */
    @Override
    public void onResume() {
        super.onResume();
        //左右滑动
        rgOrderact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_01) {
                    // Passing false switches pages without the scroll animation.
                    oddViewpager.setCurrentItem(0, false);
                } else if (checkedId == R.id.rb_02) {
                    oddViewpager.setCurrentItem(1, false);
                } else if (checkedId == R.id.rb_03) {
                    oddViewpager.setCurrentItem(2, false);
                } else if (checkedId == R.id.rb_05) {
                    oddViewpager.setCurrentItem(3, false);
                }
            }
        });
        //是滑动改变文字色彩
        if (mPageChangeListener != null) {
            oddViewpager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires the radio listener above, which asks the pager for the
                // page it already shows, so the two listeners do not bounce back and forth.
                switch (position) {
                    case 0:
                        rb01.setChecked(true);
                        break;
                    case 1:
                        rb02.setChecked(true);
                        break;
                    case 2:
                        rb03.setChecked(true);
                        break;
                    case 3:
                        rb05.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        oddViewpager.addOnPageChangeListener(mPageChangeListener);
    }
}
