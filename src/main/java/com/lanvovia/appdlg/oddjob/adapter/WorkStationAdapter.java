/*
 * Binds each EmployeeOrderBean to a row of the workstation order list: the employee's avatar,
 * gender, score, badge, status, name and task title, plus an unread dot, action buttons and an
 * optional selection box. Five tap targets open other screens through ActivityNavigator: the
 * schedule area, the row body, the task title, the avatar and the action buttons. Before acting,
 * each of them clears the bean's unread count and notifies mOnMarkUnreadMessageListener. Action
 * buttons are passed to buttOnClick together with the bean, and checkbox taps are passed to
 * onCheckedChangeListener with the row position. Listeners come from setters and are skipped while
 * null.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.ActivityNavigator;
import com.common.utils.DimensUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.DetailedInfoActivity;
import com.lanvovia.appdlg.oddjob.activity.EmployeeAttendanceActivity;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.data.oddjob.model.OddOrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台订单列表的adapter
 */
public class WorkStationAdapter extends BaseLoadMoreHeaderAdapter<EmployeeOrderBean> {
    /**
     * Read only inside convert to show or hide cb_select, so a change reaches a row when that row
     * is bound again.
     */
    private boolean haveCheckBox = false;
    /**
     * 选中状态改变的监听
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * 点击按钮后回调给activity的监听
     */
    private onButtonClickListener buttonClickListener;

    /**
     * item中按钮点击后回调给activity的监听
     */
    private onButtOnClick buttOnClick;
    /**
     * Told about a bean right after one of the row's click handlers has reset its unread count to
     * "0". It may stay null, and then the reset happens only on the bean and the dot.
     */
    private OnMarkUnreadMessageListener mOnMarkUnreadMessageListener;

    public interface OnMarkUnreadMessageListener {
        void onMarkUnreadClick(EmployeeOrderBean orderBean);
    }

    public interface onButtonClickListener {
        void buttOnOnClick(OddOrderDetailsBean.ButtonListBean button);

        void getPosition(int position);

        void deleteHirerOrder(String orderId, String jobId);
    }

    /**
     * Receives the action button tapped in a row's NewOrderButtonView together with that row's
     * bean, so the owner does not need to look the row up by position.
     */
    public interface onButtOnClick {
        void buttonOnClick(ButtonsBean button, EmployeeOrderBean bean);
    }


    public void setButtOnClick(onButtOnClick buttOnClick) {
        this.buttOnClick = buttOnClick;
    }

    public interface OnCheckedChangeListener {
        /**
         * 选中状态改变的监听
         *
         * @param position
         */
        void onCheckedChanged(int position);
    }

