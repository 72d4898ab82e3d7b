/*
 * Binds each WaitCheckBean.ListBean to a row of the list of orders awaiting review. Each row shows
 * the employee's avatar, gender, score, badge, status, name and task title, plus action buttons
 * and an always-visible selection checkbox. Tapping the row opens DefaultWebActivity on a detail
 * page URL built from cached session values and the order's fields, and tapping the avatar opens
 * the employee profile. Action buttons go to onButtonClickListener with the bound position.
 * Checkbox changes are written into the bean and broadcast through RxBus rather than through a
 * listener.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.utils.DimensUtils;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.WaitCheckBean;
import com.lanvovia.data.oddjob.url.OddUrl;

import java.util.List;

/**
 * 待审核订单工作台列表的adapter
 */
public class WorkStationCheckAdapter extends BaseLoadMoreHeaderAdapter<WaitCheckBean.ListBean> {

    /**
     * 选中状态改变的监听
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * 列表点击按钮后回调给activity的点击事件
     */
    private onButtonClickListener buttonClickListener;

    /**
     * item中按钮点击后回调给activity的监听
     */
    private onButtOnClick buttOnClick;
    private OnMarkUnreadMessageListener mOnMarkUnreadMessageListener;

    public interface OnMarkUnreadMessageListener {
        void onMarkUnreadClick(WaitCheckBean.ListBean listBean);
    }

    public void setButtOnClick(onButtOnClick buttOnClick) {
        this.buttOnClick = buttOnClick;
    }

    /**
     * 点击按钮后回调给activity
     */
    public interface onButtonClickListener {

        /**
         * Receives the tapped action button and the adapter position captured when the row was
         * bound.
         */
        void onButtonClick(ButtonsBean button, int position);
    }

    /**
     * item中按钮点击后回调给activity
     */
    public interface onButtOnClick {
        void buttonOnClick(ButtonsBean buttonsBean, WaitCheckBean.ListBean listBean);
    }

    public interface OnCheckedChangeListener {
        /**
         * 选中状态改变的监听
         *
         * @param position
         */
        void onCheckedChanged(int position);
    }


    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setOnMarkUnreadMessageListener(OnMarkUnreadMessageListener listener) {
        mOnMarkUnreadMessageListener = listener;
    }

