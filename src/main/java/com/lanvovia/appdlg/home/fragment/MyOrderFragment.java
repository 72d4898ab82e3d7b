/*
 * Hosts four different order list pages in a pager driven by a RadioGroup. initView, called from
 * onCreateView, builds the pages in a fixed order and wires both listeners. Checking a radio
 * button moves the pager without animation, and onPageSelected checks the matching button back, so
 * the two stay in step. The title bar is shown or removed according to isShowTitle when the view
 * is built.
 */
package com.lanvovia.appdlg.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.EmployeesJobsFragment;
import com.lanvovia.appdlg.oddjob.fragment.HirerOddFragment;
import com.lanvovia.appdlg.oddjob.fragment.OddServiceFragment;
import com.lanvovia.appdlg.oddjob.fragment.ServiceHireFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {


    private List<Fragment> mFragments=new ArrayList<>();
    private NoScrollViewPager mOddViewpager;
    private EmployeeCardAdapter mCardAdapter;
    private RadioGroup mRadioGroup;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private RadioButton mRb04;
    private RelativeLayout mRlTitleBar;
    /**
     * Read once in initView: true keeps the title bar visible, false removes it with GONE so it
     * takes no space. Nothing in this class changes it after construction.
     */
    private boolean isShowTitle = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_myorder,null);

        initView(view);
        return view;
    }

    private void initView(View view) {


        mRlTitleBar = (RelativeLayout) view.findViewById(R.id.rl_title_bar);

        if (isShowTitle) {
            mRlTitleBar.setVisibility(View.VISIBLE);
        } else {
            mRlTitleBar.setVisibility(View.GONE);
        }


        mRb01 = (RadioButton) view.findViewById(R.id.rb_01);
        mRb02 = (RadioButton) view.findViewById(R.id.rb_02);
        mRb03 = (RadioButton) view.findViewById(R.id.rb_03);
        mRb04 = (RadioButton) view.findViewById(R.id.rb_04);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_orderact);
        mRadioGroup.setOnCheckedChangeListener(this);
        // A fresh list is made for each view build, so pages from an earlier view are not handed
        // to the new adapter.
        mFragments=new ArrayList();
        mOddViewpager = (NoScrollViewPager) view.findViewById(R.id.odd_viewpager);
        // 0 asks for no neighbouring pages to be kept; a stock ViewPager raises any value below 1
        // to 1, keeping one page on each side.
        mOddViewpager.setOffscreenPageLimit(0);
        mFragments.clear();

        for (int i = 0; i < 4; i++) {
           Bundle bundle;
            // Pages are built by position: 0 EmployeesJobsFragment, 1 HirerOddFragment, 2
            // OddServiceFragment, 3 ServiceHireFragment. All get "index" 0, and only the first
            // also gets "isform" = "home".
            if(i==0){
                bundle=new Bundle();
                bundle.putInt("index", 0);
                bundle.putString("isform", "home");
                EmployeesJobsFragment employeeMyJobFragment = new EmployeesJobsFragment();
                employeeMyJobFragment.setArguments(bundle);
                mFragments.add(employeeMyJobFragment);
            }
            else if(i==1){
                bundle=new Bundle();
                bundle.putInt("index", 0);
                HirerOddFragment hirerOddFragment = new HirerOddFragment();
                hirerOddFragment.setArguments(bundle);
                mFragments.add(hirerOddFragment);
            }
            else if(i==2){
                bundle=new Bundle();
                bundle.putInt("index", 0);
                OddServiceFragment hirerOddFragment = new OddServiceFragment();
                hirerOddFragment.setArguments(bundle);
                mFragments.add(hirerOddFragment);
            }

            else if(i==3){
                bundle=new Bundle();
                bundle.putInt("index", 0);
                ServiceHireFragment hirerOddFragment = new ServiceHireFragment();
                hirerOddFragment.setArguments(bundle);
                mFragments.add(hirerOddFragment);
            }
        }

        // The child fragment manager makes the four pages owned by this fragment rather than the
        // activity.
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);

    }

    @Override
    public void onPageSelected(int position) {

        // Positions 0 to 3 check rb_01 to rb_04. Re-checking a checked button raises no change
        // event, so onCheckedChanged is not re-entered in a loop.
        switch (position){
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps rb_01 to rb_04 onto pages 0 to 3 with no scroll animation; any other id leaves the
        // pager unchanged.
        if(checkedId==R.id.rb_01){
            mOddViewpager.setCurrentItem(0,false);
        }
        else if (checkedId==R.id.rb_02) {
            mOddViewpager.setCurrentItem(1,false);
        }
        else if (checkedId==R.id.rb_03) {
            mOddViewpager.setCurrentItem(2,false);
        }
        else if (checkedId==R.id.rb_04) {
            mOddViewpager.setCurrentItem(3,false);
        }
    }
}
