/*
 * Shows the security settings page, with a password row, a phone row and a linked-accounts row
 * that appear only when the user is logged in. The user role and phone number are read from
 * mACache. Enterprise and agent roles get no phone row, and other roles see the number formatted
 * by StringUtils.showMidHintPhone. The cached no_or_yes_pwd value sets the password row label.
 * After login it also decides which RxBus event a tap on that row posts. The phone and accounts
 * rows open ModifyPhoneActivity and RelevanceAccountActivity.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.viewmodel.key.UserRole;

/**
 * 安全设置
 */
public class SafeSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;

    private LinearLayout mLlChangepwd;
    private TextView mTvPwd;
    private LinearLayout mLlChangephone;
    private TextView mTvEdphone;
    private TextView mTvPhoneNum;
    private View mLineChangephone;
    private LinearLayout mLlRelevance;
    private TextView mTvRelevance;
    private String nopwd;//nopwd为空或者为0表示没有设置密码 nopwd不会空为1表示设置了密码
    //用户手机号
    private String userPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ToolBarType.NO leaves out the shared toolbar, so the layout's own iv_back and tv_title
        // take its place.
        setContentView(R.layout.safe_setting, ToolBarType.NO);

        initView();
        initData();
    }


    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlChangepwd = (LinearLayout) findViewById(R.id.ll_changepwd);
        mTvPwd = (TextView) findViewById(R.id.tv_pwd);
        mLlChangephone = (LinearLayout) findViewById(R.id.ll_changephone);
        mTvEdphone = (TextView) findViewById(R.id.tv_edphone);
        mTvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        mLineChangephone = findViewById(R.id.line_changephone);
        mLlRelevance = (LinearLayout) findViewById(R.id.ll_relevance);
        mTvRelevance = (TextView) findViewById(R.id.tv_relevance);

        if (isLogIn()) {
            mLlChangepwd.setVisibility(View.VISIBLE);
            mLlChangephone.setVisibility(View.VISIBLE);
            mLlRelevance.setVisibility(View.VISIBLE);
            String userRole = mACache.getAsString("user_role");
            // A missing role counts as 0 and is then compared with the enterprise and agent role
            // codes.
            int role = TextUtils.isEmpty(userRole) ? 0 : Integer.parseInt(userRole);//默认为0
            if (role == UserRole.enterprise.getRole() || role == UserRole.agent.getRole()) {
                mLlChangephone.setVisibility(View.GONE);
            } else {
                mLlChangephone.setVisibility(View.VISIBLE);
                userPhone = mACache.getAsString("user_phone");
                // The phone row stays visible with its layout text when no phone is cached.
                if (!TextUtils.isEmpty(userPhone)){
                    mTvPhoneNum.setText( StringUtils.showMidHintPhone(userPhone));
                }
            }

        } else {
            mLlChangepwd.setVisibility(View.GONE);
            mLlChangephone.setVisibility(View.GONE);
            mLlRelevance.setVisibility(View.GONE);
        }
    }


    private void initData() {
        nopwd = mACache.getAsString("no_or_yes_pwd");
        // "0" or a missing value means no password has been set yet, and "1" means one exists. Any
        // other value leaves the layout's label unchanged.
        if (!TextUtils.isEmpty(nopwd)) {
            if (nopwd.equals("0"))
                mTvPwd.setText("设置登录密码");
            else if (nopwd.equals("1"))
                mTvPwd.setText("修改登录密码");
        } else {
            mTvPwd.setText("设置登录密码");
            // Turning a missing value into "0" makes a later tap treat the user as having no
            // password.
            nopwd = "0";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached in onResume, so taps do nothing before the activity is resumed.
        mLlChangepwd.setOnClickListener(this);
        mLlRelevance.setOnClickListener(this);
        mLlChangephone.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_changepwd) {
                    // startLogInForResult calls logInSuccess once the user is logged in. An nopwd
                    // of "0" or empty posts ADDPWD, "1" posts LOGIN_RXBUS, and any other value
                    // posts nothing.
                    startLogInForResult(new LogInRepository() {
                        @Override
                        public void logInSuccess() {
                            if (!TextUtils.isEmpty(nopwd)) {
                                if (nopwd.equals("0"))
                                    RxBus.get().post("ADDPWD", "去添加密码");
                                else if (nopwd.equals("1"))
                                    RxBus.get().post("LOGIN_RXBUS", "去修改密码");
                            } else
                                RxBus.get().post("ADDPWD", "去添加密码");
                        }
                    });
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_changephone) {
            ActivityNavigator.navigator().navigateTo(ModifyPhoneActivity.class);
        } else if (id == R.id.ll_relevance) {
            ActivityNavigator.navigator().navigateTo(RelevanceAccountActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
