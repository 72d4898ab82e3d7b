/*
 * Horizontal row of four equal-width filter tabs built in code. NAMES and CODES are parallel
 * arrays: tab i shows NAMES[i] and reports CODES[i], and the first tab reports the empty code.
 * setChecked restyles all tabs so exactly one looks selected. A click on an unselected tab selects
 * it and passes its code to the listener registered with setHomeTypeClick.
 */
package com.lanvovia.appdlg.home.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的类型过滤：全部、记时、按件、记时加按件（费用计算方式 1、2、3，全部为空），选中一项时回调它的code
 */
public class HomeTypeView extends LinearLayout {

    public interface onHomeTypeClick {
        void onClick(String code);
    }

    /**
     * Must stay the same length as CODES: the loop is sized by NAMES, and the click handler
     * indexes CODES with the same index.
     */
    private static final String[] NAMES = {"全部", "记时", "按件", "记时加按件"};
    private static final String[] CODES = {"", "1", "2", "3"};

    private final List<TextView> mItems = new ArrayList<>();
    private onHomeTypeClick mHomeTypeClick;
    /**
     * Starts at 0, so the first tab is selected without any callback.
     */
    private int mCheckedIndex = 0;

    public HomeTypeView(Context context) {
        super(context);
        initView(context);
    }

    public HomeTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        // 8dp converted to pixels; at density 2.0 the padding is 16 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the tab that is already selected is ignored, so the listener only
                    // hears real changes.
                    if (index == mCheckedIndex) {
                        return;
                    }
                    setChecked(index);
                    if (mHomeTypeClick != null) {
                        mHomeTypeClick.onClick(CODES[index]);
                    }
                }
            });
            mItems.add(item);
            // Width 0 with weight 1 splits the row equally among the four tabs.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The initial selection styles the first tab without calling the listener.
        setChecked(0);
    }

    private void setChecked(int index) {
        mCheckedIndex = index;
        for (int i = 0; i < mItems.size(); i++) {
            TextView item = mItems.get(i);
            boolean checked = i == index;
            item.setTextColor(getResources().getColor(checked ? R.color.black_text : R.color.color_text_99));
            item.setTypeface(Typeface.defaultFromStyle(checked ? Typeface.BOLD : Typeface.NORMAL));
            item.setBackgroundResource(checked ? R.drawable.shape_solid_yellow_radios_5_bg : R.drawable.shape_search_gray);
        }
    }

    public void setHomeTypeClick(onHomeTypeClick homeTypeClick) {
        this.mHomeTypeClick = homeTypeClick;
    }
}
