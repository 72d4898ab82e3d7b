/*
 * Binds one row of a pending-payment order list, showing either the employee or the employer as
 * the counterpart depending on the isShowCb flag fixed at construction. convert fills the avatar,
 * the sex and element icons, the credit, the amount and the status. It then wires the row's taps.
 * Every tap handler clears the row's unread badge once and reports the bean to the mark-unread
 * listener. The row tap opens an order detail web page, the head tap opens the counterpart's
 * profile, and the checkbox stores its state in the bean and posts it on RxBus. Both listeners are
 * read at click time, so they may be set before or after rows are bound.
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

import com.bumptech.glide.DrawableRequestBuilder;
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
import com.lanvovia.data.oddjob.model.WaitPayBean.ListBean;
import com.lanvovia.data.oddjob.url.OddUrl;

import java.util.List;

public class EmployeeWaitPayAdapter extends BaseLoadMoreHeaderAdapter<ListBean>{

    /**
     * Starts true and is changed by setSelectedStatus. It is only read in convert, so a change
     * reaches rows only when they are bound again.
     */
    private boolean isCbEnabled=true;
    /**
     * Chooses the employee side when true and the employer side when false. It also decides
     * checkbox visibility, whether the job title shows, and whose profile the head tap opens.
     */
    private boolean isShowCb;
    private OnMarkUnreadMessageListener mOnMarkUnreadMessageListener;
    private OnButtonClickListener mOnButtonClickListener;

    public EmployeeWaitPayAdapter(Context context, RecyclerView recyclerView, List<ListBean> datas, int layoutId, boolean isShowCb) {
        super(context, recyclerView, datas, layoutId);
        this.isShowCb = isShowCb;
    }

    /**
     * Stores the flag without refreshing the list. The caller must trigger a rebind for visible
     * checkboxes to change their enabled state.
     */
    public void setSelectedStatus(boolean selected) {
        this.isCbEnabled = selected;
    }

    @Override
    public void convert(final Context mContext, final RecyclerView.ViewHolder holder, final int position,final ListBean listBean) {
        if (holder instanceof BaseViewHolder) {
            // The badge shows only for a non-empty count that is not the string "0". For example,
            // "2" shows it, while "0", "" or null hide it. Both branches set visibility, so a
            // recycled view never keeps the previous row's badge.
            if (!TextUtils.isEmpty(listBean.getUnread_count())){
                if (!listBean.getUnread_count().equals("0")) {
                    ((BaseViewHolder)holder).getView(R.id.iv_notify).setVisibility(View.VISIBLE);
                }else {
                    ((BaseViewHolder)holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                }
            }else {
                ((BaseViewHolder)holder).getView(R.id.iv_notify).setVisibility(View.GONE);
            }
            // These start empty so the isEmpty checks below hide the icons when a side has no
            // value. The getters may still replace them with null, which isEmpty also treats as
            // empty.
            String avatarpath="";
            String sex="";
            String name="";
            String gender="";
            String credit="";
            // Whichever side isShowCb selects must be non-null, as must source_detail on the
            // employer side. In both cases the name falls back to the nickname when the name is
            // empty.
            if(isShowCb){
                ListBean.EmployeeBean employee = listBean.getEmployee();
                avatarpath=employee.getAvatarpath();
                sex=employee.getSex();
                gender=employee.getGender();
                credit=employee.getCredit();
                name = TextUtils.isEmpty(employee.getName())?employee.getNickname():employee.getName();
                ((BaseViewHolder)holder).setVisible(R.id.tv_jobname,false);
            }else{
                ListBean.EmployerBean employer = listBean.getEmployer();
                avatarpath=employer.getAvatarpath();
                sex=employer.getSex();
                gender=employer.getGender();
                credit=employer.getCredit();
                name = TextUtils.isEmpty(employer.getName())?employer.getNickname():employer.getName();
                ((BaseViewHolder)holder).setVisible(R.id.tv_jobname,true);
                ((BaseViewHolder)holder).setText(R.id.tv_jobname,listBean.getSource_detail().getTask_title());
            }
            // The same drawable serves as placeholder and error image, so a slow or failed avatar
            // load shows that icon. dontAnimate disables the fade when the image arrives.
            DrawableRequestBuilder<String> thumbnailRequest =Glide.with(mContext)
                    .load(avatarpath)
                    .error(R.mipmap.icon_head_logout)
                    .placeholder(R.mipmap.icon_head_logout)
                    .dontAnimate();
            thumbnailRequest.into((ImageView)((BaseViewHolder)holder).getView(R.id.iv_head));
            // "男" and "女" select the two sex icons and "3" hides the view. Any other non-empty
            // value matches no case and leaves the view as it was.
            if(!TextUtils.isEmpty(sex)){
                switch (sex) {
                    case "男":
                        ((BaseViewHolder)holder).setVisible_INVisible(R.id.iv_sex,true);
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_sex,R.mipmap.man_icon);
                        break;
                    case "女":
                        ((BaseViewHolder)holder).setVisible_INVisible(R.id.iv_sex,true);
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_sex,R.mipmap.woman_icon);
                        break;
                    case "3":
                        ((BaseViewHolder)holder).setVisible_INVisible(R.id.iv_sex,false);
                        break;
                }
            }else {
                ((BaseViewHolder)holder).setVisible_INVisible(R.id.iv_sex,false);
            }
            NewOrderButtonView buttonView = (NewOrderButtonView) ((BaseViewHolder)holder).getView(R.id.button_view);
            // These fixed parameters are set before the button data so they apply when the buttons
            // are built from getButtons().
            buttonView.setButtonParam(75.0f,25.0f,15.0f);
            buttonView.setButtonListData(listBean.getButtons());
            // Only buttonOnClick does work; the other two callbacks are empty. The position passed
            // on is the one captured when this row was bound.
            buttonView.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                @Override
                public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {

                }

                @Override
                public void buttOnClick(ButtonBean buttOnBean) {

                }

                @Override
                public void buttonOnClick(ButtonsBean buttonBean) {
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onButtonClick(buttonBean, position);
                    }
                    // Like the binding check above, a null or empty count is treated as read.
                    // Clearing to "0" first
                    // makes a second tap a no-op and the listener fire once.
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder)holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                }
            });
            // The icon is made visible before the switch. Values "0" to "4" each pick one of five
            // images, and any other non-empty value keeps it visible with no new image set.
            if(!TextUtils.isEmpty(gender)){
                ((BaseViewHolder)holder).setVisible(R.id.iv_shu,true);
                switch (gender) {
                    case "0":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_jin);
                        break;
                    case "1":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_mu);
                        break;
                    case "2":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_shui);
                        break;
                    case "3":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_huo);
                        break;
                    case "4":
                        ((BaseViewHolder)holder).setImageResource(R.id.iv_shu,R.mipmap.mine_py_tu);
                        break;
                }
            }else {
                ((BaseViewHolder)holder).setVisible(R.id.iv_shu,false);
            }
            ((BaseViewHolder)holder).setText(R.id.statusText,listBean.getStatus_text());
            ((BaseViewHolder)holder).setText(R.id.tv_credit, "诚信值 "+credit);
            // An empty amount hides the whole money block. Otherwise the amount gets a currency
            // suffix, so "120" becomes "120元".
            if (TextUtils.isEmpty(listBean.getAmount())){
                ((BaseViewHolder)holder).setVisible(R.id.ll_money,false);
            }else {
                ((BaseViewHolder)holder).setVisible(R.id.ll_money,true);
                ((BaseViewHolder)holder).setText(R.id.tv_money, listBean.getAmount()+"元");
            }
            ((BaseViewHolder)holder).setText(R.id.tv_name,name);
            ((BaseViewHolder)holder).setVisible(R.id.tv_reach_num,false);
            ((BaseViewHolder)holder).setVisible(R.id.tv_scheduling,false);
            ((BaseViewHolder)holder).setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row tap first clears the badge the same way as the button handler, so
                    // only the first tap on any control notifies the listener.
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder)holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                    // The user id and access token are read from ACache under "my_user_id" and
                    // "access_token". They are joined with the order id and cost accounting type
                    // into query parameters, for example
                    // "?userid=7&access_token=t&order_id=12&cost_accounting_type=1". source_detail
                    // must be non-null here.
                    String url = OddUrl.ORDER_CHILD_INFO_H5
                            + "?userid=" + ACache.get(mContext).getAsString("my_user_id")
                            + "&access_token=" + ACache.get(mContext).getAsString("access_token")
                            + "&order_id=" + listBean.getSource_id()
                            +"&cost_accounting_type="+listBean.getSource_detail().getCost_accounting_type();
                    // DefaultWebActivity receives the page title under "TITLE_NAME" and the URL
                    // under "H5_URL".
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_NAME", "订单明细");
                    bundle.putString("H5_URL", url);
                    ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                }
            });
            ((BaseViewHolder)holder).setOnClickListener(R.id.tv_scheduling, new View.OnClickListener() {
                // tv_scheduling was hidden above but still gets this handler. This handler and the
                // next two only mark the row as read and open nothing.
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder)holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                }
            });
            ((BaseViewHolder)holder).setOnClickListener(R.id.tv_fillcard, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder)holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                }
            });
            ((BaseViewHolder)holder).setOnClickListener(R.id.tv_acceptance, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder)holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                }
            });
            ((BaseViewHolder)holder).setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(listBean.getUnread_count()) && !listBean.getUnread_count().equals("0")) {
                        listBean.setUnread_count("0");
                        ((BaseViewHolder)holder).getView(R.id.iv_notify).setVisibility(View.GONE);
                        if (mOnMarkUnreadMessageListener != null) {
                            mOnMarkUnreadMessageListener.onMarkUnreadClick(listBean);
                        }
                    }
                    // The profile opened is the same side shown in the row, chosen again by
                    // isShowCb. "isfrom" is always "inviting" from this adapter.
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",
                            isShowCb ? listBean.getEmployee().getUserid() : listBean.getEmployer().getUserid());
                    bundle.putString("clienttype",
                            isShowCb ? listBean.getEmployee().getClienttype() : listBean.getEmployer().getClienttype());
                    bundle.putString("isfrom","inviting");
                    ActivityNavigator.navigator().navigateTo(DetailedInfoActivity.class, bundle);
                }
            });
            // Re-binding sets the checked state before attaching this row's listener. The old
            // listener of a recycled view is detached first, so setChecked cannot write the old
            // row's bean or post a spurious event.
            final CheckBox checkBox = (CheckBox) ((BaseViewHolder)holder).getView(R.id.cb_select);
            // The checkbox is visible only in employee mode, but its state and listener are wired
            // in both modes.
            checkBox.setVisibility(isShowCb ? View.VISIBLE : View.GONE);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(listBean.isChecked());
            // Enabling follows isCbEnabled for every row, so a disabled checkbox still shows the
            // bean's saved state.
            if (isCbEnabled){
                checkBox.setEnabled(true);
            }else {
                checkBox.setEnabled(false);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean is written first so that a later rebind restores the same state.
                    // The RxBus post carries only the new boolean, not which row changed.
                    listBean.setChecked(isChecked);
                    RxBus.get().post("TAKE_OEDERS_WAITPAY",isChecked);
                }
            });
        }
    }

    /**
     * Holds one listener and replaces any earlier one. Passing null stops forwarding, because the
     * button handler checks for null.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * Holds one listener that is called once per row each time its badge goes from unread to read.
     * The bean passed already has its count set to "0".
     */
    public void setOnMarkUnreadMessageListener(OnMarkUnreadMessageListener onMarkUnreadMessageListener) {
        this.mOnMarkUnreadMessageListener = onMarkUnreadMessageListener;
    }

    /**
     * Receives the clicked button bean and the adapter position captured when the row was bound.
     */
    public interface OnButtonClickListener{
        void onButtonClick(ButtonsBean buttonBean, int position);
    }

    /**
     * Called after the bean's count is cleared, so the receiver sees the read state.
     */
    public interface OnMarkUnreadMessageListener{
        void onMarkUnreadClick(ListBean listBean);
    }
}
