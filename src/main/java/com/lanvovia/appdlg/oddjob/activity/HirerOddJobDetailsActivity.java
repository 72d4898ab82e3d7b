/*
 * Shows one odd-job order to the hirer, using the "orderid" intent extra, along with the action
 * buttons for the order's current state. Each onResume asks the details view model for the order.
 * When the order arrives it is kept in mDetails and handed to the details view, and only then are
 * the buttons requested, so every button list follows a fresh detail load. A button click does one
 * of three things: confirms and cancels the order, triggers the details view's pending-payment
 * row, or opens the evaluation screen. A successful cancel or order operation reloads the details,
 * which in turn reloads the buttons.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.oddjob.view.EmployeeHirerDetailsView;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.model.EvaluateBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleOrderBean;
import com.lanvovia.data.oddjob.model.OddJobOrderDetailsBean;
import com.lanvovia.viewmodel.common.OrderButtnViewModel;
import com.lanvovia.viewmodel.common.presenter.OrderButtnPresenter;
import com.lanvovia.viewmodel.oddjob.OddJobCancelOrderViewModel;
import com.lanvovia.viewmodel.oddjob.OddJobOrderDetailsViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobCancelOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobOrderDetailsPresenter;

/**
 * 雇主的工单详情：按"orderid"取订单详情，以雇主身份显示雇员、零工、工作时间和状态，
 * 下面是订单此时的操作按钮（取消订单、结算、评价，同工作台的行）。
 */
public class HirerOddJobDetailsActivity extends BaseActivity implements OddJobOrderDetailsPresenter,
        OrderButtnPresenter, OddJobCancelOrderPresenter, NewOrderButtonView.onButtonClickListener {

    private EmployeeHirerDetailsView mDetailsView;
    private NewOrderButtonView mButtonView;
    private OddJobOrderDetailsViewModel mDetailsViewModel;
    private OrderButtnViewModel mOrderButtnViewModel;
    /**
     * Created lazily on the first confirmed cancel, so a visit that never cancels never builds it.
     */
    private OddJobCancelOrderViewModel mCancelViewModel;
    /**
     * Last order received from the details request. assistButtOnClick reads the employee's id,
     * client type, name and nickname from it, so it is expected to be filled before the evaluate
     * button is tapped.
     */
    private OddJobOrderDetailsBean mDetails;
    /**
     * Order id from the "orderid" extra. It is sent with every details, button, cancel and
     * evaluate request on this screen.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hirer_odd_job_details, ToolBarType.Default);
        getToolBarHelper().setToolbarTitle("工单详情");
        mDetailsView = (EmployeeHirerDetailsView) findViewById(R.id.hirer_job_details_view);
        mButtonView = (NewOrderButtonView) findViewById(R.id.order_btn);
        mButtonView.setButtonClickListener(this);
        orderId = getIntent().getStringExtra("orderid");
        mDetailsViewModel = new OddJobOrderDetailsViewModel(mContext, this, this);
        mOrderButtnViewModel = new OrderButtnViewModel(mContext, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the order and its buttons each time the
        // activity comes back to the foreground, for example after returning from the evaluation
        // screen.
        mDetailsViewModel.OddJobOrderDetailsData(orderId);
    }

    @Override
    public void getOddJobOrderDetailsData(OddJobOrderDetailsBean oddJobOrderDetailsBean) {
        mDetails = oddJobOrderDetailsBean;
        mDetailsView.setEmployeeDetailsData(oddJobOrderDetailsBean, true);
        // Buttons are fetched only after the details arrive, so mDetails is already set by the
        // time any button, including evaluate, can be shown and clicked.
        mOrderButtnViewModel.getOrderButtnData(orderId);
    }

    @Override
    public void onOrderButtnList(ActionButtonsBean bean) {
        // The evaluate option is shown only when the server sends at least one assist button; a
        // null or empty assist list hides it.
        mButtonView.setIsShowEvaluate(bean.getAssistButtonList() != null && !bean.getAssistButtonList().isEmpty());
        mButtonView.setButtonData(bean);
    }

    /**
     * The buttons' codes, as 订单详情 (HirerOddDetailsActivity) reads them: 3 cancel, 40 pay; the
     * evaluate button is the assist one. Each does what the workstation rows' button of that name
     * does.
     */
    @Override
    public void buttOnClick(ButtonBean buttonBean) {
        // Code 3 asks for confirmation and then cancels; 40 hands off to the payment row; any
        // other code does nothing on this screen.
        switch (buttonBean.getOperateStatusCode()) {
            case 3:
                new AlertView(null, "确定取消订单？", null, null, new String[]{"取消", "确定"}, mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 1 is "确定" in the two-button array; tapping "取消" (position 0)
                        // sends no request.
                        if (position == 1) {
                            if (mCancelViewModel == null) {
                                mCancelViewModel = new OddJobCancelOrderViewModel(mContext, HirerOddJobDetailsActivity.this, HirerOddJobDetailsActivity.this);
                            }
                            mCancelViewModel.goToOddJobCancelOrder(orderId);
                        }
                    }
                }).show();
                break;
            case 40:
                // The job's workers waiting for payment, as the detail's 待付款 row opens them.
                mDetailsView.findViewById(R.id.ll_wait_pay).performClick();
                break;
            default:
                break;
        }
    }

    /**
     * This screen acts only on ButtonBean codes in buttOnClick and on the assist button; this
     * ButtonsBean callback does nothing.
     */
    @Override
    public void buttonOnClick(ButtonsBean buttonBean) {
    }

    @Override
    public void assistButtOnClick(AssistButtonBean buttonBean, ActionButtonsBean actionButtonsBean) {
        // Builds the evaluation target from the loaded order: the order id, btype "j", and the
        // employee's identity fields. It is passed under "DetailBean" to the evaluation screen.
        EvaluateBean evaluateBean = new EvaluateBean();
        evaluateBean.setId(orderId);
        evaluateBean.setBtype("j");
        evaluateBean.setOwner(mDetails.getEmployee().getUserid());
        evaluateBean.setOwnertype(mDetails.getEmployee_client_type());
        evaluateBean.setName(mDetails.getEmployee().getName());
        evaluateBean.setNickName(mDetails.getEmployee().getNickname());
        Bundle bundle = new Bundle();
        bundle.putSerializable("DetailBean", evaluateBean);
        ActivityNavigator.navigator().navigateTo(EvaluateHirerActivity.class, bundle);
    }

    @Override
    public void goToOddJobCancelOrder(CancleOrderBean cancleOrderBean) {
        Toast.makeText(mContext, "订单已取消", Toast.LENGTH_SHORT).show();
        // Reloading the details also re-fetches the buttons, so the row reflects the cancelled
        // state the server reports.
        mDetailsViewModel.OddJobOrderDetailsData(orderId);
    }

    @Override
    public void doOrderSuc(String result) {
        // Any completed order operation reloads the details, and with them the buttons.
        mDetailsViewModel.OddJobOrderDetailsData(orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDetailsViewModel.onDestroy();
    }
}
