/*
 * Prompt card above the map holding an address text and an action button. Callers either fetch the
 * two views through the getters or attach click listeners through the setters. Attaching the
 * button listener is also what makes the button visible.
 */
package com.lanvovia.appdlg.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * 地图上方的点位提示卡片：显示地图中心的地址（点击可修改），下方是发布/找人按钮（设置了点击才显示）
 */
public class HomePromptCardView extends LinearLayout {

    private TextView mTvAddress;
    private TextView mBtnReleaseJobs;

    public HomePromptCardView(Context context) {
        super(context);
        initView(context);
    }

    public HomePromptCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePromptCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_home_prompt_card, this, true);
        // Both views are bound once here and the getters return these same instances, so callers
        // can change their text directly.
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mBtnReleaseJobs = (TextView) findViewById(R.id.btn_release_jobs);
    }

    /**
     * 地图中心点的地址
     */
    public TextView getTvAddress() {
        return mTvAddress;
    }

    public TextView getBtnReleaseJobs() {
        return mBtnReleaseJobs;
    }

    /**
     * 点击地址（id为tv_address）去修改地址
     */
    public void setTvAddressClick(View.OnClickListener listener) {
        mTvAddress.setOnClickListener(listener);
    }

    /**
     * 点击按钮（id为btn_release_jobs），设置后按钮才显示
     */
    public void setBtnReleaseJobsClick(View.OnClickListener listener) {
        mBtnReleaseJobs.setOnClickListener(listener);
        // Visibility is only ever set to VISIBLE here; nothing in this class hides the button
        // again.
        mBtnReleaseJobs.setVisibility(VISIBLE);
    }
}
