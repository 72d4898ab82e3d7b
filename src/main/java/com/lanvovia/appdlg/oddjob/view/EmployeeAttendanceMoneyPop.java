/*
 * Shows a full-screen, non-focusable popup over a half-transparent black backdrop, animated with
 * the AnimBottom style, that lists three amounts passed in as strings. The constructor inflates
 * the layout, binds its views, wires the payment button to an optional listener and makes the
 * close area dismiss the popup. Callers fill in the amounts through setmTvPayment.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

public class EmployeeAttendanceMoneyPop extends PopupWindow {

    private Context context;
    private View mMenuView;
    private LinearLayout mLlClose;
    private TextView mTvTotalfee;
    private TextView mTvPaltincome;
    private TextView mTvPayableAmount;
    private TextView mTvPayment;
    /**
     * Optional; the payment click reads this field when it happens, so it may be set after
     * construction, and without it the click does nothing.
     */
    private onPaymentListener mOnPaymentListener;
    public interface onPaymentListener{
        void paymentOnClick();
    }
    public void setOnPaymentListener(onPaymentListener listener){
        this.mOnPaymentListener = listener;
    }
    public EmployeeAttendanceMoneyPop(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.pop_employee_attendance_money, null);
        mLlClose = mMenuView.findViewById(R.id.ll_close);
        mTvPayment = mMenuView.findViewById(R.id.tv_payment);
        mTvTotalfee = mMenuView.findViewById(R.id.tv_totalfee);
        mTvPaltincome = mMenuView.findViewById(R.id.tv_paltincome);
        mTvPayableAmount = mMenuView.findViewById(R.id.tv_payable_amount);

        mTvPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPaymentListener != null){
                    mOnPaymentListener.paymentOnClick();
                }
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Called last, after mLlClose has been bound above; closing only dismisses and does not
        // notify the payment listener.
        initListener();
    }

    private void initListener() {
        mLlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Values are shown as given, without number formatting: ("120.00", "20.00", "100.00") shows
     * "120.00元", "20.00元" and "已核算总金额: ¥100.00". A null argument shows as "null" through string
     * concatenation.
     */
    public void setmTvPayment(String totalFee,String paltIncome,String payableAmount) {
        this.mTvTotalfee.setText(totalFee+"元");
        this.mTvPaltincome.setText(paltIncome+"元");
        this.mTvPayableAmount.setText("已核算总金额: ¥"+payableAmount);
    }
}
