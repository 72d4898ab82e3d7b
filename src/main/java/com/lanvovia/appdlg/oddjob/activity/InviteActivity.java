/*
 * Shows the invite screen for one posted odd job, where the poster can open an employee list or
 * share the job. On creation it reads the job record and address index from the intent, shows a
 * loading dialog and asks OddJobDetailViewModel for the job detail. getOddJobDetail stores that
 * detail and then asks CreateShareViewModel for a share link, which getCreateShareLink keeps in
 * createShareBean. The share buttons set shareType and invettype and then call gotoShare.
 * gotoShare builds titles from jobDetailBean and the cached nick name or name, then either starts
 * a third-party share or shows an in-app dialog, and it does nothing until the share link has
 * arrived.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.view.OddJobDetailDialog;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.home.OddJobDetailViewModel;
import com.lanvovia.viewmodel.home.presenter.OddJobDetailPresenter;
import com.example.umengshare.UmengShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;

public class InviteActivity extends BaseActivity implements View.OnClickListener,CreateSharePresenter,OddJobDetailPresenter{

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mLlNearEmployee;
    private LinearLayout mLlHistoryEmployee;
    private LinearLayout mLlCollectEmployee;
    private LinearLayout mLlInvite;
    private LinearLayout mRlUmengShare;

    private LinearLayout mLlWeixin;
    private LinearLayout mLlWeixinCircle;
    private LinearLayout mLlQq;
    private LinearLayout mLlQqZone;
    private LinearLayout mLlSina;

    private OddJobDetailViewModel mOddJobDetailViewModel;
    private CreateShareViewModel mCreateShareViewModel;

    /**
     * Job record passed in the "editBean" extra; its id becomes orderId, and it is forwarded as
     * "bean" to every InvitingEmployeesActivity launch.
     */
    private MyOddSendListBean.ListBean editBean;
    private String orderId;
    /**
     * Stays null until getCreateShareLink runs; gotoShare returns early while it is null.
     */
    private CreateShareBean createShareBean;

    /**
     * Set only by getOddJobDetail with a non-null result; gotoShare and the coordinate branches of
     * onClick read it.
     */
    private OddJobDetailBean jobDetailBean;

    /**
     * Loading dialog shown by initNetRequest and dismissed when the detail arrives or in
     * onDestroy.
     */
    private Dialog dialog;

    //分享的形式
    private  int shareType=0;//0:分享到第三方平台 1:App分享

    /**
     * Channel code for third-party sharing, "0" to "4", one per share button in onClick; the
     * invite button leaves it unchanged and uses shareType 1 instead.
     */
    private String invettype = "";

    /**
     * Read from the intent and forwarded unchanged to each InvitingEmployeesActivity launch.
     */
    private String address_index="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite, ToolBarType.NO);
        // initView reads the extras and starts the detail request, so orderId is set first;
        // initData then attaches click listeners to the views that initView looked up.
        initView();
        initData();
    }


    private void initView(){
        if (getIntent() != null){
            editBean = (MyOddSendListBean.ListBean) getIntent().getSerializableExtra("editBean");
            address_index = getIntent().getStringExtra("address_index");
            // orderId is the id used for both the detail request and the share-link request.
            orderId = editBean.getId();
        }

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlNearEmployee = (LinearLayout) findViewById(R.id.ll_near_employee);
        mLlHistoryEmployee = (LinearLayout) findViewById(R.id.ll_history_employee);
        mLlCollectEmployee = (LinearLayout) findViewById(R.id.ll_collect_employee);
        mLlInvite = (LinearLayout) findViewById(R.id.ll_invite);
        mRlUmengShare = (LinearLayout) findViewById(R.id.rl_umeng_share);

        mLlWeixin = (LinearLayout) findViewById(R.id.ll_weixin);
        mLlWeixinCircle = (LinearLayout) findViewById(R.id.ll_weixin_circle);
        mLlQq = (LinearLayout) findViewById(R.id.ll_qq);
        mLlQqZone = (LinearLayout) findViewById(R.id.ll_qq_zone);
        mLlSina = (LinearLayout) findViewById(R.id.ll_sina);


        // Runs after orderId is assigned above, because the request passes orderId.
        initNetRequest();
    }

    private void initData() {
        mIvBack.setOnClickListener(this);
        mLlNearEmployee.setOnClickListener(this);
        mLlHistoryEmployee.setOnClickListener(this);
        mLlCollectEmployee.setOnClickListener(this);
        mLlInvite.setOnClickListener(this);

        mLlWeixin.setOnClickListener(this);
        mLlWeixinCircle.setOnClickListener(this);
        mLlQq.setOnClickListener(this);
        mLlQqZone.setOnClickListener(this);
        mLlSina.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_near_employee) {//附近雇员
            // With no work address on the record, empty strings go out as coordinates; otherwise
            // the coordinates come from the loaded job detail. Form "0" makes
            // InvitingEmployeesActivity show only the nearby list.
            if (editBean.getWork_address().isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("id",editBean.getId());
                    intent.putExtra("address_index",address_index);
                    intent.putExtra("x_coordinate","");
                    intent.putExtra("y_coordinate","");
                    intent.putExtra("form","0");
                    intent.putExtra("bean",editBean);
                    ActivityNavigator.navigator().navigateTo(InvitingEmployeesActivity.class,intent);
                }else if (jobDetailBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("form","0");
                    intent.putExtra("id",editBean.getId());
                    intent.putExtra("address_index",address_index);
                    intent.putExtra("x_coordinate",jobDetailBean.getX_coordinate());
                    intent.putExtra("y_coordinate",jobDetailBean.getY_coordinate());
                    intent.putExtra("bean",editBean);
                    ActivityNavigator.navigator().navigateTo(InvitingEmployeesActivity.class,intent);
                }
        } else if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.ll_history_employee) {//历史雇员
            // Same coordinate choice as the nearby branch; form "1" selects the history list.
            if (editBean.getWork_address().isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("id",editBean.getId());
                intent.putExtra("address_index",address_index);
                intent.putExtra("x_coordinate","");
                intent.putExtra("y_coordinate","");
                intent.putExtra("form","1");
                intent.putExtra("bean",editBean);
                ActivityNavigator.navigator().navigateTo(InvitingEmployeesActivity.class,intent);
            }else if (jobDetailBean != null) {
                Intent intent = new Intent();
                intent.putExtra("form","1");
                intent.putExtra("id",editBean.getId());
                intent.putExtra("address_index",address_index);
                intent.putExtra("x_coordinate",jobDetailBean.getX_coordinate());
                intent.putExtra("y_coordinate",jobDetailBean.getY_coordinate());
                intent.putExtra("bean",editBean);
                ActivityNavigator.navigator().navigateTo(InvitingEmployeesActivity.class,intent);
            }

        } else if (viewId == R.id.ll_collect_employee) {//收藏雇员
            // This branch sends no coordinate extras, so InvitingEmployeesActivity leaves them out
            // of the fragment arguments; form "2" selects the collected list.
            Intent intent = new Intent();
            intent.putExtra("id",orderId);
            intent.putExtra("address_index",address_index);
            intent.putExtra("form","2");
            intent.putExtra("bean",editBean);
            ActivityNavigator.navigator().navigateTo(InvitingEmployeesActivity.class,intent);

        } else if (viewId == R.id.ll_invite) {//邀请雇员
            // The in-app share runs only after the login flow reports success; shareType 1 then
            // makes gotoShare show the detail dialog.
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    shareType=1;
                    gotoShare(createShareBean);
                }
            });
        } else if (viewId == R.id.ll_weixin) {//分享微信
            // Each third-party button sets shareType 0 and its channel code before sharing; if the
            // link has not arrived yet, gotoShare returns without any feedback.
            shareType=0;
            invettype="0";
            gotoShare(createShareBean);
        } else if (viewId == R.id.ll_weixin_circle) {//分享微信朋友圈
            shareType=0;
            invettype="1";
            gotoShare(createShareBean);
        } else if (viewId == R.id.ll_qq) {//分享qq
            shareType=0;
            invettype="2";
            gotoShare(createShareBean);
        } else if (viewId == R.id.ll_qq_zone) {//分享腾讯空间
            shareType=0;
            invettype="3";
            gotoShare(createShareBean);
        } else if (viewId == R.id.ll_sina) {//分享新浪微博
            shareType=0;
            invettype="4";
            gotoShare(createShareBean);
        }
    }

    private void initNetRequest(){
        // The dialog is shown before the request, and the view model is created only once and
        // reused on later calls.
        dialog = DialogUtils.showLoadingDialog(mContext);
        if (mOddJobDetailViewModel ==null){
            mOddJobDetailViewModel = new OddJobDetailViewModel(mContext,this,this);
        }
        mOddJobDetailViewModel.getOddJobDetailDatas(orderId,"");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing, for example when the screen closes
        // before the detail arrives.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    //零工分享链接
    @Override
    public void getCreateShareLink(CreateShareBean createShareBean) {
        // Only stores the link; sharing starts only when the user presses a share or invite
        // button.
        this.createShareBean = createShareBean;

    }

    //走分享
    private void gotoShare(CreateShareBean bean) {
        if (bean == null)
            return;
        if (shareType == 0) {
            //第三方平台分享
            String shareTitle = "【打零工】" + jobDetailBean.getTask_title() + "：";
            String friendTitle = jobDetailBean.getTask_title();
            // The price suffix depends on the cost accounting type: "1" adds wage and its unit,
            // "2" adds commission and its unit, and "3" adds both, separated by two spaces. Any
            // other value leaves the bare task title. Example: task title T, type "1", wage 100,
            // unit U gives friendTitle "T--100U".
            switch (jobDetailBean.getCost_accounting_type()) {
                case "1":
                    shareTitle = shareTitle + jobDetailBean.getPrice_wage() + jobDetailBean.getJob_meter_unit_wage_name();
                    friendTitle=friendTitle+"--"+jobDetailBean.getPrice_wage() +jobDetailBean.getJob_meter_unit_wage_name();
                    break;
                case "2":
                    shareTitle = shareTitle + jobDetailBean.getPrice_commission() + jobDetailBean.getJob_meter_unit_commission_name();
                    friendTitle=friendTitle+"--"+jobDetailBean.getPrice_commission() +jobDetailBean.getJob_meter_unit_commission_name();
                    break;
                case "3":
                    shareTitle = shareTitle + jobDetailBean.getPrice_wage() + jobDetailBean.getJob_meter_unit_wage_name() + "  " + jobDetailBean.getPrice_commission() + jobDetailBean.getJob_meter_unit_commission_name();
                    friendTitle=friendTitle+"--"+jobDetailBean.getPrice_wage() + jobDetailBean.getJob_meter_unit_wage_name() + "  " + jobDetailBean.getPrice_commission() + jobDetailBean.getJob_meter_unit_commission_name();
                    break;
            }

            // The default title is prefixed with the cached nick name, or with the cached name
            // when the nick name is empty.
            String title = "推荐了一个空闲时间可以赚钱的零工";
            if (!TextUtils.isEmpty(mACache.getAsString("nick_name"))){
                title = mACache.getAsString("nick_name")+"推荐了一个空闲时间可以赚钱的零工";
            }else if (!TextUtils.isEmpty(mACache.getAsString("name"))){
                title = mACache.getAsString("name")+"推荐了一个空闲时间可以赚钱的零工";
            }

            //人脉零工
            if (VolunteerUtils.isRm(jobDetailBean.getPost_type())) {
                // Concatenating an empty string turns the commission into text for
                // Double.parseDouble; text that is not a number makes it throw
                // NumberFormatException.
                Double commissionAmount = Double.parseDouble(jobDetailBean.getPrice_commission() + "");
                Double tipAmount = 0.00;
                // An empty tip counts as 0.
                if (!TextUtils.isEmpty(jobDetailBean.getTip())) {
                    tipAmount = Double.parseDouble(jobDetailBean.getTip());
                }
                Double friendPrice = commissionAmount + tipAmount;
                DecimalFormat df = new DecimalFormat("###################.###########");
                // When company duty is empty, the contact name is used. Otherwise the duty is
                // followed by the contact name, or by a generic word when that name is empty too.
                title = "认识" + jobDetailBean.getCompany_short_name() + "的" + (TextUtils.isEmpty(jobDetailBean.getCompany_duty()) ? jobDetailBean.getContact_name() : (jobDetailBean.getCompany_duty() + "的" + (TextUtils.isEmpty(jobDetailBean.getContact_name()) ? "人" : jobDetailBean.getContact_name()))) + "谈项目合作";
                friendTitle = jobDetailBean.getName() + "愿付" + df.format(friendPrice) + "元," + title;

                title = "认识朋友也能赚钱！你认识他吗？";
            }

            if (VolunteerUtils.isRm(jobDetailBean.getPost_type())) {
                // Only for these posts does shareTitle become title and friendTitle on two lines;
                // only the SINA channel below uses it.
                shareTitle = "【打零工】" + title + "\n" + friendTitle;
            }

            // The mini-program path is chosen by post type; both forms carry orderId and an empty
            // distance parameter.
            String minPath = VolunteerUtils.isRm(jobDetailBean.getPost_type()) ? "pages/persondetail/persondetail?id="+orderId+"&distan=&share=1" :"pages/linggongdetails/linggongdetails?id=" + orderId + "&distan=";

            if (invettype.equals("0")) {
                // Channel "0" calls initShareUmMin with the mini-program path. Its title choice
                // reads the post type from editBean, while the other isRm checks read it from
                // jobDetailBean.
                UmengShareUtil.Builder(mContext)
                        .initListener().initShareUmMin(VolunteerUtils.isRm(editBean.getPost_type())?"人脉零工:谈钱不伤感情!":title, friendTitle, bean.getSharelink(), "http://s.jobshare.example/" + bean.getWechat_xcx_share_bg(), minPath, "0").share();
            } else if (invettype.equals("1")) {
                UmengShareUtil.Builder(mContext)
                        .initListener().initShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, title, friendTitle, bean.getSharelink(), "http://s.jobshare.example/" + bean.getWechat_xcx_share_bg()).share();
            } else if (invettype.equals("2")) {
                UmengShareUtil.Builder(mContext)
                        .initListener().initShareAction(SHARE_MEDIA.QQ, title, friendTitle, bean.getSharelink(), "http://s.jobshare.example/" + bean.getWechat_xcx_share_bg()).share();
            } else if (invettype.equals("3")) {
                UmengShareUtil.Builder(mContext)
                        .initListener().initShareAction(SHARE_MEDIA.QZONE, title, friendTitle, bean.getSharelink(), "http://s.jobshare.example/" + bean.getWechat_xcx_share_bg()).share();
            } else if (invettype.equals("4")) {
                // SINA passes shareTitle as both title and text. That text holds the price suffix
                // or, for isRm posts, the two-line text.
                if (TextUtils.isEmpty(shareTitle)) {
                    UmengShareUtil.Builder(mContext)
                            .initListener().initShareAction(SHARE_MEDIA.SINA, title, friendTitle, bean.getSharelink(), "http://s.jobshare.example/" + bean.getWechat_xcx_share_bg()).share();
                } else {
                    UmengShareUtil.Builder(mContext)
                            .initListener().initShareAction(SHARE_MEDIA.SINA, shareTitle, shareTitle, bean.getSharelink(), "http://s.jobshare.example/" + bean.getWechat_xcx_share_bg()).share();
                }

            }
        } else if (shareType == 1) {
            //app分享
            OddJobDetailDialog dialog = new OddJobDetailDialog(mContext);
            // For the in-app path, the dialog gets the loaded detail and the share link.
            dialog.setOddJobDetailBean(jobDetailBean);
            dialog.setShareLink(bean.getSharelink());
            dialog.show();
        }
    }


    @Override
    public void getOddJobDetail(OddJobDetailBean jobDetailBean) {
        // The dialog is dismissed even when the result is null, so the spinner does not stay up.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        if (jobDetailBean != null){
            this.jobDetailBean = jobDetailBean;
            if (mCreateShareViewModel == null){
                mCreateShareViewModel = new CreateShareViewModel(mContext,this,this);
            }
            // The link is requested only after the detail is stored, so jobDetailBean is already
            // set whenever createShareBean exists.
            mCreateShareViewModel.getCreateShareLink(orderId, "j");
        }
    }


}
