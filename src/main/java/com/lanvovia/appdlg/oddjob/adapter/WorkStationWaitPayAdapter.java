/*
 * Binds each pending-payment order row in a load-more RecyclerView list: the worker's avatar,
 * gender, credit, status, amount, name, task title, action buttons and a selection checkbox. The
 * base adapter calls convert for each row, and convert reads everything from the
 * WaitPayBean.ListBean item and its employee and source detail objects. Taps on the row or
 * rela_paiban open an order-detail web page, and a tap on the avatar opens DetailedInfoActivity.
 * Action buttons go to the listener set with setButtonClickListener. Checkbox changes are written
 * back into the item and posted on RxBus, and setSelectedStatus decides whether the boxes accept
 * taps.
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
import com.lanvovia.data.oddjob.model.WaitPayBean;
import com.lanvovia.data.oddjob.url.OddUrl;

import java.util.List;

public class WorkStationWaitPayAdapter extends BaseLoadMoreHeaderAdapter<WaitPayBean.ListBean> {

    /**
     * Read on each bind, so a change made through setSelectedStatus reaches a row only when
     * convert runs for that row again.
     */
    private boolean isCbEnabled = true;//是否可选

    public WorkStationWaitPayAdapter(Context context, RecyclerView recyclerView, List<WaitPayBean.ListBean> datas, int loadMoreItemLayoutResId) {
        super(context, recyclerView, datas, loadMoreItemLayoutResId);
    }

    public void setSelectedStatus(boolean isEnabled) {
        this.isCbEnabled = isEnabled;
    }

    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder holder, final int position, final WaitPayBean.ListBean item) {
        if (holder instanceof BaseViewHolder) {
            // Glide shows icon_head_logout while the avatar loads and also when the load fails.
            // dontAnimate drops the fade-in, so a recycled row swaps to the new face at once.
            if (item.getEmployee().getAvatarpath() != null && !item.getEmployee().getAvatarpath().isEmpty()) {
                Glide.with(mContext).load(item.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into((ImageView) (((BaseViewHolder) holder).getView(R.id.iv_head)));
            } else {
                if (item.getEmployee().getAvatarpath() != null && !item.getEmployee().getAvatarpath().isEmpty()) {
                    Glide.with(mContext).load(item.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into((ImageView) (((BaseViewHolder) holder).getView(R.id.iv_head)));
                } else {
                    Glide.with(mContext).load(item.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into((ImageView) (((BaseViewHolder) holder).getView(R.id.iv_head)));
                }
            }
            // A gender of "1" shows the man icon and "2" shows the woman icon. "0", "3", any other
            // value and an empty value all hide iv_sex.
            if (!TextUtils.isEmpty(item.getEmployee().getGender())) {
                switch (item.getEmployee().getGender()) {
                    case "0":
                        //没有
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, false);
                        break;
                    case "1":
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_sex, R.mipmap.man_icon);
                        break;
                    case "2":
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) holder).setImageResource(R.id.iv_sex, R.mipmap.woman_icon);
                        break;
                    case "3":
                    default:
                        //保密
                        ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, false);
                        break;
                }
            } else {
                ((BaseViewHolder) holder).setVisible_INVisible(R.id.iv_sex, false);
            }
            ((BaseViewHolder) holder).setText(R.id.tv_score, item.getEmployee().getCredit());
            // The same gender string also picks one of five iv_shu images for "0" to "4". Any
            // other non-empty value leaves iv_shu visible with the image the recycled view already
            // held, and an empty value hides it.
            if (!TextUtils.isEmpty(item.getEmployee().getGender())) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, true);
                switch (item.getEmployee().getGender()) {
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
            ((BaseViewHolder) holder).setText(R.id.statusText, item.getStatus_text());
            // An empty amount hides the whole money block. Otherwise the yuan sign is appended, so
            // an amount of "120.5" shows as "120.5元".
            if (TextUtils.isEmpty(item.getAmount())) {
                //隐藏
                ((BaseViewHolder) holder).setVisible(R.id.ll_money, false);
            } else {
                // 显示
                ((BaseViewHolder) holder).setVisible(R.id.ll_money, true);
                ((BaseViewHolder) holder).setText(R.id.tv_money, item.getAmount() + "元");
            }
            ((BaseViewHolder) holder).setText(R.id.tv_name, TextUtils.isEmpty(item.getEmployee().getName()) ? item.getEmployee().getNickname() : item.getEmployee().getName());
            ((BaseViewHolder) holder).setText(R.id.stor_name, item.getSource_detail().getTask_title());
            ((BaseViewHolder) holder).setVisible(R.id.rela_paiban, false);
            ((BaseViewHolder) holder).setOnClickListener(R.id.rela_paiban, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail page address is built from the user id and access token cached in
                    // ACache, plus this order's source id and cost accounting type. These are
                    // appended as query parameters in that order.
                    String H5Url = OddUrl.ORDER_CHILD_INFO_H5
                            + "?userid=" + ACache.get(mContext).getAsString("my_user_id")
                            + "&access_token=" + ACache.get(mContext).getAsString("access_token")
                            + "&order_id=" + item.getSource_id()
                            + "&cost_accounting_type=" + item.getSource_detail().getCost_accounting_type();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", "订单明细");
                    bundle.putString("H5_URL", H5Url);
                    // TITLE_NAME and H5_URL are the bundle keys handed to DefaultWebActivity, and
                    // the title reads "order details".
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });
            if (item != null) {
                if (item.getButtons() != null) {
                    // With three or more buttons there is less room, so the task title is capped
                    // at 115dp, kept to one line and cut with an ellipsis at the end.
                    if (item.getButtons().size() > 2) {
                        TextView stor_name = ((TextView) (((BaseViewHolder) holder).getView(R.id.stor_name)));
                        stor_name.setMaxWidth(DimensUtils.dip2px(mContext, 115));
                        stor_name.setSingleLine(true);
                        stor_name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    }

                    NewOrderButtonView view = ((NewOrderButtonView) (((BaseViewHolder) holder).getView(R.id.odlv_button)));
                    ((BaseViewHolder) holder).setVisible_INVisible(R.id.odlv_button, true);
                    view.setButtonParam(70, 25, 10);
                    view.setMainButtonRight(true);
                    // The button list is set again on every bind, so a recycled row shows the
                    // current item's buttons and not those of the item it showed before.
                    view.setButtonListData(item.getButtons());
                    view.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                        @Override
                        public void buttOnClick(ButtonBean buttonBean) {

                        }

                        @Override
                        public void buttonOnClick(ButtonsBean bean) {
                            // The position is the one captured when this row was bound, and it is
                            // passed on together with the clicked button.
                            if (buttonClickListener != null) {
                                buttonClickListener.onButtonClick(bean, position);
                            }
                        }

                        @Override
                        public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {

                        }
                    });
                } else {
                    ((BaseViewHolder) holder).setVisible_INVisible(R.id.odlv_button, false);
                }
            }

            ((BaseViewHolder) holder).setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the whole row opens the same order-detail page as rela_paiban, with
                    // the address built the same way.
                    String H5Url = OddUrl.ORDER_CHILD_INFO_H5
                            + "?userid=" + ACache.get(mContext).getAsString("my_user_id")
                            + "&access_token=" + ACache.get(mContext).getAsString("access_token")
                            + "&order_id=" + item.getSource_id()
                            + "&cost_accounting_type=" + item.getSource_detail().getCost_accounting_type();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", "订单明细");
                    bundle.putString("H5_URL", H5Url);
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });

            CheckBox cb = ((CheckBox) (((BaseViewHolder) holder).getView(R.id.cb_select)));
            // The checkbox is made visible on every bind; isCbEnabled below only decides whether
            // it takes taps.
            cb.setVisibility(View.VISIBLE);

            // The previous item's listener is detached before setChecked, so rebinding does not
            // write this item's state into the old item or post an event to RxBus.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(item.isChecked());
            // When disabled, the box still shows the item's saved checked state but cannot be
            // toggled.
            if (isCbEnabled) {
                cb.setEnabled(true);
            } else {
                cb.setEnabled(false);
            }
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The item keeps the state, so a later rebind restores it through setChecked
                    // above.
                    item.setChecked(isChecked);
                    // The event carries only the new boolean, not the item or its position.
                    RxBus.get().post("TAKE_WORKSTATION_WAITPAY", isChecked);
                }
            });

            ((BaseViewHolder) holder).setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // userId and clienttype identify the employee whose details
                    // DetailedInfoActivity shows.
                    bundle.putString("userId", item.getEmployee().getUserid());
                    bundle.putString("clienttype", item.getEmployee().getClienttype());
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                }
            });
        }
    }

    public interface OnMarkUnreadMessageListener {
        void onMarkUnreadClick(WaitPayBean.ListBean item);
    }

    private OnMarkUnreadMessageListener mOnMarkUnreadMessageListener;

    public void setOnMarkUnreadMessageListener(OnMarkUnreadMessageListener listener) {
        mOnMarkUnreadMessageListener = listener;
    }

    public interface onButtOnClick {
        void buttonOnClick(ButtonsBean bean, WaitPayBean.ListBean item);
    }

    private onButtOnClick buttOnClick;

    public void setButtOnClick(onButtOnClick onclick) {
        this.buttOnClick = onclick;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
    private onButtonClickListener buttonClickListener;

    public interface onButtonClickListener {
        void onButtonClick(ButtonsBean btn, int pos);
    }

    public void setButtonClickListener(onButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

}
