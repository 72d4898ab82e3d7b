/*
 * Shows a user's profile as two pages, each a NeedOrServiceFragment built from the same user
 * extras plus an index of 0 or 1. The ViewPager and the RadioGroup mirror each other: swiping
 * checks the matching radio button, and checking a radio button moves the pager. The "type" extra
 * chooses the start page. The bottom button calls selectNeedOrService on the fragment whose radio
 * button is checked.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.home.fragment.NeedOrServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 雇人详情页面
 */
public class HireDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ImageView mIvBack;
    private ViewPager mViewPager;
    private LinearLayout mActivityLl;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioGroup mMapRg;
    private RelativeLayout mRlAction;
    private Button mBossOrderChecked;
    private List<Fragment> mFragments;
    private String mUserId;
    /**
     * Overwritten by the "type" extra in initView and reset to "0" when that extra is missing or
     * empty, so it is never null when initViewPage compares it.
     */
    private String type = "0";
    private String userLogo;
    private String userName;
    private String sex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_hire_detail);
        initView();

    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mRb01 = (RadioButton) findViewById(R.id.rb_01);
        mRb02 = (RadioButton) findViewById(R.id.rb_02);
        mMapRg = (RadioGroup) findViewById(R.id.map_rg);
        mRlAction = (RelativeLayout) findViewById(R.id.rl_action);
        mActivityLl = (LinearLayout) findViewById(R.id.activity_ll);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBossOrderChecked = (Button) findViewById(R.id.boss_order_checked);
        mBossOrderChecked.setOnClickListener(this);
        mUserId = getIntent().getStringExtra("userId");
        type = getIntent().getStringExtra("type");
        userLogo = getIntent().getStringExtra("userLogo");
        userName = getIntent().getStringExtra("userName");
        sex = getIntent().getStringExtra("sex");
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        initViewPage();
    }

    private void initViewPage() {
        mFragments = new ArrayList<>();
        // The order of mFragments matches pager positions 0 and 1 and the radio buttons rb_01 and
        // rb_02; "index" tells each fragment which one it is.
        for (int i = 0; i < 2; i++) {
            NeedOrServiceFragment needOrServiceFragment = new NeedOrServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mUserId", mUserId);
            bundle.putInt("index", i);
            bundle.putString("userLogo", userLogo);
            bundle.putString("userName", userName);
            bundle.putString("sex", sex);
            needOrServiceFragment.setArguments(bundle);
            mFragments.add(needOrServiceFragment);
        }
        EmployeeCardAdapter adapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        // The listeners are attached before the start page is set, so the setCurrentItem and
        // setChecked calls below also pass through onPageSelected and onCheckedChanged.
        mViewPager.addOnPageChangeListener(this);
        mMapRg.setOnCheckedChangeListener(this);
        // Example: type "0" starts on page 1 with rb_02 checked and the "他的技能" title. Any other
        // value, such as "1", starts on page 0 with rb_01 checked and the "我的需求" title.
        if (type.equals("0")) {
            mViewPager.setCurrentItem(1, false);
            mRb02.setChecked(true);
            getToolBarHelper().setToolbarTitle("他的技能");
        } else {
            mViewPager.setCurrentItem(0, false);
            mRb01.setChecked(true);
            getToolBarHelper().setToolbarTitle("我的需求");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.boss_order_checked) {
            // Nothing runs if neither radio button is checked; the cast is needed because
            // mFragments is typed as Fragment.
            if (mRb01.isChecked()) {
                ((NeedOrServiceFragment) (mFragments.get(0))).selectNeedOrService();
            } else if (mRb02.isChecked()) {
                ((NeedOrServiceFragment) (mFragments.get(1))).selectNeedOrService();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 checks rb_01 and any other position checks rb_02. Checking a button that is
        // already checked raises no change event, so this does not loop back endlessly.
        if (position == 0) {
            mRb01.setChecked(true);
        } else {
            mRb02.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any id other than rb_01, including -1 when the group is cleared, selects page 1; false
        // switches pages without the scroll animation.
        if (checkedId == R.id.rb_01) {
            mViewPager.setCurrentItem(0, false);
        } else {
            mViewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
