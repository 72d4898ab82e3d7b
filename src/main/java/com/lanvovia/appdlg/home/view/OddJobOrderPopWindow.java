/*
 * A full-screen bottom popup for ordering an odd job. setOddJobWorkTime fills in the date range
 * and up to three work shifts as radio buttons. The radio group records the chosen shift's index
 * in selectWorkTime, and the order button passes that index to the registered listener. Checking
 * the checkbox is an alternative to picking a shift: it clears the radio group and resets the
 * index to -1. Pricing types "1" and "3" need a shift before an order goes through.
 */
package com.lanvovia.appdlg.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.home.model.OddJobDetailBean;
import com.lanvovia.data.oddjob.model.Job_time;

import java.util.List;

public class OddJobOrderPopWindow extends PopupWindow implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    private View mMenuView;
    private LinearLayout mLlClose;
    private TextView mTvTime;
    private CheckBox mCbObey;
    private RadioButton mRbWhiteWork;
    private RadioButton mRgCenterWork;
    private RadioButton mRgEvenWork;
    private RadioGroup mRgSelectWorkTime;
    private TextView mTvImmediatelyOrder;
    /**
     * Index of the chosen shift in the job's time list (0, 1 or 2), or -1 when none is chosen.
     */
    private int selectWorkTime = -1;
    private onOddJobSingleOrderListener mOnOddJobSingleOrderListener;
    /**
     * Pricing type copied from the bean in setOddJobWorkTime. It is null until then, which lets an
     * order through with no shift.
     */
    private String cost_accounting_type;

    public OddJobOrderPopWindow(final Context context) {
        super(context);

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_odd_job_order, null);

        mLlClose = (LinearLayout) mMenuView.findViewById(R.id.ll_close);
        mTvTime = (TextView) mMenuView.findViewById(R.id.tv_time);
        mCbObey = (CheckBox) mMenuView.findViewById(R.id.cb_obey);
        mRbWhiteWork = (RadioButton) mMenuView.findViewById(R.id.rb_white_work);
        mRgCenterWork = (RadioButton) mMenuView.findViewById(R.id.rg_center_work);
        mRgEvenWork = (RadioButton) mMenuView.findViewById(R.id.rg_even_work);
        mRgSelectWorkTime = (RadioGroup) mMenuView.findViewById(R.id.rg_select_work_time);
        mTvImmediatelyOrder = (TextView) mMenuView.findViewById(R.id.tv_immediately_order);
        // One instance listens to both the radio group and the checkbox, hence the two
        // onCheckedChanged overloads.
        mRgSelectWorkTime.setOnCheckedChangeListener(this);
        mCbObey.setOnCheckedChangeListener(this);
        // 设置弹窗的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体不获取焦点
        this.setFocusable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        initListener();
    }

    private void initListener() {
        // 点击关闭弹框
        mLlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 点击立即下单
        mTvImmediatelyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnOddJobSingleOrderListener != null) {
                    // Blocks the order only when no shift is chosen and the pricing type is "1" or
                    // "3"; for any other type the listener may receive -1. With no listener set,
                    // the button does nothing.
                    if ((selectWorkTime == -1) && ("1".equals(cost_accounting_type)) || (selectWorkTime == -1) && ("3".equals(cost_accounting_type))) {
                        ToastUtils.showShort(context, "请选择干活时间");
                    } else {
                        mOnOddJobSingleOrderListener.onOddJobSingleOrder(view, selectWorkTime);
                    }
                }
            }
        });
    }


    public void setOnOddJobSingleOrderListener(onOddJobSingleOrderListener mOnOddJobSingleOrderListener) {
        this.mOnOddJobSingleOrderListener = mOnOddJobSingleOrderListener;
    }

    public interface onOddJobSingleOrderListener {
        void onOddJobSingleOrder(View view, int workTimeId);
    }

    /**
     * 设置干活时间
     */
    public void setOddJobWorkTime(OddJobDetailBean oddJobDetailBean) {
        // Each hyphen in the start and end dates becomes a dot, and the two are joined as "start -
        // end".
        mTvTime.setText(oddJobDetailBean.getStart_date().replaceAll("-", ".") + " - " + oddJobDetailBean.getEnd_date().
                replaceAll("-", "."));
        cost_accounting_type = oddJobDetailBean.getCost_accounting_type();
        if (oddJobDetailBean.getJob_time() != null && oddJobDetailBean.getJob_time().size() > 0) {
            // A shift name that matches none of the five literals keeps the previous entry's
            // drawable, or the day-shift drawable for the first entry.
            int id = R.drawable.rg_row_work_white;
            for (int i = 0; i < oddJobDetailBean.getJob_time().size(); i++) {
                List<Job_time> jobTimes = oddJobDetailBean.getJob_time();
                if ("白班".equals(jobTimes.get(i).getWork_shift())) {
                    id = R.drawable.rg_row_work_white;
                } else if ("早班".equals(jobTimes.get(i).getWork_shift())) {
                    id = R.drawable.rg_row_early_work;
                } else if ("中班".equals(jobTimes.get(i).getWork_shift())) {
                    id = R.drawable.rg_row_work_center;
                } else if ("晚班".equals(jobTimes.get(i).getWork_shift())) {
                    id = R.drawable.rg_row_work_even;
                } else if ("夜班".equals(jobTimes.get(i).getWork_shift())) {
                    id = R.drawable.rg_row_work_night;
                }
                // Only the first three entries get a button, and any further entries are ignored.
                // Each label is the shift name, a line break, then start-end.
                if (i == 0) {
                    mRbWhiteWork.setText(jobTimes.get(i).getWork_shift() + "\n" + jobTimes.get(i).getStart_time() + "-" + jobTimes.get(i).getEnd_time());
                    mRbWhiteWork.setBackgroundResource(id);
                    mRbWhiteWork.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    mRgCenterWork.setText(jobTimes.get(i).getWork_shift() + "\n" + jobTimes.get(i).getStart_time() + "-" + jobTimes.get(i).getEnd_time());
                    mRgCenterWork.setBackgroundResource(id);
                    mRgCenterWork.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    mRgEvenWork.setText(jobTimes.get(i).getWork_shift() + "\n" + jobTimes.get(i).getStart_time() + "-" + jobTimes.get(i).getEnd_time());
                    mRgEvenWork.setBackgroundResource(id);
                    mRgEvenWork.setVisibility(View.VISIBLE);
                }
            }
            // Entries fill the buttons from index 0 on, and the clicks run from the last button to
            // the first. So the first button is always clicked last and stays checked, which
            // leaves selectWorkTime at 0.
            if (mRgEvenWork.getVisibility() == View.VISIBLE) {
                mRgEvenWork.performClick();
            }
            if (mRgCenterWork.getVisibility() == View.VISIBLE) {
                mRgCenterWork.performClick();
            }
            if (mRbWhiteWork.getVisibility() == View.VISIBLE) {
                mRbWhiteWork.performClick();
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked button to its position in the job-time list. A cleared group reports
        // -1, which matches no branch and leaves the index unchanged.
        if (i == R.id.rb_white_work) {
            selectWorkTime = 0;
        } else if (i == R.id.rg_center_work) {
            selectWorkTime = 1;
        } else if (i == R.id.rg_even_work) {
            selectWorkTime = 2;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a check reacts. Unchecking leaves the radio group empty and the index at -1 until a
        // shift is picked.
        if (b) {
            // The group listener is detached while clearing so the clear never reaches
            // onCheckedChanged, then reattached; the index is reset by hand.
            mRgSelectWorkTime.setOnCheckedChangeListener(null);
            mRgSelectWorkTime.clearCheck();
            mRgSelectWorkTime.setOnCheckedChangeListener(this);
            selectWorkTime = -1;
        }
    }
}
