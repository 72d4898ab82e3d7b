/*
 * Shows the user's odd jobs in four tabs over a view pager, in one of two modes chosen once from
 * the cached role. The employee mode applies when the cached role is the employee role and the
 * cached "user_switch_role" flag is missing or true; otherwise the hirer mode applies. The mode
 * sets the right toolbar text, the third tab's label and the fragment class used for all four
 * pages. The right toolbar button first requires login, then acts on the cached "verify_state": it
 * opens a screen that depends on the mode, prompts for verification, shows a toast, or goes
 * straight to verification. Tabs and pages stay in step through onCheckedChanged and
 * onPageSelected.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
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
import com.lanvovia.appdlg.oddjob.fragment.HirerOddFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的零工
 */

public class OddActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private RadioGroup          mRgOrderact;
    private RadioButton         mRb01;
    private RadioButton         mRb02;
    private RadioButton         mRb03;
    private RadioButton         mRb04;
    private NoScrollViewPager   mOddViewpager;
    /**
     * Backs the pager adapter; index i holds the page for tab i.
     */
    private List<Fragment>      mFragments = new ArrayList<>();
    private EmployeeCardAdapter mCardAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_odd_send);
        initView();
    }

    private void initView() {
        getToolBarHelper().getToolbarTitle().setText("我的零工");
        TextView toolbarText_Right = getToolBarHelper().getToolbarTextRight();
        toolbarText_Right.setVisibility(View.VISIBLE);
        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cached role must be empty or an integer string: empty becomes 0, and any other
        // non-numeric text would make parseInt throw.
        String role = mACache.getAsString("user_role");
        // Declared final so the click listeners below can capture it; it is fixed when the screen
        // is built, while the switch flag is read from the cache again at click time.
        final int user;
        if (TextUtils.isEmpty(role)) {
            user = 0;
        } else {
            user = Integer.parseInt(role);
        }
        // A missing flag counts as true; a cached flag is cast to Boolean. For example, the
        // employee role with no flag cached labels the button "卖自己", and any other role labels it
        // "发布".
        if (user == UserRole.employee.getRole() && (mACache.getAsObject("user_switch_role") == null || (Boolean) mACache.getAsObject("user_switch_role"))) {
            toolbarText_Right.setText("卖自己");
        } else {
            toolbarText_Right.setText("发布");
        }
        toolbarText_Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Everything below runs only after the base class reports a successful login.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        // Each verify-state check is a separate if that reads the cache again; a
                        // value other than "0" to "3" does nothing.
                        if ("2".equals(mACache.getAsString("verify_state"))) {
                            // In employee mode the button opens SeviceListActivity, and otherwise
                            // it opens ReleaseOrEditActivity.
                            if (user == UserRole.employee.getRole() && (mACache.getAsObject("user_switch_role") == null || (Boolean) mACache.getAsObject("user_switch_role"))) {
                                ActivityNavigator.navigator().navigateTo(SeviceListActivity.class);
                            } else {
                                ActivityNavigator.navigator().navigateTo(ReleaseOrEditActivity.class);
                            }
                        }

                        if ("0".equals(mACache.getAsString("verify_state"))) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText("请先认证")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Reads the role from the cache again at confirm time
                                            // instead of using the captured user value.
                                            String cachedRole = mACache.getAsString("user_role");
                                            int userRole = 0;
                                            if (!TextUtils.isEmpty(cachedRole)) {
                                                userRole = Integer.parseInt(cachedRole);
                                            }
                                            // The agent and enterprise roles go to license
                                            // verification; every other role, including the 0 used
                                            // for an empty cache, goes to identity verification.
                                            if (userRole == UserRole.agent.getRole() || userRole == UserRole.enterprise.getRole()) {
                                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                                            } else {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            }
                                            // Dismissed after the navigation is started, so
                                            // confirming both leaves the dialog and opens the
                                            // verification screen.
                                            sweetAlertDialog.dismiss();
                                        }
                                    }).setTitleText("提示:").show();
                        }
                        if ("1".equals(mACache.getAsString("verify_state"))) {
                            // Shows a short toast saying identity verification is in progress.
                            ToastUtils.showShort(mContext, "身份认证中,请稍候");
                        }

                        //信息认证
                        if ("3".equals(mACache.getAsString("verify_state"))) {
                            // Applies the same role routing as the dialog's confirm button, but
                            // navigates at once without a prompt.
                            String cachedRole = mACache.getAsString("user_role");
                            int userRole = 0;
                            if (!TextUtils.isEmpty(cachedRole)) {
                                userRole = Integer.parseInt(cachedRole);
                            }
                            if (userRole == UserRole.agent.getRole() || userRole == UserRole.enterprise.getRole()) {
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
        // The third tab reads "待收款" (awaiting receipt) in employee mode and "待付款" (awaiting
        // payment) in hirer mode.
        if (user == UserRole.employee.getRole() && (mACache.getAsObject("user_switch_role") == null || (Boolean) mACache.getAsObject("user_switch_role"))) {
            mRb03.setText("待收款");
        } else {
            mRb03.setText("待付款");
        }
        mOddViewpager = (NoScrollViewPager) findViewById(R.id.odd_viewpager);
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept alive.
        mOddViewpager.setOffscreenPageLimit(0);
        mRgOrderact.setOnCheckedChangeListener(this);
        // Emptied before filling, so exactly four pages are built by the loop below.
        mFragments.clear();

        // Builds four pages, each given its position as the "index" argument (0 to 3, in tab
        // order), so one fragment class can serve every tab. Employee mode uses
        // EmployeesJobsFragment and hirer mode uses HirerOddFragment.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            if (user == UserRole.employee.getRole() && (mACache.getAsObject("user_switch_role") == null || (Boolean) mACache.getAsObject("user_switch_role"))) {
                EmployeesJobsFragment employeesJobsFragment = new EmployeesJobsFragment();
                employeesJobsFragment.setArguments(bundle);
                mFragments.add(employeesJobsFragment);
            } else {
                HirerOddFragment hirerOddFragment = new HirerOddFragment();
                hirerOddFragment.setArguments(bundle);
                mFragments.add(hirerOddFragment);
            }
        }

        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Maps the four tab ids to pages 0 to 3 with no scroll animation; the pager does not
        // scroll by swiping, so tapping tabs is how the user switches pages.
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_03) {
            mOddViewpager.setCurrentItem(2, false);
        } else if (checkedId == R.id.rb_04) {
            mOddViewpager.setCurrentItem(3, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The reverse mapping: the pager's current position checks the tab with the same index, so
        // the tab bar always matches the page shown.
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
}
