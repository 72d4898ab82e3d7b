/*
 * Loads the current licence review result and shows the licence photo, the five company fields and
 * a colour-coded status. The eaudit value in the result sets the status text, the colours and the
 * action of tv_next: 1 reloads, 3 opens LicenseVerificationActivity to resubmit and then finishes,
 * and 2 hides the button. initData shows the loading dialog and starts the request;
 * getResultSucess dismisses the dialog and fills the views.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.data.user.model.LicenceResultBean;
import com.lanvovia.viewmodel.user.LicenseVertificatResultViewModel;
import com.lanvovia.viewmodel.user.presenter.LicenseVertifiactResultPresenter;

public class LicenseVerificationResultActivity extends BaseActivity implements LicenseVertifiactResultPresenter {
    private ImageView img_states1;
    private TextView compay_name;
    private TextView faren_name;
    private TextView daima_code;
    private TextView register_addr;
    private TextView yingye_deadline;
    private TextView tv_vertify_states;
    private TextView tv_error_reson;
    private TextView tv_next;
    private LicenseVertificatResultViewModel licenseVertificatResultViewModel;
    /**
     * Holds the last review state from getResultSucess; it is 0 until the first result arrives, so
     * tv_next does nothing before then.
     */
    private int eaudit = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_verification_result);
        getToolBarHelper().setToolbarTitle("资质认证");
        initView();
        initData();
    }



    private void initView() {
        img_states1 = (ImageView) findViewById(R.id.img_states1);
        tv_vertify_states = (TextView) findViewById(R.id.tv_vertify_states);
        tv_error_reson = (TextView) findViewById(R.id.tv_error_reson);
        compay_name = (TextView) findViewById(R.id.compay_name);
        faren_name = (TextView) findViewById(R.id.faren_name);
        daima_code = (TextView) findViewById(R.id.daima_code);
        register_addr = (TextView) findViewById(R.id.register_addr);
        yingye_deadline = (TextView) findViewById(R.id.yingye_deadline);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values other than 1 and 3 make the click do nothing.
                if (eaudit == 1){
                    //刷新
                    initData();
                }else if (eaudit == 3){
                    Intent intent = new Intent(mContext,LicenseVerificationActivity.class);
                    ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class,intent);
                    finish();
                }
            }
        });

    }

    /**
     * Runs again on each refresh; the view model is built once and then reused.
     */
    private void initData() {
        dialog = DialogUtils.showLoadingDialog(mContext);
        dialog.show();
        if (licenseVertificatResultViewModel==null){
            licenseVertificatResultViewModel = new LicenseVertificatResultViewModel(mContext,this,this);
        }
        licenseVertificatResultViewModel.getLincenceResult();
    }

    @Override
    public void getResultSucess(LicenceResultBean bean) {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // A null bean only dismisses the dialog, and the views keep their previous content.
        if (bean !=null){

            // Glide loads the photo URL at high priority, caches the transformed result on disk,
            // skips the fade, and shows a half-size thumbnail first.
            Glide.with(this)
                    .load(bean.getPhoto())
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .into(img_states1);
            String state_str="";
            // Caches the state as a string and posts verify_state on RxBus for any subscribers.
            mACache.put("verify_state", bean.getEaudit() + "");
            RxBus.get().post("verify_state",true);
            eaudit = bean.getEaudit();
            // Values other than 1, 2 or 3 leave the status text empty and do not change the
            // visibility or text of tv_next.
            if (eaudit == 1){
                state_str="认证中...";
                tv_vertify_states.setTextColor(getResources().getColor(R.color.text_orange));
                tv_error_reson.setTextColor(getResources().getColor(R.color.color_text_99));
                // An empty or null ctime shows nothing instead of a bare label.
                tv_error_reson.setText(TextUtils.isEmpty(bean.getCtime())?"":"提交时间: "+bean.getCtime());
                tv_next.setVisibility(View.VISIBLE);
                tv_next.setText("刷新");
            }
            if (eaudit == 2){
                state_str ="认证成功";
                tv_vertify_states.setTextColor(getResources().getColor(R.color.color_text_green));

                tv_next.setVisibility(View.GONE);
                tv_error_reson.setTextColor(getResources().getColor(R.color.color_text_99));
                tv_error_reson.setText(TextUtils.isEmpty(bean.getCtime())?"":"提交时间: "+bean.getCtime());

            }
            if (eaudit == 3){
                state_str ="认证失败";
                tv_next.setVisibility(View.VISIBLE);
                tv_vertify_states.setTextColor(getResources().getColor(R.color.red_text));
                tv_error_reson.setTextColor(getResources().getColor(R.color.red_text));
                tv_error_reson.setText(TextUtils.isEmpty(bean.getReason())?"":"失败原因: "+bean.getReason());
                tv_next.setText("重新认证");
            }

            tv_vertify_states.setText(state_str);
            // TextUtils.isEmpty also treats null as empty, so a missing value shows as an empty
            // field.
            compay_name.setText(TextUtils.isEmpty(bean.getName())?"":bean.getName());
            faren_name.setText(TextUtils.isEmpty(bean.getLegalperson())?"":bean.getLegalperson());
            daima_code.setText(TextUtils.isEmpty(bean.getIdentifyid())?"":bean.getIdentifyid());
            register_addr.setText(TextUtils.isEmpty(bean.getAddress())?"":bean.getAddress());
            yingye_deadline.setText(TextUtils.isEmpty(bean.getValidperiod())?"":bean.getValidperiod());
        }
    }
}
