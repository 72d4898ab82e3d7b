/*
 * Builds a four-option bar from the list_employee_choose layout and gives every option a down
 * arrow on its right. Each click is forwarded to one OnCheckedChangeListener with the option's
 * index and checked state. Only rb04 ever changes its arrow: a click on it shows the up arrow, and
 * a click on any other option restores the down arrow. Callers can also set rb04's text color and
 * arrow through setRb04Img and hide rb04 with setRb04Visibility.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;

public class ListEmployeeChoose extends LinearLayout {


    private RadioGroup mapRg;
    private MyRadioButton rb01;
    private MyRadioButton rb02;
    private MyRadioButton rb03;
    private MyRadioButton rb04;

    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Loaded in field initializers, which run after the superclass constructor and before
     * initView. The same two Drawable instances are shared by all four buttons, so bounds set once
     * apply to every button.
     */
    private Drawable arrowUp = getResources().getDrawable(R.mipmap.choose_show);
    private Drawable arrowDown = getResources().getDrawable(R.mipmap.choose_hide);
    private Context mContext;

    public ListEmployeeChoose(Context context) {
        this(context, null);
    }

    public ListEmployeeChoose(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListEmployeeChoose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_employee_choose, this);
        initView(view);
    }

    private void initView(View view) {
        mapRg = (RadioGroup) findViewById(R.id.map_rg);
        rb01 = (MyRadioButton) findViewById(R.id.rb_01);
        rb02 = (MyRadioButton) findViewById(R.id.rb_02);
        rb03 = (MyRadioButton) findViewById(R.id.rb_03);
        rb04 = (MyRadioButton) findViewById(R.id.rb_04);
        // Bounds come from DimensUtils.dip2px for 6.0F by 4.0F, because setCompoundDrawables draws
        // with the drawable's existing bounds.
        arrowUp.setBounds(0, 0, DimensUtils.dip2px(getContext(), 6.0F), DimensUtils.dip2px(getContext(), 4.0F));
        arrowDown.setBounds(0, 0, DimensUtils.dip2px(getContext(), 6.0F), DimensUtils.dip2px(getContext(), 4.0F));

        rb01.setCompoundDrawables(null, null, arrowDown, null);
        rb02.setCompoundDrawables(null, null, arrowDown, null);
        rb03.setCompoundDrawables(null, null, arrowDown, null);
        rb04.setCompoundDrawables(null, null, arrowDown, null);

        // Each listener passes only its own id. All icon changes and notifications happen in
        // changePicStatus.
        rb01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePicStatus(R.id.rb_01);
            }
        });
        rb02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePicStatus(R.id.rb_02);
            }
        });
        rb03.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePicStatus(R.id.rb_03);
            }
        });
        rb04.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePicStatus(R.id.rb_04);
            }
        });
    }

    private void changePicStatus(int checkedId) {
        // Indexes 0 to 3 follow rb_01 to rb_04, and the second argument is the button's
        // isChecked() value read while the click is handled. Example: a click on rb03 puts the
        // down arrow back on rb04 and reports (2, rb03.isChecked()).
        if (checkedId == R.id.rb_01) {
            rb04.setCompoundDrawables(null, null, arrowDown, null);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(0, rb01.isChecked());
            }
        } else if (checkedId == R.id.rb_02) {
            rb04.setCompoundDrawables(null, null, arrowDown, null);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(1, rb02.isChecked());
            }
        } else if (checkedId == R.id.rb_03) {
            rb04.setCompoundDrawables(null, null, arrowDown, null);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(2, rb03.isChecked());
            }
        } else if (checkedId == R.id.rb_04) {
            // rb04 is the only button whose arrow turns up. Its text color is not changed here.
            rb04.setCompoundDrawables(null, null, arrowUp, null);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(3, rb04.isChecked());
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * isAll true gives rb04 black text and the down arrow, and false gives it orange text and the
     * up arrow. The listener is not notified.
     */
    public void setRb04Img(boolean isAll) {
        if (rb04 != null) {
            rb04.setTextColor(isAll ? mContext.getResources().getColor(R.color.inc_black_text) : mContext.getResources().getColor(R.color.text_orange));
            rb04.setCompoundDrawables(null, null, isAll ? arrowDown : arrowUp, null);
        }
    }

    /**
     * GONE removes rb04 from the layout, leaving three visible options.
     */
    public void setRb04Visibility(boolean isShowProduct) {
        rb04.setVisibility(isShowProduct ? View.VISIBLE : View.GONE);
    }

    /**
     * onClickId is 0 to 3 for rb01 to rb04.
     */
    public interface OnCheckedChangeListener {
        /**
         * @param onClickId 点击的按钮序号
         * @param isDown    该按钮是否选中
         */
        void onCheckedChanged(int onClickId, boolean isDown);
    }
}
