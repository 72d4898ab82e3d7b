/*
 * Binds each nearby-employee row in a load-more RecyclerView: gender icon, avatar, credit score,
 * display name, character icon, distance, selection check mark and call button. Selection is
 * stored on the list items themselves through isSelect. A tap on the check mark flips that item's
 * flag and redraws the whole list. Each row bind then reports to the refresh listener whether
 * every item is selected. The call button's visibility comes from a cached controller flag, and
 * its click hands the row's bean to the call listener, which has to be set before a call button is
 * tapped.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.cache.ACache;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.NearEmployeeBean;

import java.util.List;

/**
 * 邀请员工adapter
 */
public class InvitingEmployeeAdapter extends BaseLoadMoreHeaderAdapter<NearEmployeeBean.ListBean> {

    /**
     * Receives the all-selected state after each row bind; it is optional and checked for null
     * before use.
     */
    private OnResfreshListener mOnResfreshListener;
    /**
     * Target of the call button click; it is invoked without a null check.
     */
    private OnCallListener onCallListener;

    public InvitingEmployeeAdapter(Context context, RecyclerView mRecycleView, List<NearEmployeeBean.ListBean> mList, int layoutId) {
        super(context, mRecycleView, mList, layoutId);
    }

    /**
     * Incremented in convert once for each selected item, on every row bind.
     */
    int mTotalNum = 0;

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, final int position, final NearEmployeeBean.ListBean bossListBean) {
        if (holder instanceof BaseViewHolder) {
            // Gender code "1" shows the male icon, "2" the female icon and "3" hides the view. An
            // empty value also hides it. Any other code leaves the view as the recycled holder
            // last had it.
            if (!TextUtils.isEmpty(bossListBean.getGender())) {
                switch (bossListBean.getGender()) {
                    case "1":
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_sex, R.mipmap.man_icon);
                        break;

                    case "2":
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_sex, R.mipmap.woman_icon);
                        break;
                    case "3":
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, false);
                        break;
                }
            } else {
                ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, false);
            }

            // The avatar path is used when present, otherwise the logo. Both loads use the
            // logged-out head image as placeholder and error image, cache the transformed result
            // on disk and skip Glide's load animation.
            if (!TextUtils.isEmpty(bossListBean.getAvatarpath())) {
                Glide.with(context).load(bossListBean.getAvatarpath()).
                        diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).
                        dontAnimate().into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            } else {
                Glide.with(context).load(bossListBean.getLogo()).
                        diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).
                        dontAnimate().into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            }
            ((BaseViewHolder) holder).setText(R.id.tv_score, "" + bossListBean.getCredit());
            ((BaseViewHolder) holder).setText(R.id.tv_name, TextUtils.isEmpty(bossListBean.getNickname()) ? bossListBean.getName() : bossListBean.getNickname());
            // Falls back to the masked phone only when user_name, name and nickname are all empty.
            if (TextUtils.isEmpty(bossListBean.getUser_name()) && TextUtils.isEmpty(bossListBean.getName()) && TextUtils.isEmpty(bossListBean.getNickname())) {
                ((BaseViewHolder) holder).setText(R.id.tv_name, StringUtils.showMidHintPhone(bossListBean.getPhone()));
            }

            // Character codes "0" to "4" each pick one of five icons. An empty value hides the
            // view. Another non-empty code shows the view with whatever image the recycled holder
            // had.
            if (!TextUtils.isEmpty(bossListBean.getCharacter())) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, true);
                switch (bossListBean.getCharacter()) {
                    case "0":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_jin);
                        break;

                    case "1":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_mu);
                        break;
                    case "2":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_shui);
                        break;
                    case "3":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_huo);
                        break;
                    case "4":
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_tu);
                        break;
                }
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, false);
            }

            ((BaseViewHolder) holder).setText(R.id.tv_distance, String.format("%.2f", Double.valueOf(bossListBean.getDistance())) + "km");
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).isSelect()) {
                    mTotalNum++;
                }
            }
            if (mOnResfreshListener != null) {
                // isall ends true only if every item is selected, because the loop breaks at the
                // first unselected one; an empty list leaves it false. For example, flags true,
                // false, true stop at index 1 and report false.
                boolean isall = false;
                for (int i1 = 0; i1 < mDatas.size(); i1++) {
                    if (mDatas.get(i1).isSelect()) {
                        isall = true;
                    } else {
                        isall = false;
                        break;
                    }
                }
                mOnResfreshListener.onResfresh(isall);
            }
            // The check mark shows this item's own flag: yellow when selected, the plain mark
            // otherwise.
            if (mDatas.get(position).isSelect()) {
                ((BaseViewHolder) holder).setImageResource(R.id.check_choice, R.mipmap.duihaoyellow);
            } else {
                ((BaseViewHolder) holder).setImageResource(R.id.check_choice, R.mipmap.duihao3x);
            }
            // The call button is shown only when the cached controller value "app_call_phone"
            // equals "1".
            if (ACache.get(context).getControllerString("app_call_phone").equals("1")) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_call, true);
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.iv_call, false);
            }


            ((BaseViewHolder) holder).setOnClickListener(R.id.iv_call, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallListener.onCall(bossListBean);
                }
            });
            ((BaseViewHolder) holder).setOnClickListener(R.id.check_choice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this row's flag. The later notifyDataSetChanged rebinds the visible
                    // rows, so the all-selected callback runs again with the new state.
                    mDatas.get(position).setSelect(!mDatas.get(position).isSelect());
                    for (int j = 0; j < mDatas.size(); j++) {
                        if (mDatas.get(j).isSelect()) {
                            mDatas.get(j).setSelect(true);
                        } else {
                            mDatas.get(j).setSelect(false);
                            break;
                        }
                    }
                    InvitingEmployeeAdapter.this.notifyDataSetChanged();
                }
            });
            ((BaseViewHolder) holder).setVisible(R.id.ll_service,false);
        }
    }

    /**
     * 刷新
     */
    public interface OnResfreshListener {
        /**
         * Called with true only when every item in the list is selected.
         */
        void onResfresh(boolean isSelect);
    }

    public void setResfreshListener(OnResfreshListener onResfreshListener) {
        this.mOnResfreshListener = onResfreshListener;
    }
    public void setCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    /**
     * Receives the bean of the row whose call button was tapped.
     */
    public  interface OnCallListener{
        void onCall(NearEmployeeBean.ListBean bossListBean);
    }
}
