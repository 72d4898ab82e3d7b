/*
 * Shows an invoice application built from a FaPiaoListBean and an amount passed in the intent. It
 * displays the amount, a 6% tax and their total, and lets the user change the invoice type from a
 * dropdown popup. Confirm opens a ToKaiPiaoDialog showing the tax, and its button calls submit.
 * submit fills the shared map field and starts either biometric verification or a payment-password
 * dialog. Whichever path succeeds adds its credential (device id or MD5 of the password) to that
 * same map before NewOrderBIll sends it, so the map must be built before any verification callback
 * runs. newOrderBillSuccess shows a toast and closes the screen.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.utils.DeviceIdUtil;
import com.common.utils.DimensUtils;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.view.dialog.Bottom_payment_Input_pwd_Dialog;
import com.lanvovia.appdlg.wallet.view.ToKaiPiaoDialog;
import com.lanvovia.data.wallet.model.FaPiaoListBean;
import com.lanvovia.viewmodel.Wallet.OrderBillNewPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.OrderBillNewPyPresenter;
import com.lanvovia.viewmodel.key.UserRole;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Receives the tax-dialog clicks, the submit result from the view model and the biometric
 * outcomes.
 */
public class InvoiceToPayActivity extends BaseActivity implements View.OnClickListener, OrderBillNewPyPresenter, BiometricPromptManager.OnBiometricIdentifyCallback {
    /**
     * Raw amount string from the intent; it is parsed for display and also sent unformatted as
     * invoice_amount.
     */
    String allmoney;
    /**
     * Tax as a two-decimal string; it is displayed, added into the total, sent as invoice_tax and
     * checked before the confirm dialog opens.
     */
    String shuimoney;
    private ImageView iv_pay_timeunit;
    private LinearLayout ll_pay_timeunit;
    private RelativeLayout rl_root;
    private List<String> timeUnitData = new ArrayList<>();

    private ArrayAdapter<String> timeUnitAdapter;
    private ListView timeUnitListView;

    private PopupWindow timeUnitPopup;
    private PopupWindow worktype_pop;
    private ToKaiPiaoDialog toKaiPiaoDialog;
    private TextView shuifei;
    private TextView piao_money;
    private TextView tv_kaimoney;
    private TextView tv_type_shui;
    /**
     * Starts at 1, is replaced by the bean's invoice_type and then by any popup choice; its value
     * at submit time is what gets sent.
     */
    private int invoice_type = 1;//开票类型 (1：增值税普票 2:增值税专票 )
    private TextView mEtCompanyTitle;
    private TextView mEtTaxpayerDistinguishNumber;
    private TextView mEtCompanyAddress;
    private TextView mEtBankAccount;
    private TextView mEtBankAccountNumber;
    private TextView mEtRemarksExplain;
    private TextView mEtAddressee;
    private TextView mEtRelationTelephone;
    private TextView mEtBankaccountAddress;
    private TextView tv_confirm;
    /**
     * Passed through from the intent and sent as bill_no.
     */
    private String selectlistParam;
    private FaPiaoListBean mububean;

