/*
 * Shows the user's saved items as pages of a ViewPager, one MyCollectFragment per collection type,
 * with a radio group as the tab bar and a toolbar text button that toggles batch management. The
 * set of pages depends on the role cached under "user_role". initView decides which radio buttons
 * are visible and rewrites TITLES, and initFragment then creates one fragment per TITLES entry, so
 * initView must run first. The click and checked-change listeners are attached in onResume, after
 * both steps. onClick keeps the toolbar label in step with the current fragment's management
 * state, and onPageSelected resets the label whenever the page changes.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.BaseBarHelper;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.home.fragment.MyCollectFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {


    private RadioGroup rgMyCollect;
    private NoScrollViewPager vpMyCollect;

    private RadioButton rbCollectAll;
    private RadioButton rbCollectEnterprise;
    private RadioButton rbCollectOddjob;
    private RadioButton rbCollectServer;

    private Context context;
    /**
     * Default page types. Every branch of initView replaces this array before initFragment reads
     * it, so its length always equals the number of fragments created.
     */
    private String TITLES[] = {REQUEST_STAFF, REQUEST_ENTER, REQUEST_ODDJOB, REQUEST_SERVICE};
    public static final String REQUEST_STAFF = "staff";
    public static final String REQUEST_ENTER = "enter";
    public static final String REQUEST_ODDJOB = "oddjob";
    public static final String REQUEST_SERVICE = "service";

    private BaseBarHelper baseBar;

    private EmployeeCardAdapter mCardAdapter;
    /**
     * Indexed the same way as TITLES and the pager pages, so onClick can fetch the visible
     * fragment by the pager's current item.
     */
    private List<Fragment> mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        context = this;
        initView();
        initFragment();
    }

    private void initView() {
        rgMyCollect = (RadioGroup) findViewById(R.id.rg_my_collect);
        vpMyCollect = (NoScrollViewPager) findViewById(R.id.vp_my_collect);
        rbCollectAll = (RadioButton) findViewById(R.id.rb_collect_all);
        rbCollectEnterprise = (RadioButton) findViewById(R.id.rb_collect_enterprise);
        rbCollectOddjob = (RadioButton) findViewById(R.id.rb_collect_oddjob);
        rbCollectServer = (RadioButton) findViewById(R.id.rb_collect_server);

        baseBar = getToolBarHelper();
        baseBar.setToolbarTitle("我的收藏");
        baseBar.setToolbarRightTextVisibility(View.VISIBLE);
        // The params are cast to RelativeLayout.LayoutParams, so the toolbar's right text must sit
        // in a RelativeLayout. The changed params must be set back for the wrap-content height and
        // 15dp right margin to take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseBar.getToolbarTextRight().getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.rightMargin = DimensUtils.dip2px(mContext, 15);
        baseBar.getToolbarTextRight().setLayoutParams(layoutParams);
        baseBar.getToolbarTextRight().setText("管理");

        String role = mACache.getAsString("user_role");
        // A missing or empty cached role counts as 0, which falls to the last branch and shows all
        // four tabs. A non-numeric value makes parseInt throw NumberFormatException.
        int i = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
        if (i == UserRole.agent.getRole()) {
            rbCollectAll.setVisibility(View.VISIBLE);
            rbCollectEnterprise.setVisibility(View.GONE);
            rbCollectOddjob.setVisibility(View.VISIBLE);
            rbCollectServer.setVisibility(View.GONE);
            // Agent role gets two pages, staff and oddjob, matching the two buttons left visible.
            TITLES = new String[]{REQUEST_STAFF, REQUEST_ODDJOB};
        } else if (i == UserRole.enterprise.getRole()) {  //企业
            rbCollectAll.setVisibility(View.VISIBLE);
            rbCollectEnterprise.setVisibility(View.VISIBLE);
            rbCollectOddjob.setVisibility(View.GONE);
            rbCollectServer.setVisibility(View.GONE);
            TITLES = new String[]{REQUEST_STAFF, REQUEST_ENTER};
        } else {
            rbCollectAll.setVisibility(View.VISIBLE);
            rbCollectEnterprise.setVisibility(View.VISIBLE);
            rbCollectOddjob.setVisibility(View.VISIBLE);
            rbCollectServer.setVisibility(View.VISIBLE);
            TITLES = new String[]{REQUEST_STAFF, REQUEST_ENTER, REQUEST_ODDJOB, REQUEST_SERVICE};
        }
    }

    /**
     * 根据不同的类型添加对应的Frgment
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) { //根据类型个数，创建对应的Fragment（与Tab个数保持一致）
            Bundle bundle = new Bundle();
            // Each fragment learns which collection to load from the "type" argument. For the
            // enterprise role, page 0 gets "staff" and page 1 gets "enter".
            bundle.putString("type", TITLES[i]);
            MyCollectFragment fragment = new MyCollectFragment();
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        vpMyCollect.setAdapter(mCardAdapter);
        vpMyCollect.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are registered here rather than in onCreate, so they are set again on every
        // resume; setting the same listener again only replaces it.
        baseBar.getToolbarTextRight().setOnClickListener(this);
        rgMyCollect.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == baseBar.getToolbarTextRight()) {
            // The fragment is taken from mFragments by index, not from the FragmentManager, so it
            // is the instance created in initFragment.
            MyCollectFragment fragment = (MyCollectFragment) mFragments.get(vpMyCollect.getCurrentItem());
            if (fragment != null) {
                // isShowCb tells whether the page is already in management mode. If it is, this
                // tap ends that mode and restores the label to 管理.
                if (fragment.isShowCb) {
                    fragment.onCompleteManager();
                    baseBar.getToolbarTextRight().setText("管理");
                } else {
                    // Entering management mode can be refused. The label switches to 完成 only when
                    // onBatchManager returns true, so a false result leaves 管理 showing.
                    boolean entered = fragment.onBatchManager();
                    if (entered) {
                        baseBar.getToolbarTextRight().setText("完成");
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button maps to a fixed page index, and the false argument turns off the scroll
        // animation.
        if (checkedId == R.id.rb_collect_all) {
            vpMyCollect.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_collect_enterprise) {
            vpMyCollect.setCurrentItem(1, false);
        } else if (checkedId == R.id.rb_collect_oddjob) {
            vpMyCollect.setCurrentItem(2, false);
        } else if (checkedId == R.id.rb_collect_server) {
            vpMyCollect.setCurrentItem(3, false);
        }
    }


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        //当页面在滑动的时候会调用此方法，在滑动被停止之前，此方法回一直被执行，
        // 其中（position）代表你当前选中的页面位置，positionOffset（页面偏移的百分比），
        // positionOffsetPixels（页面偏移的像素位置）
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        //当页面跳转完毕后调用，position是你当前选中的页面Index。
        @Override
        public void onPageSelected(int index) {
            // Switching pages puts the label back to 管理 for the newly shown page.
            baseBar.getToolbarTextRight().setText("管理");
        }

        //表示当前的状态：当手指按下ViewPager的时候是1，
        // 当手指离开ViewPager且页面开始滑动的时候为2，当页面滑动结束后，又变成了0。
        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


}
