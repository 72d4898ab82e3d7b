/*
 * Builds a four-option selector bar from the list_data_choose layout and turns the second option,
 * rb02, into a sort toggle. Checked changes in the radio group and clicks on rb02 share the fields
 * currentChooseCheckedId, isOnClickRb02 and isDown. A checked change updates rb02's arrow and
 * either steps or resets the direction. A repeat tap on an already chosen rb02 steps the direction
 * again. Both paths report the chosen option's index and the current direction to the one
 * OnCheckedChangeListener set with setOnCheckedChangeListener.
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

public class ListDataChoose extends LinearLayout {

    private RadioGroup mMapRg;
    private MyRadioButton mRb01;
    private MyRadioButton mRb02;
    private MyRadioButton mRb03;
    private MyRadioButton mRb04;
    //当前点击的单选按钮Id
    private int currentChooseCheckedId = -1;

    /**
     * Sort direction of rb02. It is -1 while another option is chosen, and alternates between 0
     * and 1 each time rb02 is selected or tapped again.
     */
    private int isDown = -1;

    private OnCheckedChangeListener mOnCheckedChangeListener;
    //是否上一次点击的是Rb02
    private boolean isOnClickRb02 = false;
    //点击的单选按钮Id
    private int onClickId = -1;
    private Context mContext;

    public ListDataChoose(Context context) {
        this(context, null);
    }

    public ListDataChoose(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListDataChoose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children to this LinearLayout,
        // which is what lets initView find the group and buttons.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_data_choose, this);
        initView(view);
    }

    private void initView(View view) {
        mMapRg = view.findViewById(R.id.map_rg);
        mRb01 = view.findViewById(R.id.rb_01);
        mRb02 = view.findViewById(R.id.rb_02);
        mRb03 = view.findViewById(R.id.rb_03);
        mRb04 = view.findViewById(R.id.rb_04);
        // Runs on every change of the checked button. It records the new choice and clears
        // isOnClickRb02, so the next rb02 tap is not treated as a repeat tap.
        mMapRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                currentChooseCheckedId = checkedId;
                isOnClickRb02 = false;
                if (checkedId == R.id.rb_02 && !isOnClickRb02) {
                    // Steps the direction: from -1 or 1 to 0 with the down arrow and black text,
                    // and from 0 to 1 with the up arrow and main color. Example: coming from rb01,
                    // selecting rb02 sets isDown to 0 and reports (1, 0).
                    if (isDown == -1 || isDown == 1) {
                        changePicStatus(getResources().getDrawable(R.mipmap.sort_down), mContext.getResources().getColor(R.color.inc_black_text), mRb02);
                        isDown = 0;
                    } else if (isDown == 0) {
                        changePicStatus(getResources().getDrawable(R.mipmap.sort_up), mContext.getResources().getColor(R.color.app_main_color), mRb02);
                        isDown = 1;
                    }
                } else {
                    // Any other choice puts rb02 back to its default arrow and black text, so the
                    // listener receives -1 as the direction.
                    isDown = -1;
                    changePicStatus(getResources().getDrawable(R.mipmap.sort_default), mContext.getResources().getColor(R.color.inc_black_text), mRb02);
                }
                // Maps the checked id to indexes 0 to 3. An id matching none of them leaves the
                // previous onClickId in place.
                if (checkedId == R.id.rb_01) {
                    onClickId = 0;
                } else if (checkedId == R.id.rb_02) {
                    onClickId = 1;
                } else if (checkedId == R.id.rb_03) {
                    onClickId = 2;
                } else if (checkedId == R.id.rb_04) {
                    onClickId = 3;
                }
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(onClickId, isDown);
                }
            }
        });

        mRb02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when rb02 is the current choice and the flag is still set from an
                // earlier rb02 tap, meaning no checked change has cleared it since. This is how
                // tapping an already chosen rb02 flips the direction. Example: after (1, 0) is
                // reported, a repeat tap reports (1, 1) and the next one reports (1, 0).
                if (currentChooseCheckedId == R.id.rb_02 && isOnClickRb02) {
                    if (isDown == -1 || isDown == 1) {
                        changePicStatus(getResources().getDrawable(R.mipmap.sort_down), mContext.getResources().getColor(R.color.inc_black_text), mRb02);
                        isDown = 0;
                    } else if (isDown == 0) {
                        changePicStatus(getResources().getDrawable(R.mipmap.sort_up), mContext.getResources().getColor(R.color.app_main_color), mRb02);
                        isDown = 1;
                    }
                    if (mOnCheckedChangeListener != null) {
                        mOnCheckedChangeListener.onCheckedChanged(onClickId, isDown);
                    }
                }
                // Set after the check, so each tap is compared with the state left by the previous
                // rb02 tap.
                isOnClickRb02 = true;
            }
        });
    }

    /**
     * 改变图标和文字颜色
     *
     * @param drawable
     * @param textColor
     * @param radioButton
     */
    private void changePicStatus(Drawable drawable, int textColor, MyRadioButton radioButton) {
        radioButton.setTextColor(textColor);
        // setCompoundDrawables draws with the drawable's current bounds, so they are first set to
        // its minimum size. Only the right-hand slot is filled and the other three slots are
        // cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, null, drawable, null);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Hides rb02, which is the only sort toggle, and relabels rb03. The indexes reported for the
     * remaining buttons do not change.
     */
    public void noPriceAndTime() {
        mRb02.setVisibility(GONE);
        mRb03.setText("成交量");
    }

    /**
     * onClickId is 0 to 3 for rb_01 to rb_04, in that order.
     */
    public interface OnCheckedChangeListener {
        /**
         * 标志、排序
         * isDown --> -1：默认；  0：向下；  1：向上；
         *
         * @param onClickId
         * @param isDown
         */
        void onCheckedChanged(int onClickId, int isDown);
    }
}
