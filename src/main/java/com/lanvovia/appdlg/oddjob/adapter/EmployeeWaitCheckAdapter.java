/*
 * Binds each pending-check order row to a recycled item view: the unread badge, the avatar, two
 * icons chosen from the employee's gender value, the submission count, the status, credit and name
 * texts, the action buttons and an optional selection checkbox. Most click handlers on the row
 * first clear the bean's unread count and hide the badge, then navigate or report outward. Button
 * taps go to the listener set with setOnButtonClickListener, and cleared unread rows go to the one
 * set with setOnMarkUnreadMessageListener. Checkbox changes are written back to the bean and
 * posted on RxBus.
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

import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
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
 * Adapter over WaitCheckBean.ListBean rows. The data list and the layout resource are handed to
 * BaseLoadMoreHeaderAdapter, which calls convert for each item it binds.
 */
public class EmployeeWaitCheckAdapter extends BaseLoadMoreHeaderAdapter<WaitCheckBean.ListBean> {
    /**
     * Set once in the constructor and applied to every row's checkbox, so switching it requires a
     * new adapter.
     */
    private boolean isShowCb;

    /**
     * isShowCb decides whether rows show the selection checkbox; the other arguments go unchanged
     * to the base adapter.
     */
    public EmployeeWaitCheckAdapter(Context mContext, RecyclerView recyclerView, List<WaitCheckBean.ListBean> datas, int layoutResId, boolean isShowCb) {
        super(mContext, recyclerView, datas, layoutResId);
        this.isShowCb = isShowCb;
    }

