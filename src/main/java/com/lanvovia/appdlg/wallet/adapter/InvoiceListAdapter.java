/*
 * Binds invoice records to rows of a load-more list. Each row shows a month header or a divider, a
 * relative day label, the time, a check state and an amount in yuan. The base adapter's
 * constructor receives the list and the item layout, and convert fills one row from one
 * InvoiceListBean. Date labels come from formatting the bean's timespace with several patterns and
 * comparing the numeric parts with the device's current calendar date.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.InvoiceListBean;

import java.util.Calendar;
import java.util.List;

public class InvoiceListAdapter extends BaseLoadMoreHeaderAdapter<InvoiceListBean> {

    public InvoiceListAdapter(Context context, RecyclerView recyclerView, List<InvoiceListBean> list, int item_layout_id) {
        super(context, recyclerView, list, item_layout_id);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder viewHolder, final int position, final InvoiceListBean bean) {
        if (viewHolder instanceof BaseViewHolder) {

            // Rows whose show-date flag is exactly "0" reveal the month header and hide the
            // divider; null or any other value does the reverse. Both views are set on every bind,
            // so a recycled row never keeps the previous row's state.
            if (bean.getShowDate() != null && bean.getShowDate().equals("0")) {
                ((BaseViewHolder) viewHolder).setVisible(R.id.invoice_list_rl_totle, true);
                ((BaseViewHolder) viewHolder).setVisible(R.id.view_line, false);
            } else {
                ((BaseViewHolder) viewHolder).setVisible(R.id.invoice_list_rl_totle, false);
                ((BaseViewHolder) viewHolder).setVisible(R.id.view_line, true);
            }

            // The check box follows the bean's select flag on every bind.
            if (bean.getSelect()) {
                ((BaseViewHolder) viewHolder).setChecked(R.id.invoice_list_check, true);
            } else {
                ((BaseViewHolder) viewHolder).setChecked(R.id.invoice_list_check, false);
            }

            // Year, month and day come from formatting timespace and parsing the digits; each
            // parse throws NumberFormatException if the formatted text is not numeric.
            Calendar instance = Calendar.getInstance();
            int year = Integer.parseInt(DateUtils.dateTimeFormat("yyyy", bean.getTimespace()));
            int month = Integer.parseInt(DateUtils.dateTimeFormat("MM", bean.getTimespace()));
            int day = Integer.parseInt(DateUtils.dateTimeFormat("dd", bean.getTimespace()));

            int year2 = instance.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so one is added to match the "MM" value, which runs
            // 1 to 12.
            int month2 = instance.get(Calendar.MONTH) + 1;
            int day2 = instance.get(Calendar.DATE);

            // The same month and year shows "this month" (本月); any other date shows the header in
            // the "yyyy年MM月" pattern.
            if (month == month2 && year == year2) {
                ((BaseViewHolder) viewHolder).setText(R.id.invoice_list_tv_month, "本月");
            } else {
                ((BaseViewHolder) viewHolder).setText(R.id.invoice_list_tv_month, DateUtils
                        .dateTimeFormat("yyyy年MM月", bean.getTimespace()));
            }

            // Example: on the 15th, an item from the 15th of the same month and year reads "today"
            // (今天), one from the 14th reads "yesterday" (昨天), and one from the 3rd reads "03日".
            if (day == day2 && year == year2 && month == month2) {
                ((BaseViewHolder) viewHolder).setText(R.id.invoice_list_tv_day, "今天");
            } else if (day == day2 - 1 && year == year2 && month == month2) {
                ((BaseViewHolder) viewHolder).setText(R.id.invoice_list_tv_day, "昨天");
            } else {
                ((BaseViewHolder) viewHolder).setText(R.id.invoice_list_tv_day, DateUtils
                        .dateTimeFormat("dd日", bean.getTimespace()));
            }

            ((BaseViewHolder) viewHolder).setText(R.id.invoice_list_tv_time, DateUtils
                    .dateTimeFormat("HH:mm", bean.getTimespace()));

            ((BaseViewHolder) viewHolder).setText(R.id.invoice_list_tv_money, bean.getAmount() + "元");

        }
    }
}
