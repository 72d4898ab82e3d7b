/*
 * Binds insurance records to a load-more RecyclerView list. Each row shows the policy name, policy
 * number and creation date, and tapping its detail button opens a BaoxianDetailDialog for that
 * record.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.wallet.view.BaoxianDetailDialog;
import com.lanvovia.data.wallet.model.InsuranceBean;

import java.util.List;

public class InsuranceRecordListAdapter extends BaseLoadMoreHeaderAdapter<InsuranceBean>{
    public InsuranceRecordListAdapter(Context context, RecyclerView recyclerView, List<InsuranceBean> datas, int itemLayoutId) {
        super(context, recyclerView, datas, itemLayoutId);
    }
    /**
     * Only BaseViewHolder rows are filled; a holder of any other type is left as it is.
     */
    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder holder, int position, final InsuranceBean insuranceBean) {
        if(holder instanceof BaseViewHolder){
            // When the name is empty, the text is cleared so a recycled row does not keep the
            // previous name.
            if (!TextUtils.isEmpty(insuranceBean.getInsurance_type_name())){

                ((BaseViewHolder) holder).setText(R.id.tv_baoxian_name, insuranceBean.getInsurance_type_name());
            } else {
                ((BaseViewHolder) holder).setText(R.id.tv_baoxian_name, "");
            }
            ((BaseViewHolder) holder).setText(R.id.tv_baoNum, "保单号：" + insuranceBean.getPolicy_no());
            ((BaseViewHolder) holder).setText(R.id.tv_date, "投保日期："+insuranceBean.getCreate_time());


            ((BaseViewHolder) holder).setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record captured at bind time is passed in, so each row's button opens
                    // the dialog for its own record.
                    new BaoxianDetailDialog(mContext,insuranceBean).show();
                }
            });

        }
    }
}
