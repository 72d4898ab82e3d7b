/*
 * Shows an order's amounts from the intent extras and pays them from the balance once the user
 * enters a password. onCreate builds the screen, and initView reads every amount and the order
 * string once. The commit button opens the password dialog. Its confirm sends orders and the
 * password through PaymentViewModel, and the answer comes back in getPayOKOrNo. initView sets
 * orders, codeData and isCancelPay, which are read later at commit and on success, so it must run
 * before either.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.dialog.Bottom_payment_Input_pwd_Dialog;
import com.lanvovia.viewmodel.Wallet.PaymentViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PaymentPresenter;
import com.lanvovia.viewmodel.key.AppKey;

/**
 * 零工订单付款：从余额付款，付款前输入支付密码。
 * <p>
 * 调用方在Bundle中给出金额与订单：
 * pay/tip/danger/serviceMoney（报酬、小费、保险、服务费，字符串或double），
 * businessNumbers（"订单号#小费,"串），或 businessNum（单个订单，取消/强制结束时带违约金
 * compensatoryPayment），或 businessNumber + cancerMoney（取消订单的违约金，取消原因codeData）。
 * 付款成功返回RESULT_OK；带cancerMoney的取消付款返回18，并在cancleString中带回取消原因。
 */
public class PaymentActivity extends BaseActivity implements PaymentPresenter {

    /**
     * Created on the first password confirm and reused for every retry; it is released in
     * onDestroy.
     */
    private PaymentViewModel mPaymentViewModel;
    /**
     * A new dialog is built on each commit. getPayOKOrNo dismisses it on success, and on failure
     * it only calls clear on it, so it stays open.
     */
    private Bottom_payment_Input_pwd_Dialog payDialog;
    /**
     * 付款的订单，格式与businessNumbers相同："订单号#小费,"
     */
    private String orders;
    private String codeData;
    /**
     * True whenever the extras hold the key cancerMoney at all, even with a zero or unreadable
     * value. It picks both the total and the result code 18.
     */
    private boolean isCancelPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment, ToolBarType.Default);
        mToolBarHelper.getToolbarTitle().setText("支付");
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        double pay = amount(bundle, "pay");
        double tip = amount(bundle, "tip");
        double danger = amount(bundle, "danger");
        double serviceMoney = amount(bundle, "serviceMoney");
        double compensatoryPayment = amount(bundle, "compensatoryPayment");
        // The penalty row adds both kinds of penalty: compensatoryPayment 20 and cancerMoney 10
        // show as 30.0.
        double penalty = compensatoryPayment + amount(bundle, "cancerMoney");
        codeData = bundle.getString("codeData");
        isCancelPay = bundle.containsKey("cancerMoney");

        // The first non-empty key of the three wins. businessNum "A1" with tip 5 gives "A1#5.0,",
        // while businessNumber always gets a zero tip.
        if (!TextUtils.isEmpty(bundle.getString("businessNumbers"))) {
            orders = bundle.getString("businessNumbers");
        } else if (!TextUtils.isEmpty(bundle.getString("businessNum"))) {
            orders = bundle.getString("businessNum") + "#" + tip + ",";
        } else if (!TextUtils.isEmpty(bundle.getString("businessNumber"))) {
            orders = bundle.getString("businessNumber") + "#0.0,";
        }

        TextView tvPay = (TextView) findViewById(R.id.tv_payment_pay);
        TextView tvTip = (TextView) findViewById(R.id.tv_payment_tip);
        TextView tvDanger = (TextView) findViewById(R.id.tv_payment_danger);
        TextView tvService = (TextView) findViewById(R.id.tv_payment_service);
        TextView tvPenalty = (TextView) findViewById(R.id.tv_payment_penalty);
        TextView tvTotal = (TextView) findViewById(R.id.tv_payment_total);
        showRow(tvPay, "报酬", pay);
        showRow(tvTip, "小费", tip);
        showRow(tvDanger, "保险", danger);
        showRow(tvService, "服务费", serviceMoney);
        showRow(tvPenalty, "违约金", penalty);
        // 取消订单只付违约金
        double total = isCancelPay ? penalty : pay + tip + danger + serviceMoney + compensatoryPayment;
        // For example, pay 100, tip 5, danger 2.5 and serviceMoney 3 give 110.5, shown as
        // "合计：110.50元". The rounding to two places is only for display.
        tvTotal.setText("合计：" + BigDecimal.valueOf(total).setScale(2, RoundingMode.HALF_UP).toPlainString() + "元");

        findViewById(R.id.tv_payment_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When none of the order keys is set, orders stays null and no password dialog
                // opens.
                if (TextUtils.isEmpty(orders)) {
                    ToastUtils.showShort(mContext, "没有要支付的订单");
                    return;
                }
                showPwdDialog();
            }
        });
    }

    /**
     * 调用方有的放字符串（"12.0"），有的放double
     */
    private double amount(Bundle bundle, String key) {
        // Every value passes through toString, so a Double 12.0, an Integer 12 and the string
        // "12.0" all give 12.0. A missing key or text that is not a number counts as 0.
        Object value = bundle.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showRow(TextView view, String name, double value) {
        // A zero amount hides its row. Other amounts show the raw double, so a tip of 5 reads
        // "小费：5.0元", unlike the rounded total.
        if (value == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(name + "：" + value + "元");
        }
    }

    private void showPwdDialog() {
        payDialog = new Bottom_payment_Input_pwd_Dialog(mContext, R.style.customdialogstyle);
        payDialog.show();
        payDialog.setClicklistener(new Bottom_payment_Input_pwd_Dialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                payDialog.dismiss();
            }

            @Override
            public void doConfirm(String pwd) {
                // The loading dialog is created only once and shown again if the user confirms
                // once more after a failure.
                if (dialog == null) {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                }
                dialog.show();
                if (mPaymentViewModel == null) {
                    mPaymentViewModel = new PaymentViewModel(mContext, PaymentActivity.this, PaymentActivity.this);
                }
                mPaymentViewModel.getPayment(orders, pwd);
            }
        });
    }

    /**
     * 付款结果：SUCCESS为付款成功，其他为失败（原因由requestError提示）
     */
    @Override
    public void getPayOKOrNo(String code) {
        // The loading dialog is closed for both outcomes.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if ("SUCCESS".equals(code)) {
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
            ToastUtils.showShort(mContext, getString(R.string.pay_success));
            RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
            // A cancel payment returns result code 18 and puts codeData under cancleString. Every
            // other successful payment returns RESULT_OK.
            if (isCancelPay) {
                Intent data = new Intent();
                data.putExtra("cancleString", codeData);
                setResult(18, data);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        } else if (payDialog != null) {
            payDialog.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPaymentViewModel != null) {
            mPaymentViewModel.onDestroy();
        }
    }
}
