/*
 * Shows each job category in a load-more list with a header, as an icon that Glide loads from the
 * category's photo URL, with the category name beneath it.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.common.model.SysJobcatgoryBean;

import java.util.List;

public class OrderTypeAdapter extends BaseLoadMoreHeaderAdapter<SysJobcatgoryBean.PagelistBean> {


    public OrderTypeAdapter(Context context, RecyclerView recyclerView, List<SysJobcatgoryBean.PagelistBean> datas, int layoutId) {
        super(context, recyclerView, datas, layoutId);
    }


    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, SysJobcatgoryBean.PagelistBean bean) {

        // Only BaseViewHolder rows get bound, and any other holder type passed in is left as it
        // is.
        if (holder instanceof BaseViewHolder) {
            // DiskCacheStrategy.ALL keeps both source and resized images on disk. The same
            // logout-head icon appears while the image loads and also when the load fails.
            Glide.with(context).load(bean.getPhotourl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_head_logout)
                    .placeholder(R.mipmap.icon_head_logout).into((ImageView) ((BaseViewHolder)holder).getView(R.id.iv_type));
            ((BaseViewHolder) holder).setText(R.id.tv_type,bean.getCname());
        }

    }
}
