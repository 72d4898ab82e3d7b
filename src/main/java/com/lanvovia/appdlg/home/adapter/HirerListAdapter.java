/*
 * Binds boss entries into a load-more list with a header. Each row shows an avatar, a credit
 * count, the name, the joined-order count, the distance, a star rating, the identity, the
 * signature and the skill. A hire button forwards the row's bean to a listener that the host sets.
 * That listener is read when the click happens, not when the row is bound, so it can be set or
 * replaced after binding.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.BossListBean;

import java.util.List;

/**
 * 新的招工列表
 */

public class HirerListAdapter extends BaseLoadMoreHeaderAdapter<BossListBean> {

    /**
     * This field may stay null. Clicks are then ignored.
     */
    private HirerListAdapter.OnClickListener onClickListener;

    public HirerListAdapter(Context context, RecyclerView recyclerView, List<BossListBean> datas, int loadMoreLayoutId) {
        super(context, recyclerView, datas, loadMoreLayoutId);
    }

    /**
     * Takes effect for rows that are already bound, because each click handler reads this field at
     * click time.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void convert(Context mcontext, RecyclerView.ViewHolder thisHolder, int position, final BossListBean
            bossListBean) {
        if (thisHolder instanceof BaseViewHolder) {
            // The avatar request gets high priority, and the launcher icon is shown if the load
            // fails.
            DrawableRequestBuilder<String> apply = Glide.with(mcontext).
                    load(bossListBean.getUserLogo())
                    .priority(Priority.HIGH)
                    .error(R.mipmap.ic_launcher);
            BaseViewHolder baseHolder = (BaseViewHolder) thisHolder;
            apply.into((ImageView) baseHolder.getView(R.id.iv_head));
            // An empty or null credit count shows a blank instead of text.
            baseHolder.setText(R.id.tv_score, TextUtils.isEmpty(bossListBean.getCreditCount()) ?
                    "" : bossListBean.getCreditCount());
            baseHolder.setText(R.id.tv_name, bossListBean.getName());
            // A join count of 5 shows as "已接5单".
            baseHolder.setText(R.id.tv_orders_amount, "已接" + bossListBean.getJoinCount() + "单");
            // The distance is shown as given by the bean, with "km" appended and no rounding.
            baseHolder.setText(R.id.tv_distance, bossListBean.getDistance() + "km");
            // Float.parseFloat throws on a non-numeric score. With no score the bar is
            // cleared so a recycled holder's rating does not show.
            RatingBar viewById = baseHolder.getView(R.id.rb_score_grade);
            // A score of "4.5" sets the bar to 4.5 stars.
            if (!TextUtils.isEmpty(bossListBean.getScoreCount())) {
                viewById.setRating(Float.parseFloat(bossListBean.getScoreCount()));
            } else {
                viewById.setRating(0f);
            }
            baseHolder.setText(R.id.tv_work_skill, bossListBean.getIdentityName());

            baseHolder.setText(R.id.tv_remarks_explain, bossListBean.getPersonalizedSignature());
            baseHolder.setText(R.id.tv_skill, bossListBean.getServerName());
            // The visibility passed is false when the server name is empty, so an empty skill does
            // not leave a blank tag.
            baseHolder.setVisible_INVisible(R.id.tv_skill,!TextUtils.isEmpty(bossListBean.getServerName()));
            // A new click handler is made on every bind, so it always holds the bean of the row
            // now shown in this holder.
            baseHolder.setOnClickListener(R.id.btn_hire_ta, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v, bossListBean);
                    }
                }
            });
        }
    }

    public interface OnClickListener {
        void onClick(View v, BossListBean bossListBean);
    }
}
