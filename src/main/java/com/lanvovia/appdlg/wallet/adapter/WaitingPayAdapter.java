/*
 * Shows orders awaiting payment in a load-more list and passes the row buttons' taps to the host
 * screen. convert fills the order number, amount, a display name, job name, date range and
 * creation time from a WalletListPyBean. The pay and cancel buttons appear only for "CREATED"
 * orders. Pay and cancel taps go to an optional onSwipeListener set through setOnDelListener,
 * while the detail control opens the hirer job details screen directly.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.sys.ActivityNavigator;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.data.wallet.model.WalletListPyBean;

import java.util.List;

public class WaitingPayAdapter extends BaseLoadMoreHeaderAdapter<WalletListPyBean> {

    /**
     * Null until setOnDelListener is called; pay and cancel taps do nothing while it is null.
     */
    private onSwipeListener mOnSwipeListener;


    public WaitingPayAdapter(Context context, RecyclerView recyclerView, List<WalletListPyBean> list,
                             int item_layout_id) {
        super(context, recyclerView, list, item_layout_id);
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder viewHolder
            ,
                        final int position, final WalletListPyBean bean) {
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).setText(R.id.tv_zhangdanNum, bean.getOrderid());
            ((BaseViewHolder) viewHolder).setText(R.id.tv_amount, bean.getTotalfee() + "元");

            // The nickname is preferred, falling back to the name; when both are empty the text is
            // cleared.
            if(TextUtils.isEmpty(bean.getNickname())){
                if(!TextUtils.isEmpty(bean.getName())) {
                    ((BaseViewHolder) viewHolder).setText(R.id.tv_name, bean.getName());
                } else {
                    ((BaseViewHolder) viewHolder).setText(R.id.tv_name, "");
                }
            }else{
                ((BaseViewHolder) viewHolder).setText(R.id.tv_name, bean.getNickname());
            }
            ((BaseViewHolder) viewHolder).setText(R.id.tv_work_name, bean.getJobname());
            // Both dates must be non-empty. Each "-" becomes "." and the two dates are joined by
            // "-", so "yyyy-MM-dd" values read "yyyy.MM.dd-yyyy.MM.dd". Otherwise the text is
            // cleared, so a recycled row drops the old range.
            if(!TextUtils.isEmpty(bean.getStartdate()) && !TextUtils.isEmpty(bean.getEnddate())){
                ((BaseViewHolder) viewHolder).setText(R.id.tv_time_count, bean.getStartdate().replaceAll("-", ".")
                        + "-" +
                        bean.getEnddate().replaceAll("-", "."));
            } else {
                ((BaseViewHolder) viewHolder).setText(R.id.tv_time_count, "");
            }
            ((BaseViewHolder) viewHolder).setText(R.id.tv_createTime, bean.getCtime());
            // paystatus must be non-null; only "CREATED" shows the button area, and every other
            // status hides it.
            if(bean.getPaystatus().equals("CREATED")){
                ((BaseViewHolder) viewHolder).setVisible(R.id.lin_rigtbun,true);
            }else{
                ((BaseViewHolder) viewHolder).setVisible(R.id.lin_rigtbun,false);
            }
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still gets the
                    // event.
                    if(null != mOnSwipeListener){
                        mOnSwipeListener.toPay(bean);
                    }
                }
            });
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnSwipeListener) {
                        mOnSwipeListener.cancelOrder(bean);
                    }
                }
            });
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.see_detail, new View.OnClickListener
                    () {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    // The job order id, not the wallet order id, goes under the "orderid" extra
                    // for the details screen.
                    intent.putExtra("orderid",bean.getJoborderid());
                    ActivityNavigator.navigator().navigateTo(HirerOddJobDetailsActivity.class,
                            intent);
                }
            });
        }
    }
    /**
     * Implemented by the host screen to pay for or cancel the tapped row's order.
     */
    public interface onSwipeListener {
        void toPay(WalletListPyBean bean);
        void cancelOrder(WalletListPyBean bean);
    }

}