    /**
     * Resets every view on each call because holders are recycled; any view a branch leaves
     * untouched keeps the state from the row it showed before.
     */
    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, int position, WaitCheckBean.ListBean bean) {
        // Holders of any other type get no binding at all.
        if (holder instanceof BaseViewHolder) {
            //**************未读消息Start******************************
            if (!TextUtils.isEmpty(bean.getUnread_count())) {
                // The count is compared as text, so the badge shows for "3" and is hidden for
                // null, "" or "0".
                if (!bean.getUnread_count().equals("0")) {
                    ((BaseViewHolder) holder).getView(R.id.iv_notify).setVisibility(View.VISIBLE);
                } else {
                    ((BaseViewHolder) holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                }
            } else {
                ((BaseViewHolder) holder).getView(R.id.iv_notify).setVisibility(View.GONE);
            }
            //**************未读消息end******************************
            //**************头像 Start ********************************
            if (bean.getEmployee().getAvatarpath() != null && !bean.getEmployee().getAvatarpath().isEmpty()) {
                // Every branch loads with icon_head_logout as both placeholder and error image,
                // and dontAnimate stops the default crossfade when a recycled ImageView gets a new
                // picture.
                Glide.with(mContext).load(bean.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate()
                        .into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
            } else {
                if (bean.getEmployee().getAvatarpath() != null && !bean.getEmployee().getAvatarpath().isEmpty()) {
                    Glide.with(mContext).load(bean.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate()
                            .into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
                } else {
                    Glide.with(mContext).load(bean.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate()
                            .into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
                }
            }
            // *************头像 end***********************************

            // *************性别 Start***********************************
            if (!TextUtils.isEmpty(bean.getEmployee().getGender())) {
                // "1" and "2" show the man or woman icon and "3" makes the icon invisible; any
                // other non-empty value matches no case, so the icon keeps its earlier state.
                switch (bean.getEmployee().getGender()) {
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
            //******************性别 end******************************

            BaseViewHolder baseViewHolder = ((BaseViewHolder) holder);
            // The three numbers go to setButtonParam as they stand; the buttons themselves come
            // from the bean's button list.
            NewOrderButtonView buttonView = (NewOrderButtonView) baseViewHolder.getView(R.id.button_view);
            buttonView.setButtonParam(75, 25, 15);
            buttonView.setButtonListData(bean.getButtons());
            // Only buttonOnClick does anything; the other two callbacks are empty.
            buttonView.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                @Override
                public void buttOnClick(ButtonBean buttonsBean) {
                }

                @Override
                public void buttonOnClick(ButtonsBean buttonsBean) {
                    // position is the one captured when this row was bound, so it goes stale if
                    // items move without a rebind.
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onButtonClick(buttonsBean, position);
                    }

                    // Clears the unread state before the row is reported. The count is set to "0"
                    // on the bean so a later rebind keeps the badge hidden, and the guard ensures
                    // the mark-read listener fires only for the first tap while the row is unread.
                    if (!TextUtils.isEmpty(bean.getUnread_count()) && !bean.getUnread_count().equals("0")) {
                        bean.setUnread_count("0");
                        ((BaseViewHolder) holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(bean);
                        }
                    }
                }

                @Override
                public void assistButtOnClick(AssistButtonBean buttonBean, ActionButtonsBean actionButtonsBean) {
                }
            });

            // Also keyed on the gender value, cases "0" to "4" pick one of five images; the icon
            // is made visible first, so an unmatched value shows the previous row's image.
            if (!TextUtils.isEmpty(bean.getEmployee().getGender())) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_shu, true);
                switch (bean.getEmployee().getGender()) {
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
            //************提交件数***********************************
            if (bean.getPiecework() != null) {
                if (!TextUtils.isEmpty(String.valueOf(bean.getPiecework().getSubmission_count()))) {
                    // The count is tested as text: 0 hides the label, while 5 shows it as
                    // "提交件数:5件".
                    if (String.valueOf(bean.getPiecework().getSubmission_count()).equals("0")) {
                        ((BaseViewHolder) holder).setVisible(R.id.tv_submission, false);
                    } else {
                        ((BaseViewHolder) holder).setVisible(R.id.tv_submission, true);
                        ((BaseViewHolder) holder).setText(R.id.tv_submission, "提交件数:" + String.valueOf(bean.getPiecework().getSubmission_count()) + "件");
                    }
                } else {
                    ((BaseViewHolder) holder).setVisible(R.id.tv_submission, false);
                }
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.tv_submission, false);
            }

            ((BaseViewHolder) holder).setText(R.id.statusText, bean.getStatus_text());
            ((BaseViewHolder) holder).setText(R.id.tv_credit, "诚信值 " + bean.getEmployee().getCredit());
            ((BaseViewHolder) holder).setVisible(R.id.ll_money, false);
            ((BaseViewHolder) holder).setText(R.id.tv_name, TextUtils.isEmpty(bean.getEmployee().getName()) ? bean.getEmployee().getNickname() : bean.getEmployee().getName());
            ((BaseViewHolder) holder).getView(R.id.tv_reach_num).setVisibility(View.GONE);
            ((BaseViewHolder) holder).setVisible(R.id.tv_scheduling, false);

            ((BaseViewHolder) holder).setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                // Tapping the row clears unread state, then opens the order-detail web page in
                // DefaultWebActivity.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getUnread_count()) && !bean.getUnread_count().equals("0")) {
                        bean.setUnread_count("0");
                        ((BaseViewHolder) holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(bean);
                        }
                    }

                    // The query is joined from the user id and access token cached in ACache, plus
                    // the order id and cost accounting type. The result reads
                    // OddUrl.ORDER_CHILD_INFO_H5 +
                    // "?userid=U&access_token=T&order_id=O&cost_accounting_type=C".
                    String url = OddUrl.ORDER_CHILD_INFO_H5 + "?userid=" + ACache.get(mContext).getAsString("my_user_id") + "&access_token=" + ACache.get(mContext).getAsString("access_token") + "&order_id=" + bean.getOrder_id() + "&cost_accounting_type=" + bean.getCost_accounting_type();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", "订单明细");
                    // TITLE_NAME and H5_URL are the bundle keys this adapter gives
                    // DefaultWebActivity for its title and page.
                    bundle.putString("H5_URL", url);
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });

            ((BaseViewHolder) holder).setOnClickListener(R.id.tv_scheduling, new View.OnClickListener() {
                // Same steps as the row handler, except that order_id is taken from getId() rather
                // than getOrder_id().
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getUnread_count()) && !bean.getUnread_count().equals("0")) {
                        bean.setUnread_count("0");
                        ((BaseViewHolder) holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(bean);
                        }
                    }

                    String url = OddUrl.ORDER_CHILD_INFO_H5 + "?userid=" + ACache.get(mContext).getAsString("my_user_id") + "&access_token=" + ACache.get(mContext).getAsString("access_token") + "&order_id=" + bean.getId() + "&cost_accounting_type=" + bean.getCost_accounting_type();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", "订单明细");
                    bundle.putString("H5_URL", url);
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });
            ((BaseViewHolder) holder).setOnClickListener(R.id.tv_fillcard, new View.OnClickListener() {
                // Tapping this view only clears the unread state; there is no navigation.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getUnread_count()) && !bean.getUnread_count().equals("0")) {
                        bean.setUnread_count("0");
                        ((BaseViewHolder) holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(bean);
                        }
                    }
                }
            });
            ((BaseViewHolder) holder).setOnClickListener(R.id.tv_acceptance, new View.OnClickListener() {
                // Like the tv_fillcard handler, this only marks the row read.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getUnread_count()) && !bean.getUnread_count().equals("0")) {
                        bean.setUnread_count("0");
                        ((BaseViewHolder) holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(bean);
                        }
                    }

                }
            });

            ((BaseViewHolder) holder).setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                // Tapping the avatar clears unread state, then opens DetailedInfoActivity for this
                // employee.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.getUnread_count()) && !bean.getUnread_count().equals("0")) {
                        bean.setUnread_count("0");
                        ((BaseViewHolder) holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(bean);
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", bean.getEmployee().getUserid());
                    bundle.putString("clienttype", bean.getEmployee().getClienttype());
                    // isfrom is fixed to "inviting" for every row opened from this adapter.
                    bundle.putString("isfrom", "inviting");
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                }
            });

            CheckBox mCbSelect = (CheckBox) baseViewHolder.getView(R.id.cb_select);
            mCbSelect.setVisibility(isShowCb ? View.VISIBLE : View.GONE);
            // The listener is removed before setChecked. Otherwise, restoring this bean's state on
            // a recycled box would fire the previous row's listener, changing that row's bean and
            // posting a false event.
            mCbSelect.setOnCheckedChangeListener(null);
            mCbSelect.setChecked(bean.isChecked());
            mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean holds the selection, so the box is restored correctly when it
                    // scrolls back into view.
                    bean.setChecked(isChecked);
                    // Each change is posted under the "TAKE_OEDERS_WAITCHECK" tag with the new
                    // checked value, and not with the row or bean.
                    RxBus.get().post("TAKE_OEDERS_WAITCHECK", isChecked);
                }
            });
        }

    }

    /**
     * May stay null; button taps then only clear unread state.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Receives the tapped button's data and the bound position of its row.
     */
    public interface OnButtonClickListener {
        void onButtonClick(ButtonsBean buttonsBean, int clickPos);
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * Optional; when null, rows are still marked read locally and the badge still hides.
     */
    private OnMarkUnreadMessageListener mOnMarkUnreadMessageListener;

    /**
     * Called with the bean after its unread count has already been set to "0".
     */
    public interface OnMarkUnreadMessageListener {
        void onMarkUnreadClick(WaitCheckBean.ListBean bean);
    }

    /**
     * Replaces any earlier listener; only the latest one receives mark-read calls.
     */
    public void setOnMarkUnreadMessageListener(OnMarkUnreadMessageListener onMarkUnreadMessageListener) {
        mOnMarkUnreadMessageListener = onMarkUnreadMessageListener;
    }
}
