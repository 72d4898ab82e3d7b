/*
 * Collects invoice details for an order-based invoice, saves them as a template, then pays the tax
 * fee and submits the invoice request. On start, the screen formats the incoming amount and a 6%
 * tax, and it loads the first saved template to pre-fill the form. Tapping the payment button runs
 * UpdateMuban, which validates the form and sends the template. When upUserInfo reports success,
 * submit rebuilds the shared map with the order numbers, amount and tax. The payment is then
 * confirmed either by a biometric prompt or by a password dialog, and both paths end in
 * submitDatas with that same map.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DeviceIdUtil;
import com.common.utils.DimensUtils;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.view.dialog.Bottom_payment_Input_pwd_Dialog;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.data.wallet.model.FaPiaoListBean;
import com.lanvovia.data.wallet.model.InvoiceInformationRestVoBean;
import com.lanvovia.data.wallet.model.OrderBillMoreBean;
import com.lanvovia.viewmodel.Wallet.OrderBillNewPyViewModel;
import com.lanvovia.viewmodel.Wallet.OrderBillNewViewModel;
import com.lanvovia.viewmodel.Wallet.SearchOrderBillViewModel;
import com.lanvovia.viewmodel.Wallet.UpdateOrderBillPresenter;
import com.lanvovia.viewmodel.Wallet.UpdateOrderBillViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.OrderBillNewPyPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.OrderBillPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.SearchOrderBillPresenter;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the callback target for all four view models built in initData, each of which receives
 * this activity twice, and for the biometric prompt. Results therefore come back through the
 * overridden presenter methods below rather than through return values.
 */
