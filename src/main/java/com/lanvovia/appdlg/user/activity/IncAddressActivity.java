/*
 * Collects a company address from two parts. The region is picked in ChangeAddressPopwindow,
 * stored in area and shown in a text view. The detail is typed into an EditText that starts with
 * the "saveAddress" extra. On save, area and the trimmed detail are joined and returned as
 * "address" with RESULT_OK. Saving is refused only when both parts are empty.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.user.view.ChangeAddressPopwindow;
import com.lanvovia.appdlg.utils.ToastUtils;

/**
 * 企业地址：选择所在地区（省市区滚轮）并填写详细地址，保存后把拼好的地址放在"address"里返回。
 * 打开时带着上次保存的地址"saveAddress"，放在详细地址里供修改。
 */
public class IncAddressActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlArea;
    private TextView mTvArea;
    private EditText mEtDetail;
    private TextView mBtnSave;

    /**
     * Stays empty until the popup reports a choice; saving then returns the detail alone.
     */
    private String area = "";// 选中的省市区

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_address);
        initView();
    }

    private void initView() {
        getToolBarHelper().setToolbarTitle("企业地址");
        mLlArea = (LinearLayout) findViewById(R.id.ll_inc_address_area);
        mTvArea = (TextView) findViewById(R.id.tv_inc_address_area);
        mEtDetail = (EditText) findViewById(R.id.et_inc_address_detail);
        mBtnSave = (TextView) findViewById(R.id.btn_inc_address_save);
        mLlArea.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        String saveAddress = getIntent().getStringExtra("saveAddress");
        if (!TextUtils.isEmpty(saveAddress)) {
            mEtDetail.setText(saveAddress);
            // Puts the cursor after the prefilled text.
            mEtDetail.setSelection(saveAddress.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_inc_address_area) {
            // A new popup is built on every tap, so each one starts from its own default position.
            ChangeAddressPopwindow popwindow = new ChangeAddressPopwindow(mContext);
            popwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                @Override
                public void onClick(String province, String city, String district) {
                    // 直辖市的省和市同名，只写一次
                    area = province.equals(city) ? city + district : province + city + district;
                    mTvArea.setText(area);
                }
            });
            popwindow.showAtLocation(mLlArea, Gravity.BOTTOM, 0, 0);
        } else if (v.getId() == R.id.btn_inc_address_save) {
            String detail = mEtDetail.getText().toString().trim();
            // Either part alone is enough to save.
            if (TextUtils.isEmpty(area) && TextUtils.isEmpty(detail)) {
                ToastUtils.showShort(mContext, "请填写企业地址");
                return;
            }
            Intent intent = new Intent();
            // The parts are joined with no separator, so a prefilled full address with a newly
            // picked region is returned with the region added in front.
            intent.putExtra("address", area + detail);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
