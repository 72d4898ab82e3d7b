/*
 * Shows the odd jobs the user has taken as five pages in a ViewPager that cannot be swiped, with a
 * radio-button tab bar kept in step with it both ways: checking a button moves the pager, and
 * selecting a page checks the matching button. initView builds everything once from onCreate. It
 * reads the start-page flag from the intent, sets up the toolbar and wires a hidden right-hand
 * action that depends on login and on the cached verification state. It then creates the fragments
 * and attaches the pager listener before any start page is set. User role and verification state
 * are read as strings from the shared mACache.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.EmployeesJobsFragment;
import com.lanvovia.appdlg.oddjob.fragment.HavePeopleOddInviteFragment;
import com.lanvovia.appdlg.oddjob.fragment.HavePeopleOddJoinFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 我接的零工
 */

public class OddJoinActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;
    private RadioButton mRb04;
    private RadioButton mRb05;
    private NoScrollViewPager mOddViewpager;
    private List<Fragment> mFragments = new ArrayList<>();
    private EmployeeCardAdapter mCardAdapter;
    private LinearLayout ll_pop_root;
    private View view_bg;
    private PopupWindow pop;
    /**
     * Read from the "isComeFrom" intent extra, defaulting to 0; only the value 1 changes
     * behaviour, by opening the third page at start.
     */
    private int isComeFrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_odd_join);
        initView();
    }

    /**
     * Puts a small up or down triangle to the right of the toolbar title. setCompoundDrawables
     * draws with the drawable's existing bounds, which are empty until set, so the bounds are
     * first sized to the drawable's minimum width and height; the gap between title and icon is 10
     * pixels.
     */
    protected void setTriangleIcon(boolean isUp) {
        Drawable drawableRight;
        if (isUp) {
            drawableRight = getResources().getDrawable(R.mipmap.up_gray_smalltriangle);
        } else {
            drawableRight = getResources().getDrawable(R.mipmap.down_gray_smalltriangle);
        }
        // 这一步必须要做,否则不会显示.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        getToolBarHelper().getToolbarTitle().setCompoundDrawables(null, null, drawableRight, null);
        getToolBarHelper().getToolbarTitle().setCompoundDrawablePadding(10);
    }


    private void initView() {
        isComeFrom = getIntent().getIntExtra("isComeFrom", 0);
        getToolBarHelper().getToolbarTitle().setText("我接的零工");
        // The right-hand toolbar action is hidden here, but its text and click handler are still
        // set up below, so making it visible is enough to use it.
        final TextView textView = getToolBarHelper().getToolbarTextRight();
        textView.setVisibility(View.GONE);
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String cachedRole = mACache.getAsString("user_role");
        if (!TextUtils.isEmpty(cachedRole)) {
            int userType = Integer.parseInt(cachedRole);
        }
        textView.setText("卖自己");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In logInSuccess the cached verify_state decides the route, and because the
                // checks compare against distinct values at most one branch runs: "2" opens the
                // service list, "0" shows a dialog whose confirm button opens verification, "1"
                // shows an in-progress toast, and "3" goes straight to verification.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        if ("2".equals(mACache.getAsString("verify_state"))) {
                            //服务管理
                            ActivityNavigator.navigator().navigateTo(SeviceListActivity.class);
                        }
                        //去认证
                        if ("0".equals(mACache.getAsString("verify_state"))) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText("请先认证")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The role is re-read when the button is pressed; an
                                            // empty value leaves userType at 0, which is then
                                            // compared like any other role.
                                            String cachedRole = mACache.getAsString("user_role");
                                            int userType = 0;
                                            if (!TextUtils.isEmpty(cachedRole)) {
                                                userType = Integer.parseInt(cachedRole);
                                            }
                                            // Agents and enterprises go to licence verification
                                            // and every other role goes to identity verification;
                                            // the dialog is dismissed only after navigating.
                                            if (userType == UserRole.agent.getRole() ||
                                                    userType == UserRole.enterprise.getRole()) {
                                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                                            } else {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            }

                                            sDialog.dismiss();
                                        }
                                    })
                                    .setTitleText("提示:")
                                    .show();
                        }
                        //认证中
                        if ("1".equals(mACache.getAsString("verify_state"))) {
                            ToastUtils.showShort(mContext, "身份认证中,请稍候");
                        }
                        // Same role-based routing as in the dialog above, but without asking
                        // first.
                        if ("3".equals(mACache.getAsString("verify_state"))) {
                            String cachedRole = mACache.getAsString("user_role");
                            int userType = 0;
                            if (!TextUtils.isEmpty(cachedRole)) {
                                userType = Integer.parseInt(cachedRole);
                            }
                            if (userType == UserRole.agent.getRole() ||
                                    userType == UserRole.enterprise.getRole()) {
                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                            } else {
                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                            }
                        }
                    }
                });

            }
        });
        mRgOrderact = (RadioGroup) findViewById(R.id.rg_orderact);
        mRb01 = (RadioButton) findViewById(R.id.rb_01);
        mRb02 = (RadioButton) findViewById(R.id.rb_02);
        mRb03 = (RadioButton) findViewById(R.id.rb_03);
        mRb04 = (RadioButton) findViewById(R.id.rb_04);
        mRb05 = (RadioButton) findViewById(R.id.rb_05);
        mOddViewpager = (NoScrollViewPager) findViewById(R.id.odd_viewpager);
        // ViewPager raises a limit below 1 to 1, so the pages next to the current one are still
        // kept alive.
        mOddViewpager.setOffscreenPageLimit(0);
        mRgOrderact.setOnCheckedChangeListener(this);
        // Cleared so the list holds exactly the five pages built below, whose positions must match
        // rb_01 to rb_05.
        mFragments.clear();
        // Positions 1 and 2 get their own fragment types with no arguments; positions 0, 3 and 4
        // share EmployeesJobsFragment and are told apart by the "index" argument, e.g. the fourth
        // page gets index 3.
        for (int i = 0; i < 5; i++) {
            Bundle bundle = new Bundle();
            Fragment fragment;
            if (i == 1) {
                fragment = new HavePeopleOddJoinFragment();
            } else if (i == 2) {
                fragment = new HavePeopleOddInviteFragment();
            } else {
                bundle.putInt("index", i);
                fragment = new EmployeesJobsFragment();
                fragment.setArguments(bundle);
            }
            mFragments.add(fragment);
        }
        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        // The listener is attached before the start page is chosen, so the jump to page 2 below
        // fires onPageSelected and checks rb_03, keeping the tab bar in step.
        mOddViewpager.addOnPageChangeListener(this);
        if (isComeFrom == 1) {
            mOddViewpager.setCurrentItem(2, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors the page onto the tab bar. When the page change came from a button, that button is
     * already checked, so setChecked changes nothing and onCheckedChanged does not fire again,
     * which ends the loop.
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
     * Maps each button id to its page; passing false switches without the slide animation. Any
     * other id is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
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
