package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.ocr.sdk.utils.LogUtil;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.fragment.HireWaitAgreeFragment;
import com.lanvovia.appdlg.oddjob.fragment.MyHireMangerFragment;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.viewmodel.key.AppKey;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyHireActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private RadioGroup  rg_group;
    private RadioButton rb_jiedan;
    private RadioButton rb_order;

    private EmployeeCardAdapter mCardAdapter;
    private NoScrollViewPager   odd_viewpager;
    private List<Fragment>      mFragments = new ArrayList<>();
    private Intent              intent;
    private ImageView           toolbar_back;
    private TextView            tv_employ_service_unread_total;
    private FrameLayout         fl_employ_service_unread_total;
    private Subscription        unreadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hire, ToolBarType.NO);
        intent = getIntent();
        inintView();
        initOnClickListener();
    }

    private void inintView() {
        toolbar_back = (ImageView) findViewById(R.id.toolbar_back);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rb_jiedan = (RadioButton) findViewById(R.id.rb_jiedan);
        rb_order = (RadioButton) findViewById(R.id.rb_order);
        odd_viewpager = (NoScrollViewPager) findViewById(R.id.odd_viewpager);
        odd_viewpager.setOffscreenPageLimit(2);
        tv_employ_service_unread_total = (TextView) findViewById(R.id.tv_employ_service_unread_total);
        fl_employ_service_unread_total = (FrameLayout) findViewById(R.id.fl_employ_service_unread_total);
        rg_group.setOnCheckedChangeListener(this);
        mFragments.clear();

        for (int i = 0; i < 2; i++) {
            if (i == 0){
                HireWaitAgreeFragment hireWaitAgreeFragment = new HireWaitAgreeFragment();
                mFragments.add(hireWaitAgreeFragment);
            }
            if (i == 1){
                MyHireMangerFragment hireMangerFragment = new MyHireMangerFragment();
                mFragments.add(hireMangerFragment);
            }
        }
        mCardAdapter = new EmployeeCardAdapter(getSupportFragmentManager(), mFragments);
        odd_viewpager.setAdapter(mCardAdapter);
        odd_viewpager.addOnPageChangeListener(this);
        odd_viewpager.setCurrentItem(intent.getIntExtra("levelOneType", 0));

        unreadSubscription = RxBus.get().register(AppKey.RedCount.EMPLOYE_SERVICE_UNREAD, String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String integerObject) {
                try {
                    LogUtil.e("___________", mACache.getAsString(AppKey.RedCount.EMPLOYE_SERVICE_UNREAD));
                    if (mACache.getAsString(AppKey.RedCount.EMPLOYE_SERVICE_UNREAD).equals("0")) {
                        fl_employ_service_unread_total.setVisibility(View.GONE);
                    } else {
                        fl_employ_service_unread_total.setVisibility(View.VISIBLE);
                        tv_employ_service_unread_total.setText(mACache.getAsString(AppKey.RedCount.EMPLOYE_SERVICE_UNREAD));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unreadSubscription != null) {
            unreadSubscription.unsubscribe();
        }
    }

    private void initOnClickListener() {
        toolbar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                rb_jiedan.setChecked(true);
                break;
            case 1:
                rb_order.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_jiedan) {
            odd_viewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_order) {
            odd_viewpager.setCurrentItem(1, false);
        }
    }
}
