/*
 * Shows the profile of another user, identified by the "userId" and "clienttype" extras, and lets
 * the viewer hire, invite, chat with, collect or phone that user. initView reads the extras and
 * sets which sections and buttons are visible from clienttype, isfrom and the cached "user_role".
 * initData then asks OrderStatisticalPyViewModel for the profile, and onOrderStatisticalData fills
 * the header, the info rows and the two record lists from the answer. Button taps run inside
 * startLogInForResult callbacks and branch on the cached "verify_state". The invite path pages the
 * viewer's own online orders into mJobOrdersInfos through getMyreleaseOddResult, shows them in a
 * bottom sheet, and ConfirmInvit sends the chosen order. The loading dialog, is_collect, page and
 * mJobOrdersInfos are shared between these callbacks.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HireDetailActivity;
import com.lanvovia.appdlg.home.activity.ServiceDetailActivity;
import com.lanvovia.appdlg.home.adapter.ChatOrderSelectAdapter;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.hxim.util.Utils;
import com.lanvovia.appdlg.oddjob.adapter.Jiedandapter;
import com.lanvovia.appdlg.oddjob.adapter.OddServiceAdapter;
import com.lanvovia.appdlg.oddjob.adapter.Senddandapter;
import com.lanvovia.appdlg.oddjob.view.OddServiceView;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.TextOrEditxtView;
import com.lanvovia.appdlg.view.dialog.ButtomSelectedAddressDialog;
import com.lanvovia.appdlg.view.dialog.InvitOddjobDialog;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.model.GetPhoneByUserIdBean;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.model.CreateMessageBean;
import com.lanvovia.data.oddjob.model.CommentInfoBean;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.data.oddjob.model.OrderDispatchBean;
import com.lanvovia.data.oddjob.model.OrderStatisticalBean;
import com.lanvovia.data.oddjob.model.UserBaseInfo;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.common.GetPhoneByUserIdViewModel;
import com.lanvovia.viewmodel.common.presenter.GetPhoneByUserIdPresenter;
import com.lanvovia.viewmodel.home.CreateMessageViewModel;
import com.lanvovia.viewmodel.home.presenter.CreateMessagePresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.GetCommentInfoViewModel;
import com.lanvovia.viewmodel.oddjob.MyColletionViewModel;
import com.lanvovia.viewmodel.oddjob.OddHirerV1ViewModel;
import com.lanvovia.viewmodel.oddjob.OrderStatisticalPyViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CommentInfoPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.GetMyreleaseOddPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.MyColletionPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderStatisticalPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as the result callback for several view models at once (statistics, comments, collection,
 * own orders, message creation), so each of them is built with this activity as its presenter.
 */
public class DetailedInfoActivity extends BaseActivity implements View.OnClickListener, OrderStatisticalPresenter, RadioGroup.OnCheckedChangeListener, CommentInfoPresenter, MyColletionPresenter, GetMyreleaseOddPresenter, CreateMessagePresenter {


    /**
     * 默认藏起或关闭用户详细信息
     */
    private boolean isHideInformation = true;

    private NestedScrollView nsInfoView;
    private TextView tvInformation;
    private LinearLayout llInformation;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private CircleImageView mIvHead;
    private ImageView mIvHeadSex;
    private TextView mTvName;
    private TextView mTvDescribe;
    private TextView mTvCollect;
    private TextView mTvBillingCount;
    private TextView mTvOrdersCount;
    private TextView mTvCancelCount;
    private TextView mTvLateCount;
    private Toolbar layoutToolbar;
    private TextOrEditxtView mTvNickname;
    private TextOrEditxtView mTvRealName;
    private TextOrEditxtView mTvIdentity;
    private TextOrEditxtView mTvHeight;
    private TextOrEditxtView mTvWeight;
    private TextOrEditxtView mTvAddress;
    private TextOrEditxtView mTvEmail;
    private RecyclerView mRecyListView;
    private OddServiceView mOddServiceView;
    private OrderStatisticalPyViewModel mStatisticalViewModel;
    /**
     * Stays null until onOrderStatisticalData runs; the chat button reads its fields directly, so
     * it needs the profile response to have arrived first.
     */
    private UserBaseInfo userBaseInfo;

    private TextView mBtnHireTa;
    private LinearLayout layouyFaithvalue;
    private TextView tvFaithvalue, mTvInvited, tv_chat;
    /**
     * Target user's id from the extras; sent with every request about this user and put in the
     * hire bundle and the invite message.
     */
    private String userId;
    private String userName;
    /**
     * Set to the avatar path or the company logo in onOrderStatisticalData, depending on
     * clienttype, and passed on to HireDetailActivity.
     */
    private String userLogo;
    /**
     * "1" or "2" selects the company layout; "0", "3" or an empty value select the personal
     * layout. A null or empty value is handled like "0"/"3" in initView, onClick and
     * onOrderStatisticalData, and any other non-empty value leaves most views as the layout
     * defines them.
     */
    private String clienttype;
    /**
     * Only "inviting", "manager" or empty are checked; they change which action buttons show for
     * personal profiles.
     */
    private String isfrom;
    private LinearLayout mViewHeader;
    private LinearLayout mLlInvitedAndHireTa;
    private ImageView iv_shu;
    private GetCommentInfoViewModel getCommentInfoViewModel;
    private TextView tv_paudit;

