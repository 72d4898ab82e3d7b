/*
 * Shows the employee lists a job poster can invite from, as fragments in a ViewPager. onCreate
 * reads the task id, coordinates, address index, form code and job record from the intent.
 * initView adjusts the header for the form code, and initViewPage builds one argument Bundle plus
 * the fragment list. Form "0", "1" or "2" shows a single fragment (nearby, history or collected)
 * and hides the tab bar. With no form code, or "-1", it shows the all and history pages, and tab
 * keeps the pager and the radio buttons in step. The search icon opens the search screen that
 * matches tab.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.InvitingEmployeeAllFragment;
import com.lanvovia.appdlg.oddjob.fragment.InvitingEmployeeForMyCollectFragment;
import com.lanvovia.appdlg.oddjob.fragment.InvitingEmployeeHistoryFragment;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请雇员
 * */

public class InvitingEmployeesActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private RadioButton mRb01;
    private RadioButton mRb02;
    private RadioGroup mMapRg;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private InvitingEmployeeHistoryFragment mInvitingEmployeeHistoryFragment;
    private InvitingEmployeeAllFragment mInvitingEmployeeAllFragment;
    private InvitingEmployeeForMyCollectFragment invitingEmployeeForMyCollectFragment;
    private ImageView mToolBarBack;
    private ImageView mIvSearch;
    /**
     * "1" for the first page and "2" for the second; only onCheckedChanged sets it, and the search
     * click reads it. In single-fragment forms it stays "1".
     */
    private String tab="1";
    private String taskId;
    /**
     * Overwritten from the intent in onCreate; a missing extra gives null, which the
     * TextUtils.isEmpty checks treat the same as "-1".
     */
    private String isFrom="-1";//0-附近雇员 1-历史雇员 2-收藏雇员
    private TextView mTvFromTitle;
    private String x_coordinate;
    private String y_coordinate;
    private MyOddSendListBean.ListBean editBean;
    private String address_index="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_employees, ToolBarType.NO);
        // All extras are read before initView, because initView and initViewPage use them.
        taskId = getIntent().getStringExtra("id");
        x_coordinate = getIntent().getStringExtra("x_coordinate");
        y_coordinate = getIntent().getStringExtra("y_coordinate");
        address_index = getIntent().getStringExtra("address_index");
        isFrom = getIntent().getStringExtra("form");
        editBean = (MyOddSendListBean.ListBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        mRb01 = (RadioButton) findViewById(R.id.rb_01);
        mRb02 = (RadioButton) findViewById(R.id.rb_02);
        mMapRg = (RadioGroup) findViewById(R.id.map_rg);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mToolBarBack = (ImageView) findViewById(R.id.toolbar_back);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mTvFromTitle = (TextView) findViewById(R.id.tv_from_title);
        mToolBarBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        // Each form code hides the tab bar and shows its own header text instead.
        if (!TextUtils.isEmpty(isFrom) && !isFrom.equals("-1")){
            if (isFrom.equals("0")){
                mMapRg.setVisibility(View.GONE);
                mTvFromTitle.setVisibility(View.VISIBLE);
                mTvFromTitle.setText("附近雇员");
            }else if (isFrom.equals("1")){
                mMapRg.setVisibility(View.GONE);
                mTvFromTitle.setVisibility(View.VISIBLE);
                mTvFromTitle.setText("历史雇员");
            }else if (isFrom.equals("2")){
                // Only the collected form also hides the search icon.
                mIvSearch.setVisibility(View.GONE);
                mMapRg.setVisibility(View.GONE);
                mTvFromTitle.setVisibility(View.VISIBLE);
                mTvFromTitle.setText("收藏雇员");
            }
        }
        initViewPage();
    }

    private void initViewPage() {
        Bundle bundle = new Bundle();
        bundle.putString("id", taskId);
        // Coordinates are added only when both are non-null; the collected launch sends none, so
        // that fragment gets no coordinate keys.
        if (x_coordinate!=null && y_coordinate!=null){
            bundle.putString("x_coordinate", x_coordinate);
            bundle.putString("y_coordinate",y_coordinate);
        }
        // Every fragment receives this same Bundle instance.
        bundle.putSerializable("bean",editBean);
        bundle.putString("address_index",address_index);
        mFragments = new ArrayList<>();
        mInvitingEmployeeAllFragment = new InvitingEmployeeAllFragment();
        mInvitingEmployeeHistoryFragment = new InvitingEmployeeHistoryFragment();
        invitingEmployeeForMyCollectFragment = new InvitingEmployeeForMyCollectFragment();
        // A code other than "0", "1", "2" or "-1" adds no fragment, so the pager has no pages.
        if (!TextUtils.isEmpty(isFrom) && !isFrom.equals("-1")){
            if (isFrom.equals("0")) {
                mFragments.add(mInvitingEmployeeAllFragment);
                mInvitingEmployeeAllFragment.setArguments(bundle);
            }else if (isFrom.equals("1")) {
                mFragments.add(mInvitingEmployeeHistoryFragment);
                mInvitingEmployeeHistoryFragment.setArguments(bundle);
            }else if (isFrom.equals("2")) {
                mFragments.add(invitingEmployeeForMyCollectFragment);
                invitingEmployeeForMyCollectFragment.setArguments(bundle);
            }
        }else {
            // Default layout: index 0 is the all list and index 1 the history list, matching rb_01
            // and rb_02.
            mFragments.add(mInvitingEmployeeAllFragment);
            mFragments.add(mInvitingEmployeeHistoryFragment);
            mInvitingEmployeeAllFragment.setArguments(bundle);
            mInvitingEmployeeHistoryFragment.setArguments(bundle);
        }

        EmployeeCardAdapter adapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // The radio listener is registered even when the tab bar is hidden.
        mMapRg.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViewPage always creates both fragments, so these calls run on every resume even when
        // that fragment is not in the pager; the collected fragment is not refreshed here.
        if (mInvitingEmployeeAllFragment !=null){
            mInvitingEmployeeAllFragment.bindData();
        }
        if (mInvitingEmployeeHistoryFragment != null){
            mInvitingEmployeeHistoryFragment.bindData();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 checks rb_01 and any other page checks rb_02. The check fires onCheckedChanged,
        // which updates tab and selects the same page again.
        if (position == 0) {
            mRb01.setChecked(true);
        } else {
            mRb02.setChecked(true);

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.toolbar_back) {
            finish();
        } else if (viewId == R.id.iv_search) {
            // Tab "1" opens the all-employee search, except in the history form; otherwise the
            // history search opens. Both pass page 1, the task id and the job record.
            if ("1".equals(tab) && !"1".equals(isFrom)){
                Intent intent = new Intent(mContext, SearchInvitingEmployeesAllActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("page",1);
                bundle.putString("id",taskId);
                bundle.putSerializable("bean",editBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, SearchInvitingEmployeesHistoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("page",1);
                bundle.putString("id",taskId);
                bundle.putSerializable("bean",editBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
        // Passing false to setCurrentItem jumps straight to the page without the scroll animation.
        if (resId == R.id.rb_01) {
            tab = "1";
            mViewPager.setCurrentItem(0, false);
        } else {
            tab = "2";
            mViewPager.setCurrentItem(1, false);
        }
    }

}
