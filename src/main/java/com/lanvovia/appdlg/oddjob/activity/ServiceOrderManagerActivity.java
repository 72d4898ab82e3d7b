/*
 * Lists the hiring orders of one service in five pages with a matching radio bar. Its setup comes
 * from the launching intent: "isform" mode, "title", "price", "unit" and "serviceId". initView
 * builds the header and tab bar, then one fragment per page, each given its page index and the
 * service id. After that, onCheckedChanged and onPageSelected keep the tab bar and pager in step.
 * In "guyong" mode the whole tab bar is hidden and the screen opens on page 1; in "manager" mode
 * the second tab and rb_06 are hidden. A search row opens a search screen for the same service.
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
import com.lanvovia.appdlg.home.activity.SearchServiceOrderMagActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.HavePeopleHireFragment;
import com.lanvovia.appdlg.oddjob.fragment.ServiceOrderManagerFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 雇佣订单列表
 */

public class ServiceOrderManagerActivity extends BaseActivity implements
        View.OnClickListener,RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private ImageView mToolbarBack;
    private TextView mToolbarTitle;
    private TextView mTvTitlePrice;
    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private RadioButton mRb04;
    private RadioButton mRb05;
    private RadioButton rb_06;
    private NoScrollViewPager mOddViewpager;
    private EmployeeCardAdapter mCardAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Stored in onCreate before initView runs, because initView reads all of its extras from it.
     */
    private Intent intent;
    /**
     * The mode from the "isform" extra: "manager" and "guyong" change the tab bar and start page,
     * and any other value leaves all tabs shown.
     */
    private String isform;
    private LinearLayout lin_search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ToolBarType.NO, the back button, title and price views are looked up directly in
        // this layout by id.
        setContentView(R.layout.activity_employee_manager, ToolBarType.NO);
        intent=getIntent();
        initView();
    }

    private void initView() {
        isform=intent.getStringExtra("isform");
        mToolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mTvTitlePrice = (TextView) findViewById(R.id.tv_title_price);
        mRgOrderact = (RadioGroup) findViewById(R.id.rg_orderact);
        lin_search = (LinearLayout) findViewById(R.id.lin_search);
        lin_search.setOnClickListener(this);
        mRb01 = (RadioButton) findViewById(R.id.rb_01);
        mRb02 = (RadioButton) findViewById(R.id.rb_02);
        mRb03 = (RadioButton) findViewById(R.id.rb_03);
        mRb04 = (RadioButton) findViewById(R.id.rb_04);
        mRb05 = (RadioButton) findViewById(R.id.rb_05);
        rb_06 = (RadioButton) findViewById(R.id.rb_06);

        mRb01.setText("全部");
        mRb02.setText("有人雇佣");
        mRb03.setText("进行中");
        mRb04.setText("已完成");
       mRb05.setText("已终止");
        // The "isform" extra must be present, since equals is called on it. In guyong mode, rb_02
        // is checked here before the radio listener is registered and before the pager is found,
        // so no page switch happens yet; the page is set at the end of initView.
        if(isform.equals("manager")){
            mRb02.setVisibility(View.GONE);
            rb_06.setVisibility(View.GONE);
        }else if(isform.equals("guyong")){
            mRb02.setChecked(true);
            mRb02.setVisibility(View.GONE);
            mRb01.setVisibility(View.GONE);
            mRb03.setVisibility(View.GONE);
            mRb04.setVisibility(View.GONE);
            mRb05.setVisibility(View.GONE);
            rb_06.setVisibility(View.GONE);
            mRgOrderact.setVisibility(View.GONE);
        }
        mOddViewpager = (NoScrollViewPager) findViewById(R.id.odd_viewpager);


        // With five pages, a limit of 5 keeps every page's fragment alive once it has been
        // created.
        mOddViewpager.setOffscreenPageLimit(5);
        mToolbarTitle.setText(intent.getStringExtra("title"));
        // The price is hidden when empty or missing, or when it contains "null" in any letter
        // case. Otherwise it is shown with the unit appended; for example, price "80" and unit
        // "/day" display as "80/day".
        if (TextUtils.isEmpty(intent.getStringExtra("price"))
                || intent.getStringExtra("price").toLowerCase().contains("null")) {
            mTvTitlePrice.setVisibility(View.GONE);
        } else {
            mTvTitlePrice.setVisibility(View.VISIBLE);
            mTvTitlePrice.setText(intent.getStringExtra("price") + intent.getStringExtra("unit"));
        }
        mRgOrderact.setOnCheckedChangeListener(this);
        mFragments.clear();

        //添加fragment
        for (int i = 0; i < 5; i++) {
            Bundle bundle = new Bundle();
        Fragment fragment;
            bundle.putInt("index", i);
            bundle.putString("serviceId", getIntent().getStringExtra("serviceId"));

            if (i == 1) {
                fragment = new HavePeopleHireFragment();
            } else {
                fragment = new ServiceOrderManagerFragment();
            }
            setTitleText(i, 10);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        // Added before the guyong jump so that onPageSelected sees it and keeps rb_02 checked.
        mOddViewpager.addOnPageChangeListener(this);
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Guyong mode opens on page 1, matching the rb_02 checked earlier while the tab bar stays
        // hidden.
        if(isform.equals("guyong")){
            mOddViewpager.setCurrentItem(1, false);
        }
    }
    public void setTitleText(int position, int length) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Checks the button that matches the page shown; positions outside 0 to 4 change nothing.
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
            default:
                break;
        }
    }

    /**
     * Maps a checked id to a page without animation. The resulting onPageSelected re-checks a
     * button that is already checked, which reports no change, so the two listeners do not loop.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (i == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        } else if (i == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2, false);
        } else if (i == R.id.rb_04) {
            mOddViewpager.setCurrentItem(3, false);
        } else if (i == R.id.rb_05) {
            mOddViewpager.setCurrentItem(4, false);
        }
    }

    /**
     * Only the search row is handled. A new local Intent hides the field of the same name and
     * carries "page" 1 and the serviceId from the launching intent into
     * SearchServiceOrderMagActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_search:
                Intent intent = new Intent(ServiceOrderManagerActivity.this, SearchServiceOrderMagActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                bundle.putString("serviceId",getIntent().getStringExtra("serviceId"));
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            default:
                break;
        }
    }
}
