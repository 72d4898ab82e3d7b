/*
 * Collects a star rating and a text review for the other party of an order and submits it.
 * onCreate calls readOrder with the "DetailBean" extra to fill the sender, target and source
 * fields, then initView wires the rating bar, character counter and buttons. Submitting needs a
 * star count above zero and goes through a lazily created CommentViewModel, whose CommentResult
 * callback posts a list refresh, sets RESULT_OK and closes. Subclasses change who is rated by
 * overriding readOrder, which is why those fields are protected.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.RatingBarView;
import com.lanvovia.data.model.EvaluateBean;
import com.lanvovia.data.oddjob.model.BaseOddDetailBean;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.CommentViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CommentPresenter;

import java.io.Serializable;

/**
 * 评价订单的另一方（星级和文字）。订单由"DetailBean"给出：
 * EvaluateBean（列表页：owner为被评价人，btype "j"零工/"s"服务），
 * 或订单详情BaseOddDetailBean（雇主评价雇员）。提交成功返回RESULT_OK并刷新列表。
 */
public class EvaluateHirerActivity extends BaseActivity implements View.OnClickListener, CommentPresenter {

    private TextView tv_comment_code;
    private TextView tv_et_num;
    private EditText et_comment_detail;
    private CommentViewModel commentViewModel;
    /**
     * 0为还没有选星级，提交时要求选择
     */
    private int star = 0;

    /**
     * Start as empty strings, so a missing extra or a bean of another type leaves the target and
     * source empty.
     */
    protected String fromid = "";
    protected String fromclienttype = "";
    protected String toid = "";
    protected String toclienttype = "";
    /**
     * Stays "JOB" unless an EvaluateBean has btype "s", which makes it "SERVICE".
     */
    protected String sourceCategory = "JOB";
    protected String sourceId = "";
    protected String sourceTitle = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment, ToolBarType.Default);
        getToolBarHelper().setToolbarTitle("评价");
        // With no extras null is passed, which matches neither branch in readOrder.
        readOrder(getIntent().getExtras() == null ? null : getIntent().getExtras().getSerializable("DetailBean"));
        initView();
    }

    /**
     * 自己的clienttype：雇员和个人雇主为"0"，企业和代理为"1"
     */
    protected String myClientType() {
        String role = mACache.getAsString("user_role");
        // A missing role counts as 0; non-numeric text throws NumberFormatException.
        int userRole = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
        return userRole == UserRole.employee.getRole() || userRole == UserRole.hirer.getRole() ? "0" : "1";
    }

    protected void readOrder(Serializable bean) {
        // Sender id and client type are filled first so a bean branch can override them; an
        // EvaluateBean with a non-empty ctype replaces the computed type.
        fromid = mACache.getAsString("my_user_id");
        fromclienttype = myClientType();
        if (bean instanceof EvaluateBean) {
            EvaluateBean evaluateBean = (EvaluateBean) bean;
            if (!TextUtils.isEmpty(evaluateBean.getCtype())) {
                fromclienttype = evaluateBean.getCtype();
            }
            toid = evaluateBean.getOwner();
            toclienttype = evaluateBean.getOwnertype();
            sourceCategory = "s".equals(evaluateBean.getBtype()) ? "SERVICE" : "JOB";
            sourceId = evaluateBean.getId();
            // Falls back to the nickname when the name is empty.
            sourceTitle = TextUtils.isEmpty(evaluateBean.getName()) ? evaluateBean.getNickName() : evaluateBean.getName();
        } else if (bean instanceof BaseOddDetailBean) {
            BaseOddDetailBean detailBean = (BaseOddDetailBean) bean;
            toid = detailBean.getEmployeeId();
            toclienttype = "0";
            sourceId = detailBean.getBusinessNumber();
            sourceTitle = detailBean.getPostName();
        }
    }

    private void initView() {
        RatingBarView ratingBar = (RatingBarView) findViewById(R.id.custom_ratingbar);
        tv_comment_code = (TextView) findViewById(R.id.tv_comment_code);
        et_comment_detail = (EditText) findViewById(R.id.et_comment_complete_detail);
        tv_et_num = (TextView) findViewById(R.id.tv_et_num);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.iv_comment_complete_et_del).setOnClickListener(this);
        ratingBar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object object, int num) {
                // Example: four stars shows "4.0" and stores 4.
                tv_comment_code.setText(num + ".0");
                star = num;
            }
        });
        et_comment_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 100, e.g. 37 characters gives "37/100".
                tv_et_num.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            if (star == 0) {
                ToastUtils.showShort(mContext, "请选择评分！");
                return;
            }
            // Created on the first submit and reused for later ones.
            if (commentViewModel == null) {
                commentViewModel = new CommentViewModel(mContext, this, this);
            }
            // The star count is sent as a string and the review text trimmed.
            commentViewModel.releaseComment(fromid, fromclienttype, toid, toclienttype, "" + star,
                    et_comment_detail.getText().toString().trim(), sourceCategory, sourceId, sourceTitle);
        } else if (v.getId() == R.id.iv_comment_complete_et_del) {
            et_comment_detail.setText("");
        }
    }

    @Override
    public void CommentResult(String commentResult) {
        // Posts the refresh before finishing so list pages update.
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
        ToastUtils.showShort(mContext, "评价成功");
        setResult(RESULT_OK);
        finish();
    }
}
