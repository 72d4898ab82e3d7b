/*
 * Collects invoice details for billing by order: taxpayer identification number, registered
 * address and phone, bank name, bank account number and a remark. onCreate inflates the layout,
 * then initView binds the six input fields and the confirm button, initData prefills them from a
 * FaPiaoListBean passed under the "mububean" extra, and initListener wires the button to submit.
 * submit requires every field to be non-blank after trimming. It then writes the values into the
 * passed bean, or a new one when none came in, and returns it to the caller under the "bean" extra
 * with RESULT_OK.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.wallet.model.FaPiaoListBean;

/**
 * 按订单开票
 */

public class OrderMoreInfoActivity extends BaseActivity{

    private EditText mEtTaxpayerDistinguishNumber;//纳税人识别码
    private EditText mEtCompanyAddress;//注册地址
    private EditText mEtCompanyPhone;//注册电话
    private EditText mEtBankAccount;//开户行
    private EditText mEtBankAccountNumber;//开户行账号
    private EditText mEtRemarksExplain;//备注说明
    private TextView mTvConfirm;//确认

    /**
     * submit updates this same instance and sends it back, so any field that submit does not set
     * keeps whatever value the caller put in.
     */
    private FaPiaoListBean mububean;//原有的实体类

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_order_more_info);
        // The order matters: initData and initListener use the views that initView looks up, so
        // calling them first would dereference null fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mEtTaxpayerDistinguishNumber = (EditText) findViewById(R.id.et_taxpayer_distinguish_number);
        mEtCompanyAddress = (EditText) findViewById(R.id.et_company_address);
        mEtCompanyPhone = (EditText) findViewById(R.id.et_company_phone);
        mEtBankAccount = (EditText) findViewById(R.id.et_bank_account);
        mEtBankAccountNumber = (EditText) findViewById(R.id.et_bank_account_number);
        mEtRemarksExplain = (EditText) findViewById(R.id.et_remarks_explain);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    private void initData() {
        getToolBarHelper().setToolbarTitle("按订单开票");

        // This is null when the extra is absent; the fields then stay empty and submit builds a
        // new bean.
        mububean = (FaPiaoListBean)getIntent().getSerializableExtra("mububean");
        if(mububean != null){
            // Each field is set only when the stored value is non-empty, so a blank stored value
            // leaves the field as the layout inflated it.
            if(!TextUtils.isEmpty(mububean.getTaxpayer_identification_code())){
                mEtTaxpayerDistinguishNumber.setText(mububean.getTaxpayer_identification_code());
            }
            if(!TextUtils.isEmpty(mububean.getRegister_phone())){
                mEtCompanyPhone.setText(mububean.getRegister_phone());
            }
            if(!TextUtils.isEmpty(mububean.getRegister_address())){
                mEtCompanyAddress.setText(mububean.getRegister_address());
            }
            if(!TextUtils.isEmpty(mububean.getBank_name())){
                mEtBankAccount.setText(mububean.getBank_name());
            }
            if(!TextUtils.isEmpty(mububean.getBank_account())){
                mEtBankAccountNumber.setText(mububean.getBank_account());
            }
            if(!TextUtils.isEmpty(mububean.getRemark())){
                mEtRemarksExplain.setText(mububean.getRemark());
            }

        }

    }

    private void initListener() {
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("点击确认 ");
                submit();
            }
        });
    }

    private void submit() {
        //先校验逻辑
        String infoNasuID = mEtTaxpayerDistinguishNumber.getText().toString().trim();
        // Every value is trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String infoCompanyAddress = mEtCompanyAddress.getText().toString().trim();
        String infoTelephoneNumber = mEtCompanyPhone.getText().toString().trim();
        String infoBankAccount = mEtBankAccount.getText().toString().trim();
        String infoBankAccountNumber = mEtBankAccountNumber.getText().toString().trim();
        String infoRemarksExplain = mEtRemarksExplain.getText().toString().trim();

        // The checks run in field order and stop at the first blank one, so one tap shows one
        // toast; e.g. with the address and phone both blank, only the address message appears.
        if(infoNasuID.isEmpty()) {
            ToastUtils.showShort(this,"纳税人识别号不能为空");
            return;
        }

        if(infoCompanyAddress.isEmpty()){
            ToastUtils.showShort(this,"地址不能为空");
            return;
        }

        if(infoTelephoneNumber.isEmpty()){
            ToastUtils.showShort(this,"电话不能为空");
            return;
        }

        if(infoBankAccount.isEmpty()){
            ToastUtils.showShort(this,"开户行不能为空");
            return;
        }

        if(infoBankAccountNumber.isEmpty()){
            ToastUtils.showShort(this,"开户行账号不能为空");
            return;
        }

        // The remark is required as well, so a bean passed in with an empty remark cannot be
        // confirmed until one is typed.
        if(infoRemarksExplain.isEmpty()){
            ToastUtils.showShort(this,"备注不能为空");
            return;
        }

        //校验通过

        if(mububean == null){
            // This runs only when no bean came in the intent.
            mububean = new FaPiaoListBean();
        }

        mububean.setTaxpayer_identification_code(infoNasuID);
        mububean.setRegister_address(infoCompanyAddress);
        mububean.setRegister_phone(infoTelephoneNumber);
        mububean.setBank_name(infoBankAccount);
        mububean.setBank_account(infoBankAccountNumber);
        mububean.setRemark(infoRemarksExplain);
        LogUtils.d("信息确认通过");

        Intent intent = new Intent();
        // The result goes out under "bean", a different key from the "mububean" key that initData
        // reads.
        intent.putExtra("bean",mububean);
        setResult(RESULT_OK,intent);
        // finish follows setResult so that the result reaches the starting activity's
        // onActivityResult.
        finish();


    }

}
