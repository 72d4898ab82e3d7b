/*
 * Shows one nearby worker's service in a dialog with its picture, title, strengths, distance,
 * price and service times, plus close, share and hire buttons. setServiceContent needs the views
 * bound in onCreate, so it must be called after the dialog is created. The hire and share paths
 * also read the worker bean from setNearEmployeeBean. Hiring goes through startLogInForResult,
 * which either continues at once or posts a login request, and then branches on the cached
 * verification state. Sharing asks CreateShareViewModel for a link, and the result comes back
 * through getCreateShareLink, which opens a share popup.
 */
package com.lanvovia.appdlg.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.WillServiceActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.home.model.NearEmployeeBean;
import com.lanvovia.data.oddjob.model.ServiceMode;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;

public class NearEmployeeServiceDialog extends Dialog implements CreateSharePresenter {
    private Context mContext;
    /**
     * This is the worker who offers the service, used for name, logo and user id when hiring and
     * sharing. It stays null until setNearEmployeeBean is called.
     */
    private NearEmployeeBean.ListBean bossListBean;
    private NearEmployeeBean.ListBean.ServicesBean serviceListBean;
    private  ImageView mIvServicePic;
    private  TextView mTvServiceTitle;
    private  TextView mTvServiceDes;
    private  TextView mTvDistance;
    private  TextView mTvTime;
    private TextView mTvuFinishCount;
    private TextView mTvuHighOpinion;
    private TextView mTvuLowOpinion;
    private TextView mTvPrice;
    private TextView mTvUnitName;
    private TextView mTvHireTa;
    private ImageView mIvShare;
    private ImageView mIvClose;
    /**
     * Copied from the service bean in setServiceContent and sent as the share target.
     */
    private String serviceId;
    private String userRole;
    /**
     * Holds the callback from the last startLogInForResult call.
     */
    private LogInRepository mLogInRepository;
    private String userName;
    private String userLogo;
    private CreateShareViewModel mCreateShareViewModel;
    public NearEmployeeServiceDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_near_employee);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // initView must run after setContentView, because every findViewById looks up the inflated
        // layout.
        initView();
    }

    private void initView(){
        mIvServicePic = (ImageView)findViewById(R.id.iv_service_pic);
        mTvServiceTitle = (TextView)findViewById(R.id.tv_service_title);
        mTvServiceDes = (TextView)findViewById(R.id.tv_service_des);
        mTvDistance = (TextView)findViewById(R.id.tv_distance);
        mTvTime = (TextView)findViewById(R.id.tv_time);
        mTvuFinishCount = (TextView)findViewById(R.id.tv_uFinishCount);
        mTvuHighOpinion = (TextView)findViewById(R.id.tv_uHighOpinion);
        mTvuLowOpinion = (TextView)findViewById(R.id.tv_uLowOpinion);
        mTvPrice =(TextView) findViewById(R.id.tv_price);
        mTvUnitName = (TextView)findViewById(R.id.tv_unitname);
        mTvHireTa = (TextView)findViewById(R.id.tv_hire_ta);
        mIvShare = (ImageView)findViewById(R.id.iv_share);
        mIvClose = (ImageView)findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCreateShareViewModel == null) {
                    // The view model is built on the first tap and reused afterwards. Passing this
                    // dialog as the presenter makes the link come back in getCreateShareLink.
                    mCreateShareViewModel = new CreateShareViewModel(mContext, null, NearEmployeeServiceDialog.this);
                }
                // serviceId is still null if setServiceContent has not run yet.
                mCreateShareViewModel.getCreateShareLink(serviceId, "s");
            }
        });
    }

    /**
     * Fills the views from the bean and wires the hire button. It dereferences views found in
     * initView, so call it only after the dialog has been created.
     */
    public void setServiceContent(final NearEmployeeBean.ListBean.ServicesBean serviceListBean){
        this.serviceListBean = serviceListBean;
        serviceId  = serviceListBean.getId();
        // Only the first image is loaded. With no images the view keeps its layout default.
        if(serviceListBean.getService_imgs()!=null&&serviceListBean.getService_imgs().size()>0) {
            Glide.with(mContext).load(serviceListBean.getService_imgs().get(0).getUrl()).centerCrop().placeholder
                    (R.mipmap.list_default_pic).error(R.mipmap.list_default_pic).dontAnimate().into(mIvServicePic);
        }
        mTvServiceTitle.setText(serviceListBean.getService_title());
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(serviceListBean.getSelf_strength())) {
            // Only the first two strengths separated by "、" are kept: "A、B、C" becomes "A、B", a
            // single entry "A" is shown unchanged, and an empty value leaves the description
            // empty.
            String[] split = serviceListBean.getSelf_strength().split("、");
            if (split.length >= 2) {
                sb.append(split[0] + "、");
                sb.append(split[1]);
            } else {
                sb.append(serviceListBean.getSelf_strength());
            }
        } else {
            sb.append("");
        }
        mTvServiceDes.setText(sb.toString());
        // distance between user location and service location
        if (MApp.getInstance().getMyLatLng() != null && !TextUtils.isEmpty(serviceListBean.getY_coordinate()) && !TextUtils
                .isEmpty(serviceListBean.getX_coordinate())) {
            // Y is used as latitude and X as longitude. calculateLineDistance returns metres, so
            // dividing by 1000 gives kilometres: 1534 m becomes "1.53km". A non-numeric coordinate
            // makes parseDouble throw. The distance is left unset when the user's location or
            // either coordinate is missing.
            float distance = AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), new
                    LatLng(Double.parseDouble(serviceListBean.getY_coordinate()), Double
                    .parseDouble(serviceListBean.getX_coordinate()))) / 1000;
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some devices.
            String format = String.format("%.2f", distance);
            mTvDistance.setText(format + "km");
        }
        // service charge & unit name

        if (VolunteerUtils.isVolunteer(serviceListBean.getPost_type())) {
            // Volunteer posts show a fixed volunteer label instead of a price, with the post type
            // name in the unit slot.
            mTvPrice.setText(mContext.getResources().getString(R.string.volunteers));
            mTvUnitName.setText(serviceListBean.getPost_type_name());
        } else {
            // Non-volunteer posts show the raw charge with the service's own unit name.
            mTvPrice.setText("" + serviceListBean.getService_charge());
            mTvUnitName.setText(serviceListBean.getService_charge_meter_unit_name());
        }
        // service time
        if (serviceListBean.getService_period()!=null&&serviceListBean.getService_period().size()>0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ServiceMode model : serviceListBean.getService_period()) {
                // The separator depends on whether the builder is still empty, not on position.
                // Values Mon and Tue give "Mon、Tue", but an empty first value makes the second one
                // start without a separator.
                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append(model.getValue());
                } else {
                    stringBuilder.append("、" + model.getValue());
                }
            }
            mTvTime.setText(stringBuilder.toString());
        }

        // Each setServiceContent call replaces this listener, and the new listener reads the bean
        // passed in that call.
        mTvHireTa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startLogInForResult(new LogInRepository() {
                    @Override
                    public void logInSuccess() {
                        // An empty stored role counts as 0. A non-numeric role makes
                        // Integer.parseInt throw.
                        userRole = ACache.get(mContext).getAsString("user_role");
                        int role;
                        if (TextUtils.isEmpty(userRole)) {
                            role = 0; //TODO:0 没有role
                        } else {
                            role = Integer.parseInt(userRole);
                        }
                        // The cached verification string picks the branch: "2" opens the hire
                        // screen, "0" asks for verification first, "1" shows a pending toast, and
                        // "3" goes straight to verification. Any other value does nothing. The
                        // checks are separate ifs, but one string can match at most one of them.
                        if ("2".equals(ACache.get(mContext).getAsString("verify_state"))) {//认证成功状态
                            Bundle bundle = new Bundle();
                            bundle.putString("id", serviceListBean.getId());
                            // bossListBean must be set by now, or these calls throw a
                            // NullPointerException.
                            bundle.putString("userName", bossListBean.getUser_name());
                            bundle.putString("userLogo",bossListBean.getLogo());
                            bundle.putString("userId", bossListBean.getUserid());
                            // The cast assumes getService_mode returns an ArrayList so it can go
                            // into the Bundle as Serializable; any other List type throws
                            // ClassCastException.
                            bundle.putSerializable("service_mode", (ArrayList) serviceListBean.getService_mode());
                            bundle.putString("post_type", serviceListBean.getPost_type());
                            bundle.putString("service_name",serviceListBean.getService_title());
                            bundle.putString("workAddress",serviceListBean.getWork_address());
                            bundle.putString("service_charge_meter_unit",serviceListBean.getService_charge_meter_unit());
                            ActivityNavigator.navigator().navigateTo(WillServiceActivity.class, bundle);
                        }
                        if ("0".equals(ACache.get(mContext).getAsString("verify_state"))) {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog
                                    .NORMAL_TYPE);
                            sweetAlertDialog.setContentText("请先认证").setConfirmText("确定").setConfirmClickListener
                                    (new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                                            userRole = ACache.get(mContext).getAsString("user_role");
                                            int role;
                                            if (TextUtils.isEmpty(userRole)) {
                                                role = 0; //TODO:0 没有role
                                            } else {
                                                role = Integer.parseInt(userRole);
                                            }
                                            // Agent and enterprise roles go to licence
                                            // verification. Every other role, including 0 for no
                                            // role, goes to identity verification.
                                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole
                                                    ()) {
                                                // The Intent only names the target class and carries
                                                // no extras.
                                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity
                                                        .class, intent);

                                            } else {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            }

                                            sweetAlertDialog.dismiss();
                                        }
                                    }).setTitleText("提示:").show();
                        }
                        if ("1".equals(ACache.get(mContext).getAsString("verify_state"))) {
                            ToastUtils.showShort(mContext, "身份认证中,请稍候");
                        }
                        if ("3".equals(ACache.get(mContext).getAsString("verify_state"))) {
                            // Uses the same role routing as the confirm button in the "0" branch,
                            // but skips the prompt.
                            userRole = ACache.get(mContext).getAsString("user_role");
                            if (TextUtils.isEmpty(userRole)) {
                                role = 0; //TODO:0 没有role
                            } else {
                                role = Integer.parseInt(userRole);
                            }
                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                            } else {
                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                            }
                        }
                    }
                });
                // The dialog closes right after the tap, whether the callback ran immediately or a
                // login was requested.
                dismiss();
            }
        });
    }

    public void setNearEmployeeBean(NearEmployeeBean.ListBean bossListBean){
        this.bossListBean  = bossListBean;
    }

    /**
     * With a stored user id the callback runs at once. Otherwise the callback is kept in the field
     * and a login request is posted on RxBus under the "LOGIN_RXBUS" tag.
     */
    public void startLogInForResult(LogInRepository logIn) {
        mLogInRepository = logIn;
        if (isLogIn()) {
            mLogInRepository.logInSuccess();
        } else {
            RxBus.get().post("LOGIN_RXBUS", "去登录");
        }
    }

    public boolean isLogIn() {
        String id = ACache.get(mContext).getAsString("my_user_id");
        // A missing id, the text "null" in any letter case, or "0" all count as logged out. The
        // non-short-circuit | evaluates every test, and each test accepts a null id.
        return !(TextUtils.isEmpty(id) | "null".equalsIgnoreCase(id) | ("0".equalsIgnoreCase(id)));
    }

    @Override
    public void getCreateShareLink(CreateShareBean bean) {
        // The nickname is preferred, and the real name is used when the nickname is empty.
        String name =TextUtils.isEmpty(bossListBean.getNickname())?bossListBean.getName():bossListBean.getNickname();
        String title = name+"邀请你雇他为你服务";
        // Example: title Cleaning, charge 50 and unit name hour give "Cleaning--50hour".
        String content =  serviceListBean.getService_title()+"--" +serviceListBean.getService_charge()+serviceListBean.getService_charge_meter_unit_name();
        // mContext is cast to Activity, so the dialog must be built with an Activity context or
        // this throws ClassCastException.
        UmengSharePop.Builder((Activity) mContext).setShareData(title, content, bean.getSharelink(),
                bossListBean.getLogo()).open();
        dismiss();
    }
}
