/*
 * Binds work addresses with a name, a full line built from city, area and address, and an icon
 * that either requests removal or explains why the address is kept. An address without an index,
 * or one flagged deletable, shows the remove icon and reports its position to the delete listener;
 * any other shows a gray icon and a toast instead. The listener has to be set before the icon is
 * tapped.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.string.LogUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.home.model.AddressBean;

import java.util.List;

public class RealeaseAddressAdapter extends BaseLoadMoreHeaderAdapter<AddressBean> {
    public OnDeletClickListner onDeletClickListner;
    public RealeaseAddressAdapter(Context context, RecyclerView recyclerView, List<AddressBean> datas, int headerCount) {
        super(context, recyclerView, datas, headerCount);
    }

    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder holder, final int position,final  AddressBean addrlistBean) {
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }

        final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
        LogUtils.e("address_lists"+addrlistBean.getWork_address());
        baseViewHolder.setText(R.id.searcher_address_name,addrlistBean.getWork_address());
        // The detail line joins city, area and address with no separator.
        baseViewHolder.setText(R.id.searcher_address_detail, addrlistBean.getCity_name()+addrlistBean.getArea_name()+addrlistBean.getWork_address());
        // An empty index marks an address that has not been saved yet, which can always be
        // removed.
        if (TextUtils.isEmpty(addrlistBean.getAddress_index())){
            iv_icon.setImageResource(R.mipmap.setjob_reset);
        }else {
            if (addrlistBean.isDeleteable()){
                iv_icon.setImageResource(R.mipmap.setjob_reset);
            }else{
                iv_icon.setImageResource(R.mipmap.icon_sub_gray);
            }
        }
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These checks mirror the icon choice above, so the remove icon always leads to
                // deleteClick and the gray one always to the toast.
                if (TextUtils.isEmpty(addrlistBean.getAddress_index())){//新增地址
                    onDeletClickListner.deleteClick(position);
                }else {
                    if (addrlistBean.isDeleteable()){
                        onDeletClickListner.deleteClick(position);
                    }else{
                        ToastUtils.showShort(mContext,"该地址下已有雇员接单,暂时不可删除,如有疑问,请联系客服");
                    }
                }
            }
        });

    }

    /**
     * Registers the listener; it is called directly on tap, so it must be set first.
     */
    public void OnDeletClickListner(OnDeletClickListner onDeletClickListner){
        this.onDeletClickListner=onDeletClickListner;
    }
    public  interface OnDeletClickListner{
        void deleteClick(int position);
    }
}
