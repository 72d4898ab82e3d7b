package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.oddjob.view.EmployeeHirerDetailsView;
import com.lanvovia.data.oddjob.model.OddJobOrderDetailsBean;
import com.lanvovia.viewmodel.oddjob.OddJobOrderDetailsViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobOrderDetailsPresenter;

/**
 * 雇主的工单详情：按"orderid"取订单详情，以雇主身份显示雇员、零工、工作时间和状态。
 */
public class HirerOddJobDetailsActivity extends BaseActivity implements OddJobOrderDetailsPresenter {

    private EmployeeHirerDetailsView mDetailsView;
    private OddJobOrderDetailsViewModel mDetailsViewModel;
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hirer_odd_job_details, ToolBarType.Default);
        getToolBarHelper().setToolbarTitle("工单详情");
        mDetailsView = (EmployeeHirerDetailsView) findViewById(R.id.hirer_job_details_view);
        orderId = getIntent().getStringExtra("orderid");
        mDetailsViewModel = new OddJobOrderDetailsViewModel(mContext, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDetailsViewModel.OddJobOrderDetailsData(orderId);
    }

    @Override
    public void getOddJobOrderDetailsData(OddJobOrderDetailsBean oddJobOrderDetailsBean) {
        mDetailsView.setEmployeeDetailsData(oddJobOrderDetailsBean, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDetailsViewModel.onDestroy();
    }
}
