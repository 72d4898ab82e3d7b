/*
 * Binds collected staff records into rows of a load-more list, showing gender, avatar, credit,
 * name, a character icon, a selection check and an optional call button. Each row bind scans the
 * whole shared data list: it adds the selected items to mTotalNum and, when a refresh listener is
 * set, reports whether every item is selected so the host can keep a select-all control in step.
 * Tapping a row's check flips that item's selection and redraws the whole list, which runs those
 * scans again. The call listener must be set before any call button is tapped, because the click
 * handler invokes it directly.
 */
package com.lanvovia.appdlg.oddjob.adapter;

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
import com.lanvovia.data.oddjob.model.CollectStaffBean;

import java.util.List;

public class InvitingEmployeeforcollectAdapter extends BaseLoadMoreHeaderAdapter<CollectStaffBean> {
    private OnResfreshListener mOnResfreshListener;
    private OnCallListener onCallListener;
    /**
     * Each row bind adds the current number of selected items to this field; nothing in this class
     * sets it back to zero.
     */
    int mTotalNum = 0;

    public InvitingEmployeeforcollectAdapter(Context context, RecyclerView mRecyclerView, List<CollectStaffBean> mDataList, int loadMoreLayoutId) {
        super(context, mRecyclerView, mDataList, loadMoreLayoutId);
    }

    /**
     * Only holders that are BaseViewHolder instances get filled; any other holder is left as it
     * is.
     */
    @Override
    public void convert(final Context context, RecyclerView.ViewHolder holder, final int position, final CollectStaffBean bossListBean) {
        if (holder instanceof BaseViewHolder) {


            // Gender "1" and "2" each show their own icon, while "3" or an empty value hides the
            // icon but keeps its space, because setVisible_INVisible is used.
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

            // An empty avatar path falls back to the logo URL; both loads show the same
            // placeholder and error image and skip the fade animation.
            if (!TextUtils.isEmpty(bossListBean.getAvatarpath())) {
                Glide.with(context).load(bossListBean.getAvatarpath()).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate().into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            } else {
                Glide.with(context).load(bossListBean.getLogo()).diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate().into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            }

            ((BaseViewHolder) holder).setText(R.id.tv_score, "" + bossListBean.getCredit());
            ((BaseViewHolder) holder).setText(R.id.tv_name, TextUtils.isEmpty(bossListBean.getNickname()) ? bossListBean.getName() : bossListBean.getNickname());


            // Runs after the nickname-or-name text is set, so the phone passed through
            // StringUtils.showMidHintPhone replaces it only when both nickname and name are empty.
            if (TextUtils.isEmpty(bossListBean.getNickname()) && TextUtils.isEmpty(bossListBean.getName())) {
                ((BaseViewHolder) holder).setText(R.id.tv_name, StringUtils.showMidHintPhone(bossListBean.getPhone()));
            }

            // Codes "0" to "4" each pick a different icon; any non-empty value shows the view,
            // even one that matches no case.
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
            ((BaseViewHolder) holder).setVisible_INVisible(R.id.tv_distance, false);
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).isSelector()) {
                    mTotalNum += 1;
                }
            }
            // isall ends true only if every item is selected: the first unselected item forces
            // false and stops the loop, and an empty list also gives false.
            if (mOnResfreshListener != null) {
                boolean isall = false;
                for (int i = 0; i < mDatas.size(); i++) {
                    if (!mDatas.get(i).isSelector()) {
                        isall = false;
                        break;
                    } else {
                        isall = true;
                    }
                }
                mOnResfreshListener.onResfresh(isall);
            }
            // Picks the check image from this row's own selection flag, so the icon changes after
            // notifyDataSetChanged rebinds the row.
            if (mDatas.get(position).isSelector()) {
                ((BaseViewHolder) holder).setImageResource(R.id.check_choice, R.mipmap.duihaoyellow);
            } else {
                ((BaseViewHolder) holder).setImageResource(R.id.check_choice, R.mipmap.duihao3x);
            }

            // The call button shows only when the cached controller value for "app_call_phone" is
            // exactly "1"; every other value hides it.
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
                    // Uses the position captured when this row was bound, so it toggles the item
                    // that was at that index at bind time.
                    mDatas.get(position).setSelector(!mDatas.get(position).isSelector());
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (!mDatas.get(i).isSelector()) {
                            mDatas.get(i).setSelector(false);
                            break;
                        } else {
                            mDatas.get(i).setSelector(true);
                        }
                    }
                    // Redraws all rows, not just this one, so every row reruns the selected-item
                    // count and the select-all report to the refresh listener.
                    notifyDataSetChanged();
                }
            });
            ((BaseViewHolder) holder).setVisible(R.id.ll_service, false);


        }
    }

    public void setResfreshListener(OnResfreshListener mOnResfreshListener) {
        this.mOnResfreshListener = mOnResfreshListener;
    }

    public void setCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    /**
     * Receives true when every item in the list is selected, and false otherwise, once per row
     * bind.
     */
    public interface OnResfreshListener {
        void onResfresh(boolean state);
    }

    public interface OnCallListener {
        void onCall(CollectStaffBean bean);
    }


}
