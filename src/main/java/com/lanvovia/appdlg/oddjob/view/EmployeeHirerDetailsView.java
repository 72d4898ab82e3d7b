/*
 * Renders one odd-job order as a detail card inside a LinearLayout that inflates its own child
 * layout. It binds either of two order models: setEmployeeDetailsInfo takes a
 * DoingTaskOrderDetailBean and setEmployeeDetailsData takes an OddJobOrderDetailsBean. The isGuZhu
 * flag chooses between the hirer layout, which shows spending, insurance and an editable tip, and
 * the employee layout, which shows income. Shared state ties the calls together. mTip can be
 * preset with setmTip before binding, is changed by a TextWatcher on the tip field, and reaches
 * the host through PayAndTipCallBack. Contact buttons either open a chat through HXOperationHelper
 * or ask GetPhoneByUserIdViewModel for a number to dial.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DateUtils;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.activity.OddjobManagerActivity;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.home.model.DoingTaskOrderDetailBean;
import com.lanvovia.data.oddjob.model.OddJobOrderDetailsBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.functions.Action1;

/**
 * Every child reference is looked up once in the constructor. After that, the two bind methods
 * only change the text, visibility and click listeners on those cached views.
 */
public class EmployeeHirerDetailsView extends LinearLayout {

    /**
     * Created the first time call() runs inside an Activity and reused for every later phone tap.
     * Its presenters are fixed at creation, so they keep dialing through this view.
     */
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;


    /**
     * Presets the tip. When the value is non-zero, the next setEmployeeDetailsInfo call shows it
     * in place of the order's own tip amount, so it has to be called before binding to have that
     * effect.
     */
    public void setmTip(double mTip) {
        this.mTip = mTip;
    }

    /**
     * The tip currently in use. It is written by setmTip, by setEmployeeDetailsInfo when seeding
     * from the order, and by every watcher pass that reaches the end, and both total calculations
     * read it.
     */
    private double mTip;

    /**
     * 是否为雇主，不填默认是雇员
     */
    private boolean isGuZhu = false;

    private ImageView mInsurance;
    private CircleImageView mIvHead;
    private TextView mTvStatus;
    private TextView mTvCountDown;
    private TextView mTvOrderTracking;
    private TextView mTvName;
    private TextView mTvCreditCount;
    private TextView mTvPhone;
    private TextView mTvUFinishCount;
    private TextView mTvUHighOpinion;
    private TextView mTvULowOpinion;
    private TextView mTvWorkAddress;
    private TextView mTvWorkTime;
    private TextView mTvTitle;
    private TextView mTvOrderType;
    private TextView mTvPrice;
    private TextView mTvUnit;
    private TextView mTvBuyNum;
    private TextView mTvPriceTitle;
    /**
     * The spending or income total last computed in setEmployeeDetailsInfo. Nothing else in this
     * class writes it.
     */
    private double allMoney;
    /**
     * The tip input. Its watcher is replaced on each setEmployeeDetailsInfo call, and it is
     * enabled only on the hirer path when the order allows editing.
     */
    private EditText mTvXiaoFei;
    private TextView mTvYuJiAllMoney;
    private TextView mTvPlatformServiceCharge;
    private TextView mTvAllMoney;
    private TextView mTvCreateTime;
    private TextView mTvBusinessNumber;
    /**
     * The base figure for the totals. It is copied from the order's total price, or set to 0 for
     * demand type 3 with status "58".
     */
    private double amount;

    /**
     * Receives taps on the order-tracking text. If it is null, the tap does nothing.
     */
    private OnClickOrderTrackingListener onClickOrderTrackingListener;
    /**
     * Notified with the parsed tip each time the tip watcher runs to completion.
     */
    private PayAndTipCallBack mPayAndTipCallBack;
    private ImageView mIsOnline;
    private TextView mTvLocation;
    private TextView mTvNeedPeoNum;
    private TextView mTvReceivedPriceTitle;
    private View line_service_charge;
    private TextView mTvServiceChargeTips;
    private TextView tv_reach_num;
    private TextView tv_good_num;
    private TextView tv_bad_num;
    private ImageView mIvInsurance;

    /**
     * The host implements this to react to the order-tracking link. The tapped view is passed
     * through unchanged.
     */
    public interface OnClickOrderTrackingListener {
        void OnClickOrderTracking(View view);
    }

    /**
     * Exposes the countdown text so the host can drive it. Nothing in this class writes to that
     * view.
     */
    public TextView getmTvCountDown() {
        return mTvCountDown;
    }

    /**
     * Can be set before or after inflation, because the click handler reads the field only when a
     * tap happens.
     */
    public void setOnClickOrderTrackingListener(OnClickOrderTrackingListener onClickOrderTrackingListener) {
        this.onClickOrderTrackingListener = onClickOrderTrackingListener;
    }

    /**
     * All three constructors end in init(), so the view works the same whether it is built in code
     * or inflated from XML.
     */
    public EmployeeHirerDetailsView(Context context) {
        super(context);
        init();
    }

    public EmployeeHirerDetailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmployeeHirerDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to this
     * LinearLayout. That is why the later findViewById calls on this find the same views as calls
     * on the returned view.
     */
    private void init() {

        initView(LayoutInflater.from(getContext()).inflate(R.layout.item_employee_hirer_details, this));
    }

