/*
 * Lets the user view and edit a saved invoice template. On creation it puts a cached name in the
 * title field, builds two view models and asks for the template list. getMubanBean then fills the
 * form from the first entry and keeps its template_id. Tapping confirm checks four required fields
 * and builds a request map from cached credentials, a client type taken from the cached role, and
 * the form values. It sends the map through the update view model, and upUserInfo closes the
 * screen only when the update succeeds.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ContainsEmojiEditText;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.data.wallet.model.FaPiaoListBean;
import com.lanvovia.viewmodel.Wallet.SearchOrderBillViewModel;
import com.lanvovia.viewmodel.Wallet.UpdateOrderBillPresenter;
import com.lanvovia.viewmodel.Wallet.UpdateOrderBillViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.SearchOrderBillPresenter;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.HashMap;

/**
 * Serves as the callback target for both view models and as the click listener for the confirm
 * view.
 */
public class InvoiceSettingsActivity extends BaseActivity implements SearchOrderBillPresenter, UpdateOrderBillPresenter, View.OnClickListener {

    private EditText mEtAddressee;
    private EditText mEtBankAccount;
    private EditText mEtBankAccountNumber;
    private EditText mEtBankaccountAddress;
    private EditText mEtCompanyAddress;
    private TextView mEtCompanyTitle;
    private EditText mEtRelationTelephone;
    private EditText mEtRemarksExplain;
    private ContainsEmojiEditText mEtTaxpayerDistinguishNumber;
    /**
     * Holds the first template entry; stays null until a non-empty list arrives, so the form keeps
     * its initial values until then.
     */
    private FaPiaoListBean mububean;
    private SearchOrderBillViewModel viewModel;
    /**
     * Cached display name shown as the initial title; a loaded template's company name replaces
     * it.
     */
    String name;
    private UpdateOrderBillViewModel updateOrderBillViewModel;
    private HashMap<String, String> map;//接口请求参数
    /**
     * Added to the request only when non-empty, so with no template loaded the update is sent
     * without a template_id.
     */
    private String template_id;//模板id