    public WorkStationCheckAdapter(Context mContext, RecyclerView mRecyclerView, List<WaitCheckBean.ListBean> mDatas, int mItemLayoutId) {
        super(mContext, mRecyclerView, mDatas, mItemLayoutId);
    }

    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder viewHolder, final int position, final WaitCheckBean.ListBean item) {
        // Only BaseViewHolder rows are bound; any other holder type is left as it is.
        if (viewHolder instanceof BaseViewHolder) {
            // Loads the employee avatar into iv_head, with icon_head_logout as both the
            // placeholder and the error image.
            if (item.getEmployee().getAvatarpath() != null && !item.getEmployee().getAvatarpath().isEmpty()) {
                Glide.with(mContext).load(item.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(((BaseViewHolder) viewHolder).<ImageView>getView(R.id.iv_head));
            } else if (item.getEmployee().getAvatarpath() != null && !item.getEmployee().getAvatarpath().isEmpty()) {
                Glide.with(mContext).load(item.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(((BaseViewHolder) viewHolder).<ImageView>getView(R.id.iv_head));
            } else {
                Glide.with(mContext).load(item.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(((BaseViewHolder) viewHolder).<ImageView>getView(R.id.iv_head));
            }
            // "1" and "2" show the man and woman icons; "3", other values and an empty gender hide
            // iv_sex. The view is reset on every path because rows are reused.
            if (!TextUtils.isEmpty(item.getEmployee().getGender())) {
                switch (item.getEmployee().getGender()) {
                    case "1":
                        ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) viewHolder).setImageResource(R.id.iv_sex, R.mipmap.man_icon);
                        break;
                    case "2":
                        ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) viewHolder).setImageResource(R.id.iv_sex, R.mipmap.woman_icon);
                        break;
                    case "3":
                    default:
                        ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.iv_sex, false);
                        break;
                }
            } else {
                ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.iv_sex, false);
            }
            ((BaseViewHolder) viewHolder).setText(R.id.tv_score, item.getEmployee().getCredit());
            String gender = item.getEmployee().getGender();
            if (!TextUtils.isEmpty(gender)) {
                ((BaseViewHolder) viewHolder).setVisible(R.id.iv_shu, true);
                switch (gender) {
                    case "0":
                        ((BaseViewHolder) viewHolder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_jin);
                        break;
                    case "1":
                        ((BaseViewHolder) viewHolder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_mu);
                        break;
                    case "2":
                        ((BaseViewHolder) viewHolder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_shui);
                        break;
                    case "3":
                        ((BaseViewHolder) viewHolder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_huo);
                        break;
                    case "4":
                        ((BaseViewHolder) viewHolder).setImageResource(R.id.iv_shu, R.mipmap.mine_py_tu);
                        break;
                }
            } else {
                ((BaseViewHolder) viewHolder).setVisible(R.id.iv_shu, false);
            }

            ((BaseViewHolder) viewHolder).setText(R.id.statusText, item.getStatus_text());
            ((BaseViewHolder) viewHolder).setText(R.id.tv_name, TextUtils.isEmpty(item.getEmployee().getName()) ? item.getEmployee().getNickname() : item.getEmployee().getName());
            ((BaseViewHolder) viewHolder).setText(R.id.stor_name, item.getTask_title());
            ((BaseViewHolder) viewHolder).setVisible(R.id.rela_paiban, false);
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.rela_paiban, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the detail page URL from the cached user id and access token plus
                    // this order's id and cost accounting type. The values are appended as query
                    // parameters exactly as they are.
                    String url = OddUrl.ORDER_CHILD_INFO_H5 + "?userid=" + ACache.get(mContext).getAsString("my_user_id") + "&access_token=" + ACache.get(mContext).getAsString("access_token") + "&order_id=" + item.getOrder_id() + "&cost_accounting_type=" + item.getCost_accounting_type();
                    Bundle bundle = new Bundle();
                    // The web screen receives its title and its URL through the TITLE_NAME and
                    // H5_URL keys.
                    bundle.putString("TITLE_NAME", "订单明细");
                    bundle.putString("H5_URL", url);
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });

            if (item != null && item.getButtons() != null) {
                // With more than two buttons, the title is limited to one line at most 115 dp wide
                // and ends in an ellipsis.
                if (item.getButtons().size() > 2) {
                    TextView textView = ((BaseViewHolder) viewHolder).getView(R.id.stor_name);
                    textView.setMaxWidth(DimensUtils.dip2px(mContext, 115));
                    textView.setSingleLine(true);  //使其只能单行显示
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));  //只能尾部折叠
                }
                NewOrderButtonView odlv_button = ((BaseViewHolder) viewHolder).getView(R.id.odlv_button);
                ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.odlv_button, true);
                odlv_button.setButtonParam(70, 25, 10);
                odlv_button.setMainButtonRight(true);
                odlv_button.setButtonListData(item.getButtons());
                odlv_button.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                    @Override
                    public void buttonOnClick(ButtonsBean button) {
                        // Unlike the plain workstation list, this list reports the row position
                        // instead of the bean and does not touch any unread state.
                        if (buttonClickListener != null) {
                            buttonClickListener.onButtonClick(button, position);
                        }
                    }

                    // The interface also requires these two callbacks; in this list they do
                    // nothing.
                    @Override
                    public void buttOnClick(ButtonBean buttonBean) {

                    }

                    @Override
                    public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {

                    }
                });
            } else {
                ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.odlv_button, false);
            }

            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.rl_item, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = OddUrl.ORDER_CHILD_INFO_H5 + "?userid=" + ACache.get(mContext).getAsString("my_user_id") + "&access_token=" + ACache.get(mContext).getAsString("access_token") + "&order_id=" + item.getOrder_id() + "&cost_accounting_type=" + item.getCost_accounting_type();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", "订单明细");
                    bundle.putString("H5_URL", url);
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });
            CheckBox cb_select = ((BaseViewHolder) viewHolder).getView(R.id.cb_select);
            // The box is shown on every bind, so every row in this list can be selected.
            cb_select.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked. Otherwise, restoring a reused row's
            // state would run the previous row's listener, overwrite that row's flag and post an
            // extra bus event.
            cb_select.setOnCheckedChangeListener(null);
            cb_select.setChecked(item.isChecked());
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Saves the choice on the bean so it survives rebinding, then posts the new
                    // state on RxBus under TAKE_WORKSTATION_WAITCHECK. The event carries only the
                    // boolean, not which row changed.
                    item.setChecked(isChecked);
                    RxBus.get().post("TAKE_WORKSTATION_WAITCHECK", isChecked);
                }
            });

            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id and client type come from the nested employee object, not from
                    // fields of the list bean itself.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", item.getEmployee().getUserid());
                    bundle.putString("clienttype", item.getEmployee().getClienttype());
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                }
            });
        }
    }
}
