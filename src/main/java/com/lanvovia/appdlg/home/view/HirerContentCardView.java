/*
 * Compound view for an employer's card. Each constructor inflates view_hirer_content_card into
 * this vertical LinearLayout and binds five child views, and setUserInfo fills them from one
 * UserBaseInfo. The avatar is loaded with Glide; the name and three counters are text with
 * fallbacks for missing values.
 */
package com.lanvovia.appdlg.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.UserBaseInfo;

/**
 * 雇主地图卡片的内容：头像、名称、信用分，以及发布的零工数和服务数
 */
public class HirerContentCardView extends LinearLayout {

    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvCredit;
    private TextView mTvOddCount;
    private TextView mTvServiceCount;

    public HirerContentCardView(Context context) {
        super(context);
        initView(context);
    }

    public HirerContentCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HirerContentCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so a view inflated from XML and one built in code bind the
     * same children. attachToRoot true adds the layout's views as children of this view.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_hirer_content_card, this, true);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCredit = (TextView) findViewById(R.id.tv_credit);
        mTvOddCount = (TextView) findViewById(R.id.tv_odd_count);
        mTvServiceCount = (TextView) findViewById(R.id.tv_service_count);
    }

    /**
     * 昵称优先，没有昵称时显示姓名
     */
    public void setUserInfo(UserBaseInfo userInfo) {
        // A null user leaves whatever the card showed before.
        if (userInfo == null) {
            return;
        }
        // The logout icon serves as both placeholder and error image, so a missing or failing
        // avatar URL still shows a head. dontAnimate skips the fade-in, and RESULT caches the
        // final resized image on disk.
        Glide.with(getContext())
                .load(userInfo.getAvatarpath())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.mipmap.icon_head_logout)
                .placeholder(R.mipmap.icon_head_logout)
                .dontAnimate()
                .into(mIvHead);
        mTvName.setText(TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getName() : userInfo.getNickname());
        // Credit and both counts are strings; null or empty becomes "0", so a credit of "" shows
        // "信用分 0".
        mTvCredit.setText("信用分 " + (TextUtils.isEmpty(userInfo.getCredit()) ? "0" : userInfo.getCredit()));
        mTvOddCount.setText("发布零工 " + (TextUtils.isEmpty(userInfo.getSendlinggongcount()) ? "0" : userInfo.getSendlinggongcount()));
        mTvServiceCount.setText("发布服务 " + (TextUtils.isEmpty(userInfo.getSendservicecount()) ? "0" : userInfo.getSendservicecount()));
    }
}
