/*
 * Shows one system message using the title, time and content passed in the launching intent's
 * extras, then tells the server the message was read. onCreate binds the views, fills them from
 * the extras and sends the read request with the message id; the reply only reaches getNewsOne,
 * which logs it. The view model is released in onDestroy.
 */
package com.lanvovia.appdlg.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.utils.DateUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.data.news.model.NewsOneBean;
import com.lanvovia.viewmodel.news.NewsReadViewModel;
import com.lanvovia.viewmodel.news.presenter.NewsReadPresenter;

/**
 * @describe 消息详情
 */
public class NewsInfoActivity extends BaseActivity implements NewsReadPresenter {
    //标题
    private TextView  mTvNewsInfoTitle;
    // 时间
    private TextView  mTvNewsInfoTime;
    // 内容
    private TextView  mTvNewsInfoContent;
    private Bundle     bundle;
    private NewsReadViewModel viewModle;
    /**
     * The message id from the extras. It stays null when there are no extras, and that value is
     * then passed to getNewsRead.
     */
    private String            id_2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_news_info);
        initView();
        initData();
        // initNet must run after initData because it reads id_2, which initData sets.
        initNet();

    }

    private void initNet() {
        viewModle = new NewsReadViewModel(mContext, this);
        viewModle.getNewsRead(id_2 );
    }

    private void initData() {
        getToolBarHelper().setToolbarTitle("系统消息");
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id_2 = bundle.getString("id", "");
            mTvNewsInfoTitle.setText(bundle.getString("title", ""));
            // createTime is expected as a numeric string. A missing or empty value becomes 0
            // before formatting, and a non-numeric value makes parseLong throw
            // NumberFormatException.
            long createTime = !TextUtils.isEmpty(bundle.getString("createTime", "")) ?
                    Long.parseLong(bundle.getString("createTime", "")) :
                    0;
            mTvNewsInfoTime.setText(DateUtils.getCurrentTime(createTime));
            mTvNewsInfoContent.setText(bundle.getString("content", ""));
        }
    }

    /**
     * Must run before initData, which writes to these views.
     */
    private void initView() {
        mTvNewsInfoTitle = findViewById(R.id.tv_news_info_title);
        mTvNewsInfoTime = findViewById(R.id.tv_news_info_time);
        mTvNewsInfoContent = findViewById(R.id.tv_news_info_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModle != null) {
            viewModle.onDestroy();
        }
    }

    @Override
    public void getNewsOne(NewsOneBean str) {
        LogUtils.d(" 得到一个详情成功  已经告诉后台 我看过了 ");
    }
}