    /**
     * Gender taken from the profile response and forwarded to HireDetailActivity as "sex".
     */
    private String sex;
    /**
     * Mirrors the collect button text; cutCollectBtnState is the only place that sets it to match
     * the button, and onClick reads it to choose between adding and cancelling.
     */
    private boolean is_collect = false;
    private MyColletionViewModel myColletionViewModel;
    private TextOrEditxtView tv_xingzhi;
    private TextOrEditxtView tv_hangye;
    private TextView tv_addr;
    private TextOrEditxtView tv_contactname;
    private TextOrEditxtView tv_phone_num;
    private TextOrEditxtView tv_company_email;
    private TextView company_jianjie;
    private LinearLayout lin_fadan;
    private LinearLayout lin_jiedan;
    private LinearLayout lin_fuwu;
    private LinearLayout lin_pinglun;
    private LinearLayout lin_lishi;
    private LinearLayout lin_jiedanjilu;
    private TextView tv_mai;
    private TextView tv_shenname;
    private TextView tv_name2;
    private RecyclerView fadan;
    private RecyclerView jiedan;
    private Senddandapter senddandapter;
    private Jiedandapter jiedandapter;
    private OddHirerV1ViewModel oddHirerV1ViewModel;
    private ChatOrderSelectAdapter chatOrderSelectAdapter;
    /**
     * Page index for the own-orders request; 0 means first page, which makes getMyreleaseOddResult
     * clear the list before appending.
     */
    private int page = 0;
    /**
     * Backing list of the order picker; getMyreleaseOddResult appends to it and item clicks read
     * from it by position.
     */
    private List<MyOddSendListBean.ListBean> mJobOrdersInfos = new ArrayList<>();
    private BottomSheetDialog orderDialog;
    private ButtomSelectedAddressDialog buttomSelectedAddressDialog;
    private CreateMessageViewModel mCreateMessageViewModel;
    private LinearLayout lin_mai;
    /**
     * Copy of the credit value from the profile response.
     */
    private String creditCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must install the layout and toolbar before initView looks up views, and
        // initView must run before initData because initData sends the userId and clienttype that
        // initView reads from the extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_detailed_info, ToolBarType.Default, R.id.layout_toolbar);
        mToolBarHelper.setIsShownDividerLine(false);
        // The toolbar is made transparent so the collapsing header shows through; the offset
        // listener in initView switches its icons as the header collapses.
        mToolBarHelper.getToolBar().setBackgroundResource(android.R.color.transparent);
        initView();
        initData();
    }

    private void initData() {
        // Starts the profile request; the result comes back in onOrderStatisticalData.
        mStatisticalViewModel = new OrderStatisticalPyViewModel(this, this);
        mStatisticalViewModel.queryReleaseJoinData(userId, clienttype);
        // Created only once; its getCommentInfoList callback does nothing here.
        if (getCommentInfoViewModel == null) {
            getCommentInfoViewModel = new GetCommentInfoViewModel(this, this, this);
        }
        // The loading dialog field is shared with the invite flow; onOrderStatisticalData and
        // getMyreleaseOddResult dismiss it only when it is still showing.
        dialog = DialogUtils.showLoadingDialog(mContext);
        dialog.show();
        //邀请发出后提示拨打电话确认
        invitSuccSubscription = RxBus.get().register("INVIT_SUCC", String.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The subscription stays registered for the activity's lifetime and reacts
                        // to every "INVIT_SUCC" post.
                        try {
                            // The prompt appears only when the posted value is "0" and the cached
                            // "app_call_phone" controller flag is "1". If the controller string
                            // comes back null the equals call throws, and the catch below swallows
                            // it, so no prompt appears.
                            if ("0".equals(s) && mACache.getControllerString("app_call_phone").equals("1")) {
                                alert_sfz = new AlertView(null, "你已发出雇TA邀请，请拨打电话联系对方确认时间", null, null, new String[]{"取消", "拨打电话"},
                                        mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Position 1 is the second button in the array, the call
                                        // button; both buttons dismiss the alert afterwards.
                                        if (position == 1) {
                                            callphone(userId, clienttype);
                                        }
                                        alert_sfz.dismiss();
                                    }
                                });
                                alert_sfz.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created on the first callphone call and then reused, so its callbacks stay bound to this
     * activity.
     */
    private GetPhoneByUserIdViewModel mGetPhoneByUserIdViewModel;
    /**
     * Holds whichever alert is showing; the call prompt and the identity prompt both overwrite it
     * before calling show.
     */
    private AlertView alert_sfz;
    /**
     * Subscription to "INVIT_SUCC" made in initData; ended in onDestroy.
     */
    private Subscription invitSuccSubscription;

    /**
     * 查询对方电话并拨打
     */
    private void callphone(String targetUserId, String targetClienttype) {
        // On the first call the view model is built with an error presenter that shows a toast and
        // a success presenter that dials; later calls reuse it and only send a new lookup.
        if (mGetPhoneByUserIdViewModel == null) {
            mGetPhoneByUserIdViewModel = new GetPhoneByUserIdViewModel(this, new BasePresenter() {
                @Override
                public void requestError(String error) {
                    // Empty errors and the login failure message produce no toast at all.
                    if (!TextUtils.isEmpty(error) && !"登录失败".equals(error)) {
                        // With no network the server message is replaced by a generic network
                        // error text.
                        String message = !SystemUtil.isNetworkAvailable(DetailedInfoActivity.this) ? "网络异常" : error;
                        Toast.makeText(DetailedInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void logInError() {
                }

                @Override
                public void requestComplete() {
                }

                @Override
                public void requestNext(String next) {
                }

                @Override
                public void requestStart() {
                }
            }, new GetPhoneByUserIdPresenter() {
                @Override
                public void getPhoneByUserId(GetPhoneByUserIdBean phoneBean) {
                    // Dials the number returned for the target user, not the viewer's own.
                    SystemUtil.callPhone(DetailedInfoActivity.this, phoneBean.getPhone());
                }
            });
        }
        mGetPhoneByUserIdViewModel.getPhoneByUserId(targetUserId, targetClienttype);
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.app_main_color;
    }

    private void initView() {
        // Without extras, isfrom, userId and clienttype stay null, and the empty-clienttype
        // branches below apply.
        if (getIntent().getExtras() != null) {
            isfrom = getIntent().getExtras().getString("isfrom");
            userId = getIntent().getExtras().getString("userId");//用户标识
            clienttype = getIntent().getExtras().getString("clienttype");

        }
        nsInfoView = findViewById(R.id.ns_info_view);
        mLlInvitedAndHireTa = findViewById(R.id.ll_invited_and_hire_ta);
        mTvInvited = findViewById(R.id.tv_invited);
        iv_shu = findViewById(R.id.iv_shu);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        tvInformation = findViewById(R.id.tv_information);
        llInformation = findViewById(R.id.ll_information);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        mViewHeader = findViewById(R.id.view_header);
        mIvHead = findViewById(R.id.iv_head);
        mIvHeadSex = findViewById(R.id.iv_head_sex);
        mTvName = findViewById(R.id.tv_name);
        mTvDescribe = findViewById(R.id.tv_describe);
        mTvCollect = findViewById(R.id.tv_collect);
        mTvBillingCount = findViewById(R.id.tv_billing_count);
        mTvOrdersCount = findViewById(R.id.tv_orders_count);
        mTvCancelCount = findViewById(R.id.tv_cancel_count);
        mTvLateCount = findViewById(R.id.tv_late_count);
        layoutToolbar = findViewById(R.id.layout_toolbar);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvRealName = findViewById(R.id.tv_real_name);
        mTvIdentity = findViewById(R.id.tv_identity);
        mTvHeight = findViewById(R.id.tv_height);
        mTvWeight = findViewById(R.id.tv_weight);
        mTvAddress = findViewById(R.id.tv_address);
        mTvEmail = findViewById(R.id.tv_email);
        lin_mai = findViewById(R.id.lin_mai);
        tv_chat = findViewById(R.id.tv_chat);
        lin_companyinfo = findViewById(R.id.lin_companyinfo);
        tv_xingzhi = findViewById(R.id.tv_xingzhi);
        tv_hangye = findViewById(R.id.tv_hangye);
        tv_addr = findViewById(R.id.tv_addr);
        tv_contactname = findViewById(R.id.tv_contactname);
        tv_phone_num = findViewById(R.id.tv_phone_num);
        tv_company_email = findViewById(R.id.tv_company_email);
        company_jianjie = (TextView) findViewById(R.id.company_jianjie);
        lin_fadan = (LinearLayout) findViewById(R.id.lin_fadan);
        lin_jiedan = (LinearLayout) findViewById(R.id.lin_jiedan);
        lin_fuwu = (LinearLayout) findViewById(R.id.lin_fuwu);
        lin_pinglun = (LinearLayout) findViewById(R.id.lin_pinglun);
        lin_lishi = (LinearLayout) findViewById(R.id.lin_lishi);
        tv_paudit = (TextView) findViewById(R.id.tv_paudit);
        lin_jiedanjilu = (LinearLayout) findViewById(R.id.lin_jiedanjilu);
        tv_mai = (TextView) findViewById(R.id.tv_mai);
        tv_shenname = (TextView) findViewById(R.id.tv_shenname);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        fadan = (RecyclerView) findViewById(R.id.fadan);
        jiedan = (RecyclerView) findViewById(R.id.jiedan);
        // Both record lists get their adapters later, in onOrderStatisticalData.
        fadan.setLayoutManager(new LinearLayoutManager(this));
        jiedan.setLayoutManager(new LinearLayoutManager(this));
        // Company profiles ("1"/"2") show history and send records plus the audit label and hide
        // receive records, services, comments and the signature; personal or empty types show the
        // opposite set.
        if (!TextUtils.isEmpty(clienttype)) {
            if ("1".equals(clienttype) || "2".equals(clienttype)) {
                lin_lishi.setVisibility(View.VISIBLE);
                lin_fadan.setVisibility(View.VISIBLE);
                lin_jiedan.setVisibility(View.GONE);
                lin_fuwu.setVisibility(View.GONE);
                lin_pinglun.setVisibility(View.GONE);
                tv_paudit.setVisibility(View.VISIBLE);
                mTvDescribe.setVisibility(View.GONE);
            } else if ("0".equals(clienttype) || "3".equals(clienttype)) {
                lin_lishi.setVisibility(View.GONE);
                lin_fadan.setVisibility(View.VISIBLE);
                lin_jiedan.setVisibility(View.VISIBLE);
                lin_fuwu.setVisibility(View.VISIBLE);
                lin_pinglun.setVisibility(View.VISIBLE);
                tv_paudit.setVisibility(View.GONE);
                mTvDescribe.setVisibility(View.VISIBLE);
            }
        } else {
            lin_lishi.setVisibility(View.GONE);
            lin_fadan.setVisibility(View.VISIBLE);
            lin_jiedan.setVisibility(View.VISIBLE);
            lin_fuwu.setVisibility(View.VISIBLE);
            lin_pinglun.setVisibility(View.VISIBLE);
            tv_paudit.setVisibility(View.GONE);
            mTvDescribe.setVisibility(View.VISIBLE);
        }
        mRecyListView = findViewById(R.id.recy_list_view);
        // Nested scrolling is turned off so the list scrolls together with the enclosing
        // NestedScrollView.
        mRecyListView.setHasFixedSize(true);
        mRecyListView.setNestedScrollingEnabled(false);
        mRecyListView.setLayoutManager(new LinearLayoutManager(this));
        mOddServiceView = findViewById(R.id.odd_service_view);
        layouyFaithvalue = findViewById(R.id.layout_faithvalue);
        tvFaithvalue = findViewById(R.id.tv_faithvalue);
        mBtnHireTa = findViewById(R.id.btn_hire_ta);
        mTvCollect.setOnClickListener(this);
        layouyFaithvalue.setOnClickListener(this);
        mBtnHireTa.setOnClickListener(this);
        mTvInvited.setOnClickListener(this);
        tvInformation.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        // Tapping a service card opens ServiceDetailActivity with that item's id.
        mOddServiceView.setOddServiceItemClick(new OddServiceAdapter.onOddServiceItemClick() {
            @Override
            public void onOddServiceItem(OrderDispatchBean orderDispatchBean) {
                Intent intent = new Intent();
                intent.putExtra("id", orderDispatchBean.getId());
                ActivityNavigator.navigator().navigateTo(ServiceDetailActivity.class, intent);
            }
        });

        // verticalOffset is 0 when the header is fully expanded and grows more negative as it
        // collapses. At -200 the check -200 > -370 holds, so the white back icon stays and the
        // small avatar and title are hidden; at -400 the toolbar switches to the dark back icon
        // and shows the avatar and title.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.e(verticalOffset + "---------------");
                if (verticalOffset > -370) {
                    mToolBarHelper.getToolbarBack().setImageResource(R.mipmap.ic_black_white);
                    mToolBarHelper.getIvHead().setVisibility(View.GONE);
                    mToolBarHelper.getToolbarTitle().setVisibility(View.GONE);
                } else {
                    mToolBarHelper.getToolbarBack().setImageResource(R.mipmap.ic_black);
                    mToolBarHelper.getIvHead().setVisibility(View.VISIBLE);
                    mToolBarHelper.getToolbarTitle().setVisibility(View.VISIBLE);
                }
            }
        });

        // Second pass over clienttype that sets only the action buttons: company profiles never
        // get invite, hire, skills or receive-record rows.
        if (!TextUtils.isEmpty(clienttype)) {
            if ("1".equals(clienttype) || "2".equals(clienttype)) {
                mLlInvitedAndHireTa.setVisibility(View.GONE);
                lin_mai.setVisibility(View.GONE);
                lin_jiedanjilu.setVisibility(View.GONE);
            } else if ("0".equals(clienttype) || "3".equals(clienttype)) {
                // The cached role is parsed as an integer; empty means 0, and a non-numeric cached
                // value makes parseInt throw.
                String userRole = ACache.get(mContext).getAsString("user_role");
                int role = TextUtils.isEmpty(userRole)?0:Integer.parseInt(userRole);
                // With no isfrom, only a viewer whose role equals UserRole.employee sees the
                // invite/hire row and the skills row; other roles lose the hire button and the
                // skills row.
                if (TextUtils.isEmpty(isfrom)) {
                    if(role == UserRole.employee.getRole()){
                        mLlInvitedAndHireTa.setVisibility(View.VISIBLE);
                        lin_mai.setVisibility(View.VISIBLE);
                    }else {
                        mBtnHireTa.setVisibility(View.GONE);
                        lin_mai.setVisibility(View.GONE);
                    }
                } else {
                    // For "inviting" the row is hidden, and because the value is not "manager" the
                    // else branch below still makes mTvInvited visible inside that hidden row.
                    if ("inviting".equals(isfrom)) {
                        mLlInvitedAndHireTa.setVisibility(View.GONE);
                    }
                    // "manager" shows the row with only the hire button; every other non-empty
                    // isfrom shows the invite button.
                    if ("manager".equals(isfrom)) {
                        mLlInvitedAndHireTa.setVisibility(View.VISIBLE);
                        mTvInvited.setVisibility(View.GONE);
                        mBtnHireTa.setVisibility(View.VISIBLE);
                    } else {
                        mTvInvited.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // An empty clienttype repeats the same role and isfrom rules as "0"/"3".
            String userRole = ACache.get(mContext).getAsString("user_role");
            int role = TextUtils.isEmpty(userRole)?0:Integer.parseInt(userRole);
            if (TextUtils.isEmpty(isfrom)) {
                if(role == UserRole.employee.getRole()){
                    mLlInvitedAndHireTa.setVisibility(View.VISIBLE);
                    lin_mai.setVisibility(View.VISIBLE);
                }else {
                    mBtnHireTa.setVisibility(View.GONE);
                    lin_mai.setVisibility(View.GONE);
                }
            } else {
                if ("inviting".equals(isfrom)) {
                    mLlInvitedAndHireTa.setVisibility(View.GONE);
                }
                if ("manager".equals(isfrom)) {
                    mLlInvitedAndHireTa.setVisibility(View.VISIBLE);
                    mTvInvited.setVisibility(View.GONE);
                    mBtnHireTa.setVisibility(View.VISIBLE);
                } else {
                    mTvInvited.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_faithvalue) {//诚信分
            // Opens the credit page in DefaultWebActivity for the viewed user, with its own title
            // bar hidden, using the creditArchives type and name.
            Bundle bundle = new Bundle();
            bundle.putString("TITLE_NAME", H5WebType.creditArchives.getName());
            bundle.putString("H5_URL", CommonUrl.H5_WEB_URL);
            bundle.putString("USER_ID", userId);
            bundle.putBoolean("IS_SHOW_TITLE", false);
            bundle.putString("H5_TYPE", H5WebType.creditArchives.getType()+"");
            ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
        } else if (v.getId() == R.id.btn_hire_ta) {//雇佣
            // The hire action runs only inside the logInSuccess callback handed to
            // startLogInForResult.
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    String userRole = mACache.getAsString("user_role");
                    int role = TextUtils.isEmpty(userRole)?0:Integer.parseInt(userRole);
                    // The verify_state checks use separate ifs on distinct values, so at most one
                    // fires: "2" opens the hire screen with type "0", "0" or "3" shows the
                    // identity prompt, "1" shows a pending toast, and any other value does
                    // nothing.
                    if("2".equals(mACache.getAsString("verify_state"))){
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", userId);
                        bundle.putString("userName", userName);
                        bundle.putString("userLogo", userLogo);
                        bundle.putString("type", "0");
                        bundle.putString("sex",sex);

                        ActivityNavigator.navigator().navigateTo(HireDetailActivity.class, bundle);
                    }

                    if("0".equals(mACache.getAsString("verify_state"))){
                        Dialog();

                    }
                    if("1".equals(mACache.getAsString("verify_state"))){
                        ToastUtils.showShort(mContext,"身份认证中,请稍候");

                    }
                    if("3".equals(mACache.getAsString("verify_state"))){
                        Dialog();
                    }

                }
            });

        } else if (v.getId() == R.id.tv_information) {//折叠展开用户信息
            // Both checks read isHideInformation before it is flipped below, so exactly one of the
            // two blocks runs per tap.
            if (isHideInformation) {
                // An empty clienttype or "0"/"3" toggles the personal block, "1"/"2" toggles the
                // company block, and any other value only swaps the arrow.
                if (TextUtils.isEmpty(clienttype)) {
                    llInformation.setVisibility(View.VISIBLE);
                } else {
                    if ("1".equals(clienttype) || "2".equals(clienttype)) {
                        lin_companyinfo.setVisibility(View.VISIBLE);
                    } else if ("0".equals(clienttype) || "3".equals(clienttype)) {
                        llInformation.setVisibility(View.VISIBLE);
                    }
                }
                changePicStatus(getResources().getDrawable(R.mipmap.up_gray_smalltriangle), tvInformation);
            }
            if (!isHideInformation) {
                if (TextUtils.isEmpty(clienttype)) {
                    llInformation.setVisibility(View.GONE);
                } else {
                    if ("1".equals(clienttype) || "2".equals(clienttype)) {
                        lin_companyinfo.setVisibility(View.GONE);
                    } else if ("0".equals(clienttype) || "3".equals(clienttype)) {
                        llInformation.setVisibility(View.GONE);
                    }
                }
                changePicStatus(getResources().getDrawable(R.mipmap.down_gray_smalltriangle), tvInformation);
            }
            // Flipped only after both checks; flipping it between them would make both blocks run
            // on the same tap.
            isHideInformation = isHideInformation ? false : true;
        } else if (v.getId() == R.id.tv_chat) {//聊天
            this.startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    // Opens the chat with the nickname if set, otherwise the real name, together
                    // with the avatar and gender from the loaded profile.
                    if (userBaseInfo == null) {
                        return;
                    }
                    HXOperationHelper.getInstance(DetailedInfoActivity.this).goToChatActivity(userBaseInfo.getUserid(), TextUtils.isEmpty(userBaseInfo.getNickname()) ? userBaseInfo.getName() : userBaseInfo.getNickname(), userBaseInfo.getAvatarpath(),userBaseInfo.getGender());

                }
            });
        } else if (v.getId() == R.id.tv_invited) {//邀请
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    String userRole = mACache.getAsString("user_role");
                    int role = TextUtils.isEmpty(userRole)?0:Integer.parseInt(userRole);
                    // Verified viewers get the order picker: page resets to 0 so the first result
                    // replaces the list, the first page is requested, and the bottom sheet opens
                    // at once with the current list, which getMyreleaseOddResult later refreshes.
                    if("2".equals(mACache.getAsString("verify_state"))){
                        dialog = DialogUtils.showLoadingDialog(mContext);
                        dialog.show();
                        page = 0;
                        requestMyodd(page);
                        inviteOrderReceive();
                    }
                    // Unverified ("0") and rejected ("3") states both lead to the identity prompt.
                    if("0".equals(mACache.getAsString("verify_state"))){
                        Dialog();

                    }
                    if("1".equals(mACache.getAsString("verify_state"))){
                        ToastUtils.showShort(mContext,"身份认证中,请稍候");

                    }
                    if("3".equals(mACache.getAsString("verify_state"))){
                        Dialog();
                    }


                }
            });

        } else if (v.getId() == R.id.tv_collect) {//收藏、取消收藏
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                    // Built once and reused; its add/cancel results come back in
                    // addColletionSuccess and cancelColletionSuccess.
                    if (myColletionViewModel == null) {
                        myColletionViewModel = new MyColletionViewModel(mContext, DetailedInfoActivity.this, DetailedInfoActivity.this);
                    }
                    // The current is_collect value decides the call, so a tap always requests the
                    // opposite of what the button shows.
                    if (is_collect) {//等于true就取消收藏
                        myColletionViewModel.cancelColletion(userId, clienttype);
                    } else {
                        String collect_type = null;
                        // collect_type is "1" for personal or empty client types and "2" for every
                        // other value, including "1" and "2".
                        if (TextUtils.isEmpty(clienttype) || "0".equals(clienttype) || "3".equals(clienttype)) {
                            collect_type = "1";
                        } else {
                            collect_type = "2";
                        }
                        myColletionViewModel.addColletion(userId, clienttype, collect_type);
                    }
                }
            });
        }
    }


    public void Dialog() {


        // Prompts for identity verification; used when verify_state is "0" or "3" before hiring or
        // inviting.
        alert_sfz = new AlertView("提示", "您需先通过身份认证", "取消", null, new String[]{"去验证"},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Any position other than -1 routes by the cached role: agent or enterprise roles
                // go to LicenseVerificationActivity, every other role goes to
                // IdentificationActivity.
                if (position == -1) {//点击屏幕消失
                    ToastUtils.showShort(mContext, "再次设置请到【我】里补充认证信息");
                } else {
                    int type = 0;
                    String userRole = mACache.getAsString("user_role");
                    // An empty cached role counts as 0, which matches neither agent nor enterprise
                    // unless those roles are 0.
                    type = TextUtils.isEmpty(userRole)?0:Integer.parseInt(userRole);
                    if(type == UserRole.agent.getRole() || type == UserRole.enterprise.getRole()){
                        Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                        ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class,intent);
                    }else {
                        ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                    }

                }
            }
        });

        alert_sfz.show();
    }
    /**
     * Company details block, bound in initView and toggled by the information button for client
     * types "1" and "2".
     */
    private LinearLayout lin_companyinfo;

    /**
     * 改变箭号的方向
     *
     * @param drawable 图片文件
     * @param textView 文字View
     */
    private void changePicStatus(Drawable drawable, TextView textView) {
        // setCompoundDrawables draws a drawable only with bounds already set, so the bounds are
        // set to its intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 返回 true 是 Debug 版本、否则相反
     */
    @Override
    public boolean isApkDebugable() {
        // Checks the FLAG_DEBUGGABLE bit of the running app; any exception falls through to false,
        // so release-style display is the fallback.
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void onOrderStatisticalData(OrderStatisticalBean orderStatisticalBean) {
        // Closes the loading dialog opened in initData; it is skipped when the dialog was already
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // All header and info rows come from userbaseinfo; when it is null they keep their layout
        // defaults, but the lists below are still bound.
        userBaseInfo = orderStatisticalBean.getUserbaseinfo();
        if (userBaseInfo != null) {
            creditCount = userBaseInfo.getCredit();
            // An empty clienttype fills exactly the same personal fields as the "0"/"3" branch
            // further down.
            if (TextUtils.isEmpty(clienttype)) {
                Glide.with(this).load(userBaseInfo.getAvatarpath()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mIvHead);
                Glide.with(this).load(userBaseInfo.getAvatarpath()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mToolBarHelper.getIvHead());
                userLogo = userBaseInfo.getAvatarpath();
                // In a debuggable build the user id is appended in parentheses: name "Ann" with id
                // "42" shows "Ann(42)"; otherwise only the name.
                mTvName.setText(userBaseInfo.getName() + (isApkDebugable() ? "(" + userBaseInfo.getUserid() + ")" : ""));
                mToolBarHelper.setToolbarTitle(userBaseInfo.getName());
                String mname = userBaseInfo.getName();
                sex = userBaseInfo.getGender();
                // Masks the real name down to its first character plus a single "*": "Zhang"
                // becomes "Z*". An empty or one-character name is shown unchanged.
                if (!TextUtils.isEmpty(mname) && mname.length() > 1) {
                    mname = mname.substring(0, 1) + "*";

                }

                mTvRealName.setRightText(mname);
                mTvIdentity.setRightText(userBaseInfo.getIdentityName());
                mTvHeight.setRightText(userBaseInfo.getHeight());
                mTvWeight.setRightText(userBaseInfo.getWeight());
                tvFaithvalue.setText(userBaseInfo.getCredit());
                mTvAddress.setRightText(userBaseInfo.getCity());
                mTvNickname.setRightText(userBaseInfo.getNickname());
                mTvEmail.setRightText(userBaseInfo.getEmail());
                // A non-empty nickname replaces the name in both the header and the toolbar title.
                if (!TextUtils.isEmpty(userBaseInfo.getNickname())) {
                    mTvName.setText(userBaseInfo.getNickname() + (isApkDebugable() ? "(" + userBaseInfo.getUserid() + ")" : ""));
                    mToolBarHelper.setToolbarTitle(userBaseInfo.getNickname());
                }
                // Missing counts are shown as "0" instead of an empty field.
                if (!TextUtils.isEmpty(userBaseInfo.getSendlinggongcount())) {
                    mTvBillingCount.setText(userBaseInfo.getSendlinggongcount());
                } else {
                    mTvBillingCount.setText("0");
                }

                if (!TextUtils.isEmpty(userBaseInfo.getServicelistcount())) {
                    mTvOrdersCount.setText(userBaseInfo.getServicelistcount());
                } else {
                    mTvOrdersCount.setText("0");
                }

                if (!TextUtils.isEmpty(userBaseInfo.getSendservicecount())) {
                    mTvCancelCount.setText(userBaseInfo.getSendservicecount());
                } else {
                    mTvCancelCount.setText("0");
                }

            } else {
                if ("1".equals(clienttype) || "2".equals(clienttype)) {
                    // Company profiles load the logo instead of the avatar; null text fields are
                    // shown as empty strings.
                    Glide.with(this).load(userBaseInfo.getLogo()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mIvHead);
                    Glide.with(this).load(userBaseInfo.getLogo()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mToolBarHelper.getIvHead());
                    userLogo = userBaseInfo.getLogo();
                    tv_xingzhi.setRightText(userBaseInfo.getEnterpriseNatureName() == null ? "" : userBaseInfo.getEnterpriseNatureName());
                    tv_hangye.setRightText(userBaseInfo.getIndustry() == null ? "" : userBaseInfo.getIndustry());
                    tv_addr.setText(userBaseInfo.getAddress() == null ? "" : userBaseInfo.getAddress());
                    // An empty description shows a hint-colored placeholder text; a real
                    // description resets the color to black, so a reused view never keeps the hint
                    // color.
                    if (TextUtils.isEmpty(userBaseInfo.getDesc())) {
                        company_jianjie.setTextColor(getResources().getColor(R.color.inc_hint_textColor));
                        company_jianjie.setText("这个企业尚未填写信息，直接联系沟通吧");
                    } else {
                        company_jianjie.setTextColor(getResources().getColor(R.color.app_color_black));
                        company_jianjie.setText(userBaseInfo.getDesc());
                    }
                    tv_contactname.setRightText(userBaseInfo.getContact() == null ? "" : userBaseInfo.getContact());
                    // The contact phone is displayed through StringUtils.showMidHintPhone rather
                    // than as it arrives.
                    tv_phone_num.setRightText(userBaseInfo.getContactTelephone() == null ? "" : StringUtils.showMidHintPhone(userBaseInfo.getContactTelephone()));
                    tv_company_email.setRightText(userBaseInfo.getEmail() == null ? "" : userBaseInfo.getEmail());
                    mTvName.setText(userBaseInfo.getName() + (isApkDebugable() ? "(" + userBaseInfo.getUserid() + ")" : ""));
                    mToolBarHelper.setToolbarTitle(userBaseInfo.getName());
                    if (!TextUtils.isEmpty(userBaseInfo.getSendlinggongcount())) {
                        mTvBillingCount.setText(userBaseInfo.getSendlinggongcount());
                    } else {
                        mTvBillingCount.setText("0");
                    }
                    //认证状态

                    if (!TextUtils.isEmpty(userBaseInfo.getEaudit()) && !userBaseInfo.getEaudit().equals("0")) {
                        // Audit codes "1", "2" and "3" each map to a label; an empty value or "0"
                        // falls to the else branch, and any other non-zero code leaves the label
                        // as it was.
                        if (userBaseInfo.getEaudit().equals("1")) {
                            tv_paudit.setText("认证中");
                        } else if (userBaseInfo.getEaudit().equals("2")) {
                            tv_paudit.setText("已认证");
                        } else if (userBaseInfo.getEaudit().equals("3")) {
                            tv_paudit.setText("认证失败");
                        }
                    } else {
                        tv_paudit.setText("未认证");
                    }
                } else if ("0".equals(clienttype) || "3".equals(clienttype)) {
                    // Personal profiles ("0"/"3") repeat the empty-clienttype filling, including
                    // name masking and nickname override.
                    Glide.with(this).load(userBaseInfo.getAvatarpath()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mIvHead);
                    Glide.with(this).load(userBaseInfo.getAvatarpath()).placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_logout).dontAnimate().into(mToolBarHelper.getIvHead());
                    userLogo = userBaseInfo.getAvatarpath();
                    mTvName.setText(userBaseInfo.getName() + (isApkDebugable() ? "(" + userBaseInfo.getUserid() + ")" : ""));
                    mToolBarHelper.setToolbarTitle(userBaseInfo.getName());
                    String mname = userBaseInfo.getName();
                    sex = userBaseInfo.getGender();
                    if (!TextUtils.isEmpty(mname) && mname.length() > 1) {
                        mname = mname.substring(0, 1) + "*";

                    }
                    mTvRealName.setRightText(mname);
                    mTvIdentity.setRightText(userBaseInfo.getIdentityName());
                    mTvHeight.setRightText(userBaseInfo.getHeight());
                    mTvWeight.setRightText(userBaseInfo.getWeight());
                    tvFaithvalue.setText(userBaseInfo.getCredit());
                    mTvAddress.setRightText(userBaseInfo.getCity());
                    mTvNickname.setRightText(userBaseInfo.getNickname());
                    mTvEmail.setRightText(userBaseInfo.getEmail());
                    if (!TextUtils.isEmpty(userBaseInfo.getNickname())) {
                        mTvName.setText(userBaseInfo.getNickname() + (isApkDebugable() ? "(" + userBaseInfo.getUserid() + ")" : ""));
                        mToolBarHelper.setToolbarTitle(userBaseInfo.getNickname());
                    }
                    if (!TextUtils.isEmpty(userBaseInfo.getSendlinggongcount())) {
                        mTvBillingCount.setText(userBaseInfo.getSendlinggongcount());
                    } else {
                        mTvBillingCount.setText("0");
                    }

                    if (!TextUtils.isEmpty(userBaseInfo.getServicelistcount())) {
                        mTvOrdersCount.setText(userBaseInfo.getServicelistcount());
                    } else {
                        mTvOrdersCount.setText("0");
                    }

                    if (!TextUtils.isEmpty(userBaseInfo.getSendservicecount())) {
                        mTvCancelCount.setText(userBaseInfo.getSendservicecount());
                    } else {
                        mTvCancelCount.setText("0");
                    }
                }
            }

            //收藏
            cutCollectBtnState(userBaseInfo.isIs_collect());
            // Gender "1" and "2" pick the man or women badge; any other value hides the badge.
            if ("1".equals(userBaseInfo.getGender())) {
                mIvHeadSex.setBackgroundResource(R.mipmap.detail_man);
                mIvHeadSex.setVisibility(View.VISIBLE);
            } else if ("2".equals(userBaseInfo.getGender())) {
                mIvHeadSex.setBackgroundResource(R.mipmap.detail_women);
                mIvHeadSex.setVisibility(View.VISIBLE);
            } else {
                mIvHeadSex.setVisibility(View.GONE);
            }
            // Values "0" to "4" each select one of five images; any other non-empty value keeps
            // the view visible with whatever image it already had.
            String character = userBaseInfo.getCharacter();
            if (!TextUtils.isEmpty(character)) {
                iv_shu.setVisibility(View.VISIBLE);
                switch (character) {
                    case "0":
                        iv_shu.setImageResource(R.mipmap.mine_py_jin);
                        break;
                    case "1":
                        iv_shu.setImageResource(R.mipmap.mine_py_mu);
                        break;
                    case "2":
                        iv_shu.setImageResource(R.mipmap.mine_py_shui);
                        break;
                    case "3":
                        iv_shu.setImageResource(R.mipmap.mine_py_huo);
                        break;
                    case "4":
                        iv_shu.setImageResource(R.mipmap.mine_py_tu);
                        break;
                }
            } else {
                iv_shu.setVisibility(View.GONE);
            }

            mTvDescribe.setText(userBaseInfo.getSignature());
            mTvDescribe.setText(userBaseInfo.getSignature());


            // Only a null rating falls back to "5.0"; an empty string is shown as it is.
            if (userBaseInfo.getComment_average_star() != null) {
                mTvLateCount.setText(userBaseInfo.getComment_average_star());
            } else {
                mTvLateCount.setText("5.0");
            }
        }
        // Fresh adapters are created on every response, so a repeated response replaces the lists
        // instead of appending to them.
        mOddServiceView.setOddServiceData(orderStatisticalBean.getSendservice());
        senddandapter = new Senddandapter();
        senddandapter.SetDate(orderStatisticalBean.getSendlinggong());
        fadan.setAdapter(senddandapter);
        jiedandapter = new Jiedandapter();
        jiedandapter.SetjiedanDate(orderStatisticalBean.getServicelist());
        jiedan.setAdapter(jiedandapter);
        if (userBaseInfo != null) {
            // Section titles gain the count in parentheses when one is present: a send-record
            // count of "3" gives the send-record title followed by "(3)".
            if (TextUtils.isEmpty(userBaseInfo.getSendservicecount())) {
                tv_mai.setText("卖技能");
            } else {
                tv_mai.setText("卖技能" + "(" + userBaseInfo.getSendservicecount() + ")");
            }
            if (TextUtils.isEmpty(userBaseInfo.getSendlinggongcount())) {
                tv_shenname.setText("发单记录");
            } else {
                tv_shenname.setText("发单记录" + "(" + userBaseInfo.getSendlinggongcount() + ")");
            }
            if (TextUtils.isEmpty(userBaseInfo.getServicelistcount())) {
                tv_name2.setText("接单记录");
            } else {
                tv_name2.setText("接单记录" + "(" + userBaseInfo.getServicelistcount() + ")");
            }
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statistics view model and the "INVIT_SUCC" subscription are released here.
        if (mStatisticalViewModel != null) {
            mStatisticalViewModel.onDestroy();
        }
        if (invitSuccSubscription != null) {
            invitSuccSubscription.unsubscribe();
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
    }

    @Override
    public void getCommentInfoList(CommentInfoBean commentInfoBean) {

    }

    @Override
    public void addColletionSuccess(boolean isSuccess) {
        // On failure the button text is left alone and is_collect is forced back to false, so the
        // next tap tries to add again.
        if (isSuccess) {
            cutCollectBtnState(true);
            ToastUtils.showShort(mContext, "收藏成功");
        } else {
            ToastUtils.showShort(mContext, "收藏失败");
            is_collect = false;
        }
    }

    @Override
    public void cancelColletionSuccess(boolean isSuccess) {
        // On success a "COLLECT_REFRESH" event is posted on RxBus before the button resets; on
        // failure is_collect is forced back to true so the next tap retries the cancel.
        if (isSuccess) {
            RxBus.get().post("COLLECT_REFRESH", "服务卡片");//通知收藏列表刷新
            cutCollectBtnState(false);
            ToastUtils.showShort(mContext, "取消成功");
        } else {
            ToastUtils.showShort(mContext, "取消失败");
            is_collect = true;
        }
    }

    /**
     * 切换收藏状态
     *
     * @param isCollect true 已收藏
     */
    private void cutCollectBtnState(boolean isCollect) {
        // Keeps the button text and is_collect in step; both result callbacks and the profile
        // response go through here.
        mTvCollect.setText(isCollect ? "已收藏" : "+收藏");
        is_collect = isCollect;
    }

    /**
     * 我的发布列表请求
     */
    private void requestMyodd(int position) {
        // Created once and reused for every page; requests the viewer's "online" orders at the
        // given page, with the result delivered to getMyreleaseOddResult.
        if (oddHirerV1ViewModel == null) {
            oddHirerV1ViewModel = new OddHirerV1ViewModel(mContext, this, this);
        }
        oddHirerV1ViewModel.getOddHirerList("online", position, "", "");
    }

    /**
     * 邀请接单获取订单列表
     */
    private void inviteOrderReceive() {
        // A new bottom sheet and adapter are built on every invite tap, both bound to
        // mJobOrdersInfos.
        orderDialog = new BottomSheetDialog(this, R.style.dialogNoBg);
        final View view = LayoutInflater.from(this).inflate(R.layout.chat_bottom_orderselect, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatOrderSelectAdapter = new ChatOrderSelectAdapter(this, mJobOrdersInfos, R.layout.item_chat_select_order);
        recyclerView.setAdapter(chatOrderSelectAdapter);
        chatOrderSelectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Items are read from mJobOrdersInfos by the adapter position.
                final MyOddSendListBean.ListBean listBean = mJobOrdersInfos.get(position);
                // Orders with more than one address first open an address picker, and the chosen
                // address_index is passed on; single-address orders pass an empty index, which
                // ConfirmInvit treats as single-address.
                if (listBean.getAddress_count() > 1) {//多地址 选择地址
                    buttomSelectedAddressDialog = new ButtomSelectedAddressDialog(DetailedInfoActivity.this, listBean.getAddress_unread());
                    buttomSelectedAddressDialog.show();
                    orderDialog.dismiss();
                    buttomSelectedAddressDialog.setOnListener(new ButtomSelectedAddressDialog.Listener() {
                        @Override
                        public void clickItem(String address_index) {
                            ConfirmInvit(listBean, address_index);
                            buttomSelectedAddressDialog.dismiss();

                        }
                    });
                } else {
                    orderDialog.dismiss();
                    ConfirmInvit(listBean, "");
                }

            }
        });
        orderDialog.setContentView(view);
        orderDialog.setCancelable(true);
        orderDialog.setCanceledOnTouchOutside(true);
        orderDialog.show();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more is checked only when scrolling stops; the last visible position is
                // taken from whichever layout manager is attached, using the largest span position
                // for staggered grids.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    // Reaching the last item increments the page and then requests it:
                    // with page 0 the page becomes 1 and page 1 is requested. With an empty
                    // list, getItemCount() - 1 is -1, which equals the no-position value a linear
                    // manager returns, so a load is also triggered.
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        requestMyodd(++page);
                    }
                }
            }
        });
    }

    private int findMax(int[] lastPositions) {
        // Needs at least one element; a staggered grid always has a span count of at least one.
        // Example: {3, 7, 5} returns 7.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 确认邀请任务
     */
    private void ConfirmInvit(final MyOddSendListBean.ListBean listBean, final String address_index) {
        // The price text depends on the cost type: "1" and "3" join the wage and its unit name,
        // "2" joins the commission and its unit name, and any other type leaves it empty. For
        // example, wage "100" with unit "/day" gives "100/day".
        String price = "";
        switch (listBean.getCost_accounting_type()) {
            case "3":
                price =  listBean.getPrice_wage() + listBean.getJob_meter_unit_wage_name();
                break;
            case "1":
                price = listBean.getPrice_wage() + listBean.getJob_meter_unit_wage_name();
                break;
            case "2":
                price = listBean.getPrice_commission() + listBean.getJob_meter_unit_commission_name();
                break;
        }
        InvitOddjobDialog invitOddjobDialog = new InvitOddjobDialog(this);
        // An empty index uses the order's display address; otherwise the address list is scanned
        // for a matching address_index, the last match wins, and no match leaves the address
        // empty.
        if (TextUtils.isEmpty(address_index)) {//单地址
            invitOddjobDialog.setData(listBean.getTask_title(), price, listBean.getShow_address());
        } else {//多地址
            String address = "";
            for (int i = 0; i < listBean.getAddress_unread().size(); i++) {
                if (listBean.getAddress_unread().get(i).getAddress_index().equals(address_index)) {
                    address = listBean.getAddress_unread().get(i).getDetail_address();
                }
            }
            invitOddjobDialog.setData(listBean.getTask_title(), price, address);
        }
        invitOddjobDialog.show();

        // On confirm, one recipient is built with clienttype "0" and the target userId, and the
        // invite message is created for this order and address. An order chat message is then sent
        // directly; the success toast comes from goToCreateMessage.
        invitOddjobDialog.setOnOkClickListner(new InvitOddjobDialog.OnOkClickLister() {
            @Override
            public void OkClick() {
                List<CreateMessageBean> dataList = new ArrayList<>();
                CreateMessageBean bean = new CreateMessageBean();
                bean.setClienttype("0");
                bean.setUserId(userId);
                dataList.add(bean);
                if (mCreateMessageViewModel == null) {
                    mCreateMessageViewModel = new CreateMessageViewModel(DetailedInfoActivity.this, DetailedInfoActivity.this, DetailedInfoActivity.this);
                }
                mCreateMessageViewModel.goToCreateMessage(dataList, listBean.getId(), "OPER_ORDER_INVITE_CODE", "0", "0", "", "", address_index);
                //发送对应的订单消息
                Utils.sendOrdermsg(DetailedInfoActivity.this, listBean, userId, address_index);

            }
        });
    }

    @Override
    public void getMyreleaseOddResult(final MyOddSendListBean myOddSendListBean) {
        // Dismisses the loading dialog shown by the invite tap, whichever page this result belongs
        // to.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (null != myOddSendListBean) {
            // A non-empty page is appended, after clearing the list only when page is 0. An empty
            // page 0 clears the list and shows a no-orders toast; later pages a no-more-data toast.
            if (myOddSendListBean.getList().size() > 0) {
                if (page == 0) {
                    mJobOrdersInfos.clear();
                }
                mJobOrdersInfos.addAll(myOddSendListBean.getList());
                if (chatOrderSelectAdapter != null) {
                    chatOrderSelectAdapter.notifyDataSetChanged();
                }

            } else {//没有更多数据了
                if (page == 0) {
                    mJobOrdersInfos.clear();
                    if (chatOrderSelectAdapter != null) {
                        chatOrderSelectAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showShort(this, "您没有可邀请的订单！");
                } else {
                    ToastUtils.showShort(this, "没有更多数据了");
                }
            }
        }
    }

    @Override
    public void goToCreateMessage(String CreateMessageBean) {
        // Called when the invite message is created; the returned string is not read.
        ToastUtils.showShort(this, "邀请成功");
    }
}
