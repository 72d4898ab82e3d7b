/*
 * Renders each draft service as a list row that reuses the odd-job draft layout but fills only the
 * title, the price, and the edit and delete buttons. Views are cached in a ViewHolder kept on the
 * row's tag, the type and time text are always hidden, and the buttons hand the row position to
 * the listener set through setOnButtonListener.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.ReleaseOddServiceBean;

import java.util.List;

/**
 * 服务-草稿
 */
public class DraftsOddServiceAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so edits to it appear after the adapter is told its
     * data changed.
     */
    private List<ReleaseOddServiceBean> jobs;
    public Context mContext;
    private onButtonListener mOnButtonListener;


    public DraftsOddServiceAdapter(Context context, List<ReleaseOddServiceBean> oddJobs) {
        mContext = context;
        this.jobs = oddJobs;
    }

    public void setOnButtonListener(onButtonListener onButtonListener) {
        mOnButtonListener = onButtonListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return jobs == null ? 0 : jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so only the position identifies a row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            // This shares the odd-job draft layout, and only six of its views are looked up. The
            // rest keep whatever state the layout itself gives them.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drafts_odd_job, null);
            viewHolder = new ViewHolder();

            viewHolder.name_text = convertView.findViewById(R.id.name_text);
            viewHolder.type_text = convertView.findViewById(R.id.type_text);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            viewHolder.time_text = convertView.findViewById(R.id.time_text);
            viewHolder.tv_edit = convertView.findViewById(R.id.tv_edit);
            viewHolder.tv_del = convertView.findViewById(R.id.tv_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReleaseOddServiceBean releaseOddServiceBean = jobs.get(position);

        // An untitled draft shows the placeholder 草稿.
        viewHolder.name_text.setText(TextUtils.isEmpty(releaseOddServiceBean.getService_title()) ?
                "草稿" : releaseOddServiceBean.getService_title());


        //价格
        viewHolder.type_text.setVisibility(View.INVISIBLE);

        // Unit 1 maps to 单 and 2 to 时; for example, charge 50 with unit 2 gives "50元/时".
        int service_charge_meter_unit = releaseOddServiceBean.getService_charge_meter_unit();
        String chargeUnit = "";
        if (service_charge_meter_unit == 1) {
            chargeUnit = "单";
        } else if (service_charge_meter_unit == 2) {
            chargeUnit = "时";
        }

        // Any other unit leaves chargeUnit empty and hides the price. Both branches set
        // visibility, so a recycled row never keeps the previous row's state.
        if (TextUtils.isEmpty(chargeUnit)) {
            viewHolder.tv_price.setVisibility(View.INVISIBLE);

        } else {
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setText(releaseOddServiceBean.getService_charge() + "元/" + chargeUnit);
        }


        // Services have no date range, so the time text is hidden on every bind.
        viewHolder.time_text.setVisibility(View.INVISIBLE);

        // The listener is rebuilt on each bind so it reports this row's position rather than the
        // position a recycled view held before.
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
     * Holds the views of one service row that getView fills; the layout's other children are never
     * touched.
     */
    static
    class ViewHolder {
        private TextView name_text;//【标题】

        private TextView time_text;//【时间】

        private TextView type_text;//【计时、计件、计时+计件】

        private TextView tv_price; //【价格】

        private TextView tv_edit;//【编辑】

        private TextView tv_del; //【删除】
    }

    /**
     * The host's callback for the buttons, with pos as the adapter position of the clicked row.
     */
    public interface onButtonListener {
        void onModify(int pos);

        void onDel(int pos);
    }
}
