/*
 * Hosts a two-page ViewPager, with notice messages at index 0 and the conversation list at index
 * 1, kept in step with a two-button RadioGroup. It also shows an optional title bar and a button
 * that places a phone call after asking for CALL_PHONE permission. When isLogIn reports true,
 * onResume and becoming unhidden both refresh the conversation list and make sure the chat client
 * is logged in and connected. setShowTitle only has an effect if called before onCreateView,
 * because initView reads the flag once.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.adapter.EmployeeCardAdapter;
import com.lanvovia.appdlg.hxim.DemoHelper;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.hxim.ui.fragment.ConversationListFragment;
import com.hyphenate.chat.EMClient;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ConversationListFragment mConversationListFragment;
    private RadioButton mRb01;
    private RadioButton mRb02;
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private List<Fragment> mFragments;
    private NoticeMessageFragment mNoticeMessageFragment;
    private ImageView mIvKeFu;
    private RelativeLayout mRlTitleBar;
    /**
     * Read only in initView; defaults to showing the title bar.
     */
    private boolean isShowTitle = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same refresh and login check run in onHiddenChanged, because fragments switched by
        // hide and show do not get onResume.
        if (isLogIn()) {
            if (mConversationListFragment != null) {
                mConversationListFragment.refresh();
            }
            checkHuanXinIsLogin();
        }

    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isLogIn() && !hidden) {
            if (mConversationListFragment != null) {
                mConversationListFragment.refresh();
            }
            checkHuanXinIsLogin();
        }

    }

    /**
     * Asks a HomeActivity host to recount unread messages for the title red dot; under any other
     * host it does nothing.
     */
    public void accordUnreadMsgCountRedPointVisible(boolean isOperationMsg) {
        //根据未读消息数量,实时更新title红点
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).getUnreadMsgCountTotal();
        }
    }


    /**
     * hxLogin is called when no chat session exists, or when one exists but the client is not
     * connected; otherwise nothing is done.
     */
    private void checkHuanXinIsLogin() {
        if (!DemoHelper.getInstance().isLoggedIn()) { //未登录
            HXOperationHelper.getInstance(mContext.getApplicationContext()).hxLogin();
        } else {  //已登录
            if (!EMClient.getInstance().isConnected()) {
                HXOperationHelper.getInstance(mContext.getApplicationContext()).hxLogin();
            }
        }
    }

    private void initView(View view) {
        mRlTitleBar = (RelativeLayout) view.findViewById(R.id.rl_title_bar);
        if (isShowTitle) {
            mRlTitleBar.setVisibility(View.VISIBLE);
        } else {
            mRlTitleBar.setVisibility(View.GONE);
        }
        mRb01 = (RadioButton) view.findViewById(R.id.rb_01);
        mRb02 = (RadioButton) view.findViewById(R.id.rb_02);
        mRadioGroup = view.findViewById(R.id.rg_message);
        mViewPager = view.findViewById(R.id.message_viewpager);
        mIvKeFu = view.findViewById(R.id.iv_kefu);
        mIvKeFu.setOnClickListener(this);

        mFragments = new ArrayList<>();
        mConversationListFragment = new ConversationListFragment();
        mNoticeMessageFragment = new NoticeMessageFragment();
        // The page order here fixes the indices used below: notices are 0 and conversations are 1.
        mFragments.add(mNoticeMessageFragment);
        mFragments.add(mConversationListFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        EmployeeCardAdapter employeeCardAdapter = new EmployeeCardAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(employeeCardAdapter);
        mViewPager.addOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_kefu) {
            callPhone("4000000000");
        }
    }

    private void callPhone(final String phone) {

        // The permission result arrives as one Boolean. True starts ACTION_CALL, which dials the
        // number directly; false shows a toast asking for the permission.
        new RxPermissions(mActivity).request(android.Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page 0 pairs with rb_02 and page 1 with rb_01, matching onCheckedChanged.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mRb02.setChecked(true);
        } else {
            mRb01.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Any checked id other than rb_02 selects page 1; setCurrentItem(…, false) switches pages
     * without the scroll animation.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_02) {
            mViewPager.setCurrentItem(0, false);
        } else {
            mViewPager.setCurrentItem(1, false);
        }
    }
}
