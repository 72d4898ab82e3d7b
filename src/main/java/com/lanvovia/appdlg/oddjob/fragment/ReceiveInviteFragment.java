package com.lanvovia.appdlg.oddjob.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.oddjob.view.NoScrollViewPager;
import com.lanvovia.viewmodel.key.AppKey;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 接受的邀请
 */
public class ReceiveInviteFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Only two tabs here: rb01 shows page 0 (joined orders) and rb02 shows page 1 (invites).
     */
    private RadioGroup mRgOrderact;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private NoScrollViewPager mOddViewpager;
    private List<Fragment> mFragments = new ArrayList<>();
    private EmployeeCardAdapter mCardAdapter;
    private String isform;
    private TextView mUnread_invite_total;//未处理的总数
    private FrameLayout mUnread_invite_total_FL;
    String unread_invite_total;//未处理的总数
    private Subscription mUnreadSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_invite, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments isform stays null and the pager opens on page 0.
        if (bundle != null) {
            isform = bundle.getString("isform");
        }

        mRgOrderact = (RadioGroup) view.findViewById(R.id.rg_orderact);
        mRb01 = (RadioButton) view.findViewById(R.id.rb_01);
        mRb02 = (RadioButton) view.findViewById(R.id.rb_02);
        mOddViewpager = (NoScrollViewPager) view.findViewById(R.id.odd_viewpager);
        mUnread_invite_total = (TextView) view.findViewById(R.id.unread_invite_total);
        mUnread_invite_total_FL = (FrameLayout) view.findViewById(R.id.unread_invite_total_FL);
        // With two pages, a limit of 2 keeps both pages alive, so switching tabs never rebuilds
        // either fragment's view.
        mOddViewpager.setOffscreenPageLimit(2);
        //左右滑动
        mRgOrderact.setOnCheckedChangeListener(this);
        mFragments.clear();
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                //接受的工单
                HavePeopleOddJoinFragment havePeopleOddJoinFragment = new HavePeopleOddJoinFragment();
                mFragments.add(havePeopleOddJoinFragment);
            } else if (i == 1) {
                //已发送的工单
                HavePeopleOddInviteFragment peopleOddInviteFragment = new HavePeopleOddInviteFragment();
                mFragments.add(peopleOddInviteFragment);
            }
        }
        mCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mOddViewpager.setAdapter(mCardAdapter);
        mOddViewpager.addOnPageChangeListener(this);
        //从我的页面进行跳转的时候进行页面的切换
        if (!TextUtils.isEmpty(isform)) {
            mOddViewpager.setCurrentItem(1, false);
        }

        if (mUnreadSubscription != null) {
            mUnreadSubscription.unsubscribe();
        }
        //未读的消息数量，通过RxBus实时刷新
        mUnreadSubscription = RxBus.get().register(AppKey.RedCount.UR_INVIENT_TOTLE, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String unread_invite_total) {
                        try {
                            // A count of exactly "0" hides the badge but keeps its space in the
                            // layout. Any other text, including an empty string, is shown as is.
                            if (mACache.getAsString(AppKey.RedCount.UR_INVIENT_TOTLE).equals("0")) {
                                mUnread_invite_total_FL.setVisibility(View.INVISIBLE);
                            } else {
                                mUnread_invite_total_FL.setVisibility(View.VISIBLE);
                                mUnread_invite_total.setText(mACache.getAsString(AppKey.RedCount.UR_INVIENT_TOTLE));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 页面滑动时候的变换
     */
    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 and 1 leave the buttons unchanged.
        switch (position) {
            case 0:
                mRb01.setChecked(true);
                break;
            case 1:
                mRb02.setChecked(true);
                break;
        }
    }

    /**
     * 点击按钮时候的变化
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_01) {
            mOddViewpager.setCurrentItem(0, false);
        } else if (checkedId == R.id.rb_02) {
            mOddViewpager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
