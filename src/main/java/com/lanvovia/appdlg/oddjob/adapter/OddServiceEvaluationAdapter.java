/*
 * Fills comment rows in a header list whose base class also receives the NestedScrollView. Each
 * row shows the comment text and a time built by parsing the numeric timespace string and
 * formatting it with DateUtils.getStandardDate.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseOnClickLoadMoreWithScrollViewHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.CommentInfoBean;

import java.util.List;

public class OddServiceEvaluationAdapter extends BaseOnClickLoadMoreWithScrollViewHeaderAdapter<CommentInfoBean> {
    public OddServiceEvaluationAdapter(Context mContext, RecyclerView recyclerView, NestedScrollView nestedScrollView, List<CommentInfoBean> dataList, int headerLayoutId) {
        // Passes the context, RecyclerView, NestedScrollView, data list and header layout id to
        // the base class unchanged.
        super(mContext, recyclerView, nestedScrollView, dataList, headerLayoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, final CommentInfoBean bean) {
        // Holders other than BaseViewHolder are left as they are, since the setters below need it.
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }
        ((BaseViewHolder) holder).setText(R.id.tv_content,  bean.getContent());
        // Timespace is a numeric string; a missing or malformed value leaves the time empty.
        try {
            ((BaseViewHolder) holder).setText(R.id.tv_time, DateUtils.getStandardDate(Long.parseLong( bean.getTimespace())));
        }catch (Exception e){
            // Long.parseLong throws on a null or non-numeric timespace, and the catch clears the
            // time label.
            e.printStackTrace();
            ((BaseViewHolder) holder).setText(R.id.tv_time, "");
        }

    }

}
