/*
 * Shows one odd-job order the worker has taken. onCreate binds the views, shows a loading dialog
 * and asks the view model for the order whose id came in the intent. The view model answers
 * through getOddJobOrderDetailsData, which closes the dialog and fills each field with fallbacks
 * for missing parts. onDestroy passes the end of the activity on to the view model.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.oddjob.model.OddJobOrderDetailsBean;
import com.lanvovia.viewmodel.oddjob.OddJobOrderDetailsViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobOrderDetailsPresenter;

/**
 * 我接的零工订单详情（雇员）：从我接的单列表点一项，或点零工推送 (201/202) 打开，
 * Intent 中的 "orderid" 为订单号。显示零工名称、状态、雇主、工作时间与地点、报酬和下单时间。
 */
public class EmployeeOddJobDetailsActivity extends BaseActivity implements OddJobOrderDetailsPresenter {

    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvHirer;
    private TextView mTvWorkTime;
    private TextView mTvWorkAddress;
    private TextView mTvPrice;
    private TextView mTvCreateTime;
    private TextView mTvOrderId;
    private OddJobOrderDetailsViewModel mOddJobOrderDetailsViewModel;
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_employee_odd_job_details);
        // May be null when the extra is missing; it is passed to the view model as it is.
        orderId = getIntent().getStringExtra("orderid");
        getToolBarHelper().setToolbarTitle("订单详情");
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvHirer = (TextView) findViewById(R.id.tv_hirer);
        mTvWorkTime = (TextView) findViewById(R.id.tv_work_time);
        mTvWorkAddress = (TextView) findViewById(R.id.tv_work_address);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mTvOrderId = (TextView) findViewById(R.id.tv_order_id);
        dialog = DialogUtils.showLoadingDialog(mContext);
        mOddJobOrderDetailsViewModel = new OddJobOrderDetailsViewModel(mContext, this, this);
        mOddJobOrderDetailsViewModel.OddJobOrderDetailsData(orderId);
    }

    @Override
    public void getOddJobOrderDetailsData(OddJobOrderDetailsBean bean) {
        // The dialog is closed before the null check, so a failed load still removes the spinner.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (bean == null) {
            // With no bean the views keep the text from the layout.
            return;
        }
        OddJobOrderDetailsBean.JobInfoBean jobInfo = bean.getJob_info();
        if (jobInfo != null) {
            mTvTitle.setText(jobInfo.getTask_title());
            // unit turns a null or empty unit name into "", so "30" with no unit shows as "30"
            // rather than "30null".
            String wage = jobInfo.getPrice_wage() + unit(jobInfo.getJob_meter_unit_wage_name());
            String commission = jobInfo.getPrice_commission() + unit(jobInfo.getJob_meter_unit_commission_name());
            // 1 计时, 2 计件, 3 计时+计件
            if ("1".equals(jobInfo.getCost_accounting_type())) {
                mTvPrice.setText(wage);
            } else if ("2".equals(jobInfo.getCost_accounting_type())) {
                mTvPrice.setText(commission);
            } else if ("3".equals(jobInfo.getCost_accounting_type())) {
                mTvPrice.setText(wage + " " + commission);
            }
        }
        mTvStatus.setText(bean.getStatus_text());
        OddJobOrderDetailsBean.UserInformation employer = bean.getEmployer();
        if (employer != null) {
            // Company name first, then nickname, then name; when name is also null the line shows
            // just "雇主：".
            String name = !TextUtils.isEmpty(employer.getEntname()) ? employer.getEntname()
                    : TextUtils.isEmpty(employer.getNickname()) ? employer.getName() : employer.getNickname();
            mTvHirer.setText("雇主：" + (name == null ? "" : name));
        }
        if (bean.getSchedules() != null && bean.getSchedules().size() > 0) {
            // Only the first schedule is shown, even when there are several.
            Job_time jobTime = bean.getSchedules().get(0);
            mTvWorkTime.setText("工作时间：" + jobTime.getStart_time() + "-" + jobTime.getEnd_time());
        }
        // An empty address is shown as online ("线上").
        mTvWorkAddress.setText("工作地点：" + (TextUtils.isEmpty(bean.getWork_address()) ? "线上" : bean.getWork_address()));
        mTvCreateTime.setText("下单时间：" + (bean.getCreate_time() == null ? "" : bean.getCreate_time()));
        mTvOrderId.setText("订单编号：" + (bean.getId() == null ? "" : bean.getId()));
    }

    private static String unit(String unitName) {
        return TextUtils.isEmpty(unitName) ? "" : unitName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOddJobOrderDetailsViewModel != null) {
            mOddJobOrderDetailsViewModel.onDestroy();
        }
    }
}
