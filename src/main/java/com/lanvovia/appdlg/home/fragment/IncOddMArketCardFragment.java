/*
 * Shows one odd-job card: it loads a job's details by id, fills the card's views, and turns the
 * card's button into either a link-share action or an order-transfer action. onCreateView binds
 * the views, starts the detail request for the stored id and then wires the click handlers, so
 * setHomeMapDataId and setFromShare must be called before the view is created. The fragment
 * registers itself as the presenter for several view models, and their callbacks feed results back
 * into shared fields, mainly oddJobDetailBean. That bean gates the click handlers, and
 * oddHirerBean carries the map-based job data used by the forward-and-share flow.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.home.view.PromptDialog;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.view.AgentOrderShareDialog;
import com.lanvovia.appdlg.oddjob.view.AgentOrderShareJishijianDialog;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.GlideUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.home.model.OddJobMarketForwardBean;
import com.lanvovia.data.oddjob.model.OddHirerBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.ShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.home.OddJobDetailViewModel;
import com.lanvovia.viewmodel.home.presenter.OddJobDetailPresenter;
import com.lanvovia.viewmodel.home.presenter.OddJobMarketPresenter;
import com.lanvovia.viewmodel.oddjob.AgentOrderShareViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AgentOrderSharePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddMapInfoPresenter;
import com.example.umengshare.UmengShareUtil;

import java.util.List;

/**
 * Acts as the callback target for six presenter interfaces, so each view model it creates can
 * report results straight back into this card.
 */
