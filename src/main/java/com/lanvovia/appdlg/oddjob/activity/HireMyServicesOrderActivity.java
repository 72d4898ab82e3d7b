/*
 * Shows one service order's details from the employee side and lets the user call support or share
 * the service. onCreate binds the views, wires the two icon clicks to onClick, then asks
 * ServiceOrderDetailsViewModel for the order whose id came in the launching intent. The view model
 * answers through getServiceOrderDetailsData, which caches the bean and fills the details view.
 * Sharing takes two steps: a click requests a share link, then getCreateShareLink builds the text
 * from the cached bean and opens the share popup.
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
import com.lanvovia.appdlg.oddjob.view.ServiceOrderDetailsView;
import com.lanvovia.appdlg.view.UmengSharePop;
import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.oddjob.model.ServiceOrderDetailsBean;
import com.lanvovia.viewmodel.common.CreateShareViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;
import com.lanvovia.viewmodel.oddjob.ServiceOrderDetailsViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.ServiceOrderDetailsPresenter;

public class HireMyServicesOrderActivity extends BaseActivity implements ServiceOrderDetailsPresenter,View.OnClickListener,CreateSharePresenter {

    private String serviceOrderId;
    private ServiceOrderDetailsViewModel mServiceOrderDetailsViewModel;
    private ServiceOrderDetailsBean serviceOrderDetailsBean;
    private ImageView mIvKeFu;
    private ImageView mIvShare;
    private ServiceOrderDetailsView mServiceOrderDetailsView;
    private CreateShareViewModel mCreateShareViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_order);
        initView();
        initListener();
        initNet();
    }


    private void initListener() {
        mIvShare.setOnClickListener(this);
        mIvKeFu.setOnClickListener(this);
    }

    private void initView() {
        // The loading dialog goes into the inherited dialog field and is shown before the details
        // request starts.
        dialog = DialogUtils.showLoadingDialog(mContext);
        serviceOrderId = getIntent().getStringExtra("serviceOrderId");
        getToolBarHelper().setToolbarTitle("订单详情");
        mServiceOrderDetailsView = (ServiceOrderDetailsView) findViewById(R.id.details_view);
        mIvKeFu = (ImageView) findViewById(R.id.iv_kefu);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
    }

    private void initNet() {
        // The view model is created once and reused if initNet runs again.
        if (mServiceOrderDetailsViewModel == null) {
            mServiceOrderDetailsViewModel = new ServiceOrderDetailsViewModel(mContext, this, this);
        }
        // Uses the id read in initView, so initView must run first; a missing intent extra leaves
        // the id null.
        mServiceOrderDetailsViewModel.getServiceOrderDetails(serviceOrderId,"employee");
    }

    @Override
    public void getServiceOrderDetailsData(ServiceOrderDetailsBean serviceOrderDetailsBean) {
        // Cached because the share click and getCreateShareLink both read from this bean.
        this.serviceOrderDetailsBean = serviceOrderDetailsBean;
        mServiceOrderDetailsView.setServiceOrderDetailsData(serviceOrderDetailsBean,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kefu:
                SystemUtil.callPhone(this,"4000000000");
                break;
            case R.id.iv_share:
                if (serviceOrderDetailsBean == null) {
                    break;
                }
                if (mCreateShareViewModel==null){
                    mCreateShareViewModel = new CreateShareViewModel(mContext,this,this);
                }
                // Shares by the service id from the loaded details, not by serviceOrderId; the
                // reply arrives in getCreateShareLink.
                mCreateShareViewModel.getCreateShareLink(serviceOrderDetailsBean.getService_info().getId(),"s");
                break;
        }
    }

    @Override
    public void getCreateShareLink(CreateShareBean createShareBean) {
        ServiceOrderDetailsBean.ServiceInfoBean service_info = serviceOrderDetailsBean.getService_info();
        // Falls back to the real name when the nickname is empty: nickname "" and name "A" give
        // "A邀请你雇他为你服务".
        String title = (TextUtils.isEmpty(serviceOrderDetailsBean.getNickname())?serviceOrderDetailsBean.getName():serviceOrderDetailsBean.getNickname()) + "邀请你雇他为你服务";
        // For example, service title "X", charge 50 and unit "元/时" give "X--50元/时".
        String description = service_info.getService_title() + "--" + service_info.getService_charge() + service_info.getService_charge_meter_unit_name();
        UmengSharePop.Builder(this).setShareData(title,description,createShareBean.getSharelink(),"").open();
    }
}
