/*
 * Fills a ListView with employee order rows: status, employee name and id, task title, action
 * buttons and an optional selection checkbox. getView reuses a recycled row through the ViewHolder
 * stored in its tag, so findViewById runs only when a row is first inflated. Each bind then resets
 * the views from the EmployeeOrderBean at that position. Clicks leave through listeners set by the
 * public setters. The schedule area opens EmployeeAttendanceActivity, action buttons reach
 * buttOnClick together with the item, and checkbox taps reach onCheckedChangeListener with the
 * position.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.EmployeeAttendanceActivity;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WorkStation_Adapter extends BaseAdapter {
    public Context mContext;
    private List<EmployeeOrderBean> list;
    private onButtOnClick buttOnClick;
    private onBtnClick btnClick;
    /**
     * Read on every bind. Rows already on screen pick up a change from setHaveCheckBox only when
     * getView runs for them again.
     */
    private boolean haveCheckBox = false;

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public WorkStation_Adapter(Context mContext, List<EmployeeOrderBean> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public EmployeeOrderBean getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built only for a newly inflated row. A recycled row takes its holder from
        // the tag set here, which saves repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_workstation, null);
            holder = new ViewHolder();
            holder.cb_select = ((CheckBox) convertView.findViewById(R.id.cb_select));
            holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.iv_shu = (ImageView) convertView.findViewById(R.id.iv_shu);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tv_orders_amount = (TextView) convertView.findViewById(R.id.tv_orders_amount);
            holder.tv_uHighOpinion = (TextView) convertView.findViewById(R.id.tv_uHighOpinion);
            holder.tv_uLowOpinion = (TextView) convertView.findViewById(R.id.tv_uLowOpinion);
            holder.statusText = (TextView) convertView.findViewById(R.id.statusText);
            holder.tv_tishi_time = (TextView) convertView.findViewById(R.id.tv_tishi_time);
            holder.rela_paiban = (RelativeLayout) convertView.findViewById(R.id.rela_paiban);
            holder.stor_name = (TextView) convertView.findViewById(R.id.stor_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.odlv_button = (NewOrderButtonView) convertView.findViewById(R.id.odlv_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed and swallowed. The row is still returned with
        // only the views set before the failure, so the rest may show data from the row it was
        // recycled from.
        try {
            final EmployeeOrderBean item = getItem(position);
            holder.statusText.setText(item.getStatus_text());
            // The employee id follows the name in brackets, so name "A" with id 42 shows as
            // "A(42)".
            holder.tv_name.setText(item.getEmployee_name() + "(" + item.getEmployee_id() + ")");

            // Without job info the title is set to empty text, which also clears the old title
            // from a recycled row.
            holder.stor_name.setText(item.getJob_info() == null ? "" : item.getJob_info().getTask_title());

            holder.rela_paiban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("orderid", item.getId());
                    // The cast lets the schedule list go into the intent as a Serializable
                    // ArrayList extra; it needs the list to actually be an ArrayList.
                    intent.putExtra("jobtime", (ArrayList) item.getSchedules());
                    intent.putExtra("start_date", item.getStart_date());
                    intent.putExtra("end_date", item.getEnd_date());
                    // Address parts are joined with no separator; null parts are left out.
                    intent.putExtra("address", item.getJob_info() == null ? orEmpty(item.getWork_address()) : orEmpty(item.getJob_info().getProvince_name()) + orEmpty(item.getJob_info().getCity_name()) + orEmpty(item.getJob_info().getArea_name()) + orEmpty(item.getJob_info().getVillage_name()) + orEmpty(item.getWork_address()));
                    // The navigator is handed this intent, so the attendance page receives the
                    // order id, schedules, date range and address as extras.
                    ActivityNavigator.navigator().navigateTo(EmployeeAttendanceActivity.class, intent);
                }
            });
            if (item != null) {
                // When buttons are null the recycled button view is hidden.
                if (item.getButtons() != null) {
                    holder.odlv_button.setVisibility(View.VISIBLE);
                    holder.odlv_button.setButtonParam(70, 25, 10);
                    holder.odlv_button.setMainButtonRight(true);
                    holder.odlv_button.setButtonListData(item.getButtons());

                    holder.odlv_button.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                        @Override
                        public void buttOnClick(ButtonBean buttonBean) {

                        }

                        @Override
                        public void buttonOnClick(ButtonsBean bean) {
                            if (buttOnClick != null) {
                                buttOnClick.buttonOnClick(bean, item);
                            }
                        }

                        @Override
                        public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {

                        }
                    });
                } else {
                    holder.odlv_button.setVisibility(View.GONE);
                }
            }

            // Visibility is set on both branches because a recycled row may come with the other
            // state.
            if (haveCheckBox) {
                holder.cb_select.setVisibility(View.VISIBLE);
            } else {
                holder.cb_select.setVisibility(View.GONE);
            }
            // The checked state is restored from the bean each time, since the CheckBox may have
            // been toggled while showing another item.
            if (item.getSelect()) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }


            // A click listener fires on user taps only, not on the setChecked calls above, so
            // rebinding raises no event. The bean's select flag is not changed here; whatever
            // receives the position has to update it.
            holder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Returns an empty string for null and String.valueOf otherwise. Without it, concatenation
     * would put the text "null" into the address; with province "P" and city null, the result is
     * "P".
     */
    private static String orEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public interface onButtOnClick {
        void buttonOnClick(ButtonsBean bean, EmployeeOrderBean item);
    }

    public void setButtOnClick(onButtOnClick onclick) {
        this.buttOnClick = onclick;
    }

    public interface onBtnClick {
        void share(EmployeeOrderBean item);

        void invite(EmployeeOrderBean item);
    }

    public void setBtnClick(onBtnClick onclick) {
        this.btnClick = onclick;
    }

    public void setHaveCheckBox(boolean haveCheckBox) {
        this.haveCheckBox = haveCheckBox;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    static class ViewHolder {
        private CheckBox cb_select;
        private CircleImageView iv_head;
        private ImageView iv_shu;
        private TextView tv_name;
        private TextView tv_score;
        private TextView tv_orders_amount;
        private TextView statusText;
        private TextView tv_uHighOpinion;
        private TextView tv_uLowOpinion;
        private TextView tv_tishi_time;
        private TextView stor_name;
        private TextView tv_time;
        private RelativeLayout rela_paiban;
        private NewOrderButtonView odlv_button;
    }
}
