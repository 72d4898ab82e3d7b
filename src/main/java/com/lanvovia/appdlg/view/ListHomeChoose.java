/*
 * Builds a three-option bar from the list_home_choose layout. The clicked option gets the main
 * text color and the arrowUp icon, while the other two get arrowDown. Each click goes through
 * changePicStatus, which updates the icons and then reports the option's index and checked state
 * to one OnCheckedChangeListener. Callers rename options with setRb01Tv to setRb03Tv or with
 * setItemName. They restore or highlight one option's look with setRb01Img to setRb03Img, which
 * never notify the listener.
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

import com.lanvovia.appdlg.R;

public class ListHomeChoose extends LinearLayout {

    private RadioGroup mapRg;
    private MyRadioButton rb01;
    private MyRadioButton rb02;
    private MyRadioButton rb03;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private Context mContext;
    /**
     * Loaded in field initializers, after the superclass constructor and before initView runs.
     * Each instance is shared by all three buttons, so one bounds call covers them all.
     */
    private Drawable arrowUp = getResources().getDrawable(R.mipmap.release_hide);
    private Drawable arrowDown = getResources().getDrawable(R.mipmap.release_show);

    public ListHomeChoose(Context context) {
        this(context, null);
    }

    public ListHomeChoose(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListHomeChoose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_home_choose, this);
        initView(view);
    }

    private void initView(View view) {
        mapRg = (RadioGroup) findViewById(R.id.map_rg);
        rb01 = (MyRadioButton) findViewById(R.id.rb_01);
        rb02 = (MyRadioButton) findViewById(R.id.rb_02);
        rb03 = (MyRadioButton) findViewById(R.id.rb_03);
        // Bounds use each drawable's minimum size because setCompoundDrawables draws with the
        // existing bounds. This class sets no arrow until the first click or the first setRbXXImg
        // call.
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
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
    }

    private void changePicStatus(int checkedId) {
        // A click sets only the clicked button's text color, and the other two keep whatever color
        // they had, so callers use the setRbXXImg methods to put it back. Example: a click on rb02
        // gives it the main color and arrowUp, gives rb01 and rb03 arrowDown, and reports (1,
        // rb02.isChecked()).
        if (checkedId == R.id.rb_01) {
            rb01.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            rb01.setCompoundDrawables(null, null, arrowUp, null);
            rb02.setCompoundDrawables(null, null, arrowDown, null);
            rb03.setCompoundDrawables(null, null, arrowDown, null);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(0, rb01.isChecked());
            }
        } else if (checkedId == R.id.rb_02) {
            rb02.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            rb02.setCompoundDrawables(null, null, arrowUp, null);
            rb01.setCompoundDrawables(null, null, arrowDown, null);
            rb03.setCompoundDrawables(null, null, arrowDown, null);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(1, rb02.isChecked());
            }
        } else if (checkedId == R.id.rb_03) {
            rb03.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            rb03.setCompoundDrawables(null, null, arrowUp, null);
            rb01.setCompoundDrawables(null, null, arrowDown, null);
            rb02.setCompoundDrawables(null, null, arrowDown, null);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(2, rb03.isChecked());
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setRb01Tv(String text) {
        if (rb01 != null) {
            rb01.setText(text);
        }
    }

    public void setRb02Tv(String text) {
        if (rb02 != null) {
            rb02.setText(text);
        }
    }

    public void setRb03Tv(String text) {
        if (rb03 != null) {
            rb03.setText(text);
        }
    }

    /**
     * isAll true gives black text and arrowDown, and false gives the main color and arrowUp, the
     * same look a click produces. The listener is not called, and the other buttons are left as
     * they are.
     */
    public void setRb01Img(boolean isAll) {
        if (rb01 != null) {
            rb01.setTextColor(isAll ? mContext.getResources().getColor(R.color.inc_black_text) : mContext.getResources().getColor(R.color.app_main_color));
            rb01.setCompoundDrawables(null, null, isAll ? arrowDown : arrowUp, null);
        }
    }

    public void setRb02Img(boolean isAll) {
        if (rb02 != null) {
            rb02.setTextColor(isAll ? mContext.getResources().getColor(R.color.inc_black_text) : mContext.getResources().getColor(R.color.app_main_color));
            rb02.setCompoundDrawables(null, null, isAll ? arrowDown : arrowUp, null);
        }
    }

    public void setRb03Img(boolean isAll) {
        if (rb03 != null) {
            rb03.setTextColor(isAll ? mContext.getResources().getColor(R.color.inc_black_text) : mContext.getResources().getColor(R.color.app_main_color));
            rb03.setCompoundDrawables(null, null, isAll ? arrowDown : arrowUp, null);
        }
    }

    /**
     * onClickId is 0 to 2 for rb01 to rb03.
     */
    public interface OnCheckedChangeListener {
        /**
         * @param onClickId 点击的按钮序号
         * @param isDown    该按钮是否选中
         */
        void onCheckedChanged(int onClickId, boolean isDown);
    }

    /**
     * Positions 0 to 2 select rb01 to rb03, the same indexes the listener reports. Any other
     * position is ignored and changes nothing.
     */
    public void setItemName(int position, String name) {
        switch (position) {
            case 0:
                rb01.setText(name);
                break;
            case 1:
                rb02.setText(name);
                break;
            case 2:
                rb03.setText(name);
                break;
            default:
                break;
        }

    }
}
