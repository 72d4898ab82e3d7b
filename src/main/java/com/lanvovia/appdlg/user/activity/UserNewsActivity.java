/*
 * Shows the user's message hub: three rows, of which the system-notice row opens
 * SystemNewsActivity, plus an indicator image on that row that is shown or hidden by the result of
 * one user-news request. onCreate looks up the views, builds UserNewsViewModel with this activity
 * as its presenter and sends the request, then attaches click listeners. The view model answers
 * through getUserNews, which toggles the indicator, and onDestroy releases the view model.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.data.user.model.UserNewsBean;
import com.lanvovia.viewmodel.user.UserNewsViewModel;
import com.lanvovia.viewmodel.user.presenter.UserNewsPresenter;

import java.util.List;

/**
 * 用户消息页面
 */

public class UserNewsActivity extends BaseActivity implements View.OnClickListener, UserNewsPresenter {

    private LinearLayout mLlSystemNotice, mLlActivityExtension, mLlJobRecom;
    private ImageView mIvSystemoticeShow, mIvActivityExtensionShow, mIvJobRecomShow;
    private UserNewsViewModel userNewsViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_news);
        // initView must run first, because initData, initListener and the getUserNews callback all
        // use the view fields it fills.
        initView();
        initData();
        initListener();

    }

    private void initListener() {
        mLlSystemNotice.setOnClickListener(this);
        mLlActivityExtension.setOnClickListener(this);
        mLlJobRecom.setOnClickListener(this);
    }

    private void initData() {
        this.getToolBarHelper().setToolbarTitle("消息");
        // The activity is passed as context and as the UserNewsPresenter that receives
        // getUserNews; the reference is kept so onDestroy can release it.
        userNewsViewModel = new UserNewsViewModel(this, this, this);

        // The cached user id is passed to the request unchecked; the other request arguments are
        // fixed, so every visit asks for the same thing for this user.
        String my_user_id = mACache.getAsString("my_user_id");
        userNewsViewModel.getUserNews(my_user_id, 1, "0", 10, 0);

    }

    private void initView() {
        mLlSystemNotice = (LinearLayout) findViewById(R.id.ll_system_notice);
        mIvSystemoticeShow = (ImageView) findViewById(R.id.img_system_notice_show);
        mLlActivityExtension = (LinearLayout) findViewById(R.id.ll_activity_extension);
        mIvActivityExtensionShow = (ImageView) findViewById(R.id.img_activity_extension_show);
        mLlJobRecom = (LinearLayout) findViewById(R.id.ll_job_recom);
        mIvJobRecomShow = (ImageView) findViewById(R.id.img_job_recom_show);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_system_notice:
                ActivityNavigator.navigator().navigateTo(SystemNewsActivity.class);
                break;
            case R.id.ll_activity_extension:

                break;
            case R.id.ll_job_recom:
                break;
            default:
                break;
        }
    }

    @Override
    public void getUserNews(List<UserNewsBean> list) {
        // Only the list's emptiness matters, not its contents: a list of 3 items shows the
        // indicator, while null or an empty list removes it with GONE.
        if (list != null && list.size() > 0) {
            mIvSystemoticeShow.setVisibility(View.VISIBLE);
        } else {
            mIvSystemoticeShow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initData assigned the view model.
        if (userNewsViewModel != null) {
            userNewsViewModel.onDestroy();
        }
    }
}
