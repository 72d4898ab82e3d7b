/*
 * Renders wallet transaction history in a load-more list. Rows are grouped under month headers,
 * and each row carries a relative day, time, status, type, title, counterparty and signed amount.
 * convert derives the date labels by formatting the bean's timespace with several patterns and
 * comparing them with the device's current date. The fund direction, "SUB" or "ADD", sets both the
 * counterparty caption and the sign of the amount.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.WalletListPyBean;

import java.util.Calendar;
import java.util.List;

public class WalletDetailListAdapter extends BaseLoadMoreHeaderAdapter<WalletListPyBean> {

    private onSwipeListener mOnSwipeListener;

    public WalletDetailListAdapter(Context context, RecyclerView recyclerView, List<WalletListPyBean> list, int item_layout_id) {
        super(context, recyclerView, list, item_layout_id);
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder viewHolder, final int position, final WalletListPyBean bean) {
        if (viewHolder instanceof BaseViewHolder) {

            // A show-title flag of "0" starts a month group by showing the header and hiding the
            // divider line; null or any other value shows only the divider.
            if (bean.getShowTitle() != null && bean.getShowTitle().equals("0")) {
                ((BaseViewHolder) viewHolder).setVisible(R.id.rl_title, true);
                ((BaseViewHolder) viewHolder).setVisible(R.id.tv_title_line, false);
            } else {
                ((BaseViewHolder) viewHolder).setVisible(R.id.rl_title, false);
                ((BaseViewHolder) viewHolder).setVisible(R.id.tv_title_line, true);
            }

            Calendar instance = Calendar.getInstance();
            // Numeric parts of the record's date; each parse throws if the formatted text is not
            // all digits.
            int year = Integer.parseInt(DateUtils.dateTimeFormat("yyyy", bean.getTimespace()));
            int month = Integer.parseInt(DateUtils.dateTimeFormat("MM", bean.getTimespace()));
            int day = Integer.parseInt(DateUtils.dateTimeFormat("dd", bean.getTimespace()));

            int year2 = instance.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the plus one to match "MM".
            int month2 = instance.get(Calendar.MONTH) + 1;
            int day2 = instance.get(Calendar.DATE);

            // The same year and month reads "this month" (本月); records from other months show the
            // "yyyy年MM月" pattern.
            if (month == month2 && year == year2) {
                ((BaseViewHolder) viewHolder).setText(R.id.tv_title_time, "本月");
            } else {
                ((BaseViewHolder) viewHolder).setText(R.id.tv_title_time, DateUtils
                        .dateTimeFormat("yyyy年MM月", bean.getTimespace()));
            }

            // Example: on the 20th, a record from the 20th of this month reads "today" (今天), one
            // from the 19th reads "yesterday" (昨天), and one from the 5th reads "05日".
            if (day == day2 && year == year2 && month == month2) {
                ((BaseViewHolder) viewHolder).setText(R.id.tv_month, "今天");
            } else if (day == day2 - 1 && year == year2 && month == month2) {
                ((BaseViewHolder) viewHolder).setText(R.id.tv_month, "昨天");
            } else {
                ((BaseViewHolder) viewHolder).setText(R.id.tv_month, DateUtils
                        .dateTimeFormat("dd日", bean.getTimespace()));
            }

            ((BaseViewHolder) viewHolder).setText(R.id.tv_date, DateUtils
                    .dateTimeFormat("HH:mm", bean.getTimespace()));

            ((BaseViewHolder) viewHolder).setText(R.id.tv_status, bean.getPaystatusname());

            ((BaseViewHolder) viewHolder).setText(R.id.tv_type, bean.getTrxtypename());

            switch (bean.getPaymentType()){
                case "0":
                    break;
                case "1":
                    if(bean.getFunddirectiontype().equals("SUB")){

                    }
                    break;
                case "2":
                    if(bean.getFunddirectiontype().equals("SUB")){

                    }
                    break;
                case "4":
                    break;
                default:
                    if(bean.getFunddirectiontype().equals("SUB")){

                    }
                    break;
            }

            ((BaseViewHolder) viewHolder).setText(R.id.tv_balance, bean.getTitle());
            // The direction must be non-null. Outgoing "SUB" rows name the payee and any other
            // direction names the payer; an empty name hides the view.
            if (bean.getFunddirectiontype().equals("SUB")) {
                if (!TextUtils.isEmpty(bean.getPayee_name())) {
                    ((BaseViewHolder) viewHolder).setVisible(R.id.tv_targer_name, true);
                    ((BaseViewHolder) viewHolder).setText(R.id.tv_targer_name, "收款人:" + bean.getPayee_name());
                } else {
                    ((BaseViewHolder) viewHolder).setVisible(R.id.tv_targer_name, false);
                }
            } else {
                if (!TextUtils.isEmpty(bean.getPayer_name())) {
                    ((BaseViewHolder) viewHolder).setVisible(R.id.tv_targer_name, true);
                    ((BaseViewHolder) viewHolder).setText(R.id.tv_targer_name, "付款人:" + bean.getPayer_name());
                } else {
                    ((BaseViewHolder) viewHolder).setVisible(R.id.tv_targer_name, false);
                }
            }
            // Example: an amount of "12.5" reads "-12.5元" with "SUB", "+12.5元" with "ADD", and
            // "12.5元", with no sign, for any other direction.
            String intoOrOut = "";
            String funddirectiontype = bean.getFunddirectiontype();
            if (funddirectiontype.equals("SUB")) {
                intoOrOut = "-";
            } else if (funddirectiontype.equals("ADD")) {
                intoOrOut = "+";
            }
            ((BaseViewHolder) viewHolder).setText(R.id.tv_money, intoOrOut + bean.getAmount()+"元");

        }
    }

    /**
     * The callback type that setOnDelListener accepts; toPay receives a transaction bean.
     */
    public interface onSwipeListener {
        void toPay(WalletListPyBean bean);

    }
}
