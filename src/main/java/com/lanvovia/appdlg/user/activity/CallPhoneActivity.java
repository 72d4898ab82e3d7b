/*
 * Shows an outgoing-call screen with the callee's avatar and name, asks CallPhoneViewModel to
 * place the call, and lets the user cancel it. onCreate runs initView, wires the clicks and then
 * starts the call. CallPhoneSuccess stores the call id that cancelPhone later sends, and
 * CancelPhoneSuccess closes the screen. A PHONE_STATE receiver registered in initView attaches a
 * call-state listener: an idle state cancels the call through the same path, and an answered state
 * closes the screen. onDestroy removes both the receiver and the listener.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.data.user.model.CallPhoneBean;
import com.lanvovia.viewmodel.home.CallPhoneViewModel;
import com.lanvovia.viewmodel.home.presenter.CallPhonePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallPhoneActivity extends BaseActivity implements View.OnClickListener, CallPhonePresenter {
    private CircleImageView iv_head;
    private TextView tv_name;
    private Button btn_cancel;
    private RelativeLayout rela_bootom;
    private String formphone;
    private String tophone;
    private String touserid;
    private String username;
    private String toClienttype;
    private CallPhoneViewModel callPhoneViewModel;
    /**
     * Set only by CallPhoneSuccess; until that callback arrives, cancelPhone passes null to
     * CancelPhoneData.
     */
    private String callSid;
    private PhoneBroadcastReceiver phoneBroadcastReceiver;
    private String logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_phone);
        initView();
        setOnClickListener();
        // Must run after initView, which reads touserid and toClienttype from the intent extras
        // that the call request sends.
        callPhone();
    }


    private void initView() {
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        rela_bootom = (RelativeLayout) findViewById(R.id.rela_bootom);
        setSwipeBackEnable(false);
        getToolBarHelper().getToolBar().setVisibility(View.GONE);
        getToolBarHelper().getToolbarTitle().setVisibility(View.GONE);
        getToolBarHelper().getToolbarBack().setVisibility(View.GONE);

        // The caller's number comes from the app cache; the callee's phone, name, user id, client
        // type and avatar url come from the starting intent.
        formphone = mACache.getAsString("user_phone");
        tophone = getIntent().getStringExtra("phone");
        username = getIntent().getStringExtra("username");
        touserid = getIntent().getStringExtra("touserid");
        toClienttype = getIntent().getStringExtra("toclienttype");
        logo = getIntent().getStringExtra("logo");
        Glide.with(this)
                .load(logo)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(200, 200)
                .placeholder(R.mipmap.icon_head_logout)
                .error(R.mipmap.icon_head_logout)
                .dontAnimate()
                .into(iv_head);
        // An empty or missing username falls back to showing the dialled number.
        if (TextUtils.isEmpty(username)) {
            tv_name.setText(tophone);
        } else {
            tv_name.setText(username);
        }
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.intent.action.PHONE_STATE");
        phoneBroadcastReceiver = new PhoneBroadcastReceiver();
        // Integer.MAX_VALUE places this receiver first among receivers of this action when the
        // broadcast is ordered.
        intent.setPriority(Integer.MAX_VALUE);
        registerReceiver(phoneBroadcastReceiver, intent);
    }

    private void callPhone() {
        // The view model is built lazily and shared by callPhone and cancelPhone, so whichever
        // runs first creates it.
        if (callPhoneViewModel == null) {
            callPhoneViewModel = new CallPhoneViewModel(this, this, this);
        }
        callPhoneViewModel.CallPhone(touserid, toClienttype);
    }

    private void cancelPhone() {
        if (callPhoneViewModel == null) {
            callPhoneViewModel = new CallPhoneViewModel(this, this, this);
        }
        callPhoneViewModel.CancelPhoneData(callSid);
    }


    private void setOnClickListener() {
        btn_cancel.setOnClickListener(this);
        rela_bootom.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The cancel button and the bottom area both cancel the call; the screen closes only once
        // CancelPhoneSuccess reports back.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            cancelPhone();
        }
        if (id == R.id.rela_bootom) {
            cancelPhone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations are undone here; LISTEN_NONE is sent even if the receiver never
        // attached the listener.
        unregisterReceiver(phoneBroadcastReceiver);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneBroadcastReceiver.listener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void CallPhoneSuccess(CallPhoneBean callPhoneBean) {
        callSid = callPhoneBean.getCallSid();
    }

    @Override
    public void CancelPhoneSuccess(CallPhoneBean callPhoneBean) {
        finish();
    }


    public class PhoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("action" + intent.getAction());
            // Only PHONE_STATE is registered, so broadcasts reaching this receiver take the else
            // branch.
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                System.out.println("拨出");
            } else {
                System.out.println("来电");
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Registers the call-state listener and then closes the activity straight away.
                // The listener is removed again in onDestroy.
                tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                closeActivity();
            }
        }

        /**
         * One listener object per receiver instance, which lets onDestroy remove the same object
         * through phoneBroadcastReceiver.listener.
         */
        PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        System.out.println("挂断");
                        // Idle means the phone call has ended, so the server call is cancelled
                        // with the stored callSid; a successful cancel then finishes the screen.
                        cancelPhone();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        System.out.println("接听");
                        // Off-hook means the call was picked up, so this waiting screen is closed.
                        closeActivity();
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        System.out.println("响铃:来电号码" + incomingNumber);
                        break;
                }
            }
        };
    }

    public void closeActivity() {
        finish();
    }
}