public class IncOddMArketCardFragment extends BaseFragment implements OddMapInfoPresenter, OddJobMarketPresenter, SharePresenter
        , OddJobDetailPresenter, CreateSharePresenter,AgentOrderSharePresenter {

    private TextView mOddJobWorkName;
    private TextView mOddJobWorkType;
    private ImageView mOddJobWorkBaoxian;
    private TextView mOddJobWorkMoney;
    private TextView mOddJobTime;
    private TextView mOddJobAddress;
    private ImageView mOddJobIvHead;
    private TextView mOddJobGrade;
    private TextView mTvShare;

    /**
     * Stays empty until setHomeMapDataId stores the job id, and initData sends whatever value it
     * holds at view creation.
     */
    private String id = "";

    /**
     * Set only by oddMapInfoData; getOddJobMarketSend changes its agentLevel, id and parentJobId
     * and reads it afterwards.
     */
    private OddHirerBean oddHirerBean;
    private ShareDataBean shareDataBean;
    /**
     * Chooses the button's role: true gives the order-transfer flow labelled "转单", false gives the
     * link-share flow labelled "扩散".
     */
    private boolean isFromShare;
    private LinearLayout mLlTopDetail;
    /**
     * Null until getOddJobDetail delivers a result; the share, detail-row and avatar handlers all
     * check it before using it.
     */
    private OddJobDetailBean oddJobDetailBean;
    private OddJobDetailViewModel mOddJobDetailViewModel;
    private CreateShareViewModel mCreateShareViewModel;
    /**
     * Created lazily by whichever transfer dialog confirms first, then reused for later transfers.
     */
    private AgentOrderShareViewModel agentOrderShareViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: views are bound first, the request that fills them is sent second,
        // and listeners are attached last, once the share label has been set.
        View view = inflater.inflate(R.layout.inc_fragment_odd_market_card, null);
        initView(view);
        initData();
        initListener();

        return view;
    }

    private void initData() {
        // The detail view model is kept across view recreation, while the share-link view model
        // below is rebuilt on every onCreateView.
        if(mOddJobDetailViewModel == null){
            mOddJobDetailViewModel = new OddJobDetailViewModel(mContext, this, this);
        }
        // The second argument is passed empty; the answer comes back through getOddJobDetail.
        mOddJobDetailViewModel.getOddJobDetailDatas(id,"");
        mCreateShareViewModel = new CreateShareViewModel(getActivity(), this, this);
    }

    private void initView(View view) {

        mLlTopDetail = (LinearLayout) view.findViewById(R.id.ll_top_detail);
        //工作名
        mOddJobWorkName = (TextView) view.findViewById(R.id.odd_job_work_name);
        //工作类型
        mOddJobWorkType = (TextView) view.findViewById(R.id.odd_job_work_type);
        //是否有保险
        mOddJobWorkBaoxian = (ImageView) view.findViewById(R.id.odd_job_work_baoxian);
        //多少钱
        mOddJobWorkMoney = (TextView) view.findViewById(R.id.odd_job_work_money);
        //时间
        mOddJobTime = (TextView) view.findViewById(R.id.odd_job_time);
        //地址
        mOddJobAddress = (TextView) view.findViewById(R.id.odd_job_address);
        //招工人头像
        mOddJobIvHead = (ImageView) view.findViewById(R.id.odd_job_iv_head);
        //评分
        mOddJobGrade = (TextView) view.findViewById(R.id.odd_job_grade);
        //扩散
        mTvShare = (TextView) view.findViewById(R.id.tv_share);
        // Reads isFromShare at inflation time, so a later setFromShare call changes the click
        // behaviour but not this label.
        mTvShare.setText(isFromShare?"转单":"扩散");
    }

    private void initListener() {
        // Stops before any listener is attached if the layout lacks the share view.
        if (mTvShare == null) {
            return;
        }
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d("点击了分享按钮  ");

                // Taps made before the detail callback has arrived are ignored without feedback.
                if(oddJobDetailBean !=null){
                    if(isFromShare){
                        // Copies the title and both wage and commission pricing into a list item,
                        // which is the form the two transfer dialogs take as input.
                        OddJobListBean.ListBean mListBean = new OddJobListBean.ListBean();
                        mListBean.setTask_title(oddJobDetailBean.getTask_title());
                        mListBean.setCost_accounting_type(oddJobDetailBean.getCost_accounting_type());
                        mListBean.setPrice_wage(oddJobDetailBean.getPrice_wage());
                        mListBean.setJob_meter_unit_wage_name(oddJobDetailBean.getJob_meter_unit_wage_name());
                        mListBean.setPrice_commission(oddJobDetailBean.getPrice_commission());
                        mListBean.setJob_meter_unit_commission_name(oddJobDetailBean.getJob_meter_unit_commission_name());
                        String defaultStartTime = oddJobDetailBean.getPost_type_name().replace(" ","").trim();
                        // Trimmed so that padded values still match "1", "2" and "3" below; it is
                        // final because the dialog listeners capture it.
                        final String cost_accounting_type = oddJobDetailBean.getCost_accounting_type().trim();
                        //  等于义工
                        if (VolunteerUtils.isVolunteer(oddJobDetailBean.getPost_type())) {
                            new AlertView("提示", "您转的是“义工”类，没有报酬", "取消", null,
                                    new String[]{"确认转单"}, mContext,
                                    AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // A position of -1 is ignored and any other position sends the
                                    // transfer request.
                                    if (position != -1) {
                                        // The loading dialog stays open until the agentOrderShare
                                        // callback dismisses it.
                                        loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                        if(agentOrderShareViewModel == null){
                                            agentOrderShareViewModel = new AgentOrderShareViewModel(mContext,
                                                    IncOddMArketCardFragment.this,IncOddMArketCardFragment.this);
                                        }
                                        agentOrderShareViewModel.agentOrderShare(oddJobDetailBean.getId(),cost_accounting_type,0,0,0,0);
                                    }
                                }
                            }).show();
                        }
                        //只计工资或只计提成
                        else if("1".equals(cost_accounting_type) || "2".equals(cost_accounting_type)){
                            // Cost type 1 (wage only) and type 2 (commission only) share this
                            // dialog, which returns a start year, month, day and an hour count.
                            final AgentOrderShareDialog agentOrderShareDialog = new AgentOrderShareDialog(mContext,mListBean);
                            agentOrderShareDialog.setOnConfirmOnClickListener(new AgentOrderShareDialog.OnConfirmOnClickListener() {
                                @Override
                                public void OnClick(View v, int year, int month, int day, int hours) {
                                    // The picker is closed before the loading dialog opens, so the
                                    // two dialogs never show at once.
                                    agentOrderShareDialog.dismiss();
                                    loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                    if(agentOrderShareViewModel == null){
                                        agentOrderShareViewModel = new AgentOrderShareViewModel(mContext,
                                                IncOddMArketCardFragment.this,IncOddMArketCardFragment.this);
                                    }
                                    agentOrderShareViewModel.agentOrderShare(oddJobDetailBean.getId(),cost_accounting_type,year, month, day, hours);
                                }
                            });
                            agentOrderShareDialog.show();
                        }
                        //工资加提成
                        else if("3".equals(cost_accounting_type)){
                            final AgentOrderShareJishijianDialog agentOrderShareJishijianDialog = new AgentOrderShareJishijianDialog(mContext,mListBean);
                            agentOrderShareJishijianDialog.setOnConfirmOnClickListener(new AgentOrderShareJishijianDialog.OnConfirmOnClickListener() {
                                @Override
                                public void OnClick(View v, int startYear, int startMonth, int startDay, int hours) {
                                    agentOrderShareJishijianDialog.dismiss();
                                    loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
                                    if(agentOrderShareViewModel == null){
                                        agentOrderShareViewModel = new AgentOrderShareViewModel(mContext,
                                                IncOddMArketCardFragment.this,IncOddMArketCardFragment.this);
                                    }
                                    agentOrderShareViewModel.agentOrderShare(oddJobDetailBean.getId(),cost_accounting_type,startYear, startMonth, startDay, hours);
                                }
                            });
                            agentOrderShareJishijianDialog.show();
                        }
                    }else {
                        // The non-transfer path asks for a share link, and getCreateShareLink
                        // builds and opens the share sheet once it arrives.
                        mCreateShareViewModel.getCreateShareLink(oddJobDetailBean.getId(),"j");
                    }
                }

            }
        });
        // Opens the full detail screen for this job.
        mLlTopDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(oddJobDetailBean!=null) {
                    // The count is compared as a string, so only an exact "0" blocks navigation;
                    // null, empty or padded values still navigate.
                    if(!"0".equals(oddJobDetailBean.getSurplus_recruit_number())) {
                        Intent intent = new Intent();
                        // The value 2 tells the detail screen where it was opened from.
                        intent.putExtra("isComeFrom", 2);
                        intent.putExtra("id", oddJobDetailBean.getId());
                        ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
                    }
                }else{
                    // Shown when the detail request has not returned any data yet.
                    ToastUtils.showShort(mContext,"获取数据失败");
                }
            }
        });

        // 头像
        mOddJobIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d("点击了 头像 ");
                // The avatar does nothing until the detail has loaded.
                if (oddJobDetailBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Both the user id and the client type are taken from the loaded detail and passed
                // to the profile screen.
                bundle.putString("userId", oddJobDetailBean.getUserid());
                bundle.putString("clienttype", oddJobDetailBean.getClienttype());
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
            }
        });
    }

    public void setFromShare(boolean fromShare) {
        isFromShare = fromShare;

    }

    /**
     * Only the id is kept, and it must be set before onCreateView because initData reads it there.
     */
    public void setHomeMapDataId(@NonNull String key, @NonNull String id) {
        this.id = id;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fills the card from map-based job data; this path uses a different bean and different fields
     * than getOddJobDetail, and it also sets the button label.
     */
    @Override
    public void oddMapInfoData(OddHirerBean oddHirerBean) {
        //工作名
        this.oddHirerBean = oddHirerBean;
        mOddJobWorkName.setText(oddHirerBean.postName);
        // For a volunteer post name, the price text is replaced by a fixed string resource.
        if (VolunteerUtils.isVolunteer(oddHirerBean.postName)) {
            mOddJobWorkMoney.setText(R.string.volunteers);
        } else {
            //每小时多少钱
            mOddJobWorkMoney.setText(oddHirerBean.price + "元/" + oddHirerBean.jobMeterUnitName);
        }

        //招工人头像
        GlideUtils.getInstance().loadImage(mContext, oddHirerBean.userLogo, mOddJobIvHead, R.mipmap.ic_launcher);
        //评分
        mOddJobGrade.setText(oddHirerBean.getUserCreditCount());
        //工作类型
        if (oddHirerBean.demandType == 1) {
            mOddJobWorkType.setText("工作日");
        } else if (oddHirerBean.demandType == 2) {
            mOddJobWorkType.setText("双休日");
        } else {
            mOddJobWorkType.setText("计件");
        }
        //是否有保险
        if (oddHirerBean.isFarmersInsurance == 1) {
            mOddJobWorkBaoxian.setVisibility(View.VISIBLE);
        } else {
            mOddJobWorkBaoxian.setVisibility(View.GONE);
        }
        //地址
        mOddJobAddress.setText(oddHirerBean.workAddress);

        int startYear = oddHirerBean.startYear;
        int startMonth = oddHirerBean.startMonth;
        int startDay = oddHirerBean.startDay;
        int startHour = oddHirerBean.startHour;
        int startMinute = oddHirerBean.startMinute;
        int endYear = oddHirerBean.endYear;
        int endMonth = oddHirerBean.endMonth;
        int endDay = oddHirerBean.endDay;
        int endHour = oddHirerBean.endHour;
        int enddMinute = oddHirerBean.endMinute;

        // DateUtils receives the demand type along with both timestamps, so the way the range is
        // formatted can depend on the job type.
        String showTime = DateUtils.getTimeShow(oddHirerBean.demandType,
                startYear, startMonth, startDay, startHour, startMinute,
                endYear, endMonth, endDay, endHour, enddMinute);

        mOddJobTime.setText(showTime);

        // agentLevel 1 gives "扩散". Otherwise the remaining headcount is shown, so
        // surplusRecruitNumber 3 gives "转发缺3人" and 0 gives plain "转发".
        if (oddHirerBean.agentLevel == 1) {
            //1 扩散
            mTvShare.setText("扩散");
        } else {
            if (oddHirerBean.surplusRecruitNumber == 0) {
                mTvShare.setText("转发");
            } else {
                mTvShare.setText("转发缺" + oddHirerBean.surplusRecruitNumber + "人");
            }
        }

    }

    @Override
    public void getOddJobMarketList(List<OddJobMarketBean> list) {

    }

    @Override
    public void getOddJobMarketSend(List<OddJobMarketForwardBean> list) {
        // Marks the job as already spread, which matches the "扩散" label set below.
        oddHirerBean.agentLevel = 1;
        if (list != null && list.size() > 0) {
            // Only the first forwarded entry is used, and its job id replaces the current one
            // before the share data request below reads it; an empty or null list keeps the old
            // ids.
            oddHirerBean.id = list.get(0).getJobId();
            oddHirerBean.parentJobId = list.get(0).getParentJobId();
        }
        //1 扩散
        mTvShare.setText("扩散");

        final PromptDialog pr = new PromptDialog(getActivity()) {
        };
        //2s后关闭提示框
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (pr != null) {
                    pr.dismiss();
                }
            }
        }, 2000);


        // A separate anonymous presenter receives this result, so the fragment's own onShareData
        // and its shareDataBean field are not updated by this path.
        new ShareViewModel(mContext, new SharePresenter() {
            @Override
            public void onShareData(ShareDataBean shareDataBean) {
                if (shareDataBean != null) {
                    UmengShareUtil.Builder(mContext).initListener().initShareAction(shareDataBean.getTaskTitle(), shareDataBean.getTaskDescription(), shareDataBean.getDetailsUrl(),
                            shareDataBean.getUserLogo()).open();
                }
            }
        }).getShareData(oddHirerBean.id);

    }

    @Override
    public void onShareData(ShareDataBean shareDataBean) {
        // The last result is stored even when it is null; the share sheet opens only for non-null
        // data.
        this.shareDataBean = shareDataBean;
        if (shareDataBean != null) {
            UmengShareUtil.Builder(mContext).initListener()
                    .initShareAction(shareDataBean.getTaskTitle(), shareDataBean.getTaskDescription(), shareDataBean.getDetailsUrl(),
                            shareDataBean.getUserLogo()).open();
        }
    }

    @Override
    public void getOddJobDetail(OddJobDetailBean oddJobDetailBean) {
        this.oddJobDetailBean = oddJobDetailBean;
        //工作名
        mOddJobWorkName.setText(oddJobDetailBean.getTask_title());
        // The price text depends on the cost type: type 1 shows the wage with its unit, and type 2
        // shows the commission with its unit. Any other type shows both, joined by a space; for
        // example wage "120" with unit "元/天" and commission "10" with unit "元/人" gives "120元/天
        // 10元/人".
        if ("1".equals(oddJobDetailBean.getCost_accounting_type())) {
            mOddJobWorkMoney.setText(oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name());
        }else if ("2".equals(oddJobDetailBean.getCost_accounting_type())) {
            mOddJobWorkMoney.setText(oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name());
        }else {
            mOddJobWorkMoney.setText(oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name()+" "+oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name());
        }
        //招工人头像
        GlideUtils.getInstance().loadImage(mContext, oddJobDetailBean.getLogo(), mOddJobIvHead, R.mipmap.ic_launcher);
        //评分
        mOddJobGrade.setText(TextUtils.isEmpty(oddJobDetailBean.getCredit()) ? "" : oddJobDetailBean.getCredit());
        //地址
        mOddJobAddress.setText(oddJobDetailBean.getWork_address());
        //时间
        mOddJobTime.setText(oddJobDetailBean.getStart_date().replaceAll("-", ".") + " - " + oddJobDetailBean.getEnd_date().replaceAll("-", "."));
    }

    @Override
    public void getCreateShareLink(CreateShareBean createShareBean) {
        // The share text starts with the task title, and the pricing for the cost type is appended
        // to it; types outside 1 to 3 share the bare title.
        String info = oddJobDetailBean.getTask_title();
        // The nickname is used when it is non-empty, and the real name otherwise, followed by a
        // fixed recommendation phrase.
        String shareContent = (TextUtils.isEmpty(oddJobDetailBean.getNickname()) ? oddJobDetailBean.getName() : oddJobDetailBean.getNickname()) + "推荐了一个空闲时间可以赚钱的零工";
        String cost_accounting_type = oddJobDetailBean.getCost_accounting_type();
        switch (cost_accounting_type) {
            case "1":
                info = info + oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name();
                break;
            case "2":
                info = info + oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name();
                break;
            case "3":
                // Type 3 appends both prices, separated by two spaces, unlike the single space
                // used on the card.
                info = info + oddJobDetailBean.getPrice_wage() + oddJobDetailBean.getJob_meter_unit_wage_name() + "  " + oddJobDetailBean.getPrice_commission() + oddJobDetailBean.getJob_meter_unit_commission_name();
                break;
            default:
                break;
        }
        // The share sheet gets the link from the callback result and an empty image argument.
        UmengSharePop.Builder(getActivity()).setShareData(shareContent, info, createShareBean.getSharelink(), "")
                .open();
    }

    @Override
    public void agentOrderShare(String result) {
        // Both the dismissal and the success toast happen only while the loading dialog is still
        // showing, so a result that arrives after the dialog has closed produces no toast.
        if(loadingDiaLog!=null && loadingDiaLog.isShowing()){
            loadingDiaLog.dismiss();
            ToastUtils.showLong(getActivity(),"转单成功");
        }
    }
}
