/*
 * Builds the account screen for both logged-in and logged-out users. It first fills the header
 * from values cached in ACache, then requests fresh profile data and counters through view models,
 * and redraws when their presenter callbacks arrive. The role read from the cache decides which
 * rows are shown and which profile request is made: employees and hirers use the personal request,
 * and every other role uses the enterprise one. onResume, onHiddenChanged and pull-to-refresh each
 * repeat that request, and the callbacks write results back into the cache. Most clicks pass
 * through a login gate before navigating, and onResume may offer fingerprint setup at most once
 * per fragment instance.
 */
package com.lanvovia.appdlg.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.client.activity.IncAgentClientActivity;
import com.lanvovia.appdlg.home.activity.MessageActivity;
import com.lanvovia.appdlg.home.activity.MyCollectActivity;
import com.lanvovia.appdlg.home.activity.SkipTestActivity;
import com.lanvovia.appdlg.hxim.cache.UserCacheManager;
import com.lanvovia.appdlg.oddjob.activity.DraftsOddJobActivity;
import com.lanvovia.appdlg.oddjob.activity.MyHireActivity;
import com.lanvovia.appdlg.oddjob.activity.MyReceiveOrdersActivity;
import com.lanvovia.appdlg.oddjob.activity.OddSendActivity;
import com.lanvovia.appdlg.oddjob.activity.ServiceZoneActivity;
import com.lanvovia.appdlg.oddjob.activity.SeviceListActivity;
import com.lanvovia.appdlg.user.activity.EnterpriseInfoActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.activity.PreferenceSetActivity;
import com.lanvovia.appdlg.user.activity.SettingActivity;
import com.lanvovia.appdlg.user.activity.TestSettingActivity;
import com.lanvovia.appdlg.user.activity.UserInfoNewActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.view.CircleBarView;
import com.lanvovia.appdlg.wallet.activity.WalletActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.UserCountBean;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.viewmodel.Wallet.PayPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayPyViewPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.EnterpriceUserInfoPyViewModel;
import com.lanvovia.viewmodel.user.UserCountViewModel;
import com.lanvovia.viewmodel.user.UserInfoPyViewModel;
import com.lanvovia.viewmodel.user.presenter.EnterpriseUserInfoPyPresenter;
import com.lanvovia.viewmodel.user.presenter.UserCountPresenter;
import com.lanvovia.viewmodel.user.presenter.UserInfoPyPresenter;
import com.yuyh.library.BubblePopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 我的
 */

public class MineFragment extends BaseFragment implements PayPyViewPresenter, View.OnClickListener, EnterpriseUserInfoPyPresenter, UserInfoPyPresenter, UserCountPresenter {

    private BubblePopupWindow centerWindow;
    private EnterpriceUserInfoPyViewModel enterpriceUserInfoViewModel;
    private UserInfoPyViewModel infoViewModel;
    private LayoutInflater inflater;
    /**
     * Approval state that selects the status icon and that nameJudgeSet reads. It starts as "0".
     * visibleControl replaces it with eaudit for agents and enterprises, or with paudit otherwise,
     * so nameJudgeSet must run after that assignment to see the current value.
     */
    private String statues = "0";
    private UserCountViewModel userCountViewModel;
    /**
     * Separate named cache, opened in onCreateView. Here it holds only the norenzhengxian flag.
     * Once that flag is true, the tips banner stays hidden for statuses 0 and 3. The flag is set
     * when the status icon or the banner's close button is tapped.
     */
    private ACache firstEnterCache;
    private CircleBarView mCbvCreditCount;
    /**
     * Last profile delivered by either info callback. The status-icon click passes it to
     * LicenseVerificationActivity, so before the first callback arrives that extra is null.
     */
    private UserInfoDataPyBean enterpriceUserInfoBean;
    private String userid;

    private TextView mTvCreditCount, info_jindu, mHeadTopTv, line_caogaoxiang;
    private CircleImageView mIvHead;
    private ImageView mSlidStatus, iv_fa_notify3, iv_fa_notify4, iv_shu, iv_sex, iv_oddjob_notify, iv_senjob_notify, iv_preference_notify, iv_preference_notify_enter;
    private TextView mSlidName;
    private TextView mUserAccount;
    private TextView tv_send_linggong, tv_jie_linggong, tv_send_fuwu, tv_gu_fuwu, tv_customer_num, tv_collect_num;
    private TextView tv_walletCount, tv_wallet_money, tv_wallet_can_extract, tv_wallet_nocan_extract, tv_wallet_cash_deposit;
    private RelativeLayout rela_wallet, rela_caogao, rela_message, rela_addr_manange, rela_preference, rela_zhenwo, rela_send_fuwu, rela_gu_fuwu, rela_send_linggong, rela_jie_linggong, rl_preference_enter, rl_oddjob_agency, rela_customer, rela_collect;
    private ImageView iv_settingsbtn;
    private LinearLayout lin_baseInfo, lin_credit, lin_wallet_cash_deposit;
    private FrameLayout cv_person_xianshi, image_tips_close;
    private FrameLayout fl_credit_count;

    private TextView tv_noLogin;

    private ArrayList<String> imagesUrlList = new ArrayList<>();

    private SwipeRefreshLayout srl_mine_layout;

    private AlertView alertView1;
    private PopupWindow pop_renzheng;
    /**
     * Set when the fingerprint dialog is built and never cleared in this class. The dialog
     * therefore appears at most once for the life of this fragment instance, even if onResume runs
     * again before the cache flags change.
     */
    private boolean isshow = false;

    //指纹识别setting
    private BiometricPromptManager biometricPromptManager;
    /**
     * Cached value under user_finger_pay_key, read in onResume. True means fingerprint use is
     * already on for this user, and the setup dialog is skipped.
     */
    private boolean isSetFingerPay;
    /**
     * Cached value under finger_pay_set. It becomes true once the user skips, cancels or completes
     * setup, which keeps the dialog away on later resumes.
     */
    private boolean fingerPaySet;

    /**
     * Per-user cache keys, built in onResume by appending my_user_id so each account keeps its own
     * fingerprint flags. The callbacks below write through these keys, so they depend on onResume
     * having set them first.
     */
    private String user_finger_pay_key;
    private String finger_pay_set;
    /**
     * Raw preference_user_setting value. Only the exact string true hides the two preference
     * reminder dots. An empty value or any other value shows them while logged in, and they are
     * hidden whenever logged out.
     */
    private String isPreference;

    /**
     * 指纹识别回调
     */
    BiometricPromptManager.OnBiometricIdentifyCallback onBiometricIdentifyCallback = new BiometricPromptManager.OnBiometricIdentifyCallback() {
        @Override
        public void onSucceeded() {
            // Success writes both flags: finger_pay_set stops the dialog from returning, and
            // user_finger_pay_key records that fingerprint use is enabled for this user.
            ACache.get(mContext).put(finger_pay_set, true);
            ToastUtils.showShort(mContext, "指纹开启成功");
            ACache.get(mContext).put(user_finger_pay_key, true);
        }

        @Override
        public void onFailed() {
            // A failure raises a toast only on Android 8.0 (API 26) and older. On newer versions
            // this callback shows nothing.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                ToastUtils.showShort(mContext, "指纹识别失败，请重试！");
            }
        }

