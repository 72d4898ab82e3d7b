/*
 * Collects a star rating and an optional text comment for one job order, then submits them through
 * CommentViewModel. The "from" extra decides which party in the serialized bean is the author and
 * which is the recipient. Submission is blocked until a star is picked. When the view model
 * reports success through CommentResult, the screen posts a list-refresh event on RxBus, shows a
 * toast and closes.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.RatingBarView;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.data.oddjob.model.OddJobOrderDetailsBean;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.CommentViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CommentPresenter;

public class CommentActivity extends BaseActivity implements View.OnClickListener, CommentPresenter {
    private RatingBarView custom_ratingbar;
    private TextView tv_comment_code,tv_commit,tv_et_num;
    private EditText et_comment_detail;
    private ImageView iv_comment_del;
    private CommentViewModel commentViewModel;
    /**
     * These fields start empty and stay empty if "from" matches none of the four branches; they
     * are sent to releaseComment as they are.
     */
    private String fromid="";
    private String toid="";
    private String fromclienttype="";
    private String toclienttype="";
    private String sourceId="";
    private String taskTitle="";
    private String from;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment, ToolBarType.Default);
        initView();

    }
    /**
     * 0 means no rating yet; it is set only by the rating listener, and gotoSubmit refuses to send
     * while it is 0.
     */
    private int star=0;
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            from = bundle.getString("from");
        }
        // The "employee" and "employeeDtail" branches make the employee the author and the
        // employer the target. The "employer" and "employerDetail" branches swap the two.
        if("employee".equals(from)){//雇员订单进入
            EmployeeOrderListBean.ListBean listBean = (EmployeeOrderListBean.ListBean) bundle.getSerializable("bean");
            fromid = listBean.getEmployee().getUserid();
            toid = listBean.getEmployer().getUserid();
            fromclienttype = listBean.getEmployee().getClienttype();
            toclienttype = listBean.getEmployer().getClienttype();
            sourceId = listBean.getId();
            taskTitle = listBean.getJob_info().getTask_title();
        }
        // The detail bean gives ids and client types through flat getters, while the list bean
        // nests them under getEmployee and getEmployer.
        if("employeeDtail".equals(from)){
            OddJobOrderDetailsBean oddJobOrderDetailsBean = (OddJobOrderDetailsBean) bundle.getSerializable("bean");
            fromid = oddJobOrderDetailsBean.getEmployee_id();
            toid = oddJobOrderDetailsBean.getEmployer_id();
            fromclienttype = oddJobOrderDetailsBean.getEmployee_client_type();
            toclienttype = oddJobOrderDetailsBean.getEmployer_client_type();
            sourceId = oddJobOrderDetailsBean.getId();
            taskTitle = oddJobOrderDetailsBean.getJob_info().getTask_title();
        }
        if("employer".equals(from)){
            EmployeeOrderListBean.ListBean listBean = (EmployeeOrderListBean.ListBean) bundle.getSerializable("bean");
            fromid = listBean.getEmployer().getUserid();
            toid = listBean.getEmployee().getUserid();
            fromclienttype = listBean.getEmployer().getClienttype();
            toclienttype = listBean.getEmployee().getClienttype();
            sourceId = listBean.getId();
            taskTitle = listBean.getJob_info().getTask_title();
        }
        if("employerDetail".equals(from)){
            OddJobOrderDetailsBean oddJobOrderDetailsBean = (OddJobOrderDetailsBean) bundle.getSerializable("bean");
            fromid = oddJobOrderDetailsBean.getEmployer_id();
            toid = oddJobOrderDetailsBean.getEmployee_id();
            fromclienttype = oddJobOrderDetailsBean.getEmployer_client_type();
            toclienttype = oddJobOrderDetailsBean.getEmployee_client_type();
            sourceId = oddJobOrderDetailsBean.getId();
            taskTitle = oddJobOrderDetailsBean.getJob_info().getTask_title();
        }
        getToolBarHelper().setToolbarTitle("评价");
        getToolBarHelper().setIsShownDividerLine(false);
        custom_ratingbar=(RatingBarView) findViewById(R.id.custom_ratingbar);
        tv_comment_code=(TextView) findViewById(R.id.tv_comment_code);
        et_comment_detail=(EditText) findViewById(R.id.et_comment_complete_detail);
        tv_commit=(TextView) findViewById(R.id.tv_commit);
        tv_et_num=(TextView) findViewById(R.id.tv_et_num);
        iv_comment_del=(ImageView) findViewById(R.id.iv_comment_complete_et_del);
        iv_comment_del.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        custom_ratingbar.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object object, int Num) {
                // Shows the whole-star count with a fixed decimal, so 4 stars displays "4.0".
                tv_comment_code.setText(Num + ".0");
                star=Num;
            }
        });
        et_comment_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 100, so 37 characters reads "37/100".
                tv_et_num.setText(s.length()+"/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_commit){
            gotoSubmit();
        }else if(v.getId()==R.id.iv_comment_complete_et_del){
            // Clearing the text also fires onTextChanged, which resets the counter to "0/100".
            et_comment_detail.setText("");
        }
    }

    private void gotoSubmit() {

        // The text is trimmed, and an empty comment is accepted because only the star count is
        // checked.
        String comment = et_comment_detail.getText().toString().trim();
        if(star==0){
            ToastUtils.showShort(mContext, "请选择评分！");
            return;
        }
        // The view model is created on the first valid submit and reused on later taps.
        if(commentViewModel==null){
            commentViewModel=new CommentViewModel(mContext,this,this);
        }
        // The star count is sent as a string, for example "5", with the fixed type "JOB" and the
        // order id and title taken from the bean.
        commentViewModel.releaseComment(fromid,fromclienttype,toid,toclienttype,""+star,comment,"JOB",sourceId,taskTitle);

    }

    /**
     * Called by the view model after a successful submit. It posts true on MYJOB_REFRESH so
     * subscribers to that key are notified, then closes the screen.
     */
    @Override
    public void CommentResult(String msg) {
        RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
        ToastUtils.showShort(mContext,"评价成功");
        finish();
    }
}
