/*
 * Shows a dialog for sharing an odd-job task whose pay has both a time-based amount (price) and a
 * piece-based amount (commission); for each one, the user splits it into an own share and an
 * employee amount. onCreate sets the layout, then initView binds every view, initListener attaches
 * the watchers and buttons, and initData reads the task bean into the price and commission fields
 * that all later arithmetic uses. Each text watcher recomputes the remaining amount for its pay
 * type from both of that type's inputs. The confirm button checks all four inputs and, for cost
 * type "3", hands the own amounts and the remainders to the registered listener.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.home.model.OddJobListBean;

/**
 * describe ：散单
 */

public class AgentOrderShareJishijianDialog extends Dialog {
    /**
     * Kept for the toasts shown when a check fails.
     */
    private Context mContext;
    /**
     * Task whose title, pay amounts and unit names initData reads; it may be null, in which case
     * the dialog shows no task data and both amounts stay 0.
     */
    private OddJobListBean.ListBean oddJobListBean;
    /**
     * Receives the confirmed split; when null the confirm button does nothing, not even the
     * checks.
     */
    private OnConfirmOnClickListener mOnConfirmOnClickListener;

    private LinearLayout ll_close;
    private TextView tv_title;
    private TextView tv_price;
    private TextView tv_price_unit;
    private TextView tv_commission;
    private TextView tv_commission_unit;
    private EditText et_own_price;
    private TextView tv_own_price_unit;
    private EditText et_own_commission;
    private TextView tv_own_commission_unit;
    private EditText et_employee_price;
    private TextView tv_employee_price_unit;
    private EditText et_employee_commission;
    private TextView tv_employee_commission_unit;
    private TextView tv_price_zone;
    private TextView tv_price_zone_unit;
    private TextView tv_commission_zone;
    private TextView tv_commission_zone_unit;
    private TextView tv_confirm;
    /**
     * 计价方式（1 计件 2 计时 3计时 计件）
     */
    private String cost_accounting_type;
    /**
     *  原计时报酬
     */
    private int price;
    /**
     *  原计件报酬
     */
    private int commission;

