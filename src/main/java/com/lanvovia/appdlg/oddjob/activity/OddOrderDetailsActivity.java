/*
 * Shows one odd-job order's details as five pages in a non-swiping ViewPager, switched by a
 * radio-button tab bar that is kept in step with the pager both ways. onCreate reads the
 * serialized order status from the intent before initView, which needs it for the two-line toolbar
 * title built from the first listed job. initView then creates one detail fragment per page, each
 * given its page index and the job id from the intent.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputFilter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.OddOrderDetailsFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.oddjob.model.ListBean;
import com.lanvovia.data.oddjob.model.OrderStatusListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 零工订单详情
 */

public class OddOrderDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private RadioButton mRb04;
    private RadioButton mRb05;
    private NoScrollViewPager mOddViewpager;
    private List<Fragment> mFragments = new ArrayList<>();
    private EmployeeCardAdapter mCardAdapter;
    /**
     * Taken from the "statusBean" extra; initView uses the first entry of its list, so the list
     * must be non-empty.
     */
    private OrderStatusListBean mStatusBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_odd_order_details);
        mStatusBean = (OrderStatusListBean) getIntent().getSerializableExtra("statusBean");
        initView();
    }

    private void initView() {
        List<ListBean> list = mStatusBean.list;
        TextView toolbarTitle = getToolBarHelper().getToolbarTitle();
        // Lets the title wrap so the post name and the red second line sit on separate lines. The
        // length filter also applies to setText, so the whole styled text is cut to 30 characters,
        // and a long post name can cut off the second line.
        toolbarTitle.setSingleLine(false);
        getToolBarHelper().getToolbarTitle().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // Volunteer posts show a volunteer label instead of a price; others show price and unit,
        // e.g. a price of 50 with unit name 天 gives "50 元/天".
        if (VolunteerUtils.isVolunteer(list.get(0).getPostName())) {
            getToolBarHelper().getToolbarTitle().setText(Html.fromHtml(list.get(0).getPostName() + "<br/>"
                    + "<font color='#fb5454'><small>志愿义工</small></font>"));
        }else {
            getToolBarHelper().getToolbarTitle().setText(Html.fromHtml(list.get(0).getPostName() + "<br/>"
                    + "<font color='#fb5454'><small>" + list.get(0).getPrice() + " 元/" + list.get(0).getMeterUnitName() + "</small></font>"));
        }
        mRgOrderact = (RadioGroup) findViewById(R.id.rg_orderact);
        mRb01 = (RadioButton) findViewById(R.id.rb_01);
        mRb02 = (RadioButton) findViewById(R.id.rb_02);
        mRb03 = (RadioButton) findViewById(R.id.rb_03);
        mRb04 = (RadioButton) findViewById(R.id.rb_04);
        mRb05 = (RadioButton) findViewById(R.id.rb_05);
        mOddViewpager = (NoScrollViewPager) findViewById(R.id.odd_viewpager);
        // Keeps all five pages created and alive from the start, so switching tabs never rebuilds
        // a fragment's view.
        mOddViewpager.setOffscreenPageLimit(5);
        mRgOrderact.setOnCheckedChangeListener(this);
        mFragments.clear();
        // Every page uses the same fragment type and the same jobId; only "index" (0 to 4) tells
        // them apart.
        for (int i = 0; i < 5; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("jobId", getIntent().getStringExtra("jobId"));
            OddOrderDetailsFragment fragment = new OddOrderDetailsFragment();
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Checks the button for the selected page; an already checked button does not fire
     * onCheckedChanged again.
     */
    @Override
    public void onPageSelected(int position) {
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
            case 4:
                mRb05.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Maps each button to its page without animation, and unknown ids are ignored. No start page
     * is set, so the pager opens at page 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2, false);
        } else if (checkedId == R.id.rb_04) {
            mOddViewpager.setCurrentItem(3, false);
        } else if (checkedId == R.id.rb_05) {
            mOddViewpager.setCurrentItem(4, false);
        }
    }
}