    private TextView tv_confirm;//提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_settings);
        getToolBarHelper().setToolbarTitle("开票设置");
        initView();
        initData();
        initNet();
        initListener();
    }

    private void initView() {
        name = ACache.get(mContext).getAsString("name");
        mEtCompanyTitle = findViewById(R.id.et_company_title);//公司抬头
        mEtTaxpayerDistinguishNumber = findViewById(R.id.et_taxpayer_distinguish_number);//纳税人识别号
        mEtCompanyAddress = findViewById(R.id.et_company_address);//公司地址
        mEtBankAccount = findViewById(R.id.et_bank_account);//开户行
        mEtBankAccountNumber =  findViewById(R.id.et_bank_account_number);//银行账号
        mEtRemarksExplain = findViewById(R.id.et_remarks_explain);//备注说明
        mEtAddressee = findViewById(R.id.et_addressee);//收件人
        mEtRelationTelephone = findViewById(R.id.et_relation_telephone);//联系电话
        mEtBankaccountAddress =  findViewById(R.id.et_bankaccount_address);//地址
        tv_confirm = findViewById(R.id.tv_confirm);//提交
        // Keeps typed spaces out of the taxpayer number; the filter array replaces any filters the
        // view already had, such as a maxLength from the layout.
        setEditTextInhibitInputSpace(mEtTaxpayerDistinguishNumber);
        mEtCompanyTitle.setText(name);
    }
    /**
     * Builds a filter that drops an inserted chunk only when it equals a lone space; pasted text
     * such as "a b" passes through unchanged.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" inserts nothing; returning the source keeps the input as typed.
                if (source.equals(" "))
                    return "";
                return source;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    private void initData() {
        viewModel = new SearchOrderBillViewModel(this, this, this);
        updateOrderBillViewModel = new UpdateOrderBillViewModel(this, this, this);
    }
    private void initListener() {
        tv_confirm.setOnClickListener(this);
    }

    private void initNet() {
        viewModel.getOrderBIlltemplate("0");
    }


    @Override
    public void getMubanBean(BillHistoryPyBean bean) {
        // Expects getData() to be non-null; an empty list leaves mububean as it was.
        if(bean.getData().size()>0){
            mububean=bean.getData().get(0);
        }
        if(mububean!=null){
            settextView(mububean);
            template_id=mububean.getTemplate_id();
        }
    }
    private void settextView(FaPiaoListBean mububean) {
        // Overwrites the cached name that initView put in the title.
        mEtCompanyTitle.setText(mububean.getCompany_name());
        mEtAddressee.setText( mububean.getTaker_name());
        mEtRelationTelephone.setText(mububean.getTaker_phone());
        mEtBankaccountAddress.setText(mububean.getTaker_address());
        mEtTaxpayerDistinguishNumber.setText(mububean.getTaxpayer_identification_code());
        mEtCompanyAddress.setText( mububean.getRegister_address());
        mEtBankAccount.setText(mububean.getBank_name());
        mEtBankAccountNumber.setText(mububean.getBank_account());
        mEtRemarksExplain.setText(mububean.getRemark());
    }
    /**
     * @Description  提交开票模板设置
     */
    private void UpdateMuban() {
        String company_title = mEtCompanyTitle.getText().toString().trim();
        String addressee= mEtAddressee.getText().toString().trim();
        String relation_tel= mEtRelationTelephone.getText().toString().trim();
        String bankaccount_add=  mEtBankaccountAddress.getText().toString().trim();
        String  TaxpayerDistinguish_number=mEtTaxpayerDistinguishNumber.getText().toString().trim();
        String company_add=  mEtCompanyAddress.getText().toString().trim();
        String bank_account= mEtBankAccount.getText().toString().trim();
        String  bank_account_number = mEtBankAccountNumber.getText().toString().trim();
        String remarks_explain =  mEtRemarksExplain.getText().toString().trim();
        if (TextUtils.isEmpty(TaxpayerDistinguish_number)) {
            ToastUtils.showShort(this,"请填写纳税人识别号");
            return;
        }
        if (TextUtils.isEmpty(addressee)) {
            ToastUtils.showShort(this,"请填写收件人");
            return;
        }
        if (TextUtils.isEmpty(relation_tel)) {
            ToastUtils.showShort(this,"请填写联系电话");
            return;
        }
        if (TextUtils.isEmpty(bankaccount_add)) {
            ToastUtils.showShort(this,"请填写收件人详细地址");
            return;
        }
        // A fresh map per tap, so keys from an earlier attempt never carry over.
        map = new HashMap<>();
        if(!TextUtils.isEmpty(template_id)){
            map.put("template_id", template_id);
        }
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        int role;
        // A missing role counts as 0; a non-numeric cached role makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(user_role)) {
            role = 0;
        } else {
            role = Integer.parseInt(user_role);
        }
        String clienttype;
        // Employees and hirers are sent as client type "0", and every other role as "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            clienttype = "0";
        } else {
            clienttype = "1";
        }
        map.put("clienttype", clienttype);
        map.put("taxpayer_identification_code", TaxpayerDistinguish_number);
        map.put("register_address", company_add);
        map.put("bank_name", bank_account);
        map.put("bank_account", bank_account_number);
        map.put("remark", remarks_explain);
        map.put("taker_name", addressee);
        map.put("taker_phone", relation_tel);
        map.put("taker_address", bankaccount_add);
        // The reply comes back through upUserInfo.
        updateOrderBillViewModel.getOrderBIllNew(map);
    }

    @Override
    public void upUserInfo(boolean success) {
        // On failure nothing is shown and the form stays open for another try.
        if(success){
            ToastUtils.showLong(mContext,"成功");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                UpdateMuban();
                break;
            default:
                break;
        }

    }
}
