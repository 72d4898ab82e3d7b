/*
 * Fills a list BaseAdapter with an employer's view of worker orders. Each row shows the worker's
 * name, credit, avatar and gender icon, the order status and task title, an optional select
 * checkbox and a set of action buttons. getView reuses rows through a ViewHolder kept in the view
 * tag and re-attaches every listener on each bind, so each listener captures the current item.
 * Title and row taps open detail screens, and checkbox changes are written back to the item and
 * posted on RxBus. Action-button taps go to the host's onButtOnClick listener together with the
 * row position.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.ActivityNavigator;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.OddJobDetailActivity;
import com.lanvovia.appdlg.oddjob.activity.HirerOddJobDetailsActivity;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;

import java.util.List;

public class CompanyJobsAdapter extends BaseAdapter {
    private onShareBtnClick shareBtnClick;
    private onButtOnClick buttOnClick;

    private Context mContext;
    /**
     * Rows are read straight from this list; getCount treats null as empty, but getView and
     * getItem index it directly.
     */
    private List<EmployeeOrderListBean.ListBean> orderItemBeen;

    public CompanyJobsAdapter(Context mContext,  List<EmployeeOrderListBean.ListBean> orderItemBeen) {
        this.mContext = mContext;
        this.orderItemBeen=orderItemBeen;
    }

    /**
     * Whether rows show the select checkbox; it stays false unless the three-argument constructor
     * is used.
     */
    private boolean isShowCb;

    public CompanyJobsAdapter(Context mContext,  List<EmployeeOrderListBean.ListBean> orderItemBeen,boolean isShowCb) {
        this.mContext = mContext;
        this.orderItemBeen=orderItemBeen;
        this.isShowCb=isShowCb;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return orderItemBeen != null ? orderItemBeen.size() : 0;
    }

    @Override
    public EmployeeOrderListBean.ListBean getItem(int position) {
        return orderItemBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface onAssistButtOnClick {
        void assistButtOnClick(AssistButtonBean bean, ActionButtonsBean actionButtonsBean, EmployeeOrderListBean.ListBean itemBean);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up subviews only when no row is being recycled; a recycled row brings
        // its ViewHolder back from its tag.
        if (convertView == null) {
            // Inflated without a parent ViewGroup; the list itself attaches the returned row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_company_jobs, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the listeners created below can capture this row's item.
        final EmployeeOrderListBean.ListBean itemBean = orderItemBeen.get(position);
        // 姓名
        if(!TextUtils.isEmpty(itemBean.getEmployee().getName())){
            // The real name wins; the nickname is used only when the name is empty.
            holder.tvName.setText(itemBean.getEmployee().getName());
        }else if(!TextUtils.isEmpty(itemBean.getEmployee().getNickname())){
            holder.tvName.setText(itemBean.getEmployee().getNickname());
        }else{
            holder.tvName.setText("");
        }
        //诚信值
        holder.tvCredit.setText("诚信值："+itemBean.getEmployee().getCredit());
        // 成交
        holder.tvChengjiao.setText("成交"+itemBean.getEmployee().getTrading_count());
        // 状态
        holder.statusText.setText(itemBean.getStatus_text());
        //任务标题
        holder.tvTaskTitle.setText(itemBean.getJob_info().getTask_title());
        // Tapping the title opens the job detail for this order's job, passing isComeFrom 4, the
        // job id and the order's address_index as extras.
        holder.tvTaskTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isComeFrom", 4);
                intent.putExtra("id", itemBean.getJob_info().getId());
                intent.putExtra("address_index", itemBean.getAddress_index());
                ActivityNavigator.navigator().navigateTo(OddJobDetailActivity.class,intent);
            }
        });
        if(itemBean.getEmployee().getAvatarpath() != null && !itemBean.getEmployee().getAvatarpath().isEmpty()){
            // A non-empty avatar path is loaded with the logout head icon as both placeholder and
            // error image; dontAnimate shows it without a transition.
            Glide.with(mContext).load(itemBean.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(holder.ivHead);
        }else if(itemBean.getEmployee().getAvatarpath() != null && !itemBean.getEmployee().getAvatarpath().isEmpty()){
            Glide.with(mContext).load(itemBean.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(holder.ivHead);
        }else{
            Glide.with(mContext).load(itemBean.getEmployee().getAvatarpath()).error(R.mipmap.icon_head_logout).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_head_logout).dontAnimate().into(holder.ivHead);
        }
        //性别 1 男性 2 女性
        if (!TextUtils.isEmpty(itemBean.getEmployee().getGender())) {
            // Gender "1" picks the male icon and "2" the female one. Any other value, or an empty
            // gender, hides the icon so a recycled row does not keep an old one.
            if (itemBean.getEmployee().getGender().equals("1")) {
                holder.ivSex.setVisibility(View.VISIBLE);
                holder.ivSex.setImageResource(R.mipmap.sex_nan_py);

            } else if (itemBean.getEmployee().getGender().equals("2")) {
                holder.ivSex.setVisibility(View.VISIBLE);
                holder.ivSex.setImageResource(R.mipmap.sex_nv_py);

            } else {
                holder.ivSex.setVisibility(View.GONE);

            }
        } else {
            holder.ivSex.setVisibility(View.GONE);

        }
        //属相 金木水火土 0-4
        if (!TextUtils.isEmpty(itemBean.getEmployee().getCharacter())) {
            holder.ivShu.setVisibility(View.VISIBLE);
            switch (itemBean.getEmployee().getCharacter()) {
                case "0":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_jin);
                    break;
                case "1":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_mu);
                    break;
                case "2":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_shui);
                    break;
                case "3":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_huo);
                    break;
                case "4":
                    holder.ivShu.setImageResource(R.mipmap.mine_py_tu);
                    break;


            }
        } else {
            holder.ivShu.setVisibility(View.GONE);
        }
        // 选择
        holder.cbSelect.setVisibility(isShowCb?View.VISIBLE:View.GONE);
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(itemBean.isChecked());
        // The item keeps its own checked flag, which the next bind restores into the box. Each
        // change is also broadcast under TAKE_OEDERS_CHECKED with the new state.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                itemBean.setChecked(isChecked);
                RxBus.get().post("TAKE_OEDERS_CHECKED",isChecked);
            }
        });
        // Tapping anywhere else on the row opens the employer's order detail, keyed by the order
        // id under the orderid extra.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 雇主 工单详情
                Intent intent=new Intent();
                intent.putExtra("orderid",itemBean.getId());
                ActivityNavigator.navigator().navigateTo(HirerOddJobDetailsActivity.class,intent);
            }
        });
        // 按钮显示
        if(itemBean.getButtons()!=null){
            // The button strip is configured only when the item has buttons, and its list comes
            // from the item itself.
            holder.buttonView.setVisibility(View.VISIBLE);
            holder.buttonView.setButtonParam(70,25,10);
            holder.buttonView.setButtonListData(itemBean.getButtons());
            holder.buttonView.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                @Override
                public void buttOnClick(ButtonBean buttonBean) {
                    if(buttOnClick!=null){

                    }
                }

                @Override
                public void buttonOnClick(ButtonsBean buttonBean) {
                    // Forwarded only when a listener is set, together with the row position from
                    // getView so the host can locate the item.
                    if(buttOnClick!=null){
                        buttOnClick.buttonOnClick(buttonBean,position);
                    }
                }

                @Override
                public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {

                }

            });
        }else{
            holder.buttonView.setVisibility(View.GONE);
        }
        // The same row view is returned whether it was just inflated or recycled.
        return convertView;
    }

    public void setShareBtnClick(onShareBtnClick shareBtnClick) {
        this.shareBtnClick = shareBtnClick;
    }

    /**
     * Read when a button is tapped rather than when the row is bound, so it can be set or replaced
     * after the list is already showing.
     */
    public void setButtOnClick(onButtOnClick buttOnClick) {
        this.buttOnClick = buttOnClick;
    }

    /**
     * Host callback for action buttons; buttonOnClick receives the tapped ButtonsBean and the row
     * position.
     */
    public interface onButtOnClick {


        void buttOnClick(ButtonBean buttonBean, EmployeeOrderListBean.ListBean itemBean);
        void buttonOnClick(ButtonsBean buttonBean,int poistion);
    }

    public interface countDownTimerFinish {
        void timerFinish();
    }

    public interface onShareBtnClick {
        void share(EmployeeOrderListBean.ListBean itemBean);
    }

    public interface onReviewBtnClick {
        void review(EmployeeOrderListBean.ListBean itemBean);
    }

    private OnMarkUnreadMessageListener mOnMarkUnreadMessageListener;

    public interface OnMarkUnreadMessageListener {
        void onMarkUnreadClick(EmployeeOrderListBean.ListBean itemBean);
    }

    public void setOnMarkUnreadMessageListener(OnMarkUnreadMessageListener listener) {
        this.mOnMarkUnreadMessageListener = listener;
    }
    /**
     * Holds each row's subviews so findViewById runs once per inflated row instead of on every
     * bind.
     */
    class ViewHolder {
        private CheckBox cbSelect;
        private RelativeLayout relaUserIcon;
        private de.hdodenhof.circleimageview.CircleImageView ivHead;
        private ImageView ivShu;
        private LinearLayout llNickname;
        private TextView tvName;
        private TextView tvCredit;
        private TextView tvChengjiao;
        private ImageView ivSex;
        private LinearLayout llSingular;
        private TextView statusText;
        private TextView tvCallPhone1;
        private TextView tvTaskTitle;
        private TextView tvSendMessage;
        private TextView tvCallPhone;
        private NewOrderButtonView buttonView;
        private ImageView ivNotify;
        private RelativeLayout rlItem;

        public ViewHolder(View view) {
            cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
            relaUserIcon = (RelativeLayout) view.findViewById(R.id.rela_user_icon);
            ivHead = (de.hdodenhof.circleimageview.CircleImageView) view.findViewById(R.id.iv_head);
            ivShu = (ImageView) view.findViewById(R.id.iv_shu);
            llNickname = (LinearLayout) view.findViewById(R.id.ll_nickname);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCredit = (TextView) view.findViewById(R.id.tv_credit);
            tvChengjiao = (TextView) view.findViewById(R.id.tv_chengjiao);
            ivSex = (ImageView) view.findViewById(R.id.iv_sex);
            llSingular = (LinearLayout) view.findViewById(R.id.ll_singular);
            statusText = (TextView) view.findViewById(R.id.statusText);
            tvCallPhone1 = (TextView) view.findViewById(R.id.tv_call_phone1);
            tvTaskTitle = (TextView) view.findViewById(R.id.tv_task_title);
            tvSendMessage = (TextView) view.findViewById(R.id.tv_send_message);
            tvCallPhone = (TextView) view.findViewById(R.id.tv_call_phone);
            buttonView = (NewOrderButtonView) view.findViewById(R.id.button_view);
            ivNotify = (ImageView) view.findViewById(R.id.iv_notify);
            rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }
}
