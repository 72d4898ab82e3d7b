/*
 * Shows a map card for one person, whose user id setHomeMapDataId must set before the view is
 * created, since onCreateView immediately queries statistics with it. initData creates an
 * OrderStatisticalPyViewModel with this fragment as presenter, and its onOrderStatisticalData
 * callback fills the card and keeps the display name and avatar path for later navigation. Tapping
 * the card opens a detail screen, while the invite and hire buttons first go through login and
 * then branch on the cached verification state. The share and hire buttons are hidden at setup,
 * leaving the card and the invite button as the visible targets.
 */
package com.lanvovia.appdlg.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.HireDetailActivity;
import com.lanvovia.appdlg.home.view.HirerContentCardView;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.OrderStatisticalBean;
import com.lanvovia.data.oddjob.model.UserBaseInfo;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.OrderStatisticalPyViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.OrderStatisticalPresenter;

/**
 * 雇主地图卡片fragment
 */
public class HirerCardFragment extends BaseFragment implements View.OnClickListener, OrderStatisticalPresenter {
    private HirerContentCardView mCardView;
    private TextView mTvShare;
    /**
     * Created in initData with this fragment as the target of onOrderStatisticalData.
     */
    private OrderStatisticalPyViewModel mStatisticalViewModel;
    private TextView mTvHireTa;
    /**
     * Set through setHomeMapDataId; read by initData and by both navigation paths in onClick.
     */
    private String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because the statistics callback writes into
        // mCardView.
        View view = inflater.inflate(R.layout.fragment_hirer_card, null);
        initView(view);
        initData();
        return view;
    }


    private void initData() {
        mStatisticalViewModel = new OrderStatisticalPyViewModel(mContext, this);
        // The second argument is passed as an empty string; the result arrives later in
        // onOrderStatisticalData.
        mStatisticalViewModel.queryReleaseJoinData(userId, "");
    }

    private TextView mTvInvited;

    private void initView(View view) {
        mCardView = (HirerContentCardView) view.findViewById(R.id.card_view);
        mTvShare = (TextView) view.findViewById(R.id.tv_share);
        mTvHireTa = (TextView) view.findViewById(R.id.tv_hire_ta);
        mTvInvited = (TextView) view.findViewById(R.id.tv_invited);
        mTvShare.setOnClickListener(this);
        mCardView.setOnClickListener(this);
        mTvHireTa.setOnClickListener(this);
        mTvInvited.setOnClickListener(this);
        // Listeners stay attached to the hidden views, so showing them again needs no extra
        // wiring.
        mTvShare.setVisibility(View.GONE);
        mTvHireTa.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // Share taps are accepted but do nothing.
                break;
            case R.id.tv_invited:
            case R.id.tv_hire_ta:
                // logInSuccess runs once the user is logged in; everything inside depends on the
                // cached verify_state and user_role strings.
                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        int role;
                        String roleStr = mACache.getAsString("user_role");
                        if (!TextUtils.isEmpty(roleStr)) {
                            role = Integer.parseInt(roleStr);
                        }
                        // State 2 (verified) opens HireDetailActivity with this card's user id,
                        // name and avatar; type is 0 for the hire button and 1 for invite. Name
                        // and avatar go as null if the statistics callback has not arrived yet.
                        if ("2".equals(mACache.getAsString("verify_state"))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            bundle.putString("userName", userName);
                            bundle.putString("userLogo", userLogo);
                            bundle.putString("type", v.getId() == R.id.tv_hire_ta ? "0" : "1");
                            ActivityNavigator.navigator().navigateTo(HireDetailActivity.class, bundle);
                        }
                        // State 0 (not verified) shows a confirm dialog; only pressing confirm
                        // routes to verification and dismisses it.
                        if ("0".equals(mACache.getAsString("verify_state"))) {
                            //'认证状态 0未认证 1认证中 2已认证 3失败',
                            new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText("请先认证")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Missing role text leaves role at 0; role text that
                                            // is present must be numeric, since it goes through
                                            // Integer.parseInt.
                                            int role = 0;
                                            String roleStr = mACache.getAsString("user_role");
                                            if (!TextUtils.isEmpty(roleStr)) {
                                                role = Integer.parseInt(roleStr);
                                            }
                                            // Agents and enterprises go to license verification,
                                            // and every other role goes to identity verification.
                                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                                            } else {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            }
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .setTitleText("提示:").show();
                        }
                        // State 1 (in progress) only shows a short toast.
                        if ("1".equals(mACache.getAsString("verify_state"))) {
                            ToastUtils.showShort(mContext, "身份认证中,请稍候");
                        }
                        // State 3 (failed) skips the dialog and goes straight to the same
                        // role-based verification screen; a missing or unknown state matches no
                        // branch and does nothing.
                        if ("3".equals(mACache.getAsString("verify_state"))) {
                            int role2 = 0;
                            String roleStr2 = mACache.getAsString("user_role");
                            if (!TextUtils.isEmpty(roleStr2)) {
                                role2 = Integer.parseInt(roleStr2);
                            }
                            if (role2 == UserRole.agent.getRole() || role2 == UserRole.enterprise.getRole()) {
                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                            } else {
                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                            }
                        }
                    }
                });
                break;

            case R.id.card_view:
                // The card opens the detail screen for userId with clienttype 0.
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                bundle.putString("clienttype", "0");
                ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                break;
        }
    }


    /**
     * Must be called before the view is created; a later call changes the id used by clicks but
     * not the query already sent.
     */
    public void setHomeMapDataId(@NonNull String userId) {
        this.userId = userId;
    }


    /**
     * Filled by onOrderStatisticalData and forwarded to HireDetailActivity; both stay null until
     * that callback runs.
     */
    private String userName, userLogo;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onOrderStatisticalData(OrderStatisticalBean payload) {
        // payload is used without a check, so it must not be null; a null userbaseinfo leaves the
        // card and the stored name and logo unchanged.
        UserBaseInfo userbaseinfo = payload.getUserbaseinfo();
        if (userbaseinfo != null) {
            // The nickname is preferred, and an empty or null nickname falls back to the real
            // name, so nickname "" with name "A" gives "A".
            userName = TextUtils.isEmpty(userbaseinfo.getNickname()) ? userbaseinfo.getName() : userbaseinfo.getNickname();
            userLogo = userbaseinfo.getAvatarpath();
            mCardView.setUserInfo(userbaseinfo);
        }
    }
}
