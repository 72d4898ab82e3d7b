/*
 * Binds invoice requests to a load-more RecyclerView list. Each row shows the tax amount, the
 * taker name, the creation time and a status label whose text and color depend on the status code.
 * A rejected request may also show the reason taken from the first audit entry. Each status branch
 * sets the label and the visibility of lin_bohui, so a recycled row keeps nothing from the record
 * it showed before.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.FaPiaoListBean;

import java.util.List;

public class InvoiceHistoryListAdapter extends BaseLoadMoreHeaderAdapter<FaPiaoListBean> {

    public InvoiceHistoryListAdapter(Context context, RecyclerView recyclerView, List<FaPiaoListBean> datas, int itemLayoutId) {
        super(context, recyclerView, datas, itemLayoutId);
    }

    /**
     * Holders of any other type are not bound.
     */
    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, int position, FaPiaoListBean bean) {
        if (holder instanceof BaseViewHolder) {
            // A non-empty invoice_tax is shown as it is, with 元 appended.
            if (!TextUtils.isEmpty(bean.getInvoice_tax())) {
                ((BaseViewHolder) holder).setText(R.id.tv_invoice_history_price,bean.getInvoice_tax()+"元");
            }else {
                // Otherwise the tax is worked out as 6% of invoice_amount, which must parse as a
                // number: 150 gives 9.0, shown as 9.00元. parseDouble throws on a null or
                // non-numeric amount.
                double money = Double.parseDouble(bean.getInvoice_amount()) * 0.06;
                // %.2f rounds to two decimals, so 0.126 becomes 0.13.
                String result = String.format("%.2f",money);
                ((BaseViewHolder) holder).setText(R.id.tv_invoice_history_price,result+"元");
            }

            ((BaseViewHolder) holder).setText(R.id.tv_invoice_history_title, bean.getTaker_name());
            ((BaseViewHolder) holder).setText(R.id.tv_invoice_history_time, bean.getCreate_time());

            // getStatus() must be non-null. Status 2 or any unknown value clears the label and
            // hides lin_bohui, so a recycled row shows none of its old state.
            if (bean.getStatus().equals("1")) {
                ((BaseViewHolder) holder).setText(R.id.tv_invoice_type_advance, "待审核");
                ((BaseViewHolder) holder).setTextColor(R.id.tv_invoice_type_advance, mContext.getResources().getColor(R.color.app_main_color));
                ((BaseViewHolder) holder).setVisible(R.id.lin_bohui,false);
            } else if (bean.getStatus().equals("3")) {
                ((BaseViewHolder) holder).setText(R.id.tv_invoice_type_advance, "已开票");
                ((BaseViewHolder) holder).setVisible(R.id.lin_bohui,false);
                ((BaseViewHolder) holder).setTextColor(R.id.tv_invoice_type_advance, mContext.getResources().getColor(R.color.app_main_color));
            } else if (bean.getStatus().equals("4")) {
                ((BaseViewHolder) holder).setText(R.id.tv_invoice_type_advance, "已签收");
                ((BaseViewHolder) holder).setVisible(R.id.lin_bohui,false);
                ((BaseViewHolder) holder).setTextColor(R.id.tv_invoice_type_advance, mContext.getResources().getColor(R.color.app_main_color));
            } else if (bean.getStatus().equals("5")) {
                ((BaseViewHolder) holder).setText(R.id.tv_invoice_type_advance, "已驳回");
                ((BaseViewHolder) holder).setTextColor(R.id.tv_invoice_type_advance, mContext.getResources().getColor(R.color.app_text_color));
                // Only the first audit entry is read; a null or empty list, or a blank remark,
                // hides lin_bohui.
                if (bean.getInvoice_audits() != null && !bean.getInvoice_audits().isEmpty()) {
                    if (!TextUtils.isEmpty(bean.getInvoice_audits().get(0).getAudit_remarks())) {
                        //驳回原因
                        ((BaseViewHolder) holder).setVisible(R.id.lin_bohui, true);
                        ((BaseViewHolder) holder).setText(R.id.tv_bohui, bean.getInvoice_audits().get(0).getAudit_remarks());
                    } else {
                        ((BaseViewHolder) holder).setVisible(R.id.lin_bohui,false);
                    }
                }else{
            ((BaseViewHolder) holder).setVisible(R.id.lin_bohui,false);
        }
            }else if (bean.getStatus().equals("6")){
                ((BaseViewHolder) holder).setVisible(R.id.lin_bohui,false);
                ((BaseViewHolder) holder).setText(R.id.tv_invoice_type_advance, "待开票");
                ((BaseViewHolder) holder).setTextColor(R.id.tv_invoice_type_advance, mContext.getResources().getColor(R.color.app_main_color));
            }else if (bean.getStatus().equals("7")){
                ((BaseViewHolder) holder).setVisible(R.id.lin_bohui,false);
                ((BaseViewHolder) holder).setText(R.id.tv_invoice_type_advance, "已寄出");
                ((BaseViewHolder) holder).setTextColor(R.id.tv_invoice_type_advance, mContext.getResources().getColor(R.color.app_main_color));
            }else {
                ((BaseViewHolder) holder).setVisible(R.id.lin_bohui,false);
                ((BaseViewHolder) holder).setText(R.id.tv_invoice_type_advance, "");
                ((BaseViewHolder) holder).setTextColor(R.id.tv_invoice_type_advance, mContext.getResources().getColor(R.color.app_main_color));
            }
        }
    }
}
