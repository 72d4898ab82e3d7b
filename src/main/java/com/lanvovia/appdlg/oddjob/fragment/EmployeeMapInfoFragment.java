/*
 * Shows the details of one odd-job posting, picked by the "id" argument, and lets the user share
 * it, grab it, or open the poster's profile. initData asks OddMapInfoViewModel for the task, and
 * oddMapInfoData fills the views and stores the bean. The share and poster-profile actions wait
 * for that stored bean. Grabbing needs a login, then branches on the cached verify_state: state
 * "2" sends the grab request, and the other states show a prompt or go to a verification screen. A
 * successful grab sets a result code and closes the host activity.
 */
package com.lanvovia.appdlg.oddjob.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.oddjob.model.OddHirerBean;
import com.lanvovia.viewmodel.common.ShareViewModel;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.GrabSingleOrderViewModel;
import com.lanvovia.viewmodel.oddjob.OddMapInfoViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.GrabSingleOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddMapInfoPresenter;
import com.example.umengshare.UmengShareUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as the presenter callback for three view models: task details, share data and order
 * grabbing.
 */
public class EmployeeMapInfoFragment extends BaseFragment implements View.OnClickListener, OddMapInfoPresenter, SharePresenter
        , GrabSingleOrderPresenter {


    private TextView mTvName;
    private TextView mTvType;
    private TextView mTvTypeName;
    private TextView mTvNumber;
    private TextView mTvSex;
    private TextView mTvDate;
    private TextView mTvTime;
    private TextView mTvDescribe;
    private CircleImageView mIvHead;
    private TextView mTvFaithValve;
    private TextView mTvNameValve;
    private TextView mTvShare;
    private TextView mTvOrderBtn;
    private TextView mTvAddress;
    /**
     * Task id taken from the arguments; the grab request uses it.
     */
    private String mId;
    private OddMapInfoViewModel mOddMapInfoViewModel;
    private ShareViewModel mShareViewModel;
    private GrabSingleOrderViewModel mOrderViewModel;
    private TextView mTvPrice;
    private ImageView mIvInsurance;
    /**
     * Null until the details callback arrives. Share and head taps do nothing while it is null.
     */
    private OddHirerBean oddHirerBean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee_map_info, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvType = (TextView) view.findViewById(R.id.tv_type);
        mIvInsurance = (ImageView) view.findViewById(R.id.iv_insurance);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvTypeName = (TextView) view.findViewById(R.id.tv_type_name);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mTvSex = (TextView) view.findViewById(R.id.tv_sex);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        mIvHead = (CircleImageView) view.findViewById(R.id.iv_head);
        mTvFaithValve = (TextView) view.findViewById(R.id.tv_faith_valve);
        mTvNameValve = (TextView) view.findViewById(R.id.tv_name_valve);
        mTvShare = (TextView) view.findViewById(R.id.tv_share);
        mTvOrderBtn = (TextView) view.findViewById(R.id.tv_order_btn);
        mTvAddress = (TextView) view.findViewById(R.id.tv_address);
        mTvShare.setOnClickListener(this);
        mTvOrderBtn.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        // The insurance badge stays hidden until oddMapInfoData decides whether to show it.
        mIvInsurance.setVisibility(View.GONE);
    }

    private void initData() {
        mOddMapInfoViewModel = new OddMapInfoViewModel(mActivity, this, this);
        // Without arguments no id is read and no request is made, so the views keep their layout
        // defaults.
        if (getArguments() != null) {
            mId = getArguments().getString("id");
            mOddMapInfoViewModel.getJobtaskInfo(mId);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share) {//我要分享
            // The share view model is created on first tap and reused for later taps.
            if (null == mShareViewModel) {
                mShareViewModel = new ShareViewModel(mActivity, this);
            }
            if (null != oddHirerBean) {
                mShareViewModel.getShareData(oddHirerBean.id);
            }
        } else if (id == R.id.tv_order_btn) {//抢单
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    // Each verify_state value is checked separately against "2", "0", "1" and "3".
                    // Any other value, or none, makes the tap do nothing.
                    if ("2".equals(mACache.getAsString("verify_state"))) {
                        if (null == mOrderViewModel) {
                            mOrderViewModel = new GrabSingleOrderViewModel(mActivity, EmployeeMapInfoFragment.this, EmployeeMapInfoFragment.this);
                        }
                        mOrderViewModel.grabSingleOrder(mId);
                    }
                    if ("0".equals(mACache.getAsString("verify_state"))) {//未认证弹窗
                        new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE).setContentText("请先认证").setConfirmText("确定").
                                setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // An empty role counts as 0. A non-numeric cached role
                                        // makes Integer.parseInt throw NumberFormatException.
                                        // Agent and enterprise roles go to licence verification,
                                        // and every other role goes to personal identification.
                                        String urole = mACache.getAsString("user_role");
                                        int role;
                                        if (TextUtils.isEmpty(urole)) {
                                            role = 0;
                                        } else {
                                            role = Integer.parseInt(urole);
                                        }
                                        if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                            Intent intents = new Intent(mContext, LicenseVerificationActivity.class);
                                            ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intents);
                                        } else {
                                            ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                        }
                                        sweetAlertDialog.dismiss();
                                    }

                                }).setTitleText("提示:").show();
                    }

                    if ("1".equals(mACache.getAsString("verify_state"))) {
                        ToastUtils.showShort(mContext, "身份认证中,请稍候");
                    }

                    if ("3".equals(mACache.getAsString("verify_state"))) {//已认证过了，但是被驳回
                        // Same role routing as in the dialog above, but it navigates at once
                        // without a prompt.
                        String urole = mACache.getAsString("user_role");
                        int role;
                        if (TextUtils.isEmpty(urole)) {
                            role = 0;
                        } else {
                            role = Integer.parseInt(urole);
                        }
                        if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                            Intent intents = new Intent(mContext, LicenseVerificationActivity.class);
                            ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intents);
                        } else {
                            ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                        }
                    }
                }
            });
        } else if (id == R.id.iv_head) {//看雇主信息
            if (null != oddHirerBean) {
                // Passes the poster's userId with clienttype "1" to the detail screen.
                Bundle mBundle=new Bundle();
                mBundle.putString("userId",oddHirerBean.userId);
                mBundle.putString("clienttype","1");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class,mBundle);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the share and map-info view models when the view is torn down.
        if (null != mShareViewModel) mShareViewModel.onDestroyView();
        if (null != mOddMapInfoViewModel) mOddMapInfoViewModel.onDestroyView();
    }

    @Override
    public void onShareData(ShareDataBean mShareDataBean) {
        if (null != mShareDataBean) {
            // Opens the share panel with the task title, description, details URL and the poster's
            // logo as thumbnail.
            UmengShareUtil.Builder(mActivity)
                    .initListener()
                    .initShareAction(mShareDataBean.getTaskTitle(), mShareDataBean.getTaskDescription(), mShareDataBean.getDetailsUrl(), mShareDataBean.getUserLogo()).open();
        }
    }

    @Override
    public void onGrabSingleOrderSuccess(boolean isSuccess) {
        // A false result shows nothing and leaves the screen open.
        if (isSuccess) {
            Toast.makeText(mContext, "接单成功", Toast.LENGTH_SHORT).show();
            // Result code SINGLE_KEY tells the caller the order was taken. The host activity
            // then closes.
            mActivity.setResult(AppKey.PageRequestCodeKey.SINGLE_KEY);
            mActivity.finish();
        }
    }

    @Override
    public void oddMapInfoData(OddHirerBean oddHirerBean) {
        this.oddHirerBean = oddHirerBean;
        mTvName.setText(oddHirerBean.postName);
        // demandType 3 shows the piece-work label, 1 shows the workday label, and any other value
        // shows the weekend label.
        mTvType.setText(oddHirerBean.demandType==3?"计件":oddHirerBean.demandType==1?"工作日":"双休日");
        // The parts are joined with no separator, and Java string concatenation writes any null
        // part as "null".
        mTvAddress.setText(oddHirerBean.provinceName+oddHirerBean.cityName+oddHirerBean.areaName+oddHirerBean.workAddress);
        // Volunteer posts show a string resource instead of a price. Others show the price, "元/"
        // and the unit name, so a price of 150 gives "150元/" followed by the unit.
        if (!VolunteerUtils.isVolunteer(oddHirerBean.postName)) {
            mTvPrice.setText(oddHirerBean.price + "元/" + oddHirerBean.jobMeterUnitName);
        } else {
            mTvPrice.setText(R.string.volunteers);
        }

        if (oddHirerBean.isFarmersInsurance == 1) {
            mIvInsurance.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between posts.
            mIvInsurance.setVisibility(View.INVISIBLE);
        }

        mTvTypeName.setText(oddHirerBean.postTypeName);
        mTvNumber.setText(oddHirerBean.recruitNumber + "");
        // The field is turned into a string before comparing, so 1, 2 and 3 map to the male,
        // female and no-preference labels. Any other value leaves the text unchanged.
        if ("1".equals(oddHirerBean.sex + "")) {
            mTvSex.setText("男");
        } else if ("2".equals(oddHirerBean.sex + "")) {
            mTvSex.setText("女");
        } else if ("3".equals(oddHirerBean.sex + "")) {
            mTvSex.setText("不限");
        }

        // DateUtils formats the range according to demandType, the same value behind the type
        // label above.
        String dateShow = DateUtils.getDateShow(oddHirerBean.demandType, oddHirerBean.startYear, oddHirerBean.startMonth, oddHirerBean.startDay
                , oddHirerBean.endYear, oddHirerBean.endMonth, oddHirerBean.endDay);

        String timeShow = DateUtils.getTimeShow(oddHirerBean.demandType, oddHirerBean.startHour, oddHirerBean.startMinute, oddHirerBean.endHour, oddHirerBean.endMinute);

        mTvDate.setText(dateShow);
        mTvTime.setText(timeShow);
        mTvDescribe.setText(oddHirerBean.taskDescription);
        mTvFaithValve.setText(oddHirerBean.getUserCreditCount());
        mTvNameValve.setText(oddHirerBean.userName);
        // Loads the poster's avatar and falls back to the launcher icon if the load fails.
        Glide.with(mActivity).load(oddHirerBean.userLogo).error(R.mipmap.ic_launcher).into(mIvHead);
    }
}