    private HashMap<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_to_pay, ToolBarType.Default);
        getToolBarHelper().setToolbarTitle("申请开票");
        initView();
        initData();
        initListener();
    }


    private void initView() {
        ll_pay_timeunit = (LinearLayout) findViewById(R.id.ll_pay_timeunit);
        tv_kaimoney = (TextView) findViewById(R.id.tv_kaimoney);//开票金额
        shuifei = (TextView) findViewById(R.id.shuifei);//税额
        piao_money = (TextView) findViewById(R.id.piao_money);//发票金额

        mEtCompanyTitle = (TextView) findViewById(R.id.et_company_title);

        mEtTaxpayerDistinguishNumber = (TextView) findViewById(R.id.et_taxpayer_distinguish_number);
        mEtCompanyAddress = (TextView) findViewById(R.id.et_company_address);
        mEtBankAccount = (TextView) findViewById(R.id.et_bank_account);
        mEtBankAccountNumber = (TextView) findViewById(R.id.et_bank_account_number);

        mEtRemarksExplain = (TextView) findViewById(R.id.et_remarks_explain);

        mEtAddressee = (TextView) findViewById(R.id.et_addressee);

        mEtRelationTelephone = (TextView) findViewById(R.id.et_relation_telephone);
        mEtBankaccountAddress = (TextView) findViewById(R.id.et_bankaccount_address);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        tv_type_shui= (TextView) findViewById(R.id.tv_type_shui);//类型
        iv_pay_timeunit= (ImageView) findViewById(R.id.iv_pay_timeunit);
        ll_pay_timeunit.setOnClickListener(this);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);

    }
    private String user_finger_pay_key;
    private  BiometricPromptManager biometricPromptManager;
    private OrderBillNewPyViewModel orderBillNewPyViewModel;
    private void initData() {
        // Per-user cache key, so each account keeps its own fingerprint flag.
        user_finger_pay_key = "is_open_fingerprint_login" + ACache.get(this).getAsString("my_user_id");
        biometricPromptManager= BiometricPromptManager.from(this);
        orderBillNewPyViewModel=new OrderBillNewPyViewModel(this, this, this);
        // The intent must carry extras with a "bean" and a numeric "allmoney"; a missing or
        // non-numeric amount makes parseDouble throw here and the screen fails to start.
        mububean = (FaPiaoListBean) getIntent().getExtras().getSerializable("bean");
        allmoney =getIntent().getStringExtra("allmoney");//结算总额
        selectlistParam=getIntent().getStringExtra("selectlistParam");
        LogUtils.i("selectlistParam2=="+selectlistParam);
        // Display-only, so it uses the default locale.
        String allmoney1 = String.format("%.2f",Double.parseDouble( allmoney));
        tv_kaimoney.setText(allmoney1+"元");
        // Locale.US keeps a dot as the decimal separator, because this string is parsed back just
        // below and sent to the server; e.g. "33.33" × 0.06 = 1.9998, which becomes "2.00".
        shuimoney= String.format(Locale.US,"%.2f",Double.parseDouble( allmoney)*0.06);
        shuifei.setText(shuimoney+"元");
        // The total adds the rounded tax, not the exact one: 33.33 + 2.00 gives "35.33".
        double h= Double.parseDouble(allmoney)+ Double.parseDouble(shuimoney);
        DecimalFormat df = new DecimalFormat("0.00");
        String piaoallmoney = df.format(h);
        piao_money.setText(piaoallmoney+"元");
        // A non-numeric type throws; a number other than 1 or 2 is stored but leaves the label as
        // the layout set it.
        if(!TextUtils.isEmpty(mububean.getInvoice_type())){
            invoice_type= Integer.parseInt(mububean.getInvoice_type());
            if("1".equals(mububean.getInvoice_type())){
                //普票
                tv_type_shui.setText("增值税普通发票");
            }else if("2".equals(mububean.getInvoice_type())){
                //专票
                tv_type_shui.setText("增值税专用发票");
            }
        }

        // The title comes only from the cached "entname"; the bean's company name is not used
        // here.
        String recipient_register_name = ACache.get(mContext).getAsString("entname");
        if(!TextUtils.isEmpty(recipient_register_name)){
            mEtCompanyTitle.setText(recipient_register_name);
        }

        mEtAddressee.setText(mububean.getTaker_name());
        mEtRelationTelephone.setText(mububean.getTaker_phone());
        mEtBankaccountAddress.setText(mububean.getTaker_address());
        //纳税人识别号
        mEtTaxpayerDistinguishNumber.setText(mububean.getTaxpayer_identification_code());
        //得到公司地址
        mEtCompanyAddress.setText( mububean.getRegister_address());
        //开户行
        mEtBankAccount.setText(mububean.getBank_name());
        //银行账号
        mEtBankAccountNumber.setText(mububean.getBank_account());
        //备注说明
        mEtRemarksExplain.setText(mububean.getRemark());

    }

    private void initListener() {
        tv_confirm.setOnClickListener(this);//提交
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The confirmation dialog opens only when a tax string exists.
                if(!TextUtils.isEmpty(shuimoney)){
                    toKaiPiaoDialog = new ToKaiPiaoDialog(this,shuimoney);
                    toKaiPiaoDialog.show();
                    // Sizing is done on the dialog's window after show(), making it span the full
                    // display width and sit at the bottom.
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int width = dm.widthPixels;
                    Window dialogWindow = toKaiPiaoDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    lp.width = width; //设置宽度
                    dialogWindow.setAttributes(lp);
                    // The dialog's own button, not tv_confirm, starts the submission.
                    toKaiPiaoDialog.setOnkaipiaoOnClickListener(new ToKaiPiaoDialog.OnTokaipiaoOnClickListener() {
                        @Override
                        public void OnClick(View v) {
                            submit();
                        }
                    });
                }

                break;
            //发票选择类型
            case R.id.ll_pay_timeunit:
                initSelectPopup();
                break;
        }
    }
    /**
     * @Description  选择类型
     */
    private void initSelectPopup() {
        // The list is a field, so clearing it stops each opening from adding two more entries.
        timeUnitData.clear();
        timeUnitListView = new ListView(this);
        timeUnitListView.setBackgroundColor(getResources().getColor(R.color.app_color_white));
        timeUnitData.add("增值税普通发票");
        timeUnitData.add("增值税专用发票");

        timeUnitAdapter = new ArrayAdapter<String>(this,
                R.layout.popup_shui_text_item, timeUnitData);
        timeUnitListView.setAdapter(timeUnitAdapter);
        timeUnitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                invoice_type=0;
                String selectText = timeUnitData.get(position);
                tv_type_shui.setText(selectText);
                // Maps the row to the numbering used by invoice_type: position 0 → 1 (普票),
                // position 1 → 2 (专票).
                invoice_type=position+1;
                LogUtils.i("invoice_type=="+invoice_type);
                timeUnitPopup.dismiss();

            }
        });

        // Width follows the type label plus 15dp; the final true makes the popup take focus.
        timeUnitPopup = new PopupWindow(timeUnitListView,tv_type_shui.getWidth()+ DimensUtils.dip2px(this,15),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timeUnitPopup.setFocusable(true);
        timeUnitPopup.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup.
        timeUnitPopup.setBackgroundDrawable(new BitmapDrawable());
        timeUnitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the arrow icon however the popup was closed.
                iv_pay_timeunit.setBackgroundResource(R.mipmap.release_show);
                timeUnitPopup.dismiss();
            }
        });
        if (timeUnitPopup != null && !timeUnitPopup.isShowing()) {

            // Flips the arrow and drops the list below the label, shifted 20 px left.
            iv_pay_timeunit.setBackgroundResource(R.mipmap.release_hide);
            timeUnitPopup.showAsDropDown(tv_type_shui,-20,0);
        }
    }

    /**
     * @Description  提交数据
     */
    private void submit() {
        String company_title = mEtCompanyTitle.getText().toString().trim();
        String addressee= mEtAddressee.getText().toString().trim();
        String relation_tel= mEtRelationTelephone.getText().toString().trim();
        String bankaccount_add=  mEtBankaccountAddress.getText().toString().trim();
        String  TaxpayerDistinguish_number=mEtTaxpayerDistinguishNumber.getText().toString().trim();
        String company_add=  mEtCompanyAddress.getText().toString().trim();
        String bank_account= mEtBankAccount.getText().toString().trim();
        String  bank_account_number = mEtBankAccountNumber.getText().toString().trim();
        String remarks_explain =  mEtRemarksExplain.getText().toString().trim();


        // A new map for each attempt drops any pwd or devicenumber left from an earlier one.
        map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        int role;
        if (TextUtils.isEmpty(user_role)) {
            role = 0;
        } else {
            // A non-numeric cached role throws NumberFormatException before any verification
            // starts.
            role = Integer.parseInt(user_role);
        }
        String clienttype;
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            clienttype = "0";
        } else {
            clienttype = "1";
        }
        map.put("clienttype", clienttype);
        // Keys match the fields prefilled from the bean, plus the amounts and type of this
        // request.
        map.put("bill_no", selectlistParam);
        map.put("company_name", company_title);
        map.put("taxpayer_identification_code", TaxpayerDistinguish_number);
        map.put("register_address", company_add);
        map.put("bank_name", bank_account);
        map.put("bank_account", bank_account_number);
        map.put("remark", remarks_explain);
        map.put("taker_name", addressee);
        map.put("taker_phone", relation_tel);
        map.put("taker_address", bankaccount_add);
        map.put("invoice_type", invoice_type+"");
        map.put("invoice_amount", allmoney);
        map.put("invoice_tax", shuimoney);
        // Biometrics are used only when this user's cached flag is set and the device supports the
        // prompt; the failure counter restarts for each new attempt.
        if(ACache.get(mContext).getAsBoolean(user_finger_pay_key)&&biometricPromptManager.isBiometricPromptEnable()){
            errornum=0;
            biometricPromptManager.authenticate(this);
        }else {
            PayPwdDialog();
        }

        // The confirmation dialog is closed after verification has started on either path.
        if(toKaiPiaoDialog!=null&&toKaiPiaoDialog.isShowing()){
            toKaiPiaoDialog.dismiss();
        }
    }
    private Bottom_payment_Input_pwd_Dialog paydialog;
    /**
     * Only results carrying this request code and RESULT_OK are handled in onActivityResult.
     */
    private static final int PWD_REQUEST = 0x28c;
    /**
     * Counts failed fingerprint reads in the current attempt; see onFailed.
     */
    private int errornum=0;

    /**
     * 收到验证密码返回的信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PWD_REQUEST && resultCode == RESULT_OK) {

            if (data != null) {
                String pwd = data.getStringExtra("pwd");
                LogUtils.d(" 收到验证密码返回的信息  ");
                if (map != null && map.size() > 0) {
                    map.put("pwd", MD5Utils.MD5Encode(pwd));
                }
                submitDatas(map);
            }
        }
    }

    private void submitDatas(HashMap<String,String> map) {
        // The map must already hold the credentials plus either "pwd" or "devicenumber".
        orderBillNewPyViewModel.NewOrderBIll(map);
    }

    @Override
    public void newOrderBillSuccess(String sucess) {
        ToastUtils.showLong(mContext,"提交成功等待开发票");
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
        // Failures are counted only on API 26 and below; on the third one (errornum reaches 3) the
        // prompt closes and the password dialog takes over.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.O){
            ToastUtils.showShort(this,"指纹识别失败，请重试！");
            errornum++;
            if(errornum>=3){
                biometricPromptManager.dismiss();
                PayPwdDialog();
            }
        }

    }

    @Override
    public void onError(int code, String reason) {
        ToastUtils.showShort(this,reason);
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
    private void PayPwdDialog() {
        // Each call creates a new dialog, and cancelling it sends nothing.
        paydialog = new Bottom_payment_Input_pwd_Dialog(mContext, R.style.customdialogstyle);
        paydialog.show();
        paydialog.setClicklistener(new Bottom_payment_Input_pwd_Dialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String  circleDetail) {
                if (map != null && map.size() > 0) {
                    // Only the MD5 hash of the entered password goes into the request.
                    map.put("pwd", MD5Utils.MD5Encode(circleDetail));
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
