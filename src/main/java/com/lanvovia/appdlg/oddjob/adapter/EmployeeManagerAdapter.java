/*
 * Binds each employee order entry to a RecyclerView row: it shows an unread dot, the avatar,
 * gender and character icons, the pending-acceptance count, the status, credit, name and deal
 * count, and an optional selection checkbox. The rows share state through each ListBean, which the
 * adapter changes in place: the checked flag and the unread count survive view recycling because
 * they live on the item, not the view. Taps on the row, the avatar or the scheduling entry open
 * other screens through ActivityNavigator. Taps on the order buttons go to a host listener. Every
 * handled tap first clears the unread count and reports it to the mark-unread listener, so a later
 * rebind keeps the dot hidden.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.data.oddjob.url.OddUrl;

import java.util.List;

/**
 * Each row is one EmployeeOrderListBean.ListBean; convert fills a row from its item and the
 * position it was bound at.
 */
public class EmployeeManagerAdapter extends BaseLoadMoreHeaderAdapter<EmployeeOrderListBean.ListBean> {


    /**
     * When this is null, order-button taps still clear the unread state but nothing else happens.
     */
    private OnButtonClickListener mOnButtonClickListener;
    /**
     * When this is null, the unread count is cleared only on the local item and in the view;
     * nobody else is told.
     */
    private OnMarkUnreadMessageListener mOnMarkUnreadMessageListener;

    /**
     * The checkbox visibility flag is fixed here; the class has no setter for it.
     */
    public EmployeeManagerAdapter(Context context, RecyclerView recyclerView, List<EmployeeOrderListBean.ListBean> data, int itemLayoutId, boolean isShowCb) {
        super(context, recyclerView, data, itemLayoutId);
        this.isShowCb = isShowCb;
    }

    private boolean isShowCb; //是否显示复选框