public class OrderBillActivity extends BaseActivity implements OrderBillPresenter, DictionaryPresenter, SearchOrderBillPresenter,
        View.OnClickListener, UpdateOrderBillPresenter, OrderBillNewPyPresenter, BiometricPromptManager.OnBiometricIdentifyCallback {
    private EditText mEtCompanyTitle;
    private TextView mTvServiceMoney;
    private TextView mTvInvoiceMoney;
    private RelativeLayout mRlMoreInfo;
    private EditText mEtAddressee;
    private EditText mEtRelationTelephone;
    private EditText mEtLocationArea;
    private EditText mEtBankaccountAddress;
    private TextView mTvSelectReceiptPrice;
    private TextView mTvBtnPayment;
    private SearchOrderBillViewModel viewModel;
    private TextView mTvPayOnMoney;
    private LinearLayout ll_pay_timeunit;
    private List<String> timeUnitData = new ArrayList<>();
    private ArrayAdapter<String> timeUnitAdapter;
    private PopupWindow timeUnitPopup;
    private ImageView iv_pay_timeunit;
    private ListView timeUnitListView;
    private TextView tv_type_shui;
    /**
     * Invoice kind sent to the server: 1 for ordinary and 2 for special VAT invoice. It stays 0
     * until a template or the type popup sets it.
     */
    private int invoice_type;
    private static final int MORE_REQUEST = 201;
    private StringBuilder arrStr;
    private StringBuilder subBillId;
    private FaPiaoListBean mububean;
    /**
     * Id of the loaded template. It is sent only when it is non-empty, so a missing id still lets
     * a template be created.
     */
    private String template_id;
    /**
     * Total amount passed in by the caller as a string. It is parsed as a double in initData and
     * in both validators, so a null or non-numeric extra throws there.
     */
    String allmoney;
    /**
     * Tax fee, always 6% of allmoney rounded to two decimals. It is sent as invoice_tax.
     */
    String shuimoney;
    private double billnoMoney;
    private OrderBillNewViewModel newViewModel;
    String taxpayer_identification_code;
    String register_address, register_phone, kaihu, BankAccountNumber, remark;
    private Bottom_payment_Input_pwd_Dialog paydialog;
    /**
     * Request parameters shared by UpdateMuban, submit and the payment callbacks. submit replaces
     * it, and the password or biometric path then adds pwd or devicenumber before it is sent.
     */
    private HashMap<String, String> map;
    private static final int PWD_REQUEST = 652;
    private OrderBillMoreBean orderBillMoreBean;
    private OrderBillNewPyViewModel orderBillNewPyViewModel;


    private UpdateOrderBillViewModel updateOrderBillViewModel;
    private String receiptPrice;
    private String selectlistParam;

    /**
     * Per-user cache key for the biometric-pay switch, built by appending the stored user id to a
     * fixed prefix.
     */
    private String user_finger_pay_key;
    private BiometricPromptManager biometricPromptManager;
    private int errornum = 0;// 指纹或者面容错误次数
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views must exist before initData writes to them, and the view models
        // built in initData must exist before initNet calls one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_order_bill, ToolBarType.Default);
        initView();
        initData();
        initNet();
        initListener();
    }

    private void initView() {
        mEtCompanyTitle = (EditText) findViewById(R.id.et_company_title);
        mTvServiceMoney = (TextView) findViewById(R.id.tv_service_money);
        mTvInvoiceMoney = (TextView) findViewById(R.id.tv_invoice_money);
        mRlMoreInfo = findViewById(R.id.rl_more_info);
        mEtAddressee = (EditText) findViewById(R.id.et_addressee);
        mEtRelationTelephone = (EditText) findViewById(R.id.et_relation_telephone);
        mEtLocationArea = (EditText) findViewById(R.id.et_location_area);
        mEtBankaccountAddress = (EditText) findViewById(R.id.et_bankaccount_address);
        mTvSelectReceiptPrice = (TextView) findViewById(R.id.tv_select_receipt_price);
        mTvBtnPayment = (TextView) findViewById(R.id.tv_btn_payment);
        mTvPayOnMoney = (TextView) findViewById(R.id.tv_pay_on_money);
        ll_pay_timeunit = findViewById(R.id.ll_pay_timeunit);
        tv_type_shui = findViewById(R.id.tv_type_shui);
        iv_pay_timeunit = findViewById(R.id.iv_pay_timeunit);
        ll_pay_timeunit.setOnClickListener(this);
    }

    private void initData() {
        getToolBarHelper().setToolbarTitle("按订单开票");
        allmoney = getIntent().getStringExtra("allmoney");
        selectlistParam = getIntent().getStringExtra("selectlistParam");
        // The key is user-specific, so one user's biometric setting does not carry over to another
        // account on the same device.
        user_finger_pay_key = "is_open_fingerprint_login" + ACache.get(this).getAsString("my_user_id");
        biometricPromptManager = BiometricPromptManager.from(this);
        // Formats the amount with the default locale for display only, giving "100.00元" for an
        // extra of "100". The value actually sent to the server keeps the raw string.
        String amount = String.format("%.2f", Double.parseDouble(allmoney));
        mTvInvoiceMoney.setText(amount + "元");
        mTvPayOnMoney.setText("代收税点6%");
        // Locale.US forces a dot decimal separator, because this string is sent to the server.
        // Worked example: "100" gives 100 × 0.06 = "6.00", and "33.33" gives 1.9998, which rounds
        // to "2.00".
        shuimoney = String.format(Locale.US, "%.2f", Double.parseDouble(allmoney) * 0.06);
        mTvSelectReceiptPrice.setText(shuimoney + "元");
        viewModel = new SearchOrderBillViewModel(OrderBillActivity.this, this, this);
        newViewModel = new OrderBillNewViewModel(OrderBillActivity.this, this, this);
        updateOrderBillViewModel = new UpdateOrderBillViewModel(OrderBillActivity.this, this, this);
        orderBillNewPyViewModel = new OrderBillNewPyViewModel(OrderBillActivity.this, this, this);

    }

    private void initNet() {
        //获取详情
        viewModel.getOrderBIlltemplate("0");
    }
    private void initListener() {
        mTvBtnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d("点击 支付");
            }
        });
        mRlMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current template to the detail screen. The edited bean comes back in
                // onActivityResult under MORE_REQUEST.
                Intent intent = new Intent();
                intent.putExtra("mububean", mububean);
                ActivityNavigator.navigator().navigateTo(OrderMoreInfoActivity.class, intent, MORE_REQUEST);
            }
        });
        // This listener replaces the logging one set above, so a tap on the payment button runs
        // UpdateMuban.
        mTvBtnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateMuban();
            }
        });
    }

    /**
     * First step of the payment flow. It validates the form, copies the extra details from
     * mububean, and sends them as a template update. Only upUserInfo(true) moves the flow on to
     * submit.
     */
    private void UpdateMuban() {
        String companyTitle = mEtCompanyTitle.getText().toString().trim();
        String addressee = mEtAddressee.getText().toString().trim();
        String telephone = mEtRelationTelephone.getText().toString().trim();
        mEtLocationArea.getText().toString().trim();
        String bankaccountAddress = mEtBankaccountAddress.getText().toString().trim();
        // If no template was loaded or returned from the detail screen, the extra fields keep
        // their previous values, which may be null. The later empty checks then stop the flow with
        // "请填写更多信息".
        if (mububean != null) {
            taxpayer_identification_code = mububean.getTaxpayer_identification_code();
            register_phone = mububean.getRegister_phone();
            register_address = mububean.getRegister_address();
            kaihu = mububean.getBank_name();
            BankAccountNumber = mububean.getBank_account();
            remark = mububean.getRemark();

        }

        if (TextUtils.isEmpty(companyTitle)) {
            ToastUtils.showShort(OrderBillActivity.this, "公司抬头不能为空");
            return;
        }
        // Rejects a zero or negative total, for example "0.00", before any request is made.
        if (Double.parseDouble(allmoney) <= Double.parseDouble("0")) {
            ToastUtils.showShort(OrderBillActivity.this, "发票金额不能少于0");
            return;
        }
        if (TextUtils.isEmpty(addressee)) {
            ToastUtils.showShort(OrderBillActivity.this, "收件人不能为空");
            return;
        }
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showShort(OrderBillActivity.this, "联系电话不能为空");
            return;
        }

        if (TextUtils.isEmpty(bankaccountAddress)) {
            ToastUtils.showShort(OrderBillActivity.this, "开户行地址不能为空");
            return;
        }

        // These extra fields come only from mububean, never from the visible inputs, so the user
        // must fill them in on the detail screen.
        if (TextUtils.isEmpty(taxpayer_identification_code)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }
        if (TextUtils.isEmpty(register_phone)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }
        if (TextUtils.isEmpty(register_address)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }
        if (TextUtils.isEmpty(kaihu)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }
        if (TextUtils.isEmpty(BankAccountNumber)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }

        map = new HashMap<String, String>();
        // With a template id the server can update that template. Without one, the key is left out
        // entirely.
        if(!TextUtils.isEmpty(template_id)){
            map.put("template_id",template_id);
        }
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String userRole = ACache.get(mContext).getAsString("user_role");
        int roleType;
        if (TextUtils.isEmpty(userRole)) {
            roleType = 0;
        } else {
            roleType = Integer.parseInt(userRole);
        }
        // Roles matching employee or hirer send clienttype "0" and every other role sends "1". An
        // empty stored role becomes 0 before this comparison.
        String clienttype = (roleType == UserRole.employee.getRole() || roleType == UserRole.hirer.getRole()) ? "0" : "1";
        map.put("clienttype", clienttype);
        map.put("company_name", companyTitle);
        map.put("taxpayer_identification_code", taxpayer_identification_code);
        map.put("register_address", register_address);
        map.put("register_phone", register_phone);
        map.put("bank_name", kaihu);
        map.put("bank_account", BankAccountNumber);
        map.put("invoice_type", invoice_type+"");
        map.put("remark", remark);
        map.put("taker_name", addressee);
        map.put("taker_phone", telephone);
        map.put("taker_address", bankaccountAddress);
        // 请求接口 新建发票
       updateOrderBillViewModel.getOrderBIllNew(map);
    }

    /**
     * Second step: it repeats the same validation and then builds a fresh map for the paid invoice
     * request. Unlike the template map, this one adds bill_no, invoice_amount and invoice_tax, and
     * it has no template_id.
     */
    private void submit() {
        // validate
        String companyTitle = mEtCompanyTitle.getText().toString().trim();
        String addressee = mEtAddressee.getText().toString().trim();
        String telephone = mEtRelationTelephone.getText().toString().trim();
        mEtLocationArea.getText().toString().trim();
        String bankaccountAddress = mEtBankaccountAddress.getText().toString().trim();
        if (mububean != null) {
            taxpayer_identification_code = mububean.getTaxpayer_identification_code();
            register_phone = mububean.getRegister_phone();
            register_address = mububean.getRegister_address();
            kaihu = mububean.getBank_name();
            BankAccountNumber = mububean.getBank_account();
            remark = mububean.getRemark();

        }
        if (TextUtils.isEmpty(companyTitle)) {
            ToastUtils.showShort(OrderBillActivity.this, "公司抬头不能为空");
            return;
        }
        if (Double.parseDouble(allmoney) <= Double.parseDouble("0")) {
            ToastUtils.showShort(OrderBillActivity.this, "发票金额不能少于0");
            return;
        }
        if (TextUtils.isEmpty(addressee)) {
            ToastUtils.showShort(OrderBillActivity.this, "收件人不能为空");
            return;
        }
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showShort(OrderBillActivity.this, "联系电话不能为空");
            return;
        }

        if (TextUtils.isEmpty(bankaccountAddress)) {
            ToastUtils.showShort(OrderBillActivity.this, "开户行地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(taxpayer_identification_code)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }
        if (TextUtils.isEmpty(register_phone)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }
        if (TextUtils.isEmpty(register_address)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }
        if (TextUtils.isEmpty(kaihu)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }
        if (TextUtils.isEmpty(BankAccountNumber)) {
            ToastUtils.showShort(OrderBillActivity.this, "请填写更多信息");
            return;
        }
//调用接口请求数据
        map.clear();
        map = new HashMap<String, String>();

        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String userRole = ACache.get(mContext).getAsString("user_role");
        int roleType;
        if (TextUtils.isEmpty(userRole)) {
            roleType = 0;
        } else {
            roleType = Integer.parseInt(userRole);
        }
        String clienttype = (roleType == UserRole.employee.getRole() || roleType == UserRole.hirer.getRole()) ? "0" : "1";
        map.put("clienttype", clienttype);
        // Order ids handed in by the caller. They are sent unchanged.
        map.put("bill_no", selectlistParam);
        map.put("company_name", companyTitle);
        map.put("taxpayer_identification_code", taxpayer_identification_code);
        map.put("register_address", register_address);
        map.put("register_phone", register_phone);
        map.put("bank_name", kaihu);
        map.put("bank_account", BankAccountNumber);
        map.put("remark", remark);
        map.put("taker_name", addressee);
        map.put("taker_phone", telephone);
        map.put("taker_address", bankaccountAddress);
        map.put("invoice_type", invoice_type+"");
        map.put("invoice_amount", allmoney);
        map.put("invoice_tax", shuimoney);
       // Biometric confirmation is used only when the user has turned it on and the device
       // supports it. Otherwise, or when the cached flag is false, the password dialog is shown.
       if(ACache.get(mContext).getAsBoolean(user_finger_pay_key) && biometricPromptManager.isBiometricPromptEnable()){//判断指纹是否开启，硬件是否支持；
           // Resets the failure counter so that each payment attempt allows three fresh tries in
           // onFailed.
           errornum =0;
             biometricPromptManager.authenticate(OrderBillActivity.this);
       }else{
           PayPwdDialog();
       }
    }


    @Override
    public void getMubanBean(BillHistoryPyBean object) {
        if (object.getData().size() > 0) {
            mububean = object.getData().get(0);
        }
        if (mububean != null) {
            settextView(mububean);
            template_id = mububean.getTemplate_id();
        }
    }

    @Override
    public void getOkOrErroe(String object) {
        LogUtils.d("新建成功 或者新建失败" + object);
        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("isUpdata", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MORE_REQUEST && resultCode == RESULT_OK && data != null) {
            mububean = (FaPiaoListBean) data.getSerializableExtra("bean");
        }
        if (requestCode == PWD_REQUEST && resultCode == RESULT_OK && data != null) {
                String pwd = data.getStringExtra("pwd");
                LogUtils.d(" 收到验证密码返回的信息  ");
                // Adds the password only to a map that already holds parameters. An empty or null
                // map is still passed to submitDatas.
                if (map != null && map.size() > 0) {
                    map.put("pwd", MD5Utils.MD5Encode(pwd));
                }
                submitDatas(map);
        }
    }

    //点击支付弹出了输入密码框提交请求
    private void submitDatas(HashMap<String, String> map) {
        orderBillNewPyViewModel.NewOrderBIll(map);
    }


    /**
     * Copies the template into the visible inputs and the invoice type label.
     */
    private void settextView(FaPiaoListBean mububean) {
        mEtCompanyTitle.setText(mububean.getCompany_name());
        mEtAddressee.setText(mububean.getTaker_name());
        mEtRelationTelephone.setText(mububean.getTaker_phone());
        mEtBankaccountAddress.setText(mububean.getTaker_address());

        // Any non-empty type is parsed and stored, but only "1" and "2" change the label. A type
        // such as "3" would set invoice_type to 3 and leave the old text showing.
        if (!TextUtils.isEmpty(mububean.getInvoice_type())) {//1代表普票，2代表专用票
            invoice_type = Integer.parseInt(mububean.getInvoice_type());
            if ("1".equals(mububean.getInvoice_type())) {
                tv_type_shui.setText("增值税普通发票");
            } else if ("2".equals(mububean.getInvoice_type())) {
                tv_type_shui.setText("增值税专用发票");
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_pay_timeunit://开票类型

                initSelectPopup();
                break;
        }
    }

    /**
     * Rebuilds the list, adapter and popup on every tap. Clearing timeUnitData first stops the two
     * options from piling up across taps.
     */
    private void initSelectPopup() {
        timeUnitData.clear();
        timeUnitListView = new ListView(this);
        timeUnitListView.setBackgroundColor(getResources().getColor(R.color.app_color_white));
        timeUnitData.add("增值税普通发票");
        timeUnitData.add("增值税专用发票");
        timeUnitAdapter = new ArrayAdapter<>(this, R.layout.popup_shui_text_item, timeUnitData);
        timeUnitListView.setAdapter(timeUnitAdapter);

        timeUnitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = timeUnitData.get(position);
                tv_type_shui.setText(s);
                // Maps the list position to the server code: position 0 (ordinary) gives 1, and
                // position 1 (special) gives 2. These match the codes read in settextView.
                invoice_type = position + 1;
                LogUtils.i("invoice_type==" + invoice_type);
                timeUnitPopup.dismiss();
            }
        });

        // Makes the popup 15dp wider than the type label, so the item text fits under it.
        timeUnitPopup = new PopupWindow(timeUnitListView, tv_type_shui.getWidth() + DimensUtils.dip2px(this, 15), WindowManager.LayoutParams.WRAP_CONTENT, true);

        timeUnitPopup.setFocusable(true);
        timeUnitPopup.setOutsideTouchable(true);
        // A non-null background lets the popup close on an outside touch on older Android
        // versions.
        timeUnitPopup.setBackgroundDrawable(new BitmapDrawable());
        // Switches the arrow back to its "show" icon whenever the popup closes, whether by
        // selection or by an outside touch.
        timeUnitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_pay_timeunit.setBackgroundResource(R.mipmap.release_show);
                timeUnitPopup.dismiss();
            }
        });

        // Shifts the popup 20px to the left of the label and swaps the arrow to its "hide" icon
        // while the popup is open.
        if (timeUnitPopup != null && !timeUnitPopup.isShowing()) {
            iv_pay_timeunit.setBackgroundResource(R.mipmap.release_hide);
            timeUnitPopup.showAsDropDown(tv_type_shui, -20, 0);
        }
    }


    @Override
    public void getTemplateBean(InvoiceInformationRestVoBean obj) {

    }

    @Override
    public void getDictionary(List<DictionaryBean> dictionary) {

    }

    @Override
    public void upUserInfo(boolean isSuccess) {
        if (isSuccess) {
           submit();
        }
    }

    @Override
    public void newOrderBillSuccess(String success) {
        ToastUtils.showLong(mContext, "提交成功等待开发票");
        finish();
    }
    @Override
    public void onSucceeded() {
        if (map != null && map.size() > 0) {
            map.put("devicenumber", DeviceIdUtil.getDeviceId(mContext));
        }
        submitDatas(map);
    }

    @Override
    public void onFailed() {
         // Failures are counted here only on Android O and below. On the third failure the prompt
         // is closed and the user falls back to the password dialog, for example after tries 1 and
         // 2 show a retry toast.
         if (Build.VERSION.SDK_INT<= Build.VERSION_CODES.O){
           ToastUtils.showShort(OrderBillActivity.this,"指纹识别失败，请重试！");
           errornum ++;
           if (errornum>=3){
               biometricPromptManager.dismiss();
               PayPwdDialog();
           }
         }
    }

    @Override
    public void onError(int code, String reason) {
        ToastUtils.showShort(OrderBillActivity.this,reason);
        biometricPromptManager.dismiss();
        PayPwdDialog();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onUsePassword() {

    }

    @Override
    public void getNMPD() {
        PayPwdDialog();
    }

    /**
     * Creates a new password dialog each time it is called. On confirm, the MD5 hash of the
     * entered password is added under pwd and the shared map is submitted.
     */
    private void PayPwdDialog() {
        paydialog = new Bottom_payment_Input_pwd_Dialog(mContext, R.style.customdialogstyle);
        paydialog.show();
        paydialog.setClicklistener(new Bottom_payment_Input_pwd_Dialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String password) {
                // The password is added only if the map already holds parameters. Cancelling just
                // closes the dialog, and nothing is sent.
                if (map != null && map.size() > 0) {
                    map.put("pwd", MD5Utils.MD5Encode(password));
                }
                submitDatas(map);
            }

            @Override
            public void doCancel() {
                paydialog.dismiss();
            }
        });
    }
}
