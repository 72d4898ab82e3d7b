/*
 * Shows one service order's details to the hiring side. onCreate sets the layout, then initView
 * shows a loading dialog, reads serviceOrderId from the launching intent and finds the views, so
 * initNet can ask ServiceOrderDetailsViewModel for that order with the "employer" role. The view
 * model answers through getServiceOrderDetailsData, which keeps the bean in a field and fills the
 * details view. That stored bean is the state the share flow depends on: tapping share requests a
 * link for the bean's service, and getCreateShareLink builds the share title and description from
 * the same bean before opening the share pop-up.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.oddjob.view.ServiceOrderDetailsView;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.oddjob.model.ServiceOrderDetailsBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.oddjob.ServiceOrderDetailsViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceOrderDetailsPresenter;

/**
 * 请人订单详情
 */

public class MyHirePeopleOrderActivity extends BaseActivity implements ServiceOrderDetailsPresenter, View.OnClickListener, CreateSharePresenter {

    private ServiceOrderDetailsView mServiceOrderDetailsView;
    private ServiceOrderDetailsViewModel mServiceOrderDetailsViewModel;
    private ImageView mIvKeFu;
    private ImageView mIvShare;
    private NewOrderButtonView mOrderBtn;
    private String serviceOrderId;
    /**
     * Null until the details callback arrives; both the share click and the share-link callback
     * read it.
     */
    private ServiceOrderDetailsBean serviceOrderDetailsBean;
    private CreateShareViewModel mCreateShareViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_order);
        // initView must run first, because initListener attaches to the image views it finds and
        // initNet sends the serviceOrderId it reads.
        initView();
        initListener();
        initNet();
    }

    private void initListener() {
        mIvShare.setOnClickListener(this);
        mIvKeFu.setOnClickListener(this);
    }

    private void initView() {
        dialog = DialogUtils.showLoadingDialog(mContext);
        // Null when the launching intent carries no such extra; the value is sent to the request
        // unchanged.
        serviceOrderId = getIntent().getStringExtra("serviceOrderId");
        getToolBarHelper().setToolbarTitle("订单详情");
        mServiceOrderDetailsView = (ServiceOrderDetailsView) findViewById(R.id.details_view);
        mIvKeFu = (ImageView) findViewById(R.id.iv_kefu);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mOrderBtn = (NewOrderButtonView) findViewById(R.id.order_btn);
    }

    private void initNet() {
        // Created on first use only, so a repeat call reuses the same view model.
        if (mServiceOrderDetailsViewModel == null) {
            mServiceOrderDetailsViewModel = new ServiceOrderDetailsViewModel(mContext, this, this);
        }
        mServiceOrderDetailsViewModel.getServiceOrderDetails(serviceOrderId, "employer");
    }


    @Override
    public void getServiceOrderDetailsData(ServiceOrderDetailsBean serviceOrderDetailsBean) {
        this.serviceOrderDetailsBean = serviceOrderDetailsBean;
        mServiceOrderDetailsView.setServiceOrderDetailsData(serviceOrderDetailsBean, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kefu:
                SystemUtil.callPhone(this, "4000000000");
                break;
            case R.id.iv_share:
                // Share does nothing until the details have loaded, because the service id sent
                // here and the text built later both come from the bean.
                if (serviceOrderDetailsBean == null) {
                    break;
                }
                if (mCreateShareViewModel == null) {
                    mCreateShareViewModel = new CreateShareViewModel(mContext, this, this);
                }
                mCreateShareViewModel.getCreateShareLink(serviceOrderDetailsBean.getService_info().getId(), "s");
                break;
        }
    }

    @Override
    public void getCreateShareLink(CreateShareBean createShareBean) {
        // Runs only after a share request, which onClick sends only once the bean is set, so the
        // bean is non-null here.
        ServiceOrderDetailsBean.ServiceInfoBean service_info = serviceOrderDetailsBean.getService_info();
        // The nickname is preferred and the name is the fallback, e.g. an empty nickname with name
        // "Li" gives a title that starts with "Li".
        String title = TextUtils.isEmpty(serviceOrderDetailsBean.getNickname()) ? serviceOrderDetailsBean.getName() : serviceOrderDetailsBean.getNickname();
        title += "邀请你雇他为你服务";
        // Joins title, charge and unit, e.g. "Cleaning", "50" and "/hour" give
        // "Cleaning--50/hour".
        String describ = service_info.getService_title() + "--" + service_info.getService_charge() + service_info.getService_charge_meter_unit_name();
        UmengSharePop.Builder(this)
                .setShareData(title, describ, createShareBean.getSharelink(), "")
                .open();
    }
}
