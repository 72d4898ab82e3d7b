/*
 * Card summarising one odd job under the map. The constructors inflate view_home_employee_card and
 * bind four text views, and setCardData formats an OddJobDetailBean into them. The price line
 * depends on the cost accounting type, and the headcount line adds the remaining count only when
 * one is given.
 */
package com.lanvovia.appdlg.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.OddJobDetailBean;

/**
 * 零工地址地图下方的卡片：标题、价格（按费用计算方式 1记时 2按件 3记时加按件）、地址和剩余招聘人数
 */
public class HomeEmployeeCardView extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvAddress;
    private TextView mTvNumber;

    public HomeEmployeeCardView(Context context) {
        super(context);
        initView(context);
    }

    public HomeEmployeeCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeEmployeeCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_home_employee_card, this, true);
        mTvTitle = (TextView) findViewById(R.id.tv_card_title);
        mTvPrice = (TextView) findViewById(R.id.tv_card_price);
        mTvAddress = (TextView) findViewById(R.id.tv_card_address);
        mTvNumber = (TextView) findViewById(R.id.tv_card_number);
    }

    /**
     * A null bean leaves the previous content.
     */
    public void setCardData(OddJobDetailBean bean) {
        if (bean == null) {
            return;
        }
        mTvTitle.setText(bean.getTask_title());
        String price;
        // Type "2" shows only the commission price. Type "3" shows wage and commission separated
        // by two spaces. Any other value, including "1" or null, falls through to the wage price:
        // a wage of "20" with unit "/h" gives "20/h".
        if ("2".equals(bean.getCost_accounting_type())) {
            price = bean.getPrice_commission() + bean.getJob_meter_unit_commission_name();
        } else if ("3".equals(bean.getCost_accounting_type())) {
            price = bean.getPrice_wage() + bean.getJob_meter_unit_wage_name() + "  "
                    + bean.getPrice_commission() + bean.getJob_meter_unit_commission_name();
        } else {
            price = bean.getPrice_wage() + bean.getJob_meter_unit_wage_name();
        }
        mTvPrice.setText(price);
        mTvAddress.setText(bean.getWork_address());
        // Recruit 5 with no remaining count gives "招5人"; with a remaining count of "2" it gives
        // "招5人，还差2人".
        if (TextUtils.isEmpty(bean.getSurplus_recruit_number())) {
            mTvNumber.setText("招" + bean.getRecruit_number() + "人");
        } else {
            mTvNumber.setText("招" + bean.getRecruit_number() + "人，还差" + bean.getSurplus_recruit_number() + "人");
        }
    }
}
