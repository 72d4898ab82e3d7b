/*
 * Shows a dialog where an agent splits a job's original reward into their own amount, the
 * employee's pay and a leftover, then passes the split to a registered listener. The constructor
 * takes the job bean. onCreate looks up the views, attaches listeners and then fills the title,
 * price and unit labels from the bean according to its cost accounting type. The shared price
 * field drives both the live leftover display and the checks run on confirm. After those checks,
 * the listener is called with the amounts placed according to that type.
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

public class AgentOrderShareDialog extends Dialog {

    private Context mContext;
    private LinearLayout ll_close;
    private TextView tv_title;
    private TextView tv_price;
    private TextView tv_price_unit;
    private EditText et_own_price;
    private EditText et_employee_price;
    private TextView tv_own_unit;
    private TextView tv_subordinate_unit;
    private TextView tv_price_zone;
    private TextView tv_price_zone_unit;
    private TextView tv_confirm;
    private OddJobListBean.ListBean oddJobListBean;
    private String cost_accounting_type;
    /**
     * Set in initData from the wage price for type 1 or the commission price for type 2, and
     * reread from tv_price on confirm. For any other type or a null bean it stays 0.
     */
    private int price; // 原报酬

    public AgentOrderShareDialog(@NonNull Context context, OddJobListBean.ListBean oddJobListBean) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.oddJobListBean = oddJobListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agent_ordershare_jishiorjian);
        // Touching outside or pressing back closes this dialog, as does ll_close.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        initListener();
        // The watchers read price each time they fire, so setting it here after they are attached
        // still takes effect.
        initData();
    }

    private void initView() {
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_unit = (TextView) findViewById(R.id.tv_price_unit);
        et_own_price = (EditText) findViewById(R.id.et_own_price);
        et_employee_price = (EditText) findViewById(R.id.et_employee_price);
        tv_own_unit = (TextView) findViewById(R.id.tv_own_unit);
        tv_subordinate_unit = (TextView) findViewById(R.id.tv_subordinate_unit);
        tv_price_zone = (TextView) findViewById(R.id.tv_price_zone);
        tv_price_zone_unit = (TextView) findViewById(R.id.tv_price_zone_unit);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    private void initListener() {
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        et_own_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ownText = et_own_price.getText().toString();
                String employeeText = et_employee_price.getText().toString();
                // The layout keeps both fields to at most nine digits, so Integer.valueOf always
                // fits.
                int own_price = TextUtils.isEmpty(ownText) ? 0 : Integer.valueOf(ownText);
                int employee_price = TextUtils.isEmpty(employeeText) ? 0 : Integer.valueOf(employeeText);
                // Empty fields count as 0. For a price of 100, own 30 and employee 50 show 20. Own
                // 80 and employee 50 give -30, which is shown as 0.
                int remainder = price - own_price - employee_price;
                tv_price_zone.setText((remainder >= 0 ? remainder : 0) + "");
            }
        });
        et_employee_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ownText = et_own_price.getText().toString();
                String employeeText = et_employee_price.getText().toString();
                int own_price = TextUtils.isEmpty(ownText) ? 0 : Integer.valueOf(ownText);
                int employee_price = TextUtils.isEmpty(employeeText) ? 0 : Integer.valueOf(employeeText);
                // Same computation as the own-price watcher, so editing either field keeps the
                // leftover current.
                int remainder = price - own_price - employee_price;
                tv_price_zone.setText((remainder >= 0 ? remainder : 0) + "");
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing at all, and the checks below are
                // skipped.
                if (mOnConfirmOnClickListener != null) {
                    // 0 0.6p 0.4p
                    price = TextUtils.isEmpty(tv_price.getText().toString()) ? 0 : Integer.valueOf(tv_price.getText().toString());
                    // The checks run in order and stop at the first failure with a toast. The own
                    // amount must be present and at most 60% of the price. The employee amount
                    // must be present, at most the price and at least 40% of it. Finally, the two
                    // together must not exceed the price.
                    if (TextUtils.isEmpty(et_own_price.getText().toString())) {
                        ToastUtils.showLong(mContext, "请输入我要赚取金额");
                        return;
                    }
                    int own_price = TextUtils.isEmpty(et_own_price.getText().toString()) ? 0 : Integer.valueOf(et_own_price.getText().toString());
                    // The limit is a double, so it need not be whole. For a price of 7 the limit
                    // is 4.2, which lets 4 pass and rejects 5.
                    if (own_price > price * 0.6) {
                        ToastUtils.showLong(mContext, "我要赚取金额与推荐奖金额之和不能超过原报酬的60%");
                        return;
                    }
                    if (TextUtils.isEmpty(et_employee_price.getText().toString())) {
                        ToastUtils.showLong(mContext, "请输入雇员报酬金额");
                        return;
                    }
                    int employee_price = TextUtils.isEmpty(et_employee_price.getText().toString()) ? 0 : Integer.valueOf(et_employee_price.getText().toString());
                    if (employee_price > price) {
                        ToastUtils.showLong(mContext, "雇员报酬不能超过原报酬");
                        return;
                    }
                    // For a price of 7 the floor is 2.8, so 2 is rejected and 3 accepted.
                    if (employee_price < price * 0.4) {
                        ToastUtils.showLong(mContext, "雇员报酬不能低于原报酬的40%");
                        return;
                    }
                    // At price 100, own 60 with employee 40 passes with a sum of 100. Own 60 with
                    // employee 50 fails here even though each value passed its own check.
                    if (own_price + employee_price > price) {
                        ToastUtils.showLong(mContext, "我要赚取金额与雇员报酬之和不能超过原报酬");
                        return;
                    }
                    // After the sum check the leftover is non-negative, so the label written by
                    // the watchers holds exactly price minus both amounts.
                    int zone_price = TextUtils.isEmpty(tv_price_zone.getText().toString()) ? 0 : Integer.valueOf(tv_price_zone.getText().toString());
                    // Type 1 fills the first two listener arguments and type 2 the last two,
                    // leaving the rest 0. For any other type the checks pass but no listener call
                    // follows, and the dialog stays open in every case.
                    if ("1".equals(cost_accounting_type)) { // 计时
                        mOnConfirmOnClickListener.OnClick(v, own_price, zone_price, 0, 0);
                    } else if ("2".equals(cost_accounting_type)) { // 计件
                        mOnConfirmOnClickListener.OnClick(v, 0, 0, own_price, zone_price);
                    }
                }
            }
        });
    }

    /**
     * With a null bean the labels keep their layout text and price stays 0.
     */
    private void initData() {
        if (oddJobListBean != null) {
            tv_title.setText(oddJobListBean.getTask_title());
            cost_accounting_type = oddJobListBean.getCost_accounting_type();

            if ("1".equals(cost_accounting_type)) { // 计时
                // An empty wage string gives a price of 0, and on confirm that rejects any
                // positive own amount.
                price = TextUtils.isEmpty(oddJobListBean.getPrice_wage()) ? 0 : Integer.valueOf(oddJobListBean.getPrice_wage());
                tv_price.setText(price + "");
                tv_price_unit.setText(oddJobListBean.getJob_meter_unit_wage_name());
                tv_own_unit.setText(oddJobListBean.getJob_meter_unit_wage_name());
                tv_subordinate_unit.setText(oddJobListBean.getJob_meter_unit_wage_name());
                tv_price_zone_unit.setText(oddJobListBean.getJob_meter_unit_wage_name() + "/人");
            } else if ("2".equals(cost_accounting_type)) { // 计件
                price = TextUtils.isEmpty(oddJobListBean.getPrice_commission()) ? 0 : Integer.valueOf(oddJobListBean.getPrice_commission());
                tv_price.setText(price + "");
                tv_price_unit.setText(oddJobListBean.getJob_meter_unit_commission_name());
                tv_own_unit.setText(oddJobListBean.getJob_meter_unit_commission_name());
                tv_subordinate_unit.setText(oddJobListBean.getJob_meter_unit_commission_name());
                tv_price_zone_unit.setText(oddJobListBean.getJob_meter_unit_commission_name() + "/人");
            }
        }
    }

    private OnConfirmOnClickListener mOnConfirmOnClickListener;

    public interface OnConfirmOnClickListener {
        /**
         * For a given call only one pair of arguments carries values. Type 1 fills the first two
         * and type 2 the last two, in each case the own amount first and the leftover second.
         */
        void OnClick(View view, int how_much_to_earn, int recommend_prize, int total_commission, int recommend_commission);
    }

    public void setOnConfirmOnClickListener(OnConfirmOnClickListener listener) {
        this.mOnConfirmOnClickListener = listener;
    }
}
