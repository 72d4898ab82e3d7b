/*
 * A horizontal row of buttons built from a list of button beans, where a tap on a button passes
 * that button's bean to the registered listener. setButtonParam converts an optional fixed size
 * and right margin to pixels, and setButtonListData applies them while it rebuilds the row. For
 * that reason setButtonParam has to come first. Each rebuild also refills a list of the label
 * views, which setClickButton uses to dim them all and getTextView returns to callers.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.news.model.OrderInviteMessageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单按钮
 */
public class OrderInviteButtonView extends LinearLayout {

    protected Context mContext;
    protected LayoutInflater inflater;

    private onButtonClickListener buttonClickListener;

    /**
     * Holds one label per bean, in the list's order rather than the displayed order, and is
     * emptied at the start of each rebuild.
     */
    private List<TextView> mTextView = new ArrayList<>();
    /**
     * Pixel values; zero means the item layout keeps its own size and margin.
     */
    private int button_width = 0;
    private int button_height = 0;
    private int button_marginRight = 0;

    public OrderInviteButtonView(Context context) {
        super(context);
        mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public OrderInviteButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public OrderInviteButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderInviteButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        setOrientation(LinearLayout.HORIZONTAL);

    }

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * The values take effect only on later calls to setButtonListData; rows that are already built
     * keep their current size.
     */
    public void setButtonParam(float widthDp, float heightDp, float marginRightDp) {
        button_width = DimensUtils.dip2px(mContext, widthDp);
        button_height = DimensUtils.dip2px(mContext, heightDp);
        button_marginRight = DimensUtils.dip2px(mContext, marginRightDp);
    }

    private boolean isShowEvaluate = false;
    private boolean isShowDelete = false;
    private boolean isMainButtonRight = false;

    /**
     * Each call discards the previous row, and a null or empty list leaves the row empty.
     */
    public void setButtonListData(List<OrderInviteMessageListBean.ListBean.ButtonsBean> mainButtonList) {
        this.removeAllViews();
        mTextView.clear();
        if (mainButtonList != null && mainButtonList.size() > 0) {
            for (OrderInviteMessageListBean.ListBean.ButtonsBean buttonBean : mainButtonList) {
                // attachToRoot is false, so the item gets layout params from this row but is added
                // only by addView below.
                View btnView = inflater.inflate(R.layout.item_order_button, this, false);
                // All three values must be non-zero. setButtonParam(70, 28, 0), for example, gives
                // a zero margin, so no sizing is applied at all.
                if (button_width != 0 && button_height != 0 && button_marginRight != 0) {
                    FrameLayout frameLayout = (FrameLayout) btnView.findViewById(R.id.fl_button);
                    // Here LayoutParams resolves to LinearLayout.LayoutParams, so fl_button's
                    // params have to be of that type for the cast to hold.
                    LayoutParams params = (LayoutParams) frameLayout.getLayoutParams();
                    params.width = button_width;
                    params.height = button_height;
                    params.rightMargin = button_marginRight;
                    frameLayout.setLayoutParams(params);
                }

                TextView btnText = (TextView) btnView.findViewById(R.id.tv_name);
                btnText.setClickable(true);
                mTextView.add(btnText);

                // Each listener captures its own loop bean, so every button reports the bean it
                // was built from.
                btnText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonClickListener != null) {
                            buttonClickListener.buttonOnClick(buttonBean);
                        }
                    }
                });
                btnText.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                btnText.setBackgroundResource(R.drawable.new_order_button_yellow);
                btnText.setText(buttonBean.getOperateStatusText());
                // Index 0 inserts at the front, which reverses the order: the list [A, B, C]
                // displays as C, B, A from left to right.
                OrderInviteButtonView.this.addView(btnView, 0);
            }
        }
    }

    public List<TextView> getTextView() {
        return mTextView;
    }

    //按钮置灰并设置是否可点击
    public void setClickButton(boolean clickable) {
        // The alpha is set to 0.5 whatever clickable is, so passing true re-enables taps but keeps
        // the dimmed look until the row is rebuilt.
        if (mTextView != null && mTextView.size() > 0) {
            for (TextView textView : mTextView) {
                textView.setAlpha(0.5f);
                textView.setClickable(clickable);
            }
        }
    }

    public interface onButtonClickListener {
        void buttonOnClick(OrderInviteMessageListBean.ListBean.ButtonsBean buttonBean);
    }
}
