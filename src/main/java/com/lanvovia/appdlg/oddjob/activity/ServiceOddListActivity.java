/*
 * Shows the service list of the people the user has hired as five tabs: radio buttons across the
 * top, each tied to one fragment in a pager. onCreate inflates the layout and calls initView,
 * which sets up the toolbar, the radio group and the pager. After that, onCheckedChanged and
 * onPageSelected keep the two in step, mapping rb_01 to rb_05 onto pages 0 to 4. The toolbar's
 * right-hand action runs a login and then routes the user by the cached verification state and
 * role. An "isComeFrom" extra of 1 opens the screen on the second page.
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
import com.lanvovia.appdlg.oddjob.fragment.ServiceHireFragment;
import com.lanvovia.appdlg.oddjob.fragment.ServiceHireMessageFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 我雇的人的服务列表
 *
 */

public class ServiceOddListActivity extends BaseActivity  implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Each checked-button change in this group moves the pager; mRb01 to mRb05 are its buttons in
     * page order.
     */
    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioButton mRb03;

    private EmployeeCardAdapter mCardAdapter;
    private LinearLayout ll_pop_root;
    private PopupWindow pop;
    private View view_bg;
    private RadioButton mRb04;
    private RadioButton mRb05;
    private NoScrollViewPager mOddViewpager;
    /**
     * Filled once in initView; its order is the page order that the adapter shows and that both
     * listeners assume.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Read from the "isComeFrom" intent extra with a default of 0; only the value 1 changes
     * behaviour, by opening page 1 at start.
     */
    private int isComeFrom;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_odd_join);
        initView();
    }

    /**
     * Places an up or down arrow to the right of the toolbar title. The bounds must be set because
     * setCompoundDrawables draws a drawable with whatever bounds it already has; here they are its
     * minimum size. The padding of 10 pixels separates the arrow from the title text.
     */
    protected void setTriangleIcon(boolean isUp) {
        Drawable drawable;
        if (isUp) {
            drawable = getResources().getDrawable(R.mipmap.up_gray_smalltriangle);
        } else {
            drawable = getResources().getDrawable(R.mipmap.down_gray_smalltriangle);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        getToolBarHelper().getToolbarTitle().setCompoundDrawables(null, null, drawable, null);
        getToolBarHelper().getToolbarTitle().setCompoundDrawablePadding(10);
    }

    private void initView() {

        isComeFrom = getIntent().getIntExtra("isComeFrom",0);
        getToolBarHelper().getToolbarTitle().setText("我雇的人");
        TextView rightText = getToolBarHelper().getToolbarTextRight();
        rightText.setVisibility(View.GONE);
        getToolBarHelper().getToolbarBack().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        String user_role = mACache.getAsString("user_role");
        if (!TextUtils.isEmpty(user_role)) {
            Integer.parseInt(user_role);
        }
        rightText.setText("卖自己");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing happens inside the logInSuccess callback, reading verify_state at that
                // moment. Each state is tested by a separate if with exact string equality, so a
                // cached value matches at most one branch, and any other value, or none, does
                // nothing.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        if ("2".equals(mACache.getAsString("verify_state"))) {
                            //认证成功
                            ActivityNavigator.navigator().navigateTo(SeviceListActivity.class);
                        }
                        if ("0".equals(mACache.getAsString("verify_state"))) {
                            //未认证
                            new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText("请先认证").setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The role is read again here because this runs when
                                            // the confirm button is tapped, so it sees the cache
                                            // at that time. An empty role stays 0, and a
                                            // non-numeric one makes parseInt throw.
                                            String userRole = mACache.getAsString("user_role");
                                            int role = 0;
                                            if (!TextUtils.isEmpty(userRole)) {
                                                role = Integer.parseInt(userRole);
                                            }
                                            // Agent and enterprise roles go to license
                                            // verification; every other role value goes to
                                            // identification.
                                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                                            } else {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            }

                                            // The dialog is dismissed only after navigation has
                                            // been requested, on both branches.
                                            sDialog.dismiss();
                                        }
                                    }).setTitleText("提示:").show();

                        }

                        if ("1".equals(mACache.getAsString("verify_state"))) {
                            //认证中
                            ToastUtils.showShort(mContext, "身份认证中,请稍候");
                        }
                        if ("3".equals(mACache.getAsString("verify_state"))) {
                            //认证结果失败
                            String userRole = mACache.getAsString("user_role");
                            // Uses the same role routing as the dialog's confirm action, but runs
                            // at once with no prompt, so a failed state leads straight to the
                            // verification screen that fits the role.
                            int role = 0;
                            if (!TextUtils.isEmpty(userRole)) {
                                role = Integer.parseInt(userRole);
                            }
                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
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

        // Labels are set in code in page order: all, awaiting consent, in progress, completed,
        // terminated.
        mRb01.setText("全部");
        mRb02.setText("等待同意");
        mRb03.setText("进行中");
        mRb04.setText("已完成");
        mRb05.setText("已终止");


        mOddViewpager = (NoScrollViewPager) findViewById(R.id.odd_viewpager);

        // ViewPager raises any limit below 1 to 1, so the pages beside the current one are still
        // kept.
        mOddViewpager.setOffscreenPageLimit(0);

        // Registered here so that every button click switches the page without animation.
        mRgOrderact.setOnCheckedChangeListener(this);
        // Clearing first makes sure the list holds exactly the five fragments built below.
        mFragments.clear();

        //添加fragment
        for (int i = 0; i < 5; i++) {
            Bundle bundle = new Bundle();
            // Page 1 gets a ServiceHireMessageFragment with no arguments, so its Bundle goes
            // unused. Pages 0, 2, 3 and 4 get a ServiceHireFragment whose "index" equals the page
            // number; for example, the completed tab receives index 3.
            if(i==1){
                ServiceHireMessageFragment fragment = new ServiceHireMessageFragment();
                mFragments.add(fragment);
            }else{
                bundle.putInt("index", i);
                ServiceHireFragment fragment = new ServiceHireFragment();
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            }
        }


        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);

        // The page listener is added before the jump to page 1, so that jump reaches
        // onPageSelected and checks rb_02, keeping the tab bar in step with the page.
        mOddViewpager.addOnPageChangeListener(this);
        if(isComeFrom==1){
            mOddViewpager.setCurrentItem(1, false);
        }
    }

    /**
     * Maps a checked id to a page index, with no animation. Switching the page calls
     * onPageSelected, which checks the same button again; setChecked on a button that is already
     * checked reports no change, so the two listeners do not loop. Any other id leaves the page as
     * it is.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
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
     * Scroll progress is ignored; only the final selected page matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The reverse of onCheckedChanged, which also covers page changes made in code, such as the
     * start-up jump. Positions outside 0 to 4 fall to default and change nothing.
     */
    @Override
    public void onPageSelected(int position) {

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

            case 4:
                mRb05.setChecked(true);
                break;
            default:
                break;

        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