    /**
     * Only stores the flag; rows already on screen keep their current checkbox visibility until
     * they are rebound.
     */
    public void setHaveCheckBox(boolean haveCheckBox) {
        this.haveCheckBox = haveCheckBox;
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

    public WorkStationAdapter(Context mContext, RecyclerView mRecyclerView, List<EmployeeOrderBean> mDatas, int mItemLayoutId) {
        super(mContext, mRecyclerView, mDatas, mItemLayoutId);
    }

    @Override
    public void convert(final Context context, final RecyclerView.ViewHolder viewHolder, final int position, final EmployeeOrderBean item) {
        // Only BaseViewHolder rows are bound; any other holder type passed in by the base adapter
        // is left as it is.
        if (viewHolder instanceof BaseViewHolder) {
            // Uses the avatar path first and the employee logo second. Glide shows
            // icon_head_logout while loading and on error, and dontAnimate skips the load
            // animation.
            if (item.getEmployee().getAvatarpath() != null && !item.getEmployee().getAvatarpath().isEmpty()) {
                Glide.with(context).load(item.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(((BaseViewHolder) viewHolder).<ImageView>getView(R.id.iv_head));
            } else if (item.getEmployee().getLogo() != null && !item.getEmployee().getLogo().isEmpty()) {
                Glide.with(context).load(item.getEmployee().getLogo()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(((BaseViewHolder) viewHolder).<ImageView>getView(R.id.iv_head));
            } else {
                Glide.with(context).load(item.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(((BaseViewHolder) viewHolder).<ImageView>getView(R.id.iv_head));
            }
            // Gender "1" and "2" select the man and woman icons; "3", any other value and an empty
            // or null gender hide iv_sex. Every path sets the visibility because row views are
            // reused and would otherwise keep the previous employee's icon.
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
            // The dot shows only for a non-empty count other than "0": "3" shows it, while "0", ""
            // or null hide it. The check compares text, so "00" would still show it.
            if (!TextUtils.isEmpty(item.getUnread_count())) {
                if (!item.getUnread_count().equals("0")) {
                    ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.VISIBLE);
                } else {
                    ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                }
            } else {
                ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
            }
            ((BaseViewHolder) viewHolder).setText(R.id.tv_score, item.getEmployee().getCredit());
            // Codes "0" to "4" each select one badge image, and an empty code hides iv_shu. Any
            // other non-empty code leaves iv_shu visible with whatever image the reused view
            // already had.
            String character = item.getEmployee().getCharacter();
            if (!TextUtils.isEmpty(character)) {
                ((BaseViewHolder) viewHolder).setVisible(R.id.iv_shu, true);
                switch (character) {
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
            ((BaseViewHolder) viewHolder).setText(R.id.stor_name, item.getJob_info().getTask_title());
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.rela_paiban, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the unread state before navigating. The bean is set to "0" so a later
                    // rebind keeps the dot hidden, the dot is hidden at once, and the listener is
                    // told. Once cleared, this check fails on later taps, so the listener fires
                    // only once until the count becomes non-zero again.
                    if (!TextUtils.isEmpty(item.getUnread_count()) && !item.getUnread_count().equals("0")) {
                        item.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) mOnMarkUnreadMessageListener.onMarkUnreadClick(item);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("orderid", item.getId());
                    // The cast to ArrayList selects the Serializable overload of putExtra. The
                    // attendance screen also receives the order id and the start and end dates.
                    intent.putExtra("jobtime", (ArrayList) item.getSchedules());
                    intent.putExtra("start_date", item.getStart_date());
                    intent.putExtra("end_date", item.getEnd_date());
                    ActivityNavigator.navigator().navigateTo(EmployeeAttendanceActivity.class, intent);
                }
            });

            if (item != null && item.getButtons() != null) {
                // With more than two buttons, the title is limited to a single line at most 115 dp
                // wide and is cut with an ellipsis at its end.
                if (item.getButtons().size() > 2) {
                    TextView textView = ((BaseViewHolder) viewHolder).getView(R.id.stor_name);
                    textView.setMaxWidth(DimensUtils.dip2px(context, 115));
                    textView.setSingleLine(true);  //使其只能单行显示
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));  //只能尾部折叠
                }
                NewOrderButtonView odlv_button = ((BaseViewHolder) viewHolder).getView(R.id.odlv_button);
                ((BaseViewHolder) viewHolder).setVisible_INVisible(R.id.odlv_button, true);
                odlv_button.setButtonParam(70, 25, 10);
                odlv_button.setMainButtonRight(true);
                odlv_button.setButtonListData(item.getButtons());
                // The listener is replaced on every bind, so it always refers to the item and
                // holder currently shown in this row.
                odlv_button.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                    @Override
                    public void buttonOnClick(ButtonsBean button) {
                        // Same unread-clearing step as the other tap handlers, done before the
                        // owner handles the button.
                        if (!TextUtils.isEmpty(item.getUnread_count()) && !item.getUnread_count().equals("0")) {
                            item.setUnread_count("0");
                            ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                            if (mOnMarkUnreadMessageListener != null)
                                mOnMarkUnreadMessageListener.onMarkUnreadClick(item);
                        }
                        if (buttOnClick != null) {
                            buttOnClick.buttonOnClick(button, item);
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
                    if (!TextUtils.isEmpty(item.getUnread_count()) && !item.getUnread_count().equals("0")) {
                        item.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null)
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(item);
                    }
                    // A tap on the row body opens the order details screen and passes only the
                    // order id.
                    Intent intent = new Intent();
                    intent.putExtra("orderid", item.getId());
                    ActivityNavigator.navigator().navigateTo(HirerOddJobDetailsActivity.class, intent);
                }
            });
            if (haveCheckBox) {
                ((BaseViewHolder) viewHolder).setVisible(R.id.cb_select, true);
            } else {
                ((BaseViewHolder) viewHolder).setVisible(R.id.cb_select, false);
            }
            // The check mark is redrawn from the bean's select flag on each bind. Whoever handles
            // onCheckedChanged therefore has to update that flag for the choice to survive
            // scrolling.
            if (item.getSelect()) {
                ((BaseViewHolder) viewHolder).setChecked(R.id.cb_select, true);
            } else {
                ((BaseViewHolder) viewHolder).setChecked(R.id.cb_select, false);
            }
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.cb_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound. The adapter itself
                    // never changes the select flag.
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(position);
                    }
                }
            });
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.stor_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getUnread_count()) && !item.getUnread_count().equals("0")) {
                        item.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null)
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(item);
                    }
                    Intent intent = new Intent();
                    // Opens the job detail screen for the job id, not the order id, and sets
                    // isComeFrom to 4.
                    intent.putExtra("isComeFrom", 4);
                    intent.putExtra("id", item.getJob_id());
                    ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class, intent);
                }
            });
            ((BaseViewHolder) viewHolder).setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.getUnread_count()) && !item.getUnread_count().equals("0")) {
                        item.setUnread_count("0");
                        ((BaseViewHolder) viewHolder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null)
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(item);
                    }
                    // Opens the employee's profile, passing the order's employee id and client
                    // type in a Bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", item.getEmployee_id());
                    bundle.putString("clienttype", item.getEmployee_client_type());
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                }
            });
        }
    }
}