    /**
     * Caches every child view by id. The bind methods later show, hide and fill these views
     * without looking them up again.
     */
    private void initView(View view) {
        mIvInsurance = ((ImageView) view.findViewById(R.id.iv_insurance));
        mIsOnline = ((ImageView) view.findViewById(R.id.is_online));
        mTvFollowInfoEmployer = ((TextView) view.findViewById(R.id.tv_follow_info_employer));
        mTvSendMessageEmployer = ((TextView) view.findViewById(R.id.tv_send_message_employer));
        mIvHeadEmployer = (CircleImageView) view.findViewById(R.id.iv_head_employer);
        mTvNameEmployer = (TextView) view.findViewById(R.id.tv_name_employer);
        mLlSendMessageEmployer = (LinearLayout) view.findViewById(R.id.ll_send_message_employer);
        mTvCreditCountEmployer = (TextView) view.findViewById(R.id.tv_creditCount_employer);
        mLlCallPhoneEmployer = (LinearLayout) view.findViewById(R.id.ll_call_phone_employer);
        mViewFollowInfo = view.findViewById(R.id.view_follow_info);
        mTvFollowInfo = (TextView) view.findViewById(R.id.tv_follow_info);
        mLlContactEmployer = (LinearLayout) view.findViewById(R.id.ll_contact_employer);
        mLlHaveAgent = (LinearLayout) view.findViewById(R.id.ll_have_agent);
        mRlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
        mTvSendMessage = (TextView) view.findViewById(R.id.tv_send_message);
        mLlSendMessage = (LinearLayout) view.findViewById(R.id.ll_send_message);
        mLlCallPhone = (LinearLayout) view.findViewById(R.id.ll_call_phone);
        mRlInsuranceAmount = (RelativeLayout) view.findViewById(R.id.rl_insurance_amount);
        mTvInsuranceAmount = (TextView) view.findViewById(R.id.tv_insurance_amount);
        mIvHead = ((CircleImageView) view.findViewById(R.id.iv_head));
        mInsurance = ((ImageView) view.findViewById(R.id.insurance));
        mTvStatus = ((TextView) view.findViewById(R.id.tv_status));
        mTvCountDown = ((TextView) view.findViewById(R.id.tv_countDown));
        mTvOrderTracking = ((TextView) view.findViewById(R.id.tv_order_tracking));
        mTvName = ((TextView) view.findViewById(R.id.tv_name));
        mTvCreditCount = ((TextView) view.findViewById(R.id.tv_creditCount));
        mTvPhone = ((TextView) view.findViewById(R.id.tv_phone));
        mTvUFinishCount = ((TextView) view.findViewById(R.id.tv_uFinishCount));
        mTvUHighOpinion = ((TextView) view.findViewById(R.id.tv_uHighOpinion));
        mTvULowOpinion = ((TextView) view.findViewById(R.id.tv_uLowOpinion));
        mTvWorkAddress = ((TextView) view.findViewById(R.id.tv_work_address));
        mTvWorkTime = ((TextView) view.findViewById(R.id.tv_work_time));
        mTvTitle = ((TextView) view.findViewById(R.id.tv_title));
        mTvOrderType = ((TextView) view.findViewById(R.id.tv_order_type));
        mTvPrice = ((TextView) view.findViewById(R.id.tv_price));
        mTvUnit = ((TextView) view.findViewById(R.id.tv_unit));
        mTvBuyNum = ((TextView) view.findViewById(R.id.tv_buy_num));
        mTvPriceTitle = ((TextView) view.findViewById(R.id.tv_price_title));
        mTvXiaoFei = ((EditText) view.findViewById(R.id.tv_xiaofei));
        mTvPlatformServiceCharge = ((TextView) view.findViewById(R.id.tv_platform_service_charge));
        mTvAllMoney = ((TextView) view.findViewById(R.id.tv_all_money));
        mTvCreateTime = ((TextView) view.findViewById(R.id.tv_create_time));
        mTvBusinessNumber = ((TextView) view.findViewById(R.id.tv_business_number));

        mRlXiaoFei = ((RelativeLayout) view.findViewById(R.id.rl_xiaofei));
        mRlServiceAmount = ((RelativeLayout) view.findViewById(R.id.rl_service_amount));

        mTvLocation = ((TextView) view.findViewById(R.id.tv_location));
        mTvNeedPeoNum = ((TextView) view.findViewById(R.id.tv_need_peo_num));
        mRlNeedPeoNum = ((RelativeLayout) view.findViewById(R.id.rl_need_peo_num));

        mTvYuJiAllMoney = ((TextView) view.findViewById(R.id.tv_yuji_all_money));
        mTvReceivedPriceTitle = ((TextView) view.findViewById(R.id.tv_received_price_title));
        line_service_charge = view.findViewById(R.id.line_service_charge);
        mTvServiceChargeTips = ((TextView) view.findViewById(R.id.tv_service_charge_tips));

        tv_reach_num = ((TextView) view.findViewById(R.id.tv_reach_num));
        tv_good_num = ((TextView) view.findViewById(R.id.tv_good_num));
        tv_bad_num = ((TextView) view.findViewById(R.id.tv_bad_num));

        rl_date = ((RelativeLayout) view.findViewById(R.id.rl_date));
        view_date = view.findViewById(R.id.view_date);

        rl_oddjob = (RelativeLayout) view.findViewById(R.id.rl_oddjob);
        rm_rl_oodjob = ((RelativeLayout) view.findViewById(R.id.rm_rl_oodjob));

        rm_tv_price = ((TextView) view.findViewById(R.id.rm_tv_price));
        ll_rm_tip = ((LinearLayout) view.findViewById(R.id.ll_rm_tip));
        rm_tv_tip = ((TextView) view.findViewById(R.id.rm_tv_tip));
        rm_tv_title = ((TextView) view.findViewById(R.id.rm_tv_title));

        // These lookups go through this view, not the inflated root. The layout is already
        // attached to this, so both searches reach the same children.
        mLlWaitCheck = ((LinearLayout) findViewById(R.id.ll_wait_check));
        mTvWaitCheck = ((TextView) findViewById(R.id.tv_wait_check));
        mLlWaitPay = ((LinearLayout) findViewById(R.id.ll_wait_pay));
        mTvWaitPay = ((TextView) findViewById(R.id.tv_wait_pay));

        mVAddress = findViewById(R.id.v_address);
        mVDate = findViewById(R.id.v_date);

        // The tap is forwarded only when a listener has been registered.
        mTvOrderTracking.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickOrderTrackingListener != null) {
                    onClickOrderTrackingListener.OnClickOrderTracking(v);
                }
            }
        });
    }

    /**
     * Lets the host overwrite the status line. setEmployeeDetailsData also writes this view from
     * the order's status text.
     */
    public void setmTvStatus(String content) {
        mTvStatus.setText(content);
    }

    /**
     * The one-argument form binds the employee layout by passing isGuZhu as false.
     */
    public void setEmployeeDetailsInfo(final DoingTaskOrderDetailBean orderDetailBean) {
        setEmployeeDetailsInfo(orderDetailBean, false);
    }

    /**
     * Runs only when the context is an Activity, because RxPermissions needs one. If CALL_PHONE is
     * granted, it starts CallPhoneActivity with the user id, name, logo and client type as extras.
     * If it is refused, a toast asks the user to enable the permission.
     */
    private void callPhone(final String userId, final String username, final String logo, final String toclienttype) {
        if (getContext() instanceof Activity) {
            RxPermissions rxPermissions = new RxPermissions((Activity) getContext());
            rxPermissions.request("android.permission.CALL_PHONE").subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        Intent intent = new Intent(getContext(), CallPhoneActivity.class);
                        intent.putExtra("touserid", userId);
                        intent.putExtra("username", username);
                        intent.putExtra("logo", logo);
                        intent.putExtra("toclienttype", toclienttype);
                        getContext().startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "请开启打电话权限", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Builds the phone-lookup view model on first use and then requests the number for userId and
     * chattype. The number arrives asynchronously in getPhoneByUserId, which dials it. Nothing
     * happens when the context is not an Activity.
     */
    private void call(final String userId, String phone, String name, String avatarPath, String chattype) {
        if (getContext() instanceof Activity) {
            // This guard means the anonymous presenters are created once. Later calls reuse them
            // and only issue a new request.
            if (mGetPhoneByUserIdViewModel == null) {
                mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(getContext(),
                        new BasePresenter() {

                            @Override
                            public void requestStart() {

                            }


                            @Override
                            public void requestNext(String bean) {

                            }

                            @Override
                            public void requestError(String error) {
                                // An empty error or the login-failure text shows nothing. Any
                                // other error shows a toast, and that toast is replaced by the
                                // network-error text when the device reports no connection.
                                if (!TextUtils.isEmpty(error)
                                        && !"登录失败".equals(error)) {
                                    String mError = "";
                                    if (!SystemUtil.isNetworkAvailable(getContext())) {
                                        mError = "网络异常";
                                    } else {
                                        mError = error;
                                    }
                                    Toast.makeText(getContext(), mError, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }

                            @Override
                            public void requestComplete() {

                            }

                            @Override
                            public void logInError() {

                            }

                        }, new GetPhoneByUserIdPresenter() {
                    @Override
                    public void getPhoneByUserId(GetPhoneByUserIdBean getPhoneByUserIdBean) {
                        // The number comes from the server response, so the dial uses the
                        // looked-up phone rather than any value held by the caller.
                        callPhone(getPhoneByUserIdBean.getPhone());
                    }
                });
            }
            mGetPhoneByUserIdViewModel.getPhoneByUserId(userId, chattype);
        }
    }

    /**
     * Dialing goes through SystemUtil and needs an Activity context. With any other context the
     * call is silently dropped.
     */
    private void callPhone(String phone) {
        if (getContext() instanceof Activity) {
            SystemUtil.callPhone((Activity) getContext(),
                    phone);
        }
    }
    /**
     * Operation buttons for the current order. setEmployeeDetailsInfo reads them only on the
     * piece-rate path (meter unit 3), so they must be set before that call to unlock tip editing.
     */
    private List<ButtonBean> buttonBeen;
    public void setButtonBeen(List<ButtonBean> buttonBeen) {
        this.buttonBeen = buttonBeen;
    }

    /**
     * 闲着活订单
     *
     * @param orderDetailBean
     * @param isGuZhu
     */
    public void setEmployeeDetailsInfo(final DoingTaskOrderDetailBean orderDetailBean, final boolean isGuZhu) {
        // A null order or a finishing Activity returns before anything is bound. This leaves the
        // previous contents, listeners and watcher untouched.
        if (orderDetailBean == null) return;
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        // Stored in the field because the click listeners and the tip watcher created below read
        // the role when they run.
        this.isGuZhu = isGuZhu;

        // Both job panels open the same job detail page with isComeFrom 4 and the order's job id.
        // Both are wired whichever panel is visible.
        rl_oddjob.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isComeFrom", 4);
                intent.putExtra("id", orderDetailBean.getJobId());
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
            }
        });

        rm_rl_oodjob.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isComeFrom", 4);
                intent.putExtra("id", orderDetailBean.getJobId());
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
            }
        });

        // Loads the counterpart's logo into the main avatar. The logout icon is used as both
        // placeholder and error image, and dontAnimate stops a crossfade on the circular image.
        Glide.with(getContext()).load(orderDetailBean.getLogo())
                .error(R.mipmap.icon_head_logout)
                .placeholder(R.mipmap.icon_head_logout)
                .dontAnimate().into(mIvHead);

        // Opens the other party's profile. A hirer sees the employee's id and an employee sees the
        // employer's id, chosen from the isGuZhu value captured for this bind.
        mIvHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (isGuZhu) {
                    bundle.putString("userId", orderDetailBean.getEmployeeId());
                } else {
                    bundle.putString("userId", orderDetailBean.getEmployerId());
                }
                bundle.putString("isfrom", "inviting");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
            }
        });

        mLlCallPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(orderDetailBean.getUserName())) {
                    orderDetailBean.getName();
                }
            }
        });

        // The contact label names the other party, matching the id that the message button below
        // uses.
        if (isGuZhu) {
            mTvSendMessage.setText("联系雇员");
        } else {
            mTvSendMessage.setText("联系雇主");
        }

        // The chat target is the other party's id, chosen the same way as for the avatar tap. The
        // display name prefers userName and falls back to name when userName is empty.
        mLlSendMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                String chatId;
                if (isGuZhu) {
                    chatId = orderDetailBean.getEmployeeId();
                } else {
                    chatId = orderDetailBean.getEmployerId();
                }
                HXOperationHelper helper = HXOperationHelper.getInstance(EmployeeHirerDetailsView.this.getContext().getApplicationContext());
                helper.goToChatActivity(
                        chatId, TextUtils.isEmpty(orderDetailBean.getUserName()) ? orderDetailBean.getName() : orderDetailBean.getUserName()
                        , orderDetailBean.getLogo());
            }
        });

        // The insurance badge is hidden only for a flag of exactly 0. Any other value shows it.
        if (orderDetailBean.getIsFarmersInsurance() == 0) {
            mInsurance.setVisibility(View.GONE);
        } else {
            mInsurance.setVisibility(View.VISIBLE);
        }
        //雇主/雇员名字
        mTvName.setText(TextUtils.isEmpty(orderDetailBean.getUserName()) ? orderDetailBean.getName() : orderDetailBean.getUserName());
        // The phone number is passed through StringUtils.showMidHintPhone before display rather
        // than shown as received.
        mTvCreditCount.setText(orderDetailBean.getCreditCount());
        mTvPhone.setText(StringUtils.showMidHintPhone(orderDetailBean.getPhone()));
        mTvTitle.setText(orderDetailBean.getPostName());
        // Each count is followed by the unit text 单. For example, 12 finished orders shows as
        // "12单".
        mTvUFinishCount.setText(orderDetailBean.getuFinishCount() + "单");
        mTvUHighOpinion.setText(orderDetailBean.getuHighOpinion() + "单");
        mTvULowOpinion.setText(orderDetailBean.getuLowOpinion() + "单");
        // The numeric creation time is turned into a string first, because DateUtils.dateFormat
        // takes the pattern and a string value.
        mTvCreateTime.setText("创建时间:" + DateUtils.dateFormat("yyyy年MM月dd日 HH:mm", String.valueOf(orderDetailBean.getCreateTime())));
        mTvBusinessNumber.setText("订单编号:" + orderDetailBean.getBusinessNumber());
        mTvWorkAddress.setText(orderDetailBean.getWorkAddress());

        int startYear;
        int endYear;
        int startMonth;
        int endMonth;
        int startDay;
        int endDay;
        int startHour;
        int endHour;
        int startMinute;
        int endMinute;

        // Each date part is pulled out of the start and end dates separately, then passed as ten
        // ints to getTimeShow, which also receives the demand type to build the time range text.
        startYear = DateUtils.getDate_yyyy(orderDetailBean.getStartDate());
        endYear = DateUtils.getDate_yyyy(orderDetailBean.getEndDate());
        startMonth = DateUtils.getDate_MM(orderDetailBean.getStartDate());
        endMonth = DateUtils.getDate_MM(orderDetailBean.getEndDate());
        startDay = DateUtils.getDate_dd(orderDetailBean.getStartDate());
        endDay = DateUtils.getDate_dd(orderDetailBean.getEndDate());
        startHour = DateUtils.getDate_HH(orderDetailBean.getStartDate());
        endHour = DateUtils.getDate_HH(orderDetailBean.getEndDate());
        startMinute = DateUtils.getDate_mm(orderDetailBean.getStartDate());
        endMinute = DateUtils.getDate_mm(orderDetailBean.getEndDate());

        String date = DateUtils.getTimeShow(orderDetailBean.getDemandType(),
                startYear, startMonth, startDay, startHour, startMinute
                , endYear, endMonth, endDay, endHour, endMinute);

        mTvWorkTime.setText(date);
        String orderType = "";
        // Demand types 1 and 2 both read as hourly and type 3 as piece-rate. Any other type leaves
        // the label empty.
        switch (orderDetailBean.getDemandType()) {
            case 1:
                orderType = "计时";
                break;
            case 2:
                orderType = "计时";
                break;
            case 3:
                orderType = "计件";
                break;
            default:
                break;
        }


        mTvOrderType.setText(orderType);
        // Volunteer posts replace the price with the volunteer string and clear the unit. Other
        // posts show the numeric price with "元/" followed by the meter unit name.
        if (VolunteerUtils.isVolunteer(orderDetailBean.getPostType())) {
            mTvPrice.setText(R.string.volunteers);
            mTvUnit.setText("");
        } else {
            mTvPrice.setText(orderDetailBean.getPrice() + "");
            mTvUnit.setText("元/" + orderDetailBean.getMeterUnitName());
        }

        // For demand type 3 with status "58", the base amount is forced to 0, so the price-title
        // text and both totals below leave out the order price. getStatus() must not be null here,
        // since equals is called on it.
        amount = orderDetailBean.getTotalPrice();

        if(orderDetailBean.getDemandType() == 3 && orderDetailBean.getStatus().equals("58")){
            amount = 0;
        }

        // The double is concatenated directly, so a total of 100 shows as "100.0元".
        mTvPriceTitle.setText( amount+ "元");

        // Parsed with Double.valueOf, so an empty or non-numeric insurance amount throws a
        // NumberFormatException and the rest of the bind stops. The parsed value is later added to
        // the hirer's totals.
        baoxian = Double.valueOf(orderDetailBean.getInsuranceAmount());

        mTvInsuranceAmount.setText(orderDetailBean.getInsuranceAmount() + "元");
        // The previous watcher captured the previous order. Removing it before the field is
        // refilled keeps that old watcher from running against stale data.
        if (mTipWatcher != null) mTvXiaoFei.removeTextChangedListener(mTipWatcher);


        // When no tip was preset, the order's tip string fills the field and also seeds mTip. An
        // empty tip shows "0.0" and leaves mTip at 0. A non-zero preset overrides the order's
        // value.
        if(mTip == 0) {

            if (!TextUtils.isEmpty(orderDetailBean.getTipAmount())) {
                mTvXiaoFei.setText(orderDetailBean.getTipAmount());
                mTip = Double.parseDouble(orderDetailBean.getTipAmount());
            } else {
                mTvXiaoFei.setText(0.0 + "");
            }

        }else{
            mTvXiaoFei.setText(mTip + "");
        }

        // Puts the cursor after the refilled text, so typing continues at the end.
        mTvXiaoFei.setSelection(mTvXiaoFei.getText().length());
        // Every edit recalculates the total and reports the tip. This watcher is attached during
        // this call, so any later setText on the field, including the one below that refills it
        // with the current tip, also runs it.
        mTvXiaoFei.addTextChangedListener(mTipWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Normalises the typed tip and then recomputes the total. A value above the order's
            // total price is reset to that price. Digits past the first decimal are cut, so "2.55"
            // becomes "2.5". A lone "." becomes "0.". A leading zero followed by a digit collapses
            // to "0". Each setText here runs this watcher again on the corrected text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if(TextUtils.isEmpty(s.toString())){
                        s = "0";
                    }
                    // Example: with a total price of 100, typing 150 rewrites the field to
                    // "100.0". The nested pass accepts that text because it has only one decimal
                    // digit.
                    if (Double.parseDouble(s.toString()) > orderDetailBean.getTotalPrice()) {
                        mTvXiaoFei.setText(orderDetailBean.getTotalPrice() + "");
                    }
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 2);
                            mTvXiaoFei.setText(s);
                            mTvXiaoFei.setSelection(s.length());
                        }
                    }
                    // substring(0) returns the whole trimmed string, so this matches only input
                    // that is exactly a dot. The cursor is placed after the "0." that replaces it.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mTvXiaoFei.setText(s);
                        mTvXiaoFei.setSelection(2);
                    }

                    // Input such as "05" is reduced to "0". Returning here skips the tip update
                    // and the callback for this pass, and the nested pass started by setText
                    // reports "0".
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mTvXiaoFei.setText(s.subSequence(0, 1));
                            mTvXiaoFei.setSelection(1);
                            return;
                        }
                    }
                } catch (Exception e) {
                    mTvXiaoFei.setText("");
                    e.printStackTrace();
                }

                // The field is read again instead of s because the steps above may have rewritten
                // it. This makes the reported tip match what the user sees.
                if(TextUtils.isEmpty(mTvXiaoFei.getText().toString())) {
                    s = "0";
                }else{
                    s = mTvXiaoFei.getText().toString();
                }
                double xiaofei = Double.parseDouble(s.toString());

                mTip = xiaofei;

                // The service fee is a fixed 0 on this path and shows as "0.0元".
                double fuwufei = 0;

                mTvPlatformServiceCharge.setText(fuwufei + "元");

                // This total is amount plus service fee plus tip, rounded to one decimal. Example:
                // amount 100, tip 2.55 gives "102.6元". For the hirer the insurance amount is
                // added as well.
                mTvAllMoney.setText(String.format("%.1f", (amount + fuwufei + xiaofei + (isGuZhu ? baoxian : 0))) + "元");

                // Each completed pass reports the tip, including passes started by this class's
                // own setText calls.
                if (mPayAndTipCallBack != null) {
                    mPayAndTipCallBack.tipMoney(xiaofei);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // The tip becomes editable only for the hirer. That happens when the status is "30", or on
        // the piece-rate path when the status is "58" or any operation button carries code 60.
        boolean isEdit = false;
        if (isGuZhu && orderDetailBean.getStatus().equals("30")) {
            isEdit = true;
        }

        // Meter unit 1 shows work days and unit 2 shows work hours, falling back to "x1" when the
        // count is null. Unit 3 shows "x1". Any other unit leaves the quantity text as it was.
        switch (orderDetailBean.getMeterUnit()) {
            case 1:
                mTvBuyNum.setText("x" + (orderDetailBean.getWorkDays() == null ? "1" : (orderDetailBean.getWorkDays() + "")));
                break;
            case 2:
                mTvBuyNum.setText("x" + (orderDetailBean.getWorkHours() == null ? "1" : (orderDetailBean.getWorkHours() + "")));
                break;
            case 3:
                if (!isEdit) {
                    // Checked only when status "30" has not already unlocked editing, and only for
                    // the hirer. Every button is scanned, so a code-60 button anywhere in the list
                    // counts.
                    if (isGuZhu && orderDetailBean.getStatus().equals("58"))
                        isEdit = true;
                    else if(isGuZhu && buttonBeen != null && buttonBeen.size() > 0){
                        for(ButtonBean b : buttonBeen){
                            if(b.getOperateStatusCode() == 60) isEdit = true;
                        }
                    }
                }
                mTvBuyNum.setText("x1");
                break;
        }

        // The hirer path sets up the tip field, spending total, location and recruit count. The
        // else far below handles the employee's income view.
        if (isGuZhu) {
            if (isEdit) {
                mTvXiaoFei.setEnabled(true);
                // Making the field editable refills it with the current tip. That fires the
                // watcher, which reports that tip to the host.
                mTvXiaoFei.setText(mTip + "");
                mTvXiaoFei.setBackgroundResource(R.drawable.bg_edit_grey);

        } else {
            // A hirer who may not edit gets a disabled tip field without its edit background, so
            // it reads as plain text.
            mTvXiaoFei.setEnabled(false);
            mTvXiaoFei.setBackgroundDrawable(null);
        }

            // Service-fee and insurance rows appear only for the hirer, because only the hirer's
            // spending includes them.
            mRlServiceAmount.setVisibility(View.VISIBLE);
            mRlInsuranceAmount.setVisibility(VISIBLE);
            mTvYuJiAllMoney.setText("支出:");

            double fuwufei = 0;

            mTvPlatformServiceCharge.setText(fuwufei + "元");

            // This is the hirer's spending: price plus tip plus service fee plus insurance.
            // Example: 100 + 5 + 0 + 2 gives "107.0元". mTip is read here after the refill above,
            // so it holds the tip currently shown.
            allMoney = amount + mTip + fuwufei + baoxian;

            // Unlike the watcher's total, this one is printed with String.valueOf instead of %.1f.
            // It shows the double as Java formats it, for example "107.0元".
            mTvAllMoney.setText(String.valueOf(allMoney) + "元");

            mTvLocation.setVisibility(View.VISIBLE);
            // A missing location shows as empty text, while the location row itself is made
            // visible.
            mTvLocation.setText(TextUtils.isEmpty(orderDetailBean.getLocation()) ? "" : orderDetailBean.getLocation());

            // Posts that VolunteerUtils.isRm accepts hide the recruit-count row. Other posts show
            // recruitNumber followed by 人, or "0人" when it is null.
            if (VolunteerUtils.isRm(orderDetailBean.getPostType())) {
                mRlNeedPeoNum.setVisibility(View.GONE);
            } else {
                mRlNeedPeoNum.setVisibility(View.VISIBLE);
                mTvNeedPeoNum.setText(orderDetailBean.getRecruitNumber() == null ? "0人" : (orderDetailBean.getRecruitNumber() + "人"));
            }
        } else {
            // The employee never edits the tip. Service and insurance rows are hidden and the
            // total is labelled as income.
            mRlServiceAmount.setVisibility(View.GONE);
            mTvXiaoFei.setEnabled(false);
            mTvXiaoFei.setBackgroundDrawable(null);
            mRlInsuranceAmount.setVisibility(View.GONE);
            mTvYuJiAllMoney.setText("收入:");

            // Income is the base amount plus the current tip, with no insurance. For example, 100
            // + 5 shows "105.0元".
            allMoney = amount + mTip;
            mTvAllMoney.setText(String.valueOf(allMoney) + "元");

        }

        //成交量、好评数、差评数
        String success_order = orderDetailBean.getTrading_count();
        String good_comments = orderDetailBean.getPraise_count();
        String bad_comments = orderDetailBean.getNegative_count();

        // An empty count from the server shows as "0". For example, an empty trading count shows
        // as "成交0单".
        tv_reach_num.setText("成交" + (TextUtils.isEmpty(success_order) ? "0" : success_order) + "单");
        tv_good_num.setText("好评" + (TextUtils.isEmpty(good_comments) ? "0" : good_comments) + "单");
        tv_bad_num.setText("差评" + (TextUtils.isEmpty(bad_comments) ? "0" : bad_comments) + "单");
    }

    /**
     * The regular job panel and the alternative panel used for posts that VolunteerUtils.isRm
     * accepts. setEmployeeDetailsData shows one and hides the other.
     */
    private RelativeLayout rl_oddjob;
    private RelativeLayout rm_rl_oodjob;
    private TextView rm_tv_price;
    private LinearLayout ll_rm_tip;
    private TextView rm_tv_tip;
    private TextView rm_tv_title;
    /**
     * The date row and its divider. They are hidden for isRm posts and when the order has no
     * schedules.
     */
    private RelativeLayout rl_date;
    private View view_date;

    /**
     * Register this before the user edits the tip, because tips are reported only from inside the
     * watcher.
     */
    public void setPayAndTipCallBack(PayAndTipCallBack mPayAndTipCallBack) {
        this.mPayAndTipCallBack = mPayAndTipCallBack;
    }

    /**
     * Receives the tip parsed from the field after each completed watcher pass, as a double such
     * as 2.5.
     */
    public interface PayAndTipCallBack {
        public void tipMoney(double tip);
    }

    /**
     * Binds the richer order model, which has separate employer, employee and agent records. The
     * finishing check runs before the null check here. The party shown in the main slot, and
     * whether a second contact row appears, depend on the role, the agent flag and the agent's
     * user id.
     */
    public void setEmployeeDetailsData(final OddJobOrderDetailsBean mOddJobOrderDetailsBean, final boolean isGuZhu) {
        if (this.getContext() instanceof Activity) {
            if (((Activity) this.getContext()).isFinishing()) {
                return;
            }
        }
        if (mOddJobOrderDetailsBean == null) return;
        this.isGuZhu = isGuZhu;

        // As in the other bind method, both job panels open the job detail page for this order's
        // job id.
        rl_oddjob.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isComeFrom", 4);//闲着活
                intent.putExtra("id", mOddJobOrderDetailsBean.getJob_id());
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
            }
        });
        rm_rl_oodjob.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isComeFrom", 4);//闲着活
                intent.putExtra("id", mOddJobOrderDetailsBean.getJob_id());
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
            }
        });
        // The status line uses the server-supplied status text directly.
        mTvStatus.setText(mOddJobOrderDetailsBean.getStatus_text());
        // Posts that VolunteerUtils.isRm accepts show the alternative panel and hide the date row.
        // Other posts show the regular panel and the date row.
        if (VolunteerUtils.isRm(mOddJobOrderDetailsBean.getJob_info().getPost_type())) {
            rl_oddjob.setVisibility(View.GONE);
            rm_rl_oodjob.setVisibility(View.VISIBLE);

            rl_date.setVisibility(View.GONE);
            view_date.setVisibility(View.GONE);
        } else {
            rl_oddjob.setVisibility(View.VISIBLE);
            rm_rl_oodjob.setVisibility(View.GONE);

            rl_date.setVisibility(View.VISIBLE);
            view_date.setVisibility(View.VISIBLE);
        }

        rm_tv_title.setText(mOddJobOrderDetailsBean.getJob_info().getTask_title());
        // Price and unit name are joined with no separator. For example, "50" and "元/件" give
        // "50元/件".
        rm_tv_price.setText(mOddJobOrderDetailsBean.getJob_info().getPrice_commission() + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_commission_name());
        // The tip row appears only when the tip text is non-empty and not exactly "0". A value
        // such as "0.0" still shows it.
        if (!TextUtils.isEmpty(mOddJobOrderDetailsBean.getJob_info().getTip()) && !mOddJobOrderDetailsBean.getJob_info().getTip().equals("0")) {
            ll_rm_tip.setVisibility(View.VISIBLE);
            rm_tv_tip.setText(mOddJobOrderDetailsBean.getJob_info().getTip());
        } else {
            ll_rm_tip.setVisibility(View.GONE);
        }

        //兼容企业到个人  填入entname
        if (!TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getEntid()) && !TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getEntname())) {
            // For enterprise parties, the name is overwritten with the enterprise name on the bean
            // itself. Every later name lookup in this bind and its click listeners then shows that
            // enterprise name.
            mOddJobOrderDetailsBean.getEmployer().setName(mOddJobOrderDetailsBean.getEmployer().getEntname());
        }
        if (!TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getEntid()) && !TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getEntname())) {
            mOddJobOrderDetailsBean.getAgent().setName(mOddJobOrderDetailsBean.getAgent().getEntname());
        }

        if (isGuZhu) {
            // For a hirer whose order has an agent flag of 1 and an empty agent user id, the main
            // slot shows the employee and a second contact row shows the employer.
            if (mOddJobOrderDetailsBean.getIs_agent() == 1) {//有中介
                if (TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getUserid())) {//超级
                    mLlHaveAgent.setVisibility(View.VISIBLE);
                    mTvFollowInfo.setVisibility(View.VISIBLE);
                    mViewFollowInfo.setVisibility(View.GONE);

                    mLlContactEmployer.setVisibility(View.VISIBLE);

                    mTvFollowInfo.setText("雇员");
                    mTvSendMessage.setText("联系雇员");

                    mTvFollowInfoEmployer.setText("雇主");

                    // Credit is prefixed with the 诚信值 label, so a credit of 90 shows "诚信值 90".
                    mTvCreditCount.setText("诚信值 " + mOddJobOrderDetailsBean.getEmployee().getCredit());

                    // The displayed name prefers name and falls back to nickname. The chat call
                    // below uses the opposite order, nickname first.
                    mTvName.setText(TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployee().getName()) ? mOddJobOrderDetailsBean.getEmployee().getNickname() : mOddJobOrderDetailsBean.getEmployee().getName());
                    // Flag 1 targets the main avatar and flag 2 the second-slot avatar. See
                    // setHeadIcon.
                    setHeadIcon(mOddJobOrderDetailsBean.getEmployee(), 1);
                    mIvHead.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", mOddJobOrderDetailsBean.getEmployee().getUserid());
                            bundle.putString("clienttype", mOddJobOrderDetailsBean.getEmployee_client_type());
                            bundle.putString("isfrom", "inviting");
                            ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                        }
                    });

                    mLlSendMessage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HXOperationHelper helper = HXOperationHelper.getInstance(EmployeeHirerDetailsView.this.getContext().getApplicationContext());
                            // The employee chat is opened with the plain user id, and the gender
                            // is passed as a fourth argument.
                            helper.goToChatActivity(mOddJobOrderDetailsBean.getEmployee().getUserid(), TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployee().getNickname()) ? mOddJobOrderDetailsBean.getEmployee().getName() : mOddJobOrderDetailsBean.getEmployee().getNickname(),
                                    mOddJobOrderDetailsBean.getEmployee().getAvatarpath(),
                                    mOddJobOrderDetailsBean.getEmployee().getGender());
                        }
                    });

                    mLlCallPhone.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The employee's client type is passed as the chat type, which call()
                            // sends with the user id in the phone lookup.
                            call(mOddJobOrderDetailsBean.getEmployee().getUserid(),
                                    mOddJobOrderDetailsBean.getEmployee().getPhone(),
                                    TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployee().getName()) ? mOddJobOrderDetailsBean.getEmployee().getNickname() : mOddJobOrderDetailsBean.getEmployee().getName(),
                                    mOddJobOrderDetailsBean.getEmployee().getAvatarpath(),
                                    mOddJobOrderDetailsBean.getEmployee_client_type());
                        }
                    });

                    setHeadIcon(mOddJobOrderDetailsBean.getEmployer(), 2);
                    mIvHeadEmployer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", mOddJobOrderDetailsBean.getEmployer().getUserid());
                            bundle.putString("clienttype", mOddJobOrderDetailsBean.getEmployer_client_type());
                            bundle.putString("isfrom", "inviting");
                            ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                        }
                    });
                    mTvNameEmployer.setText(TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getName()) ? mOddJobOrderDetailsBean.getEmployer().getNickname() : mOddJobOrderDetailsBean.getEmployer().getName());

                    mTvCreditCountEmployer.setText("诚信值 " + mOddJobOrderDetailsBean.getEmployer().getCredit());

                    // With no enterprise id, the chat uses the employer's plain user id. With one,
                    // "_a" is appended when isagent is 1 and "_e" otherwise. The name shown
                    // prefers the short name and falls back to the enterprise name.
                    mLlSendMessageEmployer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断是个人，中介，超级
                            String userId;
                            if (TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getEntid())) {
                                userId = mOddJobOrderDetailsBean.getEmployer().getUserid();
                            } else {
                                if (mOddJobOrderDetailsBean.getEmployer().getIsagent() == 1) {
                                    userId = mOddJobOrderDetailsBean.getEmployer().getUserid() + "_a";
                                } else {
                                    userId = mOddJobOrderDetailsBean.getEmployer().getUserid() + "_e";
                                }
                            }
                            HXOperationHelper helper = HXOperationHelper.getInstance(EmployeeHirerDetailsView.this.getContext().getApplicationContext());
                            helper.goToChatActivity(userId, TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getShortname()) ?
                                            mOddJobOrderDetailsBean.getEmployer().getEntname() : mOddJobOrderDetailsBean.getEmployer().getShortname(),
                                    mOddJobOrderDetailsBean.getEmployer().getLogo(), mOddJobOrderDetailsBean.getEmployer().getGender());
                        }
                    });
                    mLlCallPhoneEmployer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            call(mOddJobOrderDetailsBean.getEmployer().getUserid(),
                                    mOddJobOrderDetailsBean.getEmployer().getPhone(),
                                    TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getName()) ? mOddJobOrderDetailsBean.getEmployer().getNickname() : mOddJobOrderDetailsBean.getEmployer().getName(),
                                    mOddJobOrderDetailsBean.getEmployer().getAvatarpath(),
                                    mOddJobOrderDetailsBean.getEmployer_client_type());
                        }
                    });


                } else {
                    // The agent has a user id here, so the agent fills the main slot and the
                    // employee fills the second slot. The separate employer contact row is hidden.
                    mLlHaveAgent.setVisibility(View.VISIBLE);
                    mTvFollowInfo.setVisibility(View.VISIBLE);
                    mViewFollowInfo.setVisibility(View.GONE);

                    mLlContactEmployer.setVisibility(View.GONE);

                    mTvFollowInfo.setText("代理商");
                    mTvFollowInfoEmployer.setText("雇员");

                    mTvSendMessage.setText("联系代理商");
                    mTvSendMessageEmployer.setText("联系雇员");

                    mTvCreditCount.setText("诚信值 " + mOddJobOrderDetailsBean.getAgent().getCredit());
                    mTvName.setText(TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getName()) ? mOddJobOrderDetailsBean.getAgent().getNickname() : mOddJobOrderDetailsBean.getAgent().getName());
                    setHeadIcon(mOddJobOrderDetailsBean.getAgent(), 1);
                    mIvHead.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", mOddJobOrderDetailsBean.getAgent().getUserid());
                            bundle.putString("clienttype", mOddJobOrderDetailsBean.getAgent_client_type());
                            bundle.putString("isfrom", "inviting");
                            ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                        }
                    });
                    mLlSendMessage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Agent chats always use the agent user id with "_a" appended.
                            String userId = mOddJobOrderDetailsBean.getAgent().getUserid() + "_a";
                            HXOperationHelper helper = HXOperationHelper.getInstance(EmployeeHirerDetailsView.this.getContext().getApplicationContext());
                            helper.goToChatActivity(userId, TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getShortname()) ?
                                            mOddJobOrderDetailsBean.getAgent().getEntname() : mOddJobOrderDetailsBean.getAgent().getShortname(),
                                    mOddJobOrderDetailsBean.getAgent().getLogo(), mOddJobOrderDetailsBean.getAgent().getGender());
                        }
                    });
                    mLlCallPhone.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Calls to the agent send the literal chat type "1" instead of a
                            // client type taken from the bean.
                            call(mOddJobOrderDetailsBean.getAgent().getUserid(),
                                    mOddJobOrderDetailsBean.getAgent().getPhone(),
                                    TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getName()) ? mOddJobOrderDetailsBean.getAgent().getNickname() : mOddJobOrderDetailsBean.getAgent().getName(),
                                    mOddJobOrderDetailsBean.getAgent().getAvatarpath(),
                                    "1");
                        }
                    });


                    setHeadIcon(mOddJobOrderDetailsBean.getEmployee(), 2);
                    mIvHeadEmployer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", mOddJobOrderDetailsBean.getEmployee().getUserid());
                            bundle.putString("clienttype", mOddJobOrderDetailsBean.getEmployee_client_type());
                            bundle.putString("isfrom", "inviting");
                            ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                        }
                    });


                    mTvNameEmployer.setText(TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployee().getName()) ? mOddJobOrderDetailsBean.getEmployee().getNickname() : mOddJobOrderDetailsBean.getEmployee().getName());
                    mTvCreditCountEmployer.setText("诚信值 " + mOddJobOrderDetailsBean.getEmployee().getCredit());

                    mLlSendMessageEmployer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HXOperationHelper helper = HXOperationHelper.getInstance(EmployeeHirerDetailsView.this.getContext().getApplicationContext());
                            helper.goToChatActivity(mOddJobOrderDetailsBean.getEmployee().getUserid(), TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployee().getNickname()) ? mOddJobOrderDetailsBean.getEmployee().getName() : mOddJobOrderDetailsBean.getEmployee().getNickname(),
                                    mOddJobOrderDetailsBean.getEmployee().getAvatarpath(), mOddJobOrderDetailsBean.getEmployee().getGender());
                        }
                    });
                    mLlCallPhoneEmployer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            call(mOddJobOrderDetailsBean.getEmployee().getUserid()
                                    , mOddJobOrderDetailsBean.getEmployee().getPhone(),
                                    TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployee().getName()) ? mOddJobOrderDetailsBean.getEmployee().getNickname() : mOddJobOrderDetailsBean.getEmployee().getName(),
                                    mOddJobOrderDetailsBean.getEmployee().getAvatarpath(),
                                    mOddJobOrderDetailsBean.getEmployee_client_type());
                        }
                    });
                }
            } else {
                // With no agent, only the employee is shown, in the main slot. The agent panel and
                // its label are hidden and the single divider is shown.
                mLlHaveAgent.setVisibility(View.GONE);
                mTvFollowInfo.setVisibility(View.GONE);
                mViewFollowInfo.setVisibility(View.VISIBLE);

                mTvSendMessage.setText("联系雇员");
                mTvCreditCount.setText("诚信值 " + mOddJobOrderDetailsBean.getEmployee().getCredit());
                mTvName.setText(TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployee().getName()) ? mOddJobOrderDetailsBean.getEmployee().getNickname() : mOddJobOrderDetailsBean.getEmployee().getName());
                setHeadIcon(mOddJobOrderDetailsBean.getEmployee(), 1);

                mIvHead.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", mOddJobOrderDetailsBean.getEmployee().getUserid());
                        bundle.putString("clienttype", mOddJobOrderDetailsBean.getEmployee_client_type());
                        bundle.putString("isfrom", "inviting");
                        ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                    }
                });

                mLlSendMessage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HXOperationHelper helper = HXOperationHelper.getInstance(EmployeeHirerDetailsView.this.getContext().getApplicationContext());
                        helper.goToChatActivity(mOddJobOrderDetailsBean.getEmployee().getUserid(), TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployee().getNickname()) ? mOddJobOrderDetailsBean.getEmployee().getName() : mOddJobOrderDetailsBean.getEmployee().getNickname(),
                                mOddJobOrderDetailsBean.getEmployee().getAvatarpath(),
                                mOddJobOrderDetailsBean.getEmployee().getGender());
                    }
                });

                mLlCallPhone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(mOddJobOrderDetailsBean.getEmployee().getUserid(),
                                mOddJobOrderDetailsBean.getEmployee().getPhone(),
                                TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployee().getName()) ? mOddJobOrderDetailsBean.getEmployee().getNickname() : mOddJobOrderDetailsBean.getEmployee().getName(),
                                mOddJobOrderDetailsBean.getEmployee().getAvatarpath(),
                                mOddJobOrderDetailsBean.getEmployee_client_type());
                    }
                });

            }
            //判断出现哪个一个提示？10%  ;4%
            String bearServiceCharge = mOddJobOrderDetailsBean.getJob_info().getIs_bear_service_charge();
            // The hirer sees the service-charge notice only when is_bear_service_charge is "1". An
            // empty work address selects the 10% text and any address selects the 4% text.
            if (!TextUtils.isEmpty(bearServiceCharge) && bearServiceCharge.equals("1")) {
                line_service_charge.setVisibility(View.VISIBLE);
                mTvServiceChargeTips.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mOddJobOrderDetailsBean.getWork_address())) {
                    mTvServiceChargeTips.setText("提示：为了更好的为您提供服务和保障，平台将收取订单总金额的10%作为服务费");
                } else {
                    mTvServiceChargeTips.setText("提示：为了更好的为您提供服务和保障，平台将收取订单总金额的4%作为服务费");
                }
            }

        } else {
            // The employee sees the employer directly when the agent has no user id. Otherwise the
            // agent fills the main slot and the employer fills the second slot.
            if (TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getUserid())) {
                mLlHaveAgent.setVisibility(View.GONE);
                mTvFollowInfo.setVisibility(View.GONE);
                mViewFollowInfo.setVisibility(View.VISIBLE);

                mTvSendMessage.setText("联系雇主");
                mTvCreditCount.setText("诚信值 " + mOddJobOrderDetailsBean.getEmployer().getCredit());
                mTvName.setText(TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getName()) ? mOddJobOrderDetailsBean.getEmployer().getNickname() : mOddJobOrderDetailsBean.getEmployer().getName());
                setHeadIcon(mOddJobOrderDetailsBean.getEmployer(), 1);
                mIvHead.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", mOddJobOrderDetailsBean.getEmployer().getUserid());
                        bundle.putString("clienttype", mOddJobOrderDetailsBean.getEmployer_client_type());
                        bundle.putString("isfrom", "inviting");
                        ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                    }
                });

                mLlSendMessage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HXOperationHelper helper = HXOperationHelper.getInstance(EmployeeHirerDetailsView.this.getContext().getApplicationContext());
                        // The employer chat here uses the plain user id, with the short name
                        // preferred over the enterprise name.
                        helper.goToChatActivity(mOddJobOrderDetailsBean.getEmployer().getUserid(), TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getShortname()) ? mOddJobOrderDetailsBean.getEmployer().getEntname() : mOddJobOrderDetailsBean.getEmployer().getShortname(),
                                mOddJobOrderDetailsBean.getEmployer().getAvatarpath(),mOddJobOrderDetailsBean.getEmployer().getGender());
                    }
                });
                mLlCallPhone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(mOddJobOrderDetailsBean.getEmployer().getUserid(),
                                mOddJobOrderDetailsBean.getEmployer().getPhone(),
                                TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getName()) ? mOddJobOrderDetailsBean.getEmployer().getNickname() : mOddJobOrderDetailsBean.getEmployer().getName(),
                                mOddJobOrderDetailsBean.getEmployer().getAvatarpath(),
                                mOddJobOrderDetailsBean.getEmployer_client_type());
                    }
                });
            } else {

                // The agent fills the main slot for the employee. The employer moves to the second
                // slot, and the extra employer contact row stays hidden.
                mLlHaveAgent.setVisibility(View.VISIBLE);
                mTvFollowInfo.setVisibility(View.VISIBLE);
                mViewFollowInfo.setVisibility(View.GONE);

                mLlContactEmployer.setVisibility(View.GONE);

                mTvFollowInfo.setText("代理商");
                mTvSendMessage.setText("联系代理商");
                mTvFollowInfoEmployer.setText("雇主");

                mTvCreditCount.setText("诚信值 " + mOddJobOrderDetailsBean.getAgent().getCredit());
                mTvName.setText(TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getName()) ? mOddJobOrderDetailsBean.getAgent().getNickname() : mOddJobOrderDetailsBean.getAgent().getName());
                setHeadIcon(mOddJobOrderDetailsBean.getAgent(), 1);
                mIvHead.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", mOddJobOrderDetailsBean.getAgent().getUserid());
                        bundle.putString("clienttype", mOddJobOrderDetailsBean.getAgent_client_type());
                        bundle.putString("isfrom", "inviting");
                        ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                    }
                });
                mLlSendMessage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String userId = mOddJobOrderDetailsBean.getAgent().getUserid() + "_a";

                        HXOperationHelper helper = HXOperationHelper.getInstance(EmployeeHirerDetailsView.this.getContext().getApplicationContext());

                        helper.goToChatActivity(userId, TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getShortname()) ?
                                        mOddJobOrderDetailsBean.getAgent().getEntname() : mOddJobOrderDetailsBean.getAgent().getShortname(),
                                mOddJobOrderDetailsBean.getAgent().getAvatarpath(), mOddJobOrderDetailsBean.getAgent().getGender());

                    }
                });
                mLlCallPhone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(mOddJobOrderDetailsBean.getAgent().getUserid(),
                                mOddJobOrderDetailsBean.getAgent().getPhone(),
                                TextUtils.isEmpty(mOddJobOrderDetailsBean.getAgent().getName()) ? mOddJobOrderDetailsBean.getAgent().getNickname() : mOddJobOrderDetailsBean.getAgent().getName(),
                                mOddJobOrderDetailsBean.getAgent().getAvatarpath(),
                                "1");
                    }
                });

                setHeadIcon(mOddJobOrderDetailsBean.getEmployer(), 2);
                mIvHeadEmployer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", mOddJobOrderDetailsBean.getEmployer().getUserid());
                        bundle.putString("clienttype", mOddJobOrderDetailsBean.getEmployer_client_type());
                        bundle.putString("isfrom", "inviting");
                        ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                    }
                });
                mTvNameEmployer.setText(TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getName()) ? mOddJobOrderDetailsBean.getEmployer().getNickname() : mOddJobOrderDetailsBean.getEmployer().getName());

                mTvCreditCountEmployer.setText("诚信值 " + mOddJobOrderDetailsBean.getEmployer().getCredit());

                mLlSendMessageEmployer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On this path the employer's chat id always gets "_e" appended. The chat
                        // is opened with three arguments, without a gender.
                        String userId = mOddJobOrderDetailsBean.getEmployer().getUserid() + "_e";
                        HXOperationHelper helper = HXOperationHelper.getInstance(EmployeeHirerDetailsView.this.getContext().getApplicationContext());
                        helper.goToChatActivity(userId, TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getShortname()) ?
                                        mOddJobOrderDetailsBean.getEmployer().getEntname() : mOddJobOrderDetailsBean.getEmployer().getShortname(),
                                mOddJobOrderDetailsBean.getEmployer().getAvatarpath());
                    }
                });
                mLlCallPhoneEmployer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(mOddJobOrderDetailsBean.getEmployer().getUserid()
                                , mOddJobOrderDetailsBean.getEmployer().getPhone(),
                                TextUtils.isEmpty(mOddJobOrderDetailsBean.getEmployer().getName()) ? mOddJobOrderDetailsBean.getEmployer().getNickname() : mOddJobOrderDetailsBean.getEmployer().getName(),
                                mOddJobOrderDetailsBean.getEmployer().getAvatarpath(),
                                mOddJobOrderDetailsBean.getEmployer_client_type());
                    }
                });
            }
            //判断出现哪个一个提示？10%  ;4%
            String bearServiceCharge = mOddJobOrderDetailsBean.getJob_info().getIs_bear_service_charge();
            // Mirrors the hirer's notice, but appears for the employee only when
            // is_bear_service_charge is "0". The same work-address rule picks between the 10% and
            // 4% text.
            if (!TextUtils.isEmpty(bearServiceCharge) && bearServiceCharge.equals("0")) {
                line_service_charge.setVisibility(View.VISIBLE);
                mTvServiceChargeTips.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mOddJobOrderDetailsBean.getWork_address())) {
                    mTvServiceChargeTips.setText("提示：为了更好的为您提供服务和保障，平台将收取订单总金额的10%作为服务费");
                } else {
                    mTvServiceChargeTips.setText("提示：为了更好的为您提供服务和保障，平台将收取订单总金额的4%作为服务费");
                }
            }

        }

        // The insurance badge is hidden only for a flag of 0.
        if (mOddJobOrderDetailsBean.getIs_farmers_insurance() == 0) {
            mInsurance.setVisibility(View.GONE);
        } else {
            mInsurance.setVisibility(View.VISIBLE);
        }


        mTvTitle.setText(mOddJobOrderDetailsBean.getJob_info().getTask_title());
        // The order's id is shown as the order number.
        mTvBusinessNumber.setText("订单编号:" + mOddJobOrderDetailsBean.getId());
        // An empty work address hides the address row together with the mVDate divider. A
        // non-empty address shows the row with its text.
        if (TextUtils.isEmpty(mOddJobOrderDetailsBean.getWork_address())) {
            mRlAddress.setVisibility(View.GONE);
            mVDate.setVisibility(View.GONE);
        } else {
            mRlAddress.setVisibility(View.VISIBLE);
            mTvWorkAddress.setText(mOddJobOrderDetailsBean.getWork_address());
        }


        // The String switch throws a NullPointerException if the accounting type is null. Values
        // other than "1", "2" and "3" leave the order-type text unchanged.
        switch (mOddJobOrderDetailsBean.getJob_info().getCost_accounting_type()) {
            case "1":
                mTvOrderType.setText("计时");
                break;
            case "2":
                mTvOrderType.setText("计件");
                break;
            case "3":
                mTvOrderType.setText("计时+计件");
                break;
        }

        String dateShow = "";
        // Only the first schedule is shown, as start time, a dash, then end time. With no
        // schedules, the date row and divider are hidden and the work-time text is set to empty.
        if (mOddJobOrderDetailsBean.getSchedules() != null && mOddJobOrderDetailsBean.getSchedules().size() > 0) {
            dateShow = mOddJobOrderDetailsBean.getSchedules().get(0).getStart_time() + "-" + mOddJobOrderDetailsBean.getSchedules().get(0).getEnd_time();



        } else {
            rl_date.setVisibility(View.GONE);
            mVDate.setVisibility(View.GONE);
        }

        mTvWorkTime.setText(dateShow);

        mTvCreateTime.setText("创建时间:" + mOddJobOrderDetailsBean.getCreate_time());

        // Builds rich text with Html.fromHtml, showing each price in a larger coloured font
        // followed by its unit name. Type 3 shows the wage part, a space, then the commission
        // part.
        switch (mOddJobOrderDetailsBean.getJob_info().getCost_accounting_type()) {
            case "1":
                mTvUnit.setText(Html.fromHtml("<font color='#e91717'><big>" + mOddJobOrderDetailsBean.getJob_info().getPrice_wage() + "</big></font>" + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_wage_name()));
                break;
            case "2":
                mTvUnit.setText(Html.fromHtml("<font color='#e91717'><big>" + mOddJobOrderDetailsBean.getJob_info().getPrice_commission() + "</big></font>" + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_commission_name()));
                break;
            case "3":
                mTvUnit.setText(Html.fromHtml("<font color='#e91717'><big>" + mOddJobOrderDetailsBean.getJob_info().getPrice_wage() + "</big></font>" + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_wage_name() +
                        "<font color='#e91717'><big> " + mOddJobOrderDetailsBean.getJob_info().getPrice_commission() + "</big></font>" + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_commission_name()));
                break;
        }

        // For volunteer posts, empty wage or commission strings count as 0. If the sum is 0, for
        // example "" and "0", the unit text is replaced with the post type name.
        if (VolunteerUtils.isVolunteer(mOddJobOrderDetailsBean.getJob_info().getPost_type())) {
            double price = Double.parseDouble(TextUtils.isEmpty(mOddJobOrderDetailsBean.getJob_info().getPrice_wage()) ? "0" : mOddJobOrderDetailsBean.getJob_info().getPrice_wage()) +
                    Double.parseDouble(TextUtils.isEmpty(mOddJobOrderDetailsBean.getJob_info().getPrice_commission()) ? "0" : mOddJobOrderDetailsBean.getJob_info().getPrice_commission());
            if (price == 0) {
                mTvUnit.setText(mOddJobOrderDetailsBean.getJob_info().getPost_type_name());
            }
        }

        // For the hirer on this model, service fee and total are fixed at "0元". This path does not
        // compute totals or bind the tip watcher.
        if (isGuZhu) {
            mRlServiceAmount.setVisibility(View.VISIBLE);
            mRlInsuranceAmount.setVisibility(VISIBLE);
            mTvYuJiAllMoney.setText("支出:");
            mTvPlatformServiceCharge.setText("0元");
            mTvAllMoney.setText("0元");


            if (VolunteerUtils.isRm(mOddJobOrderDetailsBean.getJob_info().getPost_type())) {
                mRlNeedPeoNum.setVisibility(View.GONE);
            } else {
                mRlNeedPeoNum.setVisibility(View.VISIBLE);
                // Shows the remaining recruit count followed by 人, or "0人" when it is empty.
                mTvNeedPeoNum.setText(TextUtils.isEmpty(mOddJobOrderDetailsBean.getJob_info().getSurplus_recruit_number()) ? "0人" : mOddJobOrderDetailsBean.getJob_info().getSurplus_recruit_number() + "人");
            }

            // The pending-check and pending-payment rows are made visible only for positive
            // counts. When the count is zero they are left as the layout or an earlier bind set
            // them.
            if (mOddJobOrderDetailsBean.getTotal_wait_check() > 0) {
                mLlWaitCheck.setVisibility(VISIBLE);
                mTvWaitCheck.setText(mOddJobOrderDetailsBean.getTotal_wait_check() + "件");
            }

            if (mOddJobOrderDetailsBean.getTotal_wait_pay() > 0) {
                mLlWaitPay.setVisibility(VISIBLE);
                mTvWaitPay.setText(mOddJobOrderDetailsBean.getTotal_wait_pay() + "元");
            }

            // Both pending rows open the order manager with the same extras, differing only in
            // isform ("waitcheck" or "waitpay"). The price extra depends on the accounting type:
            // "1" uses the wage, "2" the commission, and anything else joins both with two spaces.
            mLlWaitCheck.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("点击待验收");
                    Intent intent = new Intent();
                    intent.putExtra("isComeFrom", 1);
                    intent.putExtra("isHiddenShare", true);
                    intent.putExtra("id", mOddJobOrderDetailsBean.getId());
                    intent.putExtra("jobId", mOddJobOrderDetailsBean.getJob_id());
                    intent.putExtra("title", mOddJobOrderDetailsBean.getJob_info().getTask_title());

                    if ("1".equals(mOddJobOrderDetailsBean.getJob_info().getCost_accounting_type())) {
                        intent.putExtra("price", mOddJobOrderDetailsBean.getJob_info().getPrice_wage() + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_wage_name());
                    } else if ("2".equals(mOddJobOrderDetailsBean.getJob_info().getCost_accounting_type())) {
                        intent.putExtra("price", mOddJobOrderDetailsBean.getJob_info().getPrice_commission() + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_commission_name());
                    } else {
                        intent.putExtra("price", mOddJobOrderDetailsBean.getJob_info().getPrice_wage() + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_wage_name() + "  " + mOddJobOrderDetailsBean.getJob_info().getPrice_commission() + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_commission_name());
                    }

                    intent.putExtra("isform", "waitcheck");
                    intent.putExtra("userId", mOddJobOrderDetailsBean.getJob_info().getUser_id());
                    intent.putExtra("type", mOddJobOrderDetailsBean.getJob_info().getCost_accounting_type());

                    ActivityNavigator.navigator().navigateTo(OddjobManagerActivity.class, intent);
                }
            });

            mLlWaitPay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("isComeFrom", 1);
                    intent.putExtra("isHiddenShare", true);
                    intent.putExtra("id", mOddJobOrderDetailsBean.getId());
                    intent.putExtra("jobId", mOddJobOrderDetailsBean.getJob_id());
                    intent.putExtra("title", mOddJobOrderDetailsBean.getJob_info().getTask_title());
                    if ("1".equals(mOddJobOrderDetailsBean.getJob_info().getCost_accounting_type())) {
                        intent.putExtra("price", mOddJobOrderDetailsBean.getJob_info().getPrice_wage() + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_wage_name());
                    } else if ("2".equals(mOddJobOrderDetailsBean.getJob_info().getCost_accounting_type())) {
                        intent.putExtra("price", mOddJobOrderDetailsBean.getJob_info().getPrice_commission() + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_commission_name());
                    } else {
                        intent.putExtra("price", mOddJobOrderDetailsBean.getJob_info().getPrice_wage() + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_wage_name() + "  " + mOddJobOrderDetailsBean.getJob_info().getPrice_commission() + mOddJobOrderDetailsBean.getJob_info().getJob_meter_unit_commission_name());
                    }
                    intent.putExtra("isform", "waitpay");
                    intent.putExtra("userId", mOddJobOrderDetailsBean.getJob_info().getUser_id());
                    intent.putExtra("type", mOddJobOrderDetailsBean.getJob_info().getCost_accounting_type());
                    ActivityNavigator.navigator().navigateTo(OddjobManagerActivity.class, intent);
                }
            });

        } else {
            // The employee's income on this model is fixed at "0元", and the tip field is disabled
            // without its background.
            mRlServiceAmount.setVisibility(View.GONE);
            mTvXiaoFei.setEnabled(false);
            mTvXiaoFei.setBackgroundDrawable(null);
            mRlInsuranceAmount.setVisibility(View.GONE);
            mTvYuJiAllMoney.setText("收入:");
            mTvAllMoney.setText("0元");

        }
    }

    /**
     * Address row, hidden by setEmployeeDetailsData when the order has no work address.
     */
    private RelativeLayout mRlAddress;

    /**
     * Holds the second contact slot. It is shown when an agent is involved or, for the hirer, when
     * the agent flag is set.
     */
    private LinearLayout mLlHaveAgent;

    private LinearLayout mLlSendMessage;
    private LinearLayout mLlCallPhone;
    private CircleImageView mIvHeadEmployer;
    private TextView mTvNameEmployer;
    private TextView mTvCreditCountEmployer;
    private LinearLayout mLlCallPhoneEmployer;
    private LinearLayout mLlSendMessageEmployer;
    private View mViewFollowInfo;
    private TextView mTvFollowInfo;
    private TextView mTvFollowInfoEmployer;
    private LinearLayout mLlContactEmployer;
    private TextView mTvSendMessage;
    private TextView mTvSendMessageEmployer;
    private RelativeLayout mRlInsuranceAmount;
    private TextView mTvInsuranceAmount;
    private RelativeLayout mRlXiaoFei;
    private RelativeLayout mRlServiceAmount;
    private RelativeLayout mRlNeedPeoNum;
    /**
     * The insurance amount parsed in setEmployeeDetailsInfo. It is added to both hirer totals and
     * left out of the employee's income.
     */
    private double baoxian;
    /**
     * The watcher currently attached to the tip field. It is kept so the next
     * setEmployeeDetailsInfo call can detach it before refilling the field.
     */
    private TextWatcher mTipWatcher;

    /**
     * Loads the avatar path if it is non-empty, otherwise the logo if that is non-empty. If both
     * are empty, it loads the avatar path anyway. Flag 1 targets the main avatar and any other
     * flag targets the second-slot avatar, with the logout icon as placeholder and error image.
     */
    private void setHeadIcon(OddJobOrderDetailsBean.UserInformation userInformation, int flag) {
        if(userInformation.getAvatarpath() != null && !userInformation.getAvatarpath().isEmpty()) {
            Glide.with(getContext()).load(userInformation.getAvatarpath())
                    .error(R.mipmap.icon_head_logout)
                    .placeholder(R.mipmap.icon_head_logout)
                    .dontAnimate().into((flag == 1) ? mIvHead : mIvHeadEmployer);
        }else{
            if(userInformation.getLogo() != null && !userInformation.getLogo().isEmpty()) {
                Glide.with(getContext()).load(userInformation.getLogo())
                        .error(R.mipmap.icon_head_logout)
                        .placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate().into((flag == 1) ? mIvHead : mIvHeadEmployer);
            }else{
                Glide.with(getContext()).load(userInformation.getAvatarpath())
                        .error(R.mipmap.icon_head_logout)
                        .placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate().into((flag == 1) ? mIvHead : mIvHeadEmployer);

            }
        }
    }

    /**
     * Pending-check and pending-payment rows. Only the hirer path of setEmployeeDetailsData shows
     * them or gives them click actions.
     */
    private LinearLayout mLlWaitCheck;
    private TextView mTvWaitCheck;
    private LinearLayout mLlWaitPay;
    private TextView mTvWaitPay;

    /**
     * Divider views looked up in initView. mVDate is hidden when the work address or the schedules
     * are missing.
     */
    private View mVDate;
    private View mVAddress;
}
