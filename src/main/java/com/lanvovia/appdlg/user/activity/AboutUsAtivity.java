/*
 * Screen that shows the app's version name and a row that opens the user agreement in
 * DefaultWebActivity, using the agreement title and the license page address.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.key.H5WebType;

/**
 * 关于我们：应用名称、版本号、用户协议入口
 */
public class AboutUsAtivity extends BaseActivity {

    private TextView mTvVersion;
    private LinearLayout mLlAgreement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        getToolBarHelper().setToolbarTitle("关于我们");
        mTvVersion = (TextView) findViewById(R.id.tv_about_version);
        mLlAgreement = (LinearLayout) findViewById(R.id.ll_about_agreement);
        // The version text comes from SystemUtil.getVersionName for this app's context, prefixed
        // with the version label.
        mTvVersion.setText("版本号 " + SystemUtil.getVersionName(mContext));
        mLlAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web screen receives its title and page address through the "TITLE_NAME" and
                // "H5_URL" bundle entries.
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_NAME", H5WebType.agreement.getName());
                bundle.putString("H5_URL", CommonUrl.H5_USERLICENSE_URL);
                ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
            }
        });
    }
}
