/*
 * Shows one message in full. The MsgDetailBean passed under "msgBean" supplies the msgid, a
 * loading dialog is shown, and GetHaveOrderMessageListViewModel fetches the detail. The reply
 * arrives in getMessageDetail, which fills the title, time and body. When the message has a
 * recognised jump target, the body ends in a tappable "查看详情>>" label that routes through
 * PushAndSystemMsgSkip.judgeAndSkip.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.PushAndSystemMsgSkip;
import com.lanvovia.data.news.model.GetMessageListBean;
import com.lanvovia.data.news.model.MsgDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.news.GetHaveOrderMessageListViewModel;
import com.lanvovia.viewmodel.news.presenter.GetMessageListPresenter;

/**
 * 功能: 消息详情页面
 */

public class MessageDetailActivity extends BaseActivity implements BasePresenter, GetMessageListPresenter {
    private TextView mMsgDetailTitle;
    private TextView mMsgDetailTime;
    private TextView mMsgDetailContent;
    private GetHaveOrderMessageListViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_message_detail);
        initView();
    }

    private void initView() {
        getToolBarHelper().setToolbarTitle("消息详情");
        mMsgDetailTitle = (TextView) findViewById(R.id.msg_detail_title);
        mMsgDetailTime = (TextView) findViewById(R.id.msg_detail_time);
        mMsgDetailContent = (TextView) findViewById(R.id.msg_detail_content);
        MsgDetailBean msgBean = (MsgDetailBean) getIntent().getSerializableExtra("msgBean");
        // dialog is inherited from BaseActivity; it is created only once and reused if already
        // present.
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();
        // This activity is passed for both presenter arguments, so detail results come back to
        // getMessageDetail below.
        if (viewModel == null) {
            viewModel = new GetHaveOrderMessageListViewModel(mContext, this,
                    this);
        }
        viewModel.getHaveOrderMessageDetail(msgBean.getMsgid());
    }

    @Override
    public void getMessageList(GetMessageListBean bean) {

    }

    @Override
    public void getMessageDetail(final MsgDetailBean detailBean) {
        // An empty or null title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(detailBean.getMsgname())) {
            mMsgDetailTitle.setVisibility(View.GONE);
        } else {
            mMsgDetailTitle.setVisibility(View.VISIBLE);
            mMsgDetailTitle.setText(detailBean.getMsgname());
        }

        mMsgDetailTime.setText(detailBean.getCtime());

        // The label is appended only when the jump target is non-empty, is not "msg_detail", and
        // appears in PushAndSystemMsgSkip.mSkipTypes; otherwise the plain message text is shown.
        if (!TextUtils.isEmpty(detailBean.getJump_target()) && !detailBean.getJump_target().equals(
                "msg_detail")
                && PushAndSystemMsgSkip.mSkipTypes.contains(
                detailBean.getJump_target())) {
            mMsgDetailContent.setText(getClickableSpan(detailBean));
            // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the label
            // would not respond.
            mMsgDetailContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mMsgDetailContent.setText(detailBean.getMsg());
        }
    }

    private SpannableString getClickableSpan(final MsgDetailBean detailBean) {
        // Example: a 3-character message plus the 6-character label gives length 9, so endIndex is
        // 9, lookDetailIndex is 3, and both spans cover 3 to 9.
        SpannableString spanString = new SpannableString(detailBean.getMsg() + "查看详情>>");
        int endIndex = spanString.length();
        int lookDetailIndex = endIndex - "查看详情>>".length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PushAndSystemMsgSkip.judgeAndSkip(mContext, detailBean);
            }
        };

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spanString.setSpan(clickableSpan, lookDetailIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.btn_blue_pressed));//改变一部分颜色
        spanString.setSpan(colorSpan, lookDetailIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }
}