    /**
     * Only stores its arguments; no view work happens until onCreate, so the bean is read when the
     * dialog is first created.
     */
    public AgentOrderShareJishijianDialog(@NonNull Context context, OddJobListBean.ListBean oddJobListBean) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.oddJobListBean = oddJobListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agent_ordershare_jishijian);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // initView must come first: initListener and initData dereference the view fields it fills
        // and would throw NullPointerException otherwise.
        initView();
        initListener();
        // The watchers are attached before initData, but initData changes no EditText, so no
        // watcher fires here and the remaining-amount views keep their layout text until the user
        // types.
        initData();
    }

    private void initView(){
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
        tv_title = findViewById(R.id.tv_title);
        tv_price = findViewById(R.id.tv_price);
        tv_price_unit = findViewById(R.id.tv_price_unit);
        tv_commission = findViewById(R.id.tv_commission);
        tv_commission_unit = findViewById(R.id.tv_commission_unit);
        et_own_price = findViewById(R.id.et_own_price);
        tv_own_price_unit = findViewById(R.id.tv_own_price_unit);
        et_own_commission = findViewById(R.id.et_own_commission);
        tv_own_commission_unit = findViewById(R.id.tv_own_commission_unit);
        et_employee_price = findViewById(R.id.et_employee_price);
        tv_employee_price_unit = findViewById(R.id.tv_employee_price_unit);
        et_employee_commission = findViewById(R.id.et_employee_commission);
        tv_employee_commission_unit = findViewById(R.id.tv_employee_commission_unit);
        tv_price_zone = findViewById(R.id.tv_price_zone);
        tv_price_zone_unit = findViewById(R.id.tv_price_zone_unit);
        tv_commission_zone = findViewById(R.id.tv_commission_zone);
        tv_commission_zone_unit = findViewById(R.id.tv_commission_zone_unit);
        tv_confirm = findViewById(R.id.tv_confirm);
    }

    private void initListener(){
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        //输入我要赚取计时金额后，计算剩余计时金额
        et_own_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Remaining time amount = price - own - employee, shown as 0 when negative. Example:
            // price 100, own 30, employee 50 gives 20; own 60 with employee 50 gives 0.
            // The layout keeps the amount fields to at most nine digits, so Integer.valueOf
            // always fits.
            @Override
            public void afterTextChanged(Editable editable) {
                String priceOwn = et_own_price.getText().toString();
                String priceEmployee = et_employee_price.getText().toString();
                int ownAmount;
                int employeeAmount;
                ownAmount = TextUtils.isEmpty(priceOwn) ? 0 : Integer.valueOf(priceOwn);
                employeeAmount = TextUtils.isEmpty(priceEmployee) ? 0 : Integer.valueOf(priceEmployee);
                tv_price_zone.setText( (price-ownAmount-employeeAmount)>=0 ? price-ownAmount-employeeAmount+"" : 0+"");

            }
        });

        //输入雇员报酬计时金额后，计算剩余计时金额
        et_employee_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Same formula as the own-price watcher; each watcher reads both inputs, so the result
            // does not depend on which field changed, and an emptied field counts as 0.
            @Override
            public void afterTextChanged(Editable editable) {
                String priceOwn = et_own_price.getText().toString();
                String priceEmployee = et_employee_price.getText().toString();
                int ownAmount;
                int employeeAmount;
                ownAmount = TextUtils.isEmpty(priceOwn) ? 0 : Integer.valueOf(priceOwn);
                employeeAmount = TextUtils.isEmpty(priceEmployee) ? 0 : Integer.valueOf(priceEmployee);
                tv_price_zone.setText( (price-ownAmount-employeeAmount)>=0 ? price-ownAmount-employeeAmount+"" : 0+"");
            }
        });

        //输入我要赚取计件金额后，计算剩余计件金额
        et_own_commission.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Piece-based counterpart of the time-based watchers, writing commission minus both
            // inputs to tv_commission_zone, floored at 0. Example: commission 50, own 10, employee
            // 25 gives 15; own 30 with employee 25 gives 0.
            @Override
            public void afterTextChanged(Editable editable) {
                String priceOwn = et_own_commission.getText().toString();
                String priceEmployee = et_employee_commission.getText().toString();
                int ownAmount;
                int employeeAmount;
                ownAmount = TextUtils.isEmpty(priceOwn) ? 0 : Integer.valueOf(priceOwn);
                employeeAmount = TextUtils.isEmpty(priceEmployee) ? 0 : Integer.valueOf(priceEmployee);
                tv_commission_zone.setText( (commission-ownAmount-employeeAmount)>=0 ?commission-ownAmount-employeeAmount+"" : 0+"");
            }
        });

        //输入雇员报酬计件金额后，计算剩余计件金额
        et_employee_commission.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Mirrors the own-commission watcher, so editing either piece-based field refreshes
            // the same remainder.
            @Override
            public void afterTextChanged(Editable editable) {
                String priceOwn = et_own_commission.getText().toString();
                String priceEmployee = et_employee_commission.getText().toString();
                int ownAmount;
                int employeeAmount;
                ownAmount = TextUtils.isEmpty(priceOwn) ? 0 : Integer.valueOf(priceOwn);
                employeeAmount = TextUtils.isEmpty(priceEmployee) ? 0 : Integer.valueOf(priceEmployee);
                tv_commission_zone.setText( (commission-ownAmount-employeeAmount)>=0 ?commission-ownAmount-employeeAmount+"" : 0+"");

            }
        });

        //分享
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered the whole click is ignored, so no toast appears
                // either.
                if (mOnConfirmOnClickListener != null) {
                    // Empty inputs parse as 0 here, but the checks below reject each empty field
                    // before its number decides anything.
                    int priOwn = TextUtils.isEmpty(et_own_price.getText().toString()) ? 0 : Integer.valueOf(et_own_price.getText().toString());
                    int priEmployee = TextUtils.isEmpty(et_employee_price.getText().toString()) ? 0 : Integer.valueOf(et_employee_price.getText().toString());
                    int comOwn = TextUtils.isEmpty(et_own_commission.getText().toString()) ? 0 : Integer.valueOf(et_own_commission.getText().toString());
                    int comEmployee = TextUtils.isEmpty(et_employee_commission.getText().toString()) ? 0 : Integer.valueOf(et_employee_commission.getText().toString());

                    // The checks run in a fixed order and only the first failing one is shown. Own
                    // cut may be at most 60% and employee pay must lie between 40% and 100% of the
                    // original, and own plus employee may not exceed the original. Example: price
                    // 100 allows own up to 60 and employee from 40 to 100, with own plus employee
                    // at most 100.
                    if (TextUtils.isEmpty(et_own_price.getText().toString())){
                        ToastUtils.showLong(mContext, "请输入我要赚取计时金额");
                        return;
                    } else if (priOwn>price*0.6){
                        ToastUtils.showLong(mContext, "我要赚取计时金额与推荐奖计时金额之和不能超过原计时报酬的60%");
                        return;
                    } else if (TextUtils.isEmpty(et_own_commission.getText().toString())){
                        ToastUtils.showLong(mContext, "请输入我要赚取计件金额");
                        return;
                    } else if (comOwn>commission*0.6){
                        ToastUtils.showLong(mContext, "我要赚取计件金额与推荐奖计件金额之和不能超过原计件报酬的60%");
                        return;
                    } else if (TextUtils.isEmpty(et_employee_price.getText().toString())){
                        ToastUtils.showLong(mContext, "请输入雇员报酬计时金额");
                        return;
                    } else if (priEmployee>price){
                        ToastUtils.showLong(mContext, "雇员计时报酬不能超过原计时报酬");
                        return;
                    } else if (priEmployee<price*0.4){
                        ToastUtils.showLong(mContext, "雇员计时报酬不能低于原计时报酬的40%");
                        return;
                    } else if (priOwn+priEmployee>price){
                        ToastUtils.showLong(mContext, "我要赚取计时金额与雇员计时报酬之和不能超过原计时报酬");
                        return;
                    } else if (TextUtils.isEmpty(et_employee_commission.getText().toString())){
                        ToastUtils.showLong(mContext, "请输入雇员报酬计件金额");
                        return;
                    } else if (comEmployee>commission){
                        ToastUtils.showLong(mContext, "雇员计件报酬不能超过原计件报酬");
                        return;
                    } else if (comEmployee<commission*0.4){
                        ToastUtils.showLong(mContext, "雇员计件报酬不能低于原计件报酬的40%");
                        return;
                    } else if (comOwn+comEmployee>commission){
                        ToastUtils.showLong(mContext, "我要赚取计件金额与雇员计件报酬之和不能超过原计件报酬");
                        return;
                    }

                    // The remainders are read back from the zone views rather than recomputed;
                    // after the checks above own plus employee is at most the original, so once
                    // the watchers have run the text is the exact remainder, for example 100 - 30
                    // - 50 = 20. An empty zone text counts as 0.
                    int priceLeft, commissionLeft;
                    priceLeft = TextUtils.isEmpty(tv_price_zone.getText().toString()) ? 0 : Integer.valueOf(tv_price_zone.getText().toString());
                    commissionLeft = TextUtils.isEmpty(tv_commission_zone.getText().toString()) ? 0 : Integer.valueOf(tv_commission_zone.getText().toString());

                    // Only cost type "3" reaches the listener; for any other type a click that
                    // passes the checks delivers nothing, and since initData leaves price and
                    // commission at 0 for those types, any positive own or employee amount fails
                    // the checks.
                    if ("3".equals(cost_accounting_type)) {       //两者都有
                        mOnConfirmOnClickListener.OnClick(view, priOwn, priceLeft, comOwn, commissionLeft);
                    }


                }
            }
        });
    }

    /**
     * Reads the bean into the views and the amount fields; with a null bean nothing is set, and
     * with a cost type other than "3" only the title is set, while price and commission remain 0.
     */
    private void initData() {
        if (oddJobListBean != null) {
            tv_title.setText(oddJobListBean.getTask_title());
            cost_accounting_type = oddJobListBean.getCost_accounting_type();
            if ("3".equals(cost_accounting_type)) {       //两者都有
                // Amounts arrive as strings; an empty string becomes 0, and any other text must be
                // a whole number for Integer.valueOf.
                price = TextUtils.isEmpty(oddJobListBean.getPrice_wage()) ? 0 : Integer.valueOf(oddJobListBean.getPrice_wage());
                commission = TextUtils.isEmpty(oddJobListBean.getPrice_commission()) ? 0 : Integer.valueOf(oddJobListBean.getPrice_commission());
                tv_price_zone = findViewById(R.id.tv_price_zone);
                tv_price_zone_unit = findViewById(R.id.tv_price_zone_unit);
                tv_commission_zone = findViewById(R.id.tv_commission_zone);
                tv_commission_zone_unit = findViewById(R.id.tv_commission_zone_unit);
                // The original amounts are shown as the parsed integers, so the displayed values
                // match the ones the checks and watchers use.
                tv_price.setText(price+"");
                tv_price_unit.setText(oddJobListBean.getJob_meter_unit_wage_name());
                tv_commission.setText(commission+"");
                tv_commission_unit.setText(oddJobListBean.getJob_meter_unit_commission_name());

                // 我要赚取+雇员报酬+推荐奖报酬 = 原报酬
                // 雇员报酬范围：（原报酬 * 4/10,原报酬）
                tv_own_price_unit.setText(oddJobListBean.getJob_meter_unit_wage_name());
                tv_own_commission_unit.setText(oddJobListBean.getJob_meter_unit_commission_name());
                tv_employee_price_unit.setText(oddJobListBean.getJob_meter_unit_wage_name());
                tv_employee_commission_unit.setText(oddJobListBean.getJob_meter_unit_commission_name());
                // The remaining-amount units add "/人" to the same unit names used for the input
                // rows.
                tv_price_zone_unit.setText(oddJobListBean.getJob_meter_unit_wage_name()+"/人");
                tv_commission_zone_unit.setText(oddJobListBean.getJob_meter_unit_commission_name()+"/人");
            }
        }
    }

    /**
     * Can be called any time before the confirm click, because the click handler reads the field
     * when it runs.
     */
    public void setOnConfirmOnClickListener(OnConfirmOnClickListener onConfirmOnClickListener) {
        this.mOnConfirmOnClickListener = onConfirmOnClickListener;
    }

    /**
     * Arguments are the own time amount, the remaining time amount, the own piece amount and the
     * remaining piece amount; the employee amounts are not passed directly, only through the
     * remainders.
     */
    public interface OnConfirmOnClickListener {
        void OnClick(View view, int priOwn, int priceLeft, int comOwn, int commissionLeft);
    }
}
