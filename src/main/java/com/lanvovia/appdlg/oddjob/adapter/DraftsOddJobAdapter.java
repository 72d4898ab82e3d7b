/*
 * Renders each draft odd job as one list row and picks between two bodies. Posts that
 * VolunteerUtils.isRm accepts get a "想认识" line, a per-order commission and an optional tip; all
 * other jobs get title, pay type, price and a date range. getView recycles rows through a
 * ViewHolder stored as the view's tag, so each bind resets the visibility of the parts that differ
 * between the two kinds of row. The edit and delete buttons pass the row position to the
 * onButtonListener given to setOnButtonListener, and clicks do nothing while no listener is set.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;

import java.util.List;

/**
 * 零工-草稿
 */
public class DraftsOddJobAdapter extends BaseAdapter {
    /**
     * Held by reference and not copied, so the caller's later edits to this list show up once the
     * adapter is told its data changed.
     */
    private List<ReleaseOddJobBean> jobs;
    public Context mContext;
    private onButtonListener mOnButtonListener;


    public DraftsOddJobAdapter(Context context, List<ReleaseOddJobBean> oddJobs) {
        mContext = context;
        this.jobs = oddJobs;
    }

    public void setOnButtonListener(onButtonListener onButtonListener) {
        mOnButtonListener = onButtonListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any position.
        return jobs == null ? 0 : jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position, which is also what the
        // button callbacks pass.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drafts_odd_job, null);
            viewHolder = new ViewHolder();
            viewHolder.rl_oddjob = convertView.findViewById(R.id.rl_oddjob);
            viewHolder.rl_rmoddjob = convertView.findViewById(R.id.rl_rmoddjob);
            viewHolder.rm_name_text = convertView.findViewById(R.id.rm_name_text);
            viewHolder.name_text = convertView.findViewById(R.id.name_text);
            viewHolder.type_text = convertView.findViewById(R.id.type_text);
            viewHolder.baoxian = convertView.findViewById(R.id.baoxian);
            viewHolder.is_online = convertView.findViewById(R.id.is_online);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            viewHolder.ll_tip = convertView.findViewById(R.id.ll_tip);
            viewHolder.tv_tip = convertView.findViewById(R.id.tv_tip);
            viewHolder.time_text = convertView.findViewById(R.id.time_text);
            viewHolder.tv_edit = convertView.findViewById(R.id.tv_edit);
            viewHolder.tv_del = convertView.findViewById(R.id.tv_del);
            // The holder rides on the view's tag so a recycled row skips all the findViewById
            // lookups above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReleaseOddJobBean releaseOddJobBean = jobs.get(position);
        // Both branches depend on this reset. The rm branch never hides tv_price, so without it a
        // price hidden for an earlier row bound to this view would stay hidden.
        viewHolder.tv_price.setVisibility(View.VISIBLE);


        // The post type alone picks which of the two row bodies is shown, and the other body is
        // set to GONE.
        if (VolunteerUtils.isRm(releaseOddJobBean.getPost_type())) {
            viewHolder.rl_oddjob.setVisibility(View.GONE);
            viewHolder.rl_rmoddjob.setVisibility(View.VISIBLE);

            // With company short name "A", empty duty and contact "B" this gives "想认识A的B"; with
            // duty "C" it gives "想认识A的C的B".
            viewHolder.rm_name_text.setText("想认识" + releaseOddJobBean.getCompany_short_name() + "的" +
                    (TextUtils.isEmpty(releaseOddJobBean.getCompany_duty()) ? releaseOddJobBean.getContact_name() :
                            releaseOddJobBean.getCompany_duty() + "的" + releaseOddJobBean.getContact_name()));

            // Rm rows always show the commission per 单. They ignore job_meter_unit_commission and
            // show it even when the commission is zero.
            viewHolder.tv_price.setText(releaseOddJobBean.getPrice_commission() + "元/单");

            // The tip is hidden when it is empty or exactly the string "0"; any other text, such
            // as "5", is shown as given.
            if (TextUtils.isEmpty(releaseOddJobBean.getTip()) || releaseOddJobBean.getTip().equals("0")) {
                viewHolder.ll_tip.setVisibility(View.GONE);
            } else {
                viewHolder.ll_tip.setVisibility(View.VISIBLE);
                viewHolder.tv_tip.setText(releaseOddJobBean.getTip());
            }

        } else {
            viewHolder.rl_oddjob.setVisibility(View.VISIBLE);
            viewHolder.rl_rmoddjob.setVisibility(View.GONE);
            // The tip row belongs only to the rm body, and hiding it here clears what a recycled
            // rm row left visible.
            viewHolder.ll_tip.setVisibility(View.GONE);

            // A draft saved without a title shows the placeholder 草稿.
            viewHolder.name_text.setText(TextUtils.isEmpty(releaseOddJobBean.getTask_title()) ? "草稿" : releaseOddJobBean.getTask_title());


            int cost_accounting_type = releaseOddJobBean.getCost_accounting_type();
            // type_text is set to GONE here and no branch below makes it visible, so the labels
            // set below change only its text.
            viewHolder.type_text.setVisibility(View.GONE);
            // Type 1 is hourly, 2 is piecework and 3 is both; any other value leaves tv_price
            // empty.
            viewHolder.tv_price.setText("");
            viewHolder.baoxian.setVisibility(View.GONE);
            viewHolder.is_online.setVisibility(View.GONE);
            if (cost_accounting_type == 1) {
                viewHolder.type_text.setText("计时");

                String wageUnit = "";
                int job_meter_unit_wage = releaseOddJobBean.getJob_meter_unit_wage();
                // Unit 1 maps to 天 and 2 to 时; any other value leaves the text ending in "元/". For
                // example, price_wage 200 with unit 1 gives "200元/天".
                if (job_meter_unit_wage == 1) {
                    wageUnit = "天";
                } else if (job_meter_unit_wage == 2) {
                    wageUnit = "时";
                }

                viewHolder.tv_price.setText(releaseOddJobBean.getPrice_wage() + "元/" + wageUnit);

                if (releaseOddJobBean.getPrice_wage() == 0) {
                    // A zero price is hidden; tv_price is made visible again for every row above.
                    viewHolder.tv_price.setVisibility(View.INVISIBLE);
                }

            } else if (cost_accounting_type == 2) {
                viewHolder.type_text.setText("计件");

                String commissionUnit = "";
                int job_meter_unit_commission = releaseOddJobBean.getJob_meter_unit_commission();
                if (job_meter_unit_commission == 1) {
                    commissionUnit = "件";
                } else if (job_meter_unit_commission == 2) {
                    commissionUnit = "次";
                }

                // Unit 1 maps to 件 and 2 to 次; for example, commission 5 with unit 2 gives "5元/次".
                viewHolder.tv_price.setText(releaseOddJobBean.getPrice_commission() + "元/" + commissionUnit);

                if (releaseOddJobBean.getPrice_commission() == 0) {
                    viewHolder.tv_price.setVisibility(View.INVISIBLE);
                }

            } else if (cost_accounting_type == 3) {
                viewHolder.type_text.setText("计时+计件");

                String wageUnit = "";
                String commissionUnit = "";
                int job_meter_unit_wage = releaseOddJobBean.getJob_meter_unit_wage();
                int job_meter_unit_commission = releaseOddJobBean.getJob_meter_unit_commission();
                if (job_meter_unit_wage == 1) {
                    wageUnit = "天";
                } else if (job_meter_unit_wage == 2) {
                    wageUnit = "时";
                }

                if (job_meter_unit_commission == 1) {
                    commissionUnit = "件";
                } else if (job_meter_unit_commission == 2) {
                    commissionUnit = "次";
                }

                // baoxian and is_online are shown only for type 3; rows of other types hide them.
                viewHolder.baoxian.setVisibility(releaseOddJobBean.getIs_buy_insurance() == 0 ?
                        View.GONE : View.VISIBLE);
                // The online icon is shown when no work address is set and hidden once one is
                // given.
                viewHolder.is_online.setVisibility(TextUtils.isEmpty(releaseOddJobBean.
                        getWork_address()) ? View.VISIBLE : View.GONE);

                // Wage 100 per unit 2 and commission 3 per unit 1 give "100元/时 3元/件".
                viewHolder.tv_price.setText(releaseOddJobBean.getPrice_wage() + "元/" + wageUnit + " " +
                        releaseOddJobBean.getPrice_commission() + "元/" + commissionUnit);

                // The price is hidden only when both parts are zero; with just one zero it still
                // shows, for example, "0元/时 3元/件".
                if (releaseOddJobBean.getPrice_wage() == 0 &&
                        releaseOddJobBean.getPrice_commission() == 0) {
                    viewHolder.tv_price.setVisibility(View.INVISIBLE);
                }

            }

            // Both dates are needed. INVISIBLE keeps the row's spacing, and when both are set they
            // are joined as "start-end".
            if (TextUtils.isEmpty(releaseOddJobBean.getStart_date()) ||
                    TextUtils.isEmpty(releaseOddJobBean.getEnd_date())) {
                viewHolder.time_text.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.time_text.setText(releaseOddJobBean.getStart_date() + "-" + releaseOddJobBean.getEnd_date());
                viewHolder.time_text.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is attached on every bind so it captures this row's position, not the
        // position the recycled view held before.
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonListener != null) {
                    mOnButtonListener.onModify(position);
                }
            }
        });

        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonListener != null) {
                    mOnButtonListener.onDel(position);
                }
            }
        });


        return convertView;
    }

    /**
     * Caches the child views of one inflated row so they are found once per view, not once per
     * bind.
     */
    static
    class ViewHolder {
        /**
         * These are the two alternative row bodies: the plain odd-job body and the rm body, with
         * exactly one visible after each bind.
         */
        private RelativeLayout rl_oddjob;
        private RelativeLayout rl_rmoddjob;

        private TextView rm_name_text;//【想认识】

        private TextView name_text;//【标题】

        private TextView time_text;//【时间】

        private TextView type_text;//【计时、计件、计时+计件】

        private TextView baoxian;//【保险】

        private ImageView is_online;//【是否线上】

        private TextView tv_price; //【价格】

        /**
         * The tip container, made visible only for rm rows whose tip is neither empty nor "0".
         */
        private LinearLayout ll_tip;
        private TextView tv_tip;


        private TextView tv_edit;//【编辑】

        private TextView tv_del; //【删除】
    }

    /**
     * The host's callback for the row buttons. pos is the adapter position, so getItem(pos)
     * returns the bean behind the clicked row.
     */
    public interface onButtonListener {
        void onModify(int pos);

        void onDel(int pos);
    }
}
