/*
 * Drives a camera QR code scanner and routes each decoded result. The ZXingView found in initView
 * reports back through the QRCodeView.Delegate callbacks, and onStart and onStop start and stop
 * the camera and recognition while the screen is visible. A decoded http or https link is sorted
 * by its path. Its sharekey query parameter goes to a lazily created view model, and the matching
 * get...Date callback then opens the job or service detail screen with the inviter's data. Any
 * other text produces a toast, and recognition resumes.
 */
package com.lanvovia.appdlg.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.common.model.QrScanShareJobInfoBean;
import com.lanvovia.data.common.model.QrScanShareServiceBean;
import com.lanvovia.viewmodel.common.QrScanShareJobInfoViewModel;
import com.lanvovia.viewmodel.common.QrScanShareServiceViewModel;
import com.lanvovia.viewmodel.common.presenter.QrScanShareJobInfoPresenter;
import com.lanvovia.viewmodel.common.presenter.QrScanShareServicePresenter;
import com.lanvovia.viewmodel.key.UserRole;

/**
 * 二维码扫描页面
 */

public class QrCodeScanningActivity extends BaseActivity implements QRCodeView.Delegate, QrScanShareJobInfoPresenter, QrScanShareServicePresenter {

    private CheckBox mCbOpenFlashLight;
    private QRCodeView mQRCodeView;

    /**
     *  需要设置打开 flash灯
     */
    private boolean isOpenFlashight = false;

    private QrScanShareJobInfoViewModel mQrScanShareJobInfoViewModel;
    private QrScanShareServiceViewModel mQrScanShareServiceViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scanning);
        initView();
    }

    protected boolean isOpendDarkStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.black_text;
    }

    private void initView() {
        getToolBarHelper().setToolbarTitle("扫一扫");
        getToolBarHelper().setIsShownDividerLine(false);
        getToolBarHelper().getToolbarTitle().setTextColor(Color.parseColor("#ffffff"));
        getToolBarHelper().getToolBar().setBackgroundColor(Color.parseColor("#333333"));
        getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.ic_black_white);
        mCbOpenFlashLight = (CheckBox) this.findViewById(R.id.cb_open_flash_light);

        // The layout view is cast to ZXingView but held as QRCodeView. Setting this activity as
        // delegate sends decode results to onScanQRCodeSuccess and camera failures to
        // onScanQRCodeOpenCameraError.
        mQRCodeView = (ZXingView) this.findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        mCbOpenFlashLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isOpenFlashight) {
                    mQRCodeView.closeFlashlight();// 关闭闪光灯
                    isOpenFlashight = false;
                } else {
                    mQRCodeView.openFlashlight(); // 打开闪光灯
                    isOpenFlashight = true;
                }

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts first, then the scan frame is shown, then recognition begins. onStop
        // reverses this, stopping recognition before the camera.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopSpot();
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view at the end of the lifecycle, after onStop has already stopped
        // the camera.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        // Any failure is swallowed, including a null vibrator service, so a 200 ms vibration
        // problem never stops the scan result from being handled.
        try {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        try {
            LogUtils.e("result:" + result);
            vibrate();
            // An empty result gives the "unrecognized" toast. Non-URL text and URLs with an
            // unknown path give the "unsupported" toast.
            if (!TextUtils.isEmpty(result)) {
                if (result.startsWith("http://") || result.startsWith("https://")) {  //二维码是网址
                    Uri uri = Uri.parse(result);
                    // sharekey is null when the link has no such parameter, and it is passed to
                    // the view model as is.
                    String sharekey = uri.getQueryParameter("sharekey");
                    if (result.contains("/job/index.html")) {   //二维码是零工code
                        if (mQrScanShareJobInfoViewModel == null) {
                            mQrScanShareJobInfoViewModel = new QrScanShareJobInfoViewModel(mContext, this, this);
                        }
                        mQrScanShareJobInfoViewModel.getQrScanShareJobInfo(sharekey);
                    } else if (result.contains("/service/index.html") || result.contains("/job/employeIndex.html")) {  //二维码是服务code
                        // The role string comes from the cache, and a missing value counts as 0. A
                        // non-numeric value makes parseInt throw, and the outer catch turns that
                        // into the "unrecognized" toast.
                        String strUserRole = ACache.get(mContext).getAsString("user_role");
                        int userRole;
                        if (TextUtils.isEmpty(strUserRole)) {
                            userRole = 0;
                        } else {
                            userRole = Integer.parseInt(strUserRole);
                        }
                        // Enterprise and agent accounts may not open service codes and get a toast
                        // asking for a personal login. The return also skips the startSpot call
                        // below.
                        if (userRole == UserRole.enterprise.getRole() || userRole == UserRole.agent.getRole()) {
                            ToastUtils.showShort(mContext, "请用个人方式登陆");
                            return;
                        }
                        if (mQrScanShareServiceViewModel == null) {
                            mQrScanShareServiceViewModel = new QrScanShareServiceViewModel(mContext, this, this);
                        }
                        mQrScanShareServiceViewModel.getQrScanShareService(sharekey);
                    } else {
                        ToastUtils.showShort(mContext, "不支持的二维码");
                    }
                } else { //二维码不是网址
                    ToastUtils.showShort(mContext, "不支持的二维码");
                }
            } else {
                ToastUtils.showShort(mContext, "不能识别的二维码");
            }
            // 显示扫描框 并开始识别
            mQRCodeView.startSpot();
        } catch (Exception ex) {
            ToastUtils.showShort(mContext, "不能识别的二维码");
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        //打开相机出错
        LogUtils.e("打开相机出错");
        ToastUtils.showShort(mContext, "打开相机出错");
    }


    /**
     * Called with the job lookup result. Passes the job id, inviter id, inviter client type and
     * the whole job object on to OddJobDetailActivity.
     */
    @Override
    public void getShareJobInfoDate(QrScanShareJobInfoBean qrScanShareJobInfoBean) {        //跳到零工详情
        Intent intent = new Intent();
        intent.putExtra("id", qrScanShareJobInfoBean.getJob_data().getId());//零工id
        intent.putExtra("shareuserid", qrScanShareJobInfoBean.getInviter_data().getInviter());
        intent.putExtra("shareclienttype", qrScanShareJobInfoBean.getInviter_data().getClienttype());
        intent.putExtra("jobbean", qrScanShareJobInfoBean.getJob_data());
        String strUserRole = ACache.get(mContext).getAsString("user_role");
        int userRole;
        if (TextUtils.isEmpty(strUserRole)) {
            userRole = 0;
        } else {
            userRole = Integer.parseInt(strUserRole);
        }
        // isComeFrom is set to 2 only for enterprise or agent roles. For any other role, including
        // a missing one (0), the extra is absent.
        if (userRole == UserRole.enterprise.getRole() || userRole == UserRole.agent.getRole()) {
            intent.putExtra("isComeFrom", 2);
        }
        ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
    }

    @Override
    public void getShareServiceDate(QrScanShareServiceBean qrScanShareServiceBean) {
        Intent intent = new Intent();
        intent.putExtra("id", qrScanShareServiceBean.getService_data().getId());
        intent.putExtra("shareuserid", qrScanShareServiceBean.getInviter_data().getInviter());
        intent.putExtra("shareclienttype", qrScanShareServiceBean.getInviter_data().getClienttype());
        ActivityNavigator.navigator().navigateTo(ServiceDetailActivity.class, intent);

    }
}