        @Override
        public void onError(int code, String reason) {
            // An error shows the reason text and closes the prompt, but changes neither cache
            // flag, so a new fragment instance can offer the dialog again.
            ToastUtils.showShort(mContext, reason);
            biometricPromptManager.dismiss();
        }

        @Override
        public void onUsePassword() {

        }

        @Override
        public void onCancel() {
            // Cancelling counts as a decision. Only finger_pay_set is stored, so the user is not
            // asked again while user_finger_pay_key stays false.
            ACache.get(mContext).put(finger_pay_set, true);
        }
    };
    //指纹识别setting end

    private PayPyViewModel payPyViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout with the fragment's own context and no parent, not with the inflater and
     * container passed in. It opens the dlg_data cache before wiring the views, because
     * visibleControl and the click handlers read it later.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frament_mine, null);
        firstEnterCache = ACache.get(mContext, "dlg_data");
        initView(view);
        return view;
    }

    /**
     * Requests the enterprise-style profile with the cached access token and the literal "1". The
     * view model is created on first use and reused after that. Its result arrives in
     * getEnterpriceUserInfo, which redraws the header.
     */
    private void initNetForUserInfo() {
        if (enterpriceUserInfoViewModel == null) {
            enterpriceUserInfoViewModel = new EnterpriceUserInfoPyViewModel(mContext, this, this);
        }
        enterpriceUserInfoViewModel.getEnterpriceUserDetail(ACache.get(mContext).getAsString("access_token"), "1");
    }

    /**
     * Requests the personal profile for the cached my_user_id and access token. The result comes
     * back through userInfoData. The view model is built once, on first use, and kept.
     */
    private void getUserInformation() {
        if (infoViewModel == null) {
            infoViewModel = new UserInfoPyViewModel(mContext, this, this);
        }
        infoViewModel.queryUserDetail(ACache.get(mContext).getAsString("my_user_id"), ACache.get(mContext).getAsString("access_token"));
    }

    /**
     * Requests the counters with no arguments: wallet amounts and the job, service, collection and
     * invite counts. The response lands in getUserInfoCount, which also stops the refresh spinner.
     */
    private void getUserCount() {
        if (userCountViewModel == null) {
            userCountViewModel = new UserCountViewModel(mContext, this);
        }
        userCountViewModel.queryUserinfoCount();
    }

    /**
     * Binds every view and fills the header from cached values, so something shows before any
     * request returns. It then registers this fragment as the shared click listener and lays out
     * the rows by role. Profile data arriving later overwrites this state through visibleControl.
     */
    private void initView(View view) {
        centerWindow = new BubblePopupWindow(mContext);

        // Created eagerly here. judgePayPwd also creates it if it is null.
        payPyViewModel = new PayPyViewModel(mContext, this);

        fl_credit_count = view.findViewById(R.id.fl_credit_count);
        iv_oddjob_notify = view.findViewById(R.id.iv_oddjob_notify);
        mTvCreditCount = view.findViewById(R.id.tv_creditCount);
        mCbvCreditCount = view.findViewById(R.id.cbv_creditCount);
        iv_preference_notify = view.findViewById(R.id.iv_preference_notify);
        iv_preference_notify_enter = view.findViewById(R.id.iv_preference_notify_enter);
        iv_senjob_notify = view.findViewById(R.id.iv_senjob_notify);
        mIvHead = view.findViewById(R.id.iv_head);
        mSlidStatus = view.findViewById(R.id.iv_slid_name);
        line_caogaoxiang = view.findViewById(R.id.line_caogaoxiang);
        mHeadTopTv = view.findViewById(R.id.tv_headbottomimg);
        iv_shu = view.findViewById(R.id.iv_shu);
        iv_sex = view.findViewById(R.id.iv_sex);
        mSlidName = view.findViewById(R.id.tv_name);
        mUserAccount = view.findViewById(R.id.tv_user_account);
        info_jindu = view.findViewById(R.id.info_jindu);
        tv_send_linggong = view.findViewById(R.id.tv_send_linggong);
        tv_jie_linggong = view.findViewById(R.id.tv_jie_linggong);
        tv_send_fuwu = view.findViewById(R.id.tv_send_fuwu);
        tv_gu_fuwu = view.findViewById(R.id.tv_gu_fuwu);

        rela_wallet = view.findViewById(R.id.rela_wallet);
        tv_walletCount = view.findViewById(R.id.tv_walletCount);
        tv_wallet_money = view.findViewById(R.id.tv_wallet_money);
        tv_wallet_can_extract = view.findViewById(R.id.tv_wallet_can_extract);
        tv_wallet_nocan_extract = view.findViewById(R.id.tv_wallet_nocan_extract);
        tv_wallet_cash_deposit = view.findViewById(R.id.tv_wallet_cash_deposit);
        lin_wallet_cash_deposit = view.findViewById(R.id.lin_wallet_cash_deposit);


        rela_caogao = view.findViewById(R.id.rela_caogao);
        rela_message = view.findViewById(R.id.rela_message);
        rela_addr_manange = view.findViewById(R.id.rela_addr_manange);
        rela_preference = view.findViewById(R.id.rela_preference);
        rela_zhenwo = view.findViewById(R.id.rela_zhenwo);
        iv_settingsbtn = view.findViewById(R.id.iv_settingsbtn);
        rl_preference_enter = view.findViewById(R.id.rl_preference_enter);
        rl_oddjob_agency = view.findViewById(R.id.rl_oddjob_agency);
        rela_customer = view.findViewById(R.id.rela_customer);
        rela_collect = view.findViewById(R.id.rela_collect);
        tv_customer_num = view.findViewById(R.id.tv_customer_num);
        tv_collect_num = view.findViewById(R.id.tv_collect_num);


        lin_baseInfo = view.findViewById(R.id.lin_baseInfo);
        lin_credit = view.findViewById(R.id.lin_credit);// 诚信档案
        rela_send_linggong = view.findViewById(R.id.rela_send_linggong);
        rela_jie_linggong = view.findViewById(R.id.rela_jie_linggong);
        rela_send_fuwu = view.findViewById(R.id.rela_send_fuwu);
        rela_gu_fuwu = view.findViewById(R.id.rela_gu_fuwu);


        cv_person_xianshi = view.findViewById(R.id.cv_person_xianshi);
        //未登录
        tv_noLogin = view.findViewById(R.id.tv_noLogin);
        iv_fa_notify3 = view.findViewById(R.id.iv_fa_notify3);
        iv_fa_notify4 = view.findViewById(R.id.iv_fa_notify4);

        srl_mine_layout = view.findViewById(R.id.srl_mine_layout);
        srl_mine_layout.setColorSchemeColors(Color.parseColor("#ffb353"));
        image_tips_close = view.findViewById(R.id.image_tips_close);
        // The cached logo loads at 200 by 200 and falls back to the logged-out avatar on error.
        // With no cached logo, the layout's own image stays.
        if (!TextUtils.isEmpty(mACache.getAsString("user_logo"))) {
            Glide.with(this).load(mACache.getAsString("user_logo")).override(200, 200)
                    .centerCrop().placeholder(R.mipmap.icon_head_logout)
                    .error(R.mipmap.icon_head_logout).dontAnimate().into(mIvHead);
        }

        // Display-name fallback order: nickname, then name, then the cached phone. For example,
        // with nick_name empty and name set, the name is shown and the phone is never read.
        if (!TextUtils.isEmpty(mACache.getAsString("nick_name"))) {
            mSlidName.setText(mACache.getAsString("nick_name"));
        } else {
            if (!TextUtils.isEmpty(mACache.getAsString("name"))) {
                mSlidName.setText(mACache.getAsString("name"));
            } else {
                // The cached phone is shown in masked form.
                mSlidName.setText(StringUtils.showMidHintPhone(mACache.getAsString("user_phone")));
            }
        }

        // Only a non-empty cached verify_state changes the icon. Values 1, 2 and 3 map to their
        // own images, and any other non-empty value uses the unverified image. An empty value
        // leaves the layout's default.
        if (!TextUtils.isEmpty(mACache.getAsString("verify_state"))) {
            switch (mACache.getAsString("verify_state")) {
                case "1":
                    mSlidStatus.setImageResource(R.mipmap.mine_approve_for);
                    break;
                case "2":
                    mSlidStatus.setImageResource(R.mipmap.mine_approve_yet);
                    break;
                case "3":
                    mSlidStatus.setImageResource(R.mipmap.mine_approve_low);
                    break;
                default:
                    mSlidStatus.setImageResource(R.mipmap.mine_approve_un);
                    break;
            }
        }


        // These views all share onClick below, which dispatches on the view id.
        fl_credit_count.setOnClickListener(this);
        rela_message.setOnClickListener(this);
        rela_addr_manange.setOnClickListener(this);
        rela_preference.setOnClickListener(this);
        iv_settingsbtn.setOnClickListener(this);
        rela_zhenwo.setOnClickListener(this);
        lin_credit.setOnClickListener(this);
        rela_wallet.setOnClickListener(this);
        rl_preference_enter.setOnClickListener(this);
        rl_oddjob_agency.setOnClickListener(this);
        rela_collect.setOnClickListener(this);
        rela_customer.setOnClickListener(this);

        lin_baseInfo.setOnClickListener(this);//个人信息
        mSlidStatus.setOnClickListener(this);
        rela_send_linggong.setOnClickListener(this);
        rela_jie_linggong.setOnClickListener(this);
        rela_send_fuwu.setOnClickListener(this);
        rela_gu_fuwu.setOnClickListener(this);
        tv_noLogin.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        mSlidName.setOnClickListener(this);
        rela_caogao.setOnClickListener(this);

        image_tips_close.setOnClickListener(this);
        // Pull-to-refresh is enabled only if the user is logged in while the view is being built.
        // No later method in this class changes this setting.
        if (isLogIn()) {
            srl_mine_layout.setEnabled(true);
        } else {
            srl_mine_layout.setEnabled(false);
        }
        srl_mine_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads the role again at refresh time, so a role stored after creation picks the
                // matching request. user_role must be empty or a decimal integer string, because
                // parseInt throws NumberFormatException otherwise. An empty value becomes 0.
                String user_role = ACache.get(mContext).getAsString("user_role");
                int userRole;
                if (TextUtils.isEmpty(user_role)) {
                    userRole = 0;
                } else {
                    userRole = Integer.parseInt(user_role);
                }
                // Any role other than employee and hirer takes the enterprise request, including 0
                // from an empty value unless 0 is one of those two roles. Either request is
                // followed by the counters request.
                if (userRole != UserRole.employee.getRole() && userRole != UserRole.hirer.getRole()) {
                    initNetForUserInfo();
                } else {
                    getUserInformation();
                }
                getUserCount();

            }
        });
        mHeadTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header text opens the test-skip screen only in debuggable builds. In other
                // builds the tap does nothing.
                if (isApkDebugable()) {
                    ActivityNavigator.navigator().navigateTo(SkipTestActivity.class);
                }
            }
        });

        // Same role parse as the refresh listener. Here it lays out the rows before any profile
        // has loaded.
        String user_role = mACache.getAsString("user_role");
        int userRole;
        if (TextUtils.isEmpty(user_role)) {
            userRole = 0;
        } else {
            userRole = Integer.parseInt(user_role);
        }

        // Three layouts: agent shows the agency row and the deposit line and hides the personal
        // rows; enterprise hides both; any other value gets the personal rows. visibleControl
        // repeats this table when data arrives, so a change to one layout has to be made in both
        // places.
        if (userRole == UserRole.agent.getRole()) {
            //代理商
            rela_zhenwo.setVisibility(View.GONE);
            rela_message.setVisibility(View.GONE);
            cv_person_xianshi.setVisibility(View.GONE);
            rl_preference_enter.setVisibility(View.GONE);
            rl_oddjob_agency.setVisibility(View.VISIBLE);

            rela_preference.setVisibility(View.GONE);
            lin_wallet_cash_deposit.setVisibility(View.VISIBLE);
            mHeadTopTv.setText("代理商用户");
            iv_shu.setVisibility(View.GONE);
            iv_sex.setVisibility(View.GONE);
        } else if (userRole == UserRole.enterprise.getRole()) {
            //企业
            rela_zhenwo.setVisibility(View.GONE);
            rela_message.setVisibility(View.GONE);
            cv_person_xianshi.setVisibility(View.GONE);
            rl_preference_enter.setVisibility(View.GONE);
            rl_oddjob_agency.setVisibility(View.GONE);

            rela_preference.setVisibility(View.GONE);
            lin_wallet_cash_deposit.setVisibility(View.GONE);
            mHeadTopTv.setText("企业用户");
            iv_shu.setVisibility(View.GONE);
            iv_sex.setVisibility(View.GONE);
        } else {
            //个人
            rela_zhenwo.setVisibility(View.VISIBLE);
            rela_message.setVisibility(View.VISIBLE);
            cv_person_xianshi.setVisibility(View.VISIBLE);
            rl_preference_enter.setVisibility(View.GONE);
            rl_oddjob_agency.setVisibility(View.GONE);

            rela_preference.setVisibility(View.VISIBLE);
            lin_wallet_cash_deposit.setVisibility(View.GONE);
            mHeadTopTv.setText("个人用户");
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info and returns true only when that bit is set.
     * Any exception is swallowed and yields false. The result gates the test entry in the header
     * and the user id appended to the displayed name.
     */
    public boolean isApkDebugable() {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Redraws the header and rows from a freshly loaded profile. It stops the refresh spinner
     * first. For a logged-in user it applies the role layout, avatar, element icon, completion
     * percentage and approval state; for a logged-out user it resets every field to placeholders.
     * bean must be non-null when logged in, because its getters are called directly.
     */
    private void visibleControl(UserInfoDataPyBean bean) {
        srl_mine_layout.setRefreshing(false);
        // Login is checked again here, not assumed from the caller, so a logout between request
        // and response ends in the logged-out reset.
        if (isLogIn()) {
            mSlidName.setVisibility(View.VISIBLE);
            String user_role = mACache.getAsString("user_role");
            int userRole;
            if (TextUtils.isEmpty(user_role)) {
                userRole = 0;
            } else {
                userRole = Integer.parseInt(user_role);
            }
            if (userRole == UserRole.agent.getRole()) {
                //代理商
                rela_zhenwo.setVisibility(View.GONE);
                rela_message.setVisibility(View.GONE);
                cv_person_xianshi.setVisibility(View.GONE);
                rl_preference_enter.setVisibility(View.GONE);
                rl_oddjob_agency.setVisibility(View.VISIBLE);

                rela_preference.setVisibility(View.GONE);
                lin_wallet_cash_deposit.setVisibility(View.VISIBLE);
                mHeadTopTv.setText("代理商用户");
                iv_shu.setVisibility(View.GONE);
                iv_sex.setVisibility(View.GONE);
                // Agents and enterprises load bean.getLogo, while personal users load the avatar
                // path. Each role has its own error image, and DiskCacheStrategy.SOURCE keeps the
                // downloaded original on disk.
                Glide.with(this).load(bean.getLogo()).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200)
                        .placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_agent)
                        .dontAnimate().into(mIvHead);
            } else if (userRole == UserRole.enterprise.getRole()) {
                //企业
                rela_zhenwo.setVisibility(View.GONE);
                rela_message.setVisibility(View.GONE);
                cv_person_xianshi.setVisibility(View.GONE);
                rl_preference_enter.setVisibility(View.GONE);
                rl_oddjob_agency.setVisibility(View.GONE);

                rela_preference.setVisibility(View.GONE);
                lin_wallet_cash_deposit.setVisibility(View.GONE);
                mHeadTopTv.setText("企业用户");
                iv_shu.setVisibility(View.GONE);
                iv_sex.setVisibility(View.GONE);
                Glide.with(this).load(bean.getLogo()).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200)
                        .placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_enter)
                        .dontAnimate().into(mIvHead);
            } else {
                //个人
                rela_zhenwo.setVisibility(View.VISIBLE);
                rela_message.setVisibility(View.VISIBLE);
                cv_person_xianshi.setVisibility(View.VISIBLE);
                rl_preference_enter.setVisibility(View.GONE);
                rl_oddjob_agency.setVisibility(View.GONE);
                rela_preference.setVisibility(View.VISIBLE);
                lin_wallet_cash_deposit.setVisibility(View.GONE);
                mHeadTopTv.setText("个人用户");

                // character selects one of five icons for the values 0 to 4. Any other non-empty
                // value reuses the icon for 0, and an empty value hides the view.
                String character = bean.getCharacter();
                if (TextUtils.isEmpty(character)) {
                    iv_shu.setVisibility(View.GONE);
                } else {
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
                        default:
                            iv_shu.setImageResource(R.mipmap.mine_py_jin);
                            break;

                    }
                    iv_shu.setVisibility(View.VISIBLE);
                }
                Glide.with(this).load(bean.getAvatarpath()).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200)
                        .placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_man)
                        .dontAnimate().into(mIvHead);
            }

            // The percent gets a % suffix, so "60" becomes "60%". An empty value leaves the
            // previous text in place.
            if (!TextUtils.isEmpty(bean.getPercent())) {
                info_jindu.setText(bean.getPercent() + "%");
            }

            // Agents and enterprises take eaudit as is. Other roles take paudit, where both null
            // and the literal string null become "0".
            if (userRole == UserRole.agent.getRole() || userRole == UserRole.enterprise.getRole()) {//代理商、企业
                statues = bean.getEaudit();
            } else {//雇员、雇主
                if (!("null".equals(bean.getPaudit())) && bean.getPaudit() != null) {
                    statues = bean.getPaudit();
                } else {
                    statues = "0";
                }
            }
            // Published to the shared AppKey global, which other code can read. It is written even
            // when the value is null or empty.
            AppKey.OverallVariate.USER_APPROVE_STATE = statues;
            // An empty or unrecognised status leaves the icon, name and ID line as they were. Only
            // 0, 1, 2 and 3 are handled.
            if (!TextUtils.isEmpty(statues)) {
                if ("2".equals(statues)) {//已实名认证
                    mSlidStatus.setImageResource(R.mipmap.mine_approve_yet);
                    mSlidName.setVisibility(View.VISIBLE);
                    // nameJudgeSet runs after statues is assigned above, so for status 2 it picks
                    // nickname, then name, then phone.
                    nameJudgeSet(bean);
                    String ident = bean.getIdent();
                    // An ident of 123 is shown as "ID:123" at 10sp. An empty ident makes the line
                    // invisible and shrinks it to 6sp.
                    if (TextUtils.isEmpty(ident)) {
                        mUserAccount.setVisibility(View.INVISIBLE);
                        mUserAccount.setTextSize(6f);
                    } else {
                        mUserAccount.setTextSize(10f);
                        mUserAccount.setText("ID:" + ident);
                    }
                    // Gender 1 and 2 show a sex icon and reload the avatar with a matching error
                    // image. Gender 0 and 3 hide the icon, and any other value leaves it
                    // untouched.
                    String gender = bean.getGender();
                    if (!TextUtils.isEmpty(gender)) {
                        if ("0".equals(gender)) {
                            iv_sex.setVisibility(View.GONE);
                        } else if ("1".equals(gender)) {
                            iv_sex.setVisibility(View.VISIBLE);
                            iv_sex.setImageResource(R.mipmap.sex_nan_py);
                            Glide.with(this).load(bean.getAvatarpath()).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200)
                                    .placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_man)
                                    .dontAnimate().into(mIvHead);
                        } else if ("2".equals(gender)) {
                            iv_sex.setVisibility(View.VISIBLE);
                            iv_sex.setImageResource(R.mipmap.sex_nv_py);
                            Glide.with(this).load(bean.getAvatarpath()).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200)
                                    .placeholder(R.mipmap.icon_head_logout).error(R.mipmap.icon_head_woman)
                                    .dontAnimate().into(mIvHead);
                        } else if ("3".equals(gender)) {
                            iv_sex.setVisibility(View.GONE);
                        }
                    }
                } else if ("0".equals(statues)) {
                    mSlidStatus.setImageResource(R.mipmap.mine_approve_un);
                    mSlidName.setVisibility(View.VISIBLE);
                    mUserAccount.setVisibility(View.INVISIBLE);
                    mUserAccount.setTextSize(6f);
                    nameJudgeSet(bean);
                    // For statuses 0 and 3, the tips banner is shown until norenzhengxian has been
                    // stored as true in the dlg_data cache.
                    boolean aBoolean = firstEnterCache.getAsBoolean("norenzhengxian");
                    image_tips_close.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                } else if ("1".equals(statues)) {
                    mSlidStatus.setImageResource(R.mipmap.mine_approve_for);
                    mSlidName.setVisibility(View.VISIBLE);
                    mUserAccount.setVisibility(View.INVISIBLE);
                    mUserAccount.setTextSize(6f);
                    nameJudgeSet(bean);

                } else if ("3".equals(statues)) {
                    mSlidStatus.setImageResource(R.mipmap.mine_approve_low);
                    mSlidName.setVisibility(View.VISIBLE);
                    mUserAccount.setVisibility(View.INVISIBLE);
                    mUserAccount.setTextSize(6f);
                    nameJudgeSet(bean);
                    boolean aBoolean = firstEnterCache.getAsBoolean("norenzhengxian");
                    image_tips_close.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            //未登录
            mHeadTopTv.setText("");
            iv_shu.setVisibility(View.GONE);
            mSlidName.setVisibility(View.GONE);
            mUserAccount.setVisibility(View.GONE);
            iv_sex.setVisibility(View.GONE);
            mSlidStatus.setVisibility(View.GONE);
            tv_walletCount.setText("0");
            tv_wallet_money.setText("折合0.0元");
            tv_wallet_can_extract.setText("——");
            tv_wallet_nocan_extract.setText("——");
            tv_noLogin.setVisibility(View.VISIBLE);
            mTvCreditCount.setText("0");
            mCbvCreditCount.setProgressNum(0, 0);
            info_jindu.setText("0%");
            iv_oddjob_notify.setVisibility(View.INVISIBLE);
            iv_senjob_notify.setVisibility(View.INVISIBLE);
            rela_caogao.setVisibility(View.GONE);

            mIvHead.setImageResource(R.mipmap.icon_head_logout);
            cv_person_xianshi.setVisibility(View.GONE);
            rela_message.setVisibility(View.GONE);
            rela_zhenwo.setVisibility(View.GONE);
        }
        // The drafts row ends hidden on every path through this method.
        rela_caogao.setVisibility(View.GONE);
    }

    /**
     * Chooses the display name. For status 2 it takes the first non-empty of nickname, name and
     * the phone passed through showMidHintPhone; for every other status it always takes the phone
     * form. In debuggable builds the cached user id is appended in parentheses, so id 42 gives
     * "name(42)".
     */
    @SuppressLint("SetTextI18n")
    private void nameJudgeSet(UserInfoDataPyBean bean) {
        String name;
        if (statues.equals("2")) {
            if (!TextUtils.isEmpty(bean.getNickname())) {
                name = bean.getNickname();
            } else if (!TextUtils.isEmpty(bean.getName())) {
                name = bean.getName();
            } else {
                name = StringUtils.showMidHintPhone(bean.getPhone());
            }
        } else {
            name = StringUtils.showMidHintPhone(bean.getPhone());
        }
        mSlidName.setText(name + (isApkDebugable() ? "(" + ACache.get(mContext).getAsString("my_user_id") + ")" : ""));

    }

    /**
     * Runs on every resume. It shows the drafts divider only for enterprises and refreshes the
     * preference reminder dots. When logged in, it reloads profile and counters and may offer
     * fingerprint setup; when logged out, it resets the header and hides the personal rows.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The role is read from the cache here, so a role stored after initView takes effect on
        // this resume.
        String user_role = ACache.get(mContext).getAsString("user_role");
        int userRole;
        if (TextUtils.isEmpty(user_role)) {
            userRole = 0;
        } else {
            userRole = Integer.parseInt(user_role);
        }
        if (userRole == UserRole.enterprise.getRole()) {
            line_caogaoxiang.setVisibility(View.VISIBLE);
        } else {
            line_caogaoxiang.setVisibility(View.GONE);
        }

        rela_caogao.setVisibility(View.GONE);
        isPreference = mACache.getAsString("preference_user_setting");
        if (isLogIn()) {
            if (!TextUtils.isEmpty(isPreference)) {
                if (isPreference.equals("true")) {
                    iv_preference_notify.setVisibility(View.INVISIBLE);
                    iv_preference_notify_enter.setVisibility(View.INVISIBLE);
                } else {
                    iv_preference_notify.setVisibility(View.VISIBLE);
                    iv_preference_notify_enter.setVisibility(View.VISIBLE);
                }
            } else {
                iv_preference_notify.setVisibility(View.VISIBLE);
                iv_preference_notify_enter.setVisibility(View.VISIBLE);
            }
        } else {
            iv_preference_notify.setVisibility(View.INVISIBLE);
            iv_preference_notify_enter.setVisibility(View.INVISIBLE);
        }

        if (isLogIn()) {
            // Same request choice as pull-to-refresh. Both profile callbacks end in
            // visibleControl, which redraws once data arrives.
            if (userRole != UserRole.employee.getRole() && userRole != UserRole.hirer.getRole()) {
                initNetForUserInfo();
            } else {
                getUserInformation();
            }
            getUserCount();
            mSlidName.setVisibility(View.VISIBLE);
            tv_noLogin.setVisibility(View.GONE);
            mSlidStatus.setVisibility(View.VISIBLE);

            //指纹识别
            biometricPromptManager = BiometricPromptManager.from(mActivity);
            user_finger_pay_key = "is_open_fingerprint_login" + ACache.get(mContext).getAsString("my_user_id");
            isSetFingerPay = ACache.get(mContext).getAsBoolean(user_finger_pay_key);
            finger_pay_set = "finger_pay_setting" + ACache.get(mContext).getAsString("my_user_id");
            fingerPaySet = ACache.get(mContext).getAsBoolean(finger_pay_set);
            // The dialog needs all four conditions: no decision stored yet (finger_pay_set false),
            // a biometric prompt available, fingerprint not already on for this user, and no
            // earlier showing by this instance.
            if (!fingerPaySet) {
                if (biometricPromptManager.isBiometricPromptEnable()) {
                    if (!isSetFingerPay && !isshow) {
                        isshow = true;
                        alertView1 = new AlertView(null, "设置指纹，便捷又安全", null, null, new String[]{"跳过", "设置"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 1, the second button, starts authentication and closes
                                // the dialog. Position 0 stores finger_pay_set, so the user is not
                                // asked again.
                                if (position == 1) {
                                    biometricPromptManager.authenticate(onBiometricIdentifyCallback);
                                    alertView1.dismiss();
                                } else {
                                    ACache.get(mContext).put(finger_pay_set, true);
                                }
                            }
                        });
                        alertView1.show();

                    }
                }
            }
            //指纹识别END

        } else {
            // The final visibility of cv_person_xianshi, rela_message and rela_zhenwo is GONE,
            // because the later calls in this block override the earlier VISIBLE ones.
            iv_shu.setVisibility(View.GONE);
            mSlidName.setVisibility(View.GONE);
            mUserAccount.setVisibility(View.GONE);
            iv_sex.setVisibility(View.GONE);
            mSlidStatus.setVisibility(View.GONE);
            mHeadTopTv.setText("");
            tv_walletCount.setText("0");
            tv_wallet_money.setText("折合0.0元");
            tv_wallet_can_extract.setText("——");
            tv_wallet_nocan_extract.setText("——");
            tv_noLogin.setVisibility(View.VISIBLE);
            mTvCreditCount.setText("0");
            mCbvCreditCount.setProgressNum(0, 0);
            iv_oddjob_notify.setVisibility(View.INVISIBLE);
            iv_senjob_notify.setVisibility(View.INVISIBLE);

            info_jindu.setText("0%");

            rela_zhenwo.setVisibility(View.VISIBLE);
            rela_message.setVisibility(View.VISIBLE);
            cv_person_xianshi.setVisibility(View.VISIBLE);
            rl_preference_enter.setVisibility(View.GONE);
            rl_oddjob_agency.setVisibility(View.GONE);
            lin_wallet_cash_deposit.setVisibility(View.GONE);
            rela_caogao.setVisibility(View.GONE);
            line_caogaoxiang.setVisibility(View.GONE);
            mIvHead.setImageResource(R.mipmap.icon_head_logout);
            cv_person_xianshi.setVisibility(View.GONE);
            rela_message.setVisibility(View.GONE);
            rela_zhenwo.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the fragment is shown or hidden among sibling fragments. It stops any spinner
     * and, on becoming visible, repeats either the role-dependent reload or the logged-out reset,
     * without the fingerprint prompt.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // srl_mine_layout is assigned only in initView, so this check covers a call made before
        // the view has been created.
        if (srl_mine_layout != null) {
            srl_mine_layout.setRefreshing(false);
        }
        if (!hidden) {
            String user_role = ACache.get(mContext).getAsString("user_role");
            int userRole;
            if (TextUtils.isEmpty(user_role)) {
                userRole = 0;
            } else {
                userRole = Integer.parseInt(user_role);
            }
            if (userRole == UserRole.enterprise.getRole()) {
                line_caogaoxiang.setVisibility(View.VISIBLE);
            } else {
                line_caogaoxiang.setVisibility(View.GONE);
            }

            // Counters are requested before the profile here, the reverse of onResume. Each result
            // arrives through its own callback.
            if (isLogIn()) {
                mSlidName.setVisibility(View.VISIBLE);
                tv_noLogin.setVisibility(View.GONE);
                mSlidStatus.setVisibility(View.VISIBLE);
                getUserCount();
                if (userRole != UserRole.employee.getRole() && userRole != UserRole.hirer.getRole()) {
                    initNetForUserInfo();
                } else {
                    getUserInformation();
                }
            } else {
                // This logged-out reset also forces the status icon back to the unverified image,
                // which the resets in onResume and visibleControl do not do.
                iv_shu.setVisibility(View.GONE);
                mSlidName.setVisibility(View.GONE);
                mUserAccount.setVisibility(View.GONE);
                iv_sex.setVisibility(View.GONE);
                mHeadTopTv.setText("");
                tv_noLogin.setVisibility(View.VISIBLE);
                mSlidStatus.setVisibility(View.GONE);
                iv_oddjob_notify.setVisibility(View.INVISIBLE);
                iv_senjob_notify.setVisibility(View.INVISIBLE);
                mSlidStatus.setImageResource(R.mipmap.mine_approve_un);

                cv_person_xianshi.setVisibility(View.GONE);
                rela_message.setVisibility(View.GONE);
                rela_zhenwo.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Central handler for every registered view. A fast second tap is dropped first. Most branches
     * then hand a callback to startLogInForResult and navigate inside logInSuccess, while
     * settings, drafts, test settings and the tips close act directly.
     */
    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        // The login row only starts login; its success callback does nothing itself.
        if (id == R.id.tv_noLogin) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                }
            });
        } else if (id == R.id.tv_name) {
            // The name, the base-info block and the avatar all lead to the same place. Agents and
            // enterprises get EnterpriseInfoActivity with isForm set to minefragment, and everyone
            // else gets UserInfoNewActivity.
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    String user_role = mACache.getAsString("user_role");
                    int userRole;
                    if (TextUtils.isEmpty(user_role)) {
                        userRole = 0;
                    } else {
                        userRole = Integer.parseInt(user_role);
                    }
                    if (userRole == UserRole.agent.getRole() || userRole == UserRole.enterprise.getRole()) {
                        Intent intent = new Intent(mContext, EnterpriseInfoActivity.class);
                        intent.putExtra("isForm", "minefragment");
                        ActivityNavigator.navigator().navigateTo(EnterpriseInfoActivity.class, intent);

                    } else {
                        ActivityNavigator.navigator().navigateTo(UserInfoNewActivity.class);

                    }
                }
            });
        } else if (id == R.id.iv_settingsbtn) {//设置
            ActivityNavigator.navigator().navigateTo(SettingActivity.class);
        } else if (id == R.id.rela_message) {//消息通知
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(MessageActivity.class);
                }
            });
        } else if (id == R.id.rela_addr_manange) {//服务专区/服务点管理
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromMine", true);
                    ActivityNavigator.navigator().navigateTo(ServiceZoneActivity.class, bundle);
                }
            });
        } else if (id == R.id.rela_preference) {//优选设置

            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(PreferenceSetActivity.class);
                }
            });
        } else if (id == R.id.rela_zhenwo) {//认识真我
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", H5WebType.really.getName());
                    // The page URL is built with String.format from CommonUrl.H5_REALLME_URL,
                    // using the user id and then the access token, so the template must accept two
                    // string arguments in that order.
                    bundle.putString("H5_URL", String.format(CommonUrl.H5_REALLME_URL, mACache.getAsString("my_user_id"), mACache.getAsString("access_token")));
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });

        } else if (id == R.id.rela_fuli) {//福利
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", H5WebType.welfareAssociation.getName());
                    // Unlike the other web pages, this one passes the URL unformatted and sends
                    // type and user id as separate extras. The type number becomes a string by
                    // concatenation with an empty string.
                    bundle.putString("H5_URL", CommonUrl.H5_WELFARE_URL);
                    bundle.putString("H5_TYPE", H5WebType.welfareAssociation.getType() + "");
                    bundle.putString("USER_ID", mACache.getAsString("my_user_id"));
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });
        } else if (id == R.id.rela_wallet) {//钱包
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    // The wallet row goes through judgePayPwd, which may wait for a network answer
                    // before navigating.
                    judgePayPwd();

                }
            });
        } else if (id == R.id.rela_send_fuwu) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(SeviceListActivity.class);
                }
            });

        } else if (id == R.id.rela_gu_fuwu) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(MyHireActivity.class);
                }
            });
        } else if (id == R.id.rela_send_linggong) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(OddSendActivity.class);
                }
            });

        } else if (id == R.id.rela_jie_linggong) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(MyReceiveOrdersActivity.class);
                }
            });
        } else if (id == R.id.rl_preference_enter) {//优选设置
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(PreferenceSetActivity.class);
                }
            });
        } else if (id == R.id.rl_oddjob_agency) {//零工发布
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(OddSendActivity.class);
                }
            });
        } else if (id == R.id.lin_baseInfo) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    //个人信息
                    String user_role = mACache.getAsString("user_role");
                    int userRole;
                    if (TextUtils.isEmpty(user_role)) {
                        userRole = 0;
                    } else {
                        userRole = Integer.parseInt(user_role);
                    }
                    if (userRole == UserRole.agent.getRole() || userRole == UserRole.enterprise.getRole()) {
                        Intent intent = new Intent(mContext, EnterpriseInfoActivity.class);
                        intent.putExtra("isForm", "minefragment");
                        ActivityNavigator.navigator().navigateTo(EnterpriseInfoActivity.class, intent);

                    } else {
                        ActivityNavigator.navigator().navigateTo(UserInfoNewActivity.class);

                    }
                }
            });
        } else if (id == R.id.lin_credit) {
            //诚信档案
            LogUtils.e("点击诚信档案");
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", H5WebType.credit.getName());
                    // The credit page URL takes the user id and the literal "1" as its two format
                    // arguments.
                    bundle.putString("H5_URL", String.format(CommonUrl.H5_CREDIT, mACache.getAsString("my_user_id"), "1"));
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });

        } else if (id == R.id.iv_slid_name) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    // The banner flag is stored before the state check, so any tap on the status
                    // icon hides the tips banner on later redraws, even for states that do nothing
                    // below.
                    firstEnterCache.put("norenzhengxian", true);
                    // Reads the cached verify_state, not statues. States 0 and 3 open
                    // verification: the licence form with the last loaded profile for agents and
                    // enterprises, the identity form for others. State 1 shows a waiting toast,
                    // and 2 or any other value does nothing more.
                    if ("0".equals(mACache.getAsString("verify_state"))) {//未实名
                        int userRole;
                        String user_role = mACache.getAsString("user_role");
                        if (TextUtils.isEmpty(user_role)) {
                            userRole = 0;
                        } else {
                            userRole = Integer.parseInt(user_role);
                        }
                        if (userRole == UserRole.agent.getRole() || userRole == UserRole.enterprise.getRole()) {
                            Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                            intent.putExtra("bean", enterpriceUserInfoBean);

                            ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);

                        } else {
                            ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                        }
                    } else if ("1".equals(mACache.getAsString("verify_state"))) {//实名认证中
                        ToastUtils.showShort(mContext, "身份认证中,请稍候");
                    } else if ("3".equals(mACache.getAsString("verify_state"))) {
                        int userRole;
                        String user_role = mACache.getAsString("user_role");
                        if (TextUtils.isEmpty(user_role)) {
                            userRole = 0;
                        } else {
                            userRole = Integer.parseInt(user_role);
                        }
                        if (userRole == UserRole.agent.getRole() || userRole == UserRole.enterprise.getRole()) {
                            Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                            intent.putExtra("bean", enterpriceUserInfoBean);
                            ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);

                        } else {
                            ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                        }
                    }

                }
            });

        } else if (id == R.id.rela_collect) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(MyCollectActivity.class);
                }
            });

        } else if (id == R.id.rela_customer) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    ActivityNavigator.navigator().navigateTo(IncAgentClientActivity.class);
                }
            });

        } else if (id == R.id.rela_caogao) {
            // Opens drafts directly, without the login gate.
            ActivityNavigator.navigator().navigateTo(DraftsOddJobActivity.class);

        } else if (id == R.id.iv_head) {
            startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    //个人信息
                    String user_role = mACache.getAsString("user_role");
                    int userRole;
                    if (TextUtils.isEmpty(user_role)) {
                        userRole = 0;
                    } else {
                        userRole = Integer.parseInt(user_role);
                    }
                    if (userRole == UserRole.agent.getRole() || userRole == UserRole.enterprise.getRole()) {
                        Intent intent = new Intent(mContext, EnterpriseInfoActivity.class);
                        intent.putExtra("isForm", "minefragment");
                        ActivityNavigator.navigator().navigateTo(EnterpriseInfoActivity.class, intent);

                    } else {
                        ActivityNavigator.navigator().navigateTo(UserInfoNewActivity.class);

                    }
                }
            });

        } else if (id == R.id.rl_test_setting) {
            //测试界面
            ActivityNavigator.navigator().navigateTo(TestSettingActivity.class);


        } else if (id == R.id.image_tips_close) {
            // Closing the banner stores the flag in the dlg_data cache, so visibleControl keeps
            // the banner hidden on later loads.
            firstEnterCache.put("norenzhengxian", true);
            image_tips_close.setVisibility(View.GONE);
        }
    }

    /**
     * 支付密码状态未知时先请求后台判定；
     * 已设置支付密码跳转到钱包主页面，否则跳转到设置支付密码页面
     */
    private void judgePayPwd() {
        // IS_SET_PAY_PWD is a shared string where "NO" means not yet known. It must not be null,
        // because equals is called on it. A known value of "1" means a password exists.
        if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("NO")) {
            // The loading dialog is created once and reused. getHasPwd dismisses it on every
            // outcome it handles.
            if (loadingDiaLog == null) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            if (payPyViewModel == null) {
                payPyViewModel = new PayPyViewModel(mContext, this);
            }

            // The answer is delivered to getHasPwd; nothing after this line waits for it.
            payPyViewModel.judgePwd();
        } else {
            LogUtils.e("已初始化支付密码：" + AppKey.OverallVariate.IS_SET_PAY_PWD);
            if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("1")) {
                ActivityNavigator.navigator().navigateTo(WalletActivity.class);
            } else {
                // Any known value other than "1" opens the reset screen with isfrist set to "1",
                // the same extra getHasPwd sends.
                Intent intent = new Intent();
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        }
    }


    /**
     * Handles the answer to judgePwd; bean must be non-null. An empty set value dismisses the
     * dialog and leaves IS_SET_PAY_PWD unchanged, so the next wallet tap queries again. Any other
     * value is cached globally, so later taps navigate without a request: "1" opens
     * WalletActivity, and "0" opens the password reset screen.
     */
    @Override
    public void getHasPwd(SetPayPwdBean bean) {
        String set = bean.getSet();
        LogUtils.e("判断是否设置过支付密码：" + set);
        if (TextUtils.isEmpty(set)) {
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }

            return;
        }

        AppKey.OverallVariate.IS_SET_PAY_PWD = set;
        if (set.equals("1")) {
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            ActivityNavigator.navigator().navigateTo(WalletActivity.class);

        } else {
            if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
                loadingDiaLog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("isfrist", "1");
            ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
        }

    }

    /**
     * Result of the enterprise-style profile request. It keeps the bean for the verification
     * screen, redraws through visibleControl, and updates the credit number and ring. It then
     * copies profile fields into mACache for initView and the click handlers to read, and
     * registers the display name and logo with UserCacheManager.
     */
    @Override
    public void getEnterpriceUserInfo(UserInfoDataPyBean enterpriceUserInfoBean) {
        this.enterpriceUserInfoBean = enterpriceUserInfoBean;
        visibleControl(enterpriceUserInfoBean);
        // A non-empty credit must be a numeric string, because Float.valueOf throws otherwise. For
        // example, "420" shows 420 and passes 420.0 to the ring together with the constant 500.
        if (!TextUtils.isEmpty(enterpriceUserInfoBean.getCredit())) {
            mTvCreditCount.setText(enterpriceUserInfoBean.getCredit());
            mCbvCreditCount.setProgressNum(Float.valueOf(enterpriceUserInfoBean.getCredit()), 500);
        }
        // entid, entname and the agent region fields are cached only by this callback, not by
        // userInfoData.
        mACache.put("entid", enterpriceUserInfoBean.getEntid());
        mACache.put("name", enterpriceUserInfoBean.getName());
        mACache.put("entname", enterpriceUserInfoBean.getEntname());
        // verify_state is taken straight from eaudit here, while userInfoData maps null or the
        // string null to "0". The status-icon click reads this key.
        mACache.put("verify_state", enterpriceUserInfoBean.getEaudit());
        mACache.put("user_logo", enterpriceUserInfoBean.getLogo());
        // Gender is cached under the key "3" in both profile callbacks.
        mACache.put("3", enterpriceUserInfoBean.getGender());
        mACache.put("name_number", enterpriceUserInfoBean.getNum());
        mACache.put("agent_province", enterpriceUserInfoBean.getAgent_province());
        mACache.put("agent_city", enterpriceUserInfoBean.getAgent_city());
        mACache.put("agent_area", enterpriceUserInfoBean.getAgent_area());
        mACache.put("agent_viliage", enterpriceUserInfoBean.getAgent_viliage());
        mACache.put("credit", enterpriceUserInfoBean.getCredit());
        // UserCacheManager receives the user id, the nickname (or the name when the nickname is
        // empty), and the logo.
        UserCacheManager.save(enterpriceUserInfoBean.getUserid(),
                TextUtils.isEmpty(enterpriceUserInfoBean.getNickname()) ? enterpriceUserInfoBean.getName() : enterpriceUserInfoBean.getNickname(),
                enterpriceUserInfoBean.getLogo());
    }

    /**
     * Result of the personal profile request. It follows the same steps as getEnterpriceUserInfo
     * but caches a different set of fields, and stores the avatar path as both user_logo and
     * finger_logo.
     */
    @Override
    public void userInfoData(UserInfoDataPyBean enterpriceUserInfoBean) {
        this.enterpriceUserInfoBean = enterpriceUserInfoBean;
        visibleControl(enterpriceUserInfoBean);
        if (!TextUtils.isEmpty(enterpriceUserInfoBean.getCredit())) {
            mTvCreditCount.setText(enterpriceUserInfoBean.getCredit());
            mCbvCreditCount.setProgressNum(Float.valueOf(enterpriceUserInfoBean.getCredit()), 500);
        }
        mACache.put("name", enterpriceUserInfoBean.getName());

        enterpriceUserInfoBean.getPaudit();
        // Both a null paudit and the literal string null are cached as "0", matching the rule in
        // visibleControl.
        if (!("null".equals(enterpriceUserInfoBean.getPaudit())) && enterpriceUserInfoBean.getPaudit() != null) {
            mACache.put("verify_state", enterpriceUserInfoBean.getPaudit());
        } else {
            mACache.put("verify_state", "0");
        }
        mACache.put("user_logo", enterpriceUserInfoBean.getAvatarpath());
        mACache.put("finger_logo", enterpriceUserInfoBean.getAvatarpath());
        mACache.put("3", enterpriceUserInfoBean.getGender());
        mACache.put("name_number", enterpriceUserInfoBean.getNum());
        // shouchi_sfz and isbindbank are cached only by this callback.
        mACache.put("shouchi_sfz", enterpriceUserInfoBean.getConfirm());
        mACache.put("isbindbank", enterpriceUserInfoBean.getIsBindBank());
        UserCacheManager.save(enterpriceUserInfoBean.getUserid(),
                TextUtils.isEmpty(enterpriceUserInfoBean.getNickname()) ? enterpriceUserInfoBean.getName() : enterpriceUserInfoBean.getNickname(),
                enterpriceUserInfoBean.getAvatarpath());
    }


    /**
     * Counters response. It stops the spinner, then writes each non-empty field into its view; a
     * view whose field is empty keeps its previous text. Every amount field that is non-empty must
     * parse as a double.
     */
    @Override
    public void getUserInfoCount(UserCountBean userCountBean) {
        srl_mine_layout.setRefreshing(false);
        if (!TextUtils.isEmpty(userCountBean.getBalance())) {

            // The balance is shown twice: as a count equal to balance times ten, truncated, and as
            // an amount floored to one decimal. For example, "12.37" gives 123 and an amount of
            // 12.3.
            double balance = Double.parseDouble(userCountBean.getBalance());
            //保留一位小数

            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(1);
            df.setGroupingSize(0);
            df.setRoundingMode(RoundingMode.FLOOR);
            String sbalance = df.format(balance);
            // The int cast truncates toward zero, so 0.09 gives 0 and -1.25 gives -12.
            tv_walletCount.setText(String.valueOf((int) (balance * 10)));
            tv_wallet_money.setText("折合" + sbalance + "元");
        }
        if (!TextUtils.isEmpty(userCountBean.getJobcount())) {
            tv_send_linggong.setText(userCountBean.getJobcount());
        }
        if (!TextUtils.isEmpty(userCountBean.getOrdercount())) {
            tv_jie_linggong.setText(userCountBean.getOrdercount());
        }
        if (!TextUtils.isEmpty(userCountBean.getServicecount())) {
            tv_send_fuwu.setText(userCountBean.getServicecount());
        }
        if (!TextUtils.isEmpty(userCountBean.getEmployeecount())) {
            tv_gu_fuwu.setText(userCountBean.getEmployeecount());
        }
        if (!TextUtils.isEmpty(userCountBean.getCollect())) {
            tv_collect_num.setText(userCountBean.getCollect());
        }
        if (!TextUtils.isEmpty(userCountBean.getInvite_sum())) {
            tv_customer_num.setText(userCountBean.getInvite_sum());
        }
        if (!TextUtils.isEmpty(userCountBean.getSettamount())) {
            // Withdrawable, non-withdrawable and deposit amounts use the same times-ten
            // truncation, so "3.45" becomes 34.
            int settamount = (int) (Double.parseDouble(userCountBean.getSettamount()) * 10);
            tv_wallet_can_extract.setText(String.valueOf(settamount));
        }

        if (!TextUtils.isEmpty(userCountBean.getUnbalance())) {
            int unbalance = (int) (Double.parseDouble(userCountBean.getUnbalance()) * 10);
            tv_wallet_nocan_extract.setText(String.valueOf(unbalance));
        }

        if (!TextUtils.isEmpty(userCountBean.getSecuritymoney())) {
            int securitymoney = (int) (Double.parseDouble(userCountBean.getSecuritymoney()) * 10);
            tv_wallet_cash_deposit.setText(String.valueOf(securitymoney));

        }


    }


}