    /**
     * Only BaseViewHolder rows are filled; a holder of any other type is left untouched. Every
     * item must carry a non-null employee, since its fields are read without a check.
     */
    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder viewHolder, final int position, final EmployeeOrderListBean.ListBean listBean) {
        if (viewHolder instanceof com.common.view.loadmore.BaseViewHolder) {
            //判断是否有未读消息
            if (!TextUtils.isEmpty(listBean.getUnread_count())) {
                // The unread count is a string: any non-empty value other than "0" shows the dot.
                // For example, "3" shows it, while "0", "" or null hide it.
                if (!listBean.getUnread_count().equals("0")) {
                    ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.VISIBLE);
                } else {
                    ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                }
            } else {
                ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
            }
            //加载头像
            if (listBean.getEmployee().getAvatarpath() != null && !listBean.getEmployee().getAvatarpath().isEmpty()) {
                // The placeholder and the error image are the same default head icon, and
                // dontAnimate turns off Glide's transition when the image is swapped in.
                Glide.with(mContext)
                        .load(listBean.getEmployee().getAvatarpath())
                        .error(R.mipmap.icon_head_logout)
                        .placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate()
                        .into(((ImageView) ((BaseViewHolder) viewHolder).getView(R.id.iv_head)));
            } else if (listBean.getEmployee().getAvatarpath() != null
                    && !listBean.getEmployee().getAvatarpath().isEmpty()) {
                Glide.with(mContext)
                        .load(listBean.getEmployee().getAvatarpath())
                        .error(R.mipmap.icon_head_logout)
                        .placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate()
                        .into(((ImageView) ((BaseViewHolder) viewHolder).getView(R.id.iv_head)));
            } else {
                // Glide is still called for a null or empty path, so this recycled ImageView gets
                // the default icon instead of the avatar of an earlier row.
                Glide.with(mContext)
                        .load(listBean.getEmployee().getAvatarpath())
                        .error(R.mipmap.icon_head_logout)
                        .placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate()
                        .into(((ImageView) ((BaseViewHolder) viewHolder).getView(R.id.iv_head)));
            }
            //性别
            if (!TextUtils.isEmpty(listBean.getEmployee().getGender())) {
                // "1" and "2" pick the two gender icons and "3" hides the view. Any other
                // non-empty code leaves the visibility and image as an earlier binding set them.
                switch (listBean.getEmployee().getGender()) {
                    case "1":
                        ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) viewHolder).setImageResource(R.id.iv_sex, R.mipmap.man_icon);
                        break;
                    case "2":
                        ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.iv_sex, true);
                        ((BaseViewHolder) viewHolder).setImageResource(R.id.iv_sex, R.mipmap.woman_icon);
                        break;
                    case "3":
                        ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.iv_sex, false);
                        break;
                }
            } else {
                ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.iv_sex, false);
            }
            NewOrderButtonView buttonView = (NewOrderButtonView) ((BaseViewHolder) viewHolder).getView(R.id.button_view);
            buttonView.setButtonParam(75f, 25f, 15f); //按钮背景的宽度、高度、圆角大小
            // The checkbox shows only when the adapter was built with isShowCb true; its state is
            // restored from the item either way.
            CheckBox checkBox = (CheckBox) ((BaseViewHolder) viewHolder).getView(R.id.cb_select);
            checkBox.setVisibility(isShowCb ? View.VISIBLE : View.GONE);
            // The old listener is removed before setChecked. Otherwise restoring the state on a
            // recycled view would fire the listener of the row it last showed, rewriting that
            // item's flag and posting a false bus event.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(listBean.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  //设置点击被选中的的状态
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new state is written back to the item first, so a later rebind through
                    // setChecked shows what the user chose.
                    listBean.setChecked(isChecked);
                    // Subscribers to this event get only the new boolean, not the item or its
                    // position, so to find the selection they must scan the items' checked flags.
                    RxBus.get().post("TAKE_OEDERS_CHECKED", isChecked);
                }
            });
            // The button view receives the item's own button list, so each row shows the actions
            // of its own order.
            buttonView.setButtonListData(listBean.getButtons());
            // Of the three callbacks, only buttonOnClick acts; the other two have empty bodies.
            buttonView.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                @Override
                public void buttOnClick(ButtonBean bean) {

                }

                @Override
                public void assistButtOnClick(AssistButtonBean assistBean,
                                              ActionButtonsBean actionBean) {

                }

                @Override
                public void buttonOnClick(ButtonsBean bean) {
                    if (mOnButtonClickListener != null) {
                        // The host gets the tapped button and the position this row was last bound
                        // with.
                        mOnButtonClickListener.onButtonClick(bean, position);
                    }
                    //需要判断未读消息，修改图标
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        // The count is set to "0" before the dot is hidden and the listener
                        // called. A rebind then sees "0" and keeps the dot gone even if the
                        // listener's own work has not finished.
                        listBean.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        //调接口，将未读消息标记为已读消息
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                }
            });
            // The icon is made visible before the switch. Codes "0" to "4" each pick one of five
            // icons; any other non-empty code keeps the visible view with whatever image it held
            // before.
            if (!TextUtils.isEmpty(listBean.getEmployee().getCharacter())) {
                ((BaseViewHolder) viewHolder).setVisible(R.id.iv_shu, true);
                switch (listBean.getEmployee().getCharacter()) {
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
            //待验收总数量
            if (listBean.getStatistics() != null) {
                // The count is turned into text. A value of 0 hides the label, while for example 5
                // shows "待验收总数量:5件".
                if (!TextUtils.isEmpty(String.valueOf(listBean.getStatistics().getSubmission_count()))) {
                    if (String.valueOf(listBean.getStatistics().getSubmission_count()).equals("0")) {
                        ((BaseViewHolder) viewHolder).setVisible(R.id.tv_submission, false);
                    } else {
                        ((BaseViewHolder) viewHolder).setVisible(R.id.tv_submission, true);
                        ((BaseViewHolder) viewHolder).setText(R.id.tv_submission, "待验收总数量:" + String.valueOf(listBean.getStatistics().getSubmission_count()) + "件");
                    }
                } else {
                    ((BaseViewHolder) viewHolder).setVisible(R.id.tv_submission, false);
                }
            } else {
                ((BaseViewHolder) viewHolder).setVisible(R.id.tv_submission, false);
            }
            //订单状态
            ((BaseViewHolder) viewHolder).setText(R.id.statusText, listBean.getStatus_text());
            //诚信值
            ((BaseViewHolder) viewHolder).setText(R.id.tv_credit, "诚信值 " + listBean.getEmployee().getCredit());
            //日薪
            ((BaseViewHolder) viewHolder).setVisible(R.id.ll_money, false);
            //人名
            ((BaseViewHolder) viewHolder).setText(R.id.tv_name, TextUtils.isEmpty(listBean.getEmployee().getName()) ? listBean.getEmployee().getNickname() : listBean.getEmployee().getName());
            //成交数
            int trading_count = listBean.getEmployee().getTrading_count();
            ((BaseViewHolder) viewHolder).setText(R.id.tv_reach_num, "成交" + trading_count);
            //日历按钮
            listBean.getStatus();
            // The scheduling entry shows only for items that have child orders; its tap handler
            // below opens the order-detail web page.
            if (listBean.isHas_child()) {
                ((BaseViewHolder) viewHolder).setVisible(R.id.tv_scheduling, true);
            } else {
                ((BaseViewHolder) viewHolder).setVisible(R.id.tv_scheduling, false);
            }
            //item点击
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                // A tap on the whole row clears the unread state as the other handlers do, then
                // opens the order detail screen.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        //调接口，将未读消息标记为已读消息
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                    Intent intent = new Intent();
                    // The detail screen gets the order id in an Intent extra under the key
                    // "orderid".
                    intent.putExtra("orderid", listBean.getId());
                    ActivityNavigator.navigator().navigateTo(HirerOddJobDetailsActivity.class, intent);
                }
            });
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.tv_scheduling, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scheduling tap clears the unread state first, then builds the address of
                    // the child-order web page.
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        //调接口，将未读消息标记为已读消息
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                    // The user id and token come from the ACache entries "my_user_id" and
                    // "access_token" and are added as they are, without encoding. For order id 42
                    // with cost accounting type 1, the address ends in
                    // "&order_id=42&cost_accounting_type=1". The item must carry job_info, which
                    // is read with no null check.
                    String urlMyAssets = OddUrl.ORDER_CHILD_INFO_H5
                            + "?userid=" + ACache.get(mContext).getAsString("my_user_id")
                            + "&access_token=" + ACache.get(mContext).getAsString("access_token")
                            + "&order_id=" + listBean.getId()
                            + "&cost_accounting_type=" + listBean.getJob_info().getCost_accounting_type();
                    //日志中不输出access_token
                    LogUtils.e("H5链接" + OddUrl.ORDER_CHILD_INFO_H5 + "?order_id=" + listBean.getId());
                    Bundle bundle = new Bundle();
                    // The page title and full address go to the web screen in a Bundle under the
                    // keys TITLE_NAME and H5_URL.
                    bundle.putString("TITLE_NAME", "订单明细");
                    bundle.putString("H5_URL", urlMyAssets);
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.tv_fillcard, new View.OnClickListener() {
                // A tap on the fill-card entry only clears the unread state; this handler opens no
                // screen.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        //调接口，将未读消息标记为已读消息
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                }
            });
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.tv_acceptance, new View.OnClickListener() {
                // A tap on the acceptance entry, like fill-card, only clears the unread state and
                // opens no screen.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        //调接口，将未读消息标记为已读消息
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                }
            });
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                // A tap on the avatar clears the unread state and then opens the employee's
                // profile screen.
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        //调接口，将未读消息标记为已读消息
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                    // The profile screen gets the employee's userid and clienttype, plus "isfrom"
                    // set to "inviting".
                    Bundle mBundle = new Bundle();
                    mBundle.putString("userId", listBean.getEmployee().getUserid());
                    mBundle.putString("clienttype", listBean.getEmployee().getClienttype());
                    mBundle.putString("isfrom", "inviting");
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, mBundle);
                }
            });

        }
    }


    /**
     * This replaces any earlier listener; the new one serves every row's next tap, including rows
     * already bound, since the handlers read the field when they run.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * This is called with the tapped button's data and the row position the handler captured.
     */
    public interface OnButtonClickListener {
        void onButtonClick(ButtonsBean buttonsBean, int position);
    }

    /**
     * This replaces any earlier listener; the row handlers read the field at tap time, so rows
     * bound before this call use the new listener too.
     */
    public void setOnMarkUnreadMessageListener(OnMarkUnreadMessageListener onMarkUnreadMessageListener) {
        mOnMarkUnreadMessageListener = onMarkUnreadMessageListener;
    }

    /**
     * This is called at most once per clear. Its count has already been set to "0", so a second
     * tap finds nothing left to mark.
     */
    public interface OnMarkUnreadMessageListener {
        void onMarkUnreadClick(EmployeeOrderListBean.ListBean listBean);
    }
}
