/*
 * Fills a detail dialog from one InsuranceBean when the dialog is built. The texts are set once in
 * the constructor and never refreshed, so a changed bean needs a new dialog.
 */
package com.lanvovia.appdlg.wallet.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.InsuranceBean;

/**
 * 保险记录详情：险种、保单号、被保险人、投保人、保障期限、保费，点"关闭"收起。
 */
public class BaoxianDetailDialog extends Dialog {

    public BaoxianDetailDialog(Context context, InsuranceBean bean) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_baoxian_detail);
        // A tap outside closes the dialog, as does the close button.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_baoxian_detail_name)).setText(bean.getInsurance_type_name());
        ((TextView) findViewById(R.id.tv_baoxian_detail_no)).setText("保单号：" + bean.getPolicy_no());
        ((TextView) findViewById(R.id.tv_baoxian_detail_person)).setText("被保险人：" + bean.getPersonname()
                + (TextUtils.isEmpty(bean.getPhone()) ? "" : "  " + bean.getPhone()));
        ((TextView) findViewById(R.id.tv_baoxian_detail_holder)).setText("投保人：" + bean.getPolicy_holder_name());
        ((TextView) findViewById(R.id.tv_baoxian_detail_period)).setText("保障期限：" + bean.getInsure_start() + " 至 " + bean.getInsure_end());
        ((TextView) findViewById(R.id.tv_baoxian_detail_price)).setText("保费：" + bean.getInsurance_price() + "元");
        findViewById(R.id.tv_baoxian_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
