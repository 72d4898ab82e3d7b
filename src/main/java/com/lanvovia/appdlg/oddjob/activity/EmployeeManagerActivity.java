/*
 * Hosts a six-page, non-swipeable pager of order lists for one job, with a radio-button tab bar
 * above it. The "isform" extra decides which tabs are visible and which page opens first, while
 * the "jobId" and "status" extras are copied into each page's arguments. onCheckedChanged moves
 * the pager when a tab is chosen and onPageSelected checks the matching tab when the page changes,
 * so the two stay in step through the shared index 0–5. The toolbar shows the job title and an
 * optional price from the intent, and a search row opens SearchEnterpriseActivity.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.SearchEnterpriseActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.EmployeeManagerFragment;
import com.lanvovia.appdlg.oddjob.fragment.HavePeopleOrderFragment;
import com.lanvovia.appdlg.oddjob.fragment.HavePeopleOrderInviteFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户的订单管理
 */

public class EmployeeManagerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private ImageView mToolbarBack;
    private TextView mToolbarTitle;
    private TextView mTvTitlePrice;
    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private RadioButton mRb06;
    private LinearLayout lin_search;
    private NoScrollViewPager mOddViewpager;

    private RadioButton mRb04;
    private RadioButton mRb05;
    private List<Fragment> mFragments = new ArrayList<>();
    private EmployeeCardAdapter mCardAdapter;
    /**
     * Mode string read from the "isform" extra; the code compares it with "manger" and
     * "jiedaninvite" to decide which tabs are visible.
     */
    private String isform;
    private String status;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ToolBarType.NO is passed here, and the back button and title views are looked up from
        // this layout directly in initView.
        setContentView(R.layout.activity_employee_manager, ToolBarType.NO);
        this.intent = getIntent();
        initView();
    }

    private void initView() {
        isform = intent.getStringExtra("isform");
        status = intent.getStringExtra("status");
        mToolbarBack = ((ImageView) findViewById(R.id.toolbar_back));
        mToolbarTitle = ((TextView) findViewById(R.id.toolbar_title));
        mTvTitlePrice = ((TextView) findViewById(R.id.tv_title_price));
        mRgOrderact = ((RadioGroup) findViewById(R.id.rg_orderact));
        lin_search = ((LinearLayout) findViewById(R.id.lin_search));
        lin_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(mContext, SearchEnterpriseActivity.class);
                Bundle bundle = new Bundle();
                // A "page" value of 1 is handed to the search screen as a bundle extra.
                bundle.putInt("page", 1);
                searchIntent.putExtras(bundle);
                mContext.startActivity(searchIntent);
            }
        });
        mRb01 = ((RadioButton) findViewById(R.id.rb_01));
        mRb02 = ((RadioButton) findViewById(R.id.rb_02));
        mRb03 = ((RadioButton) findViewById(R.id.rb_03));
        mRb04 =((RadioButton) findViewById(R.id.rb_04));
        mRb05 =((RadioButton) findViewById(R.id.rb_05));
        mRb06 =((RadioButton) findViewById(R.id.rb_06));
        // In "manger" mode tabs 2 and 3, the two HavePeople pages, are hidden, leaving pages 0, 3,
        // 4 and 5 reachable.
        if (isform.equals("manger")) {
            mRb02.setVisibility(View.GONE);
            mRb03.setVisibility(View.GONE);
        }

        // In "jiedaninvite" mode only tabs 2 and 3 stay visible, rb_03 gets a new label and rb_02
        // starts checked.
        if (isform.equals("jiedaninvite")) {
            mRb02.setChecked(true);
            mRb03.setText("邀请等待同意");
            mRb01.setVisibility(View.GONE);
            mRb04.setVisibility(View.GONE);
            mRb05.setVisibility(View.GONE);
            mRb06.setVisibility(View.GONE);
        }

        mOddViewpager = ((NoScrollViewPager) findViewById(R.id.odd_viewpager));
        // A limit of 5 with six pages keeps every page alive, so switching tabs never recreates a
        // fragment.
        mOddViewpager.setOffscreenPageLimit(5);
        mToolbarTitle.setText(intent.getStringExtra("title"));
        // The price is shown only when it is non-empty and does not contain "null" in any letter
        // case, so an empty string or a value like "NULL元" hides the label.
        if (!TextUtils.isEmpty(intent.getStringExtra("price")) && !intent.getStringExtra("price").toLowerCase().contains("null")) {
            mTvTitlePrice.setVisibility(View.VISIBLE);
            mTvTitlePrice.setText(intent.getStringExtra("price"));
        } else {
            mTvTitlePrice.setVisibility(View.GONE);
        }

        mRgOrderact.setOnCheckedChangeListener(this);
        mFragments.clear();
        // Page index i matches tab rb_0(i+1). Index 1 gets HavePeopleOrderFragment and index 2
        // HavePeopleOrderInviteFragment, and both also receive the "statu" argument. The other
        // four are EmployeeManagerFragment instances that differ only by their "index" argument.
        for (int i = 0; i < 6; i++) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("jobId", getIntent().getStringExtra("jobId"));
            if (i == 1) {
                fragment = new HavePeopleOrderFragment();
                bundle.putString("statu", getIntent().getStringExtra("status"));
            } else if (i == 2) {
                fragment = new HavePeopleOrderInviteFragment();
                bundle.putString("statu", getIntent().getStringExtra("status"));
            } else {
                fragment = new EmployeeManagerFragment();
            }

            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);
        // rb_02 was checked before the checked-change listener was attached, so the pager does not
        // follow it by itself and is moved to page 1 here, without animation.
        if (isform.equals("jiedaninvite")) {
            mOddViewpager.setCurrentItem(1, false);
        }
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Copies page changes, whether swiped or set in code, onto the tab bar; positions outside
        // 0–5 are ignored.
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
            case 5:
                mRb06.setChecked(true);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab id to its page index; passing false makes the jump immediate instead of
        // animated.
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
        } else if (checkedId == R.id.rb_06) {
            mOddViewpager.setCurrentItem(5, false);
        }
    }

    public void setTitleText( int need, String employee) {
    }
}
