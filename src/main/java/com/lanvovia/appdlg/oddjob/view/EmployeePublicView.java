/*
 * Shows one order's summary card: name, demand type, insurance badge, price line and a formatted
 * time range, plus a status label and a count-time label that callers can hide or fill. Each
 * constructor inflates the card layout and adds it as the only child, so the view fields are ready
 * as soon as construction ends. setContent fills everything from a detail bean. For the time, it
 * either uses the bean's prepared time object or builds one from the start and end dates, then
 * hands it to setOrderDate, which callers may also use directly.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.home.model.DoingTaskOrderDetailBean;
import com.lanvovia.data.oddjob.model.BaseOddDetailBean;
import com.lanvovia.data.oddjob.model.OrderTimeBean;

public class EmployeePublicView extends FrameLayout {
    private TextView mTvOrderName;
    private TextView mTvType;
    private ImageView mTvInsurance;
    private TextView mTvTime;
    private TextView mTvPrice;
    private TextView mTvStatus;
    private TextView mTvCountTime;

    public EmployeePublicView(@NonNull Context context) {
        super(context);
        init();
    }

    public EmployeePublicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmployeePublicView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmployeePublicView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with a null parent drops the layout params declared on the layout's root, so
        // the root is added with FrameLayout's default match-parent params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_employee_view, null);
        initView(view);
    }

    private void initView(View view) {
        mTvOrderName = (TextView) view.findViewById(R.id.tv_order_name);
        mTvType = (TextView) view.findViewById(R.id.tv_type);
        mTvInsurance = (ImageView) view.findViewById(R.id.tv_insurance);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        mTvCountTime = view.findViewById(R.id.tv_count_time);
        addView(view);
    }

    /**
     * Only hides the status label; nothing in this class shows it again.
     */
    public void goneStatus() {
        mTvStatus.setVisibility(GONE);
    }


    /**
     * The count-time label is never written here; callers get it through this getter and set its
     * text themselves.
     */
    public TextView getTvCountTime() {
        return mTvCountTime;
    }

    public void setContent(BaseOddDetailBean content) {
        mTvOrderName.setText(content.getPostName());
        mTvType.setText(content.getDemandTypeName());//类型
        // Only an insurance flag of exactly 0 hides the badge; any other value, such as 1 or 2,
        // shows it.
        if (content.getIsFarmersInsurance() == 0) {
            mTvInsurance.setVisibility(GONE);
        } else {
            mTvInsurance.setVisibility(VISIBLE);
        }

        // Volunteer posts show a fixed string resource in place of a price. Otherwise price and
        // unit are joined, so a price of 50 with unit "小时" reads "50元/小时".
        if (VolunteerUtils.isVolunteer(content.getPostTypeName())) {
            mTvPrice.setText(R.string.volunteers);
        } else {
            mTvPrice.setText(content.getPrice() + "元/" + content.getMeterUnitName());
        }

        // When no prepared time object exists, the range is rebuilt from the start and end dates
        // only for the doing-task subtype. For any other subtype the time label keeps its previous
        // text.
        if (content.getOrderTimeResultRpcVo() == null) {
            if(content instanceof DoingTaskOrderDetailBean){
                DoingTaskOrderDetailBean detailBean = (DoingTaskOrderDetailBean) content;
                int startYear = DateUtils.getDate_yyyy(detailBean.getStartDate());
                int endYear = DateUtils.getDate_yyyy(detailBean.getEndDate());
                int startMonth = DateUtils.getDate_MM(detailBean.getStartDate());
                int endMonth = DateUtils.getDate_MM(detailBean.getEndDate());
                int startDay = DateUtils.getDate_dd(detailBean.getStartDate());
                int endDay = DateUtils.getDate_dd(detailBean.getEndDate());
                int startHour = DateUtils.getDate_HH(detailBean.getStartDate());
                int endHour = DateUtils.getDate_HH(detailBean.getEndDate());
                int startMinute = DateUtils.getDate_mm(detailBean.getStartDate());
                int endMinute = DateUtils.getDate_mm(detailBean.getEndDate());
                // Only year through minute are filled, matching the fields setOrderDate passes on
                // to DateUtils.getTimeShow.
                OrderTimeBean bean = new OrderTimeBean();
                bean.setStartYear(startYear);
                bean.setEndYear(endYear);
                bean.setStartMonth(startMonth);
                bean.setEndMonth(endMonth);
                bean.setStartDay(startDay);
                bean.setEndDay(endDay);
                bean.setStartHour(startHour);
                bean.setEndHour(endHour);
                bean.setStartMinute(startMinute);
                bean.setEndMinute(endMinute);
                setOrderDate(bean,content.getDemandType());
            }
        } else {
            setOrderDate(content.getOrderTimeResultRpcVo(),content.getDemandType());
        }
    }

    /**
     * Passes the demand type plus start and end year, month, day, hour and minute to
     * DateUtils.getTimeShow and shows its result. A null time object leaves the label unchanged.
     */
    public void setOrderDate(OrderTimeBean orderTimeBean,int demandType) {
        if(orderTimeBean != null){
            int starYear = orderTimeBean.getStartYear();
            int starMonth = orderTimeBean.getStartMonth();
            int statDay = orderTimeBean.getStartDay();
            int startHour = orderTimeBean.getStartHour();
            int startMinute = orderTimeBean.getStartMinute();
            int startSecond = orderTimeBean.getStartSecond();
            int endYear = orderTimeBean.getEndYear();
            int endMonth = orderTimeBean.getEndMonth();
            int endDay = orderTimeBean.getEndDay();
            int endHour = orderTimeBean.getEndHour();
            int endMinute = orderTimeBean.getEndMinute();
            int endSecond = orderTimeBean.getEndSecond();
            String timeShow = DateUtils.getTimeShow(demandType, starYear,starMonth,statDay,startHour,
                    startMinute,endYear,endMonth,endDay,endHour,endMinute);
            mTvTime.setText(timeShow);
        }

    }

}
