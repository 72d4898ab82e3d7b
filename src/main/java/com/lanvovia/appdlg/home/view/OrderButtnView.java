/*
 * A horizontal row of order action buttons rebuilt from an ActionButtonsBean. setButtonData first
 * adds gray assist buttons with divider lines between them, then the main buttons, skipping any
 * whose text is "知道了". Clicks are forwarded to the registered onButtonClickListener, and
 * gray-flagged main buttons get no listener. For status code 40 inside HomeActivity, a price label
 * taken from setPrice is placed before that button, so setPrice must be called before
 * setButtonData. Only main buttons are kept in mTextView, which is what setClickButton toggles.
 */
package com.lanvovia.appdlg.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;

import java.util.ArrayList;
import java.util.List;

public class OrderButtnView extends LinearLayout {
    protected LayoutInflater inflater;
    protected Context mContext;
    /**
     * May be set before or after setButtonData, since the click handlers read it only at click
     * time.
     */
    private onButtonClickListener buttonClickListener;

    public interface onButtonClickListener {
        void assistButtOnClick(AssistButtonBean buttonBean, ActionButtonsBean actionButtonVo);

        void buttOnClick(ButtonBean buttonBean);
    }

    /**
     * Main buttons from the latest setButtonData call; assist buttons and price labels are not
     * included.
     */
    private List<TextView> mTextView = new ArrayList<>();


    /**
     * Every constructor sets horizontal orientation after super, overriding any orientation from
     * XML attributes.
     */
    public OrderButtnView(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.setOrientation(HORIZONTAL);

    }

    public OrderButtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.setOrientation(HORIZONTAL);
    }

    public OrderButtnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.setOrientation(HORIZONTAL);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderButtnView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.setOrientation(HORIZONTAL);
    }

    /**
     * 设置按钮样式
     *
     * @param buttonData
     */
    public void setButtonData(final ActionButtonsBean buttonData) {
        // Clearing both the children and the list keeps repeated calls from stacking old buttons.
        removeAllViews();
        mTextView.clear();
        // A null bean leaves the row empty.
        if (buttonData != null) {
            final List<ButtonBean> buttonList = buttonData.getButtonList();
            final List<AssistButtonBean> assistButtonList = buttonData.getAssistButtonList();
            buttonData.getCountdownVo();

            if (assistButtonList != null && assistButtonList.size() > 0) {
                for (final AssistButtonBean bean : assistButtonList) {
                    // Inflated with this row as parent but not attached, so layout params come
                    // from the row while addView controls the order.
                    View view = inflater.inflate(R.layout.item_button_type, this, false);
                    final TextView view1 = (TextView) view.findViewById(R.id.tv_name);
                    view1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (buttonClickListener != null) {
                                buttonClickListener.assistButtOnClick(bean, buttonData);
                            }
                        }
                    });
                    view1.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                    view1.setBackgroundResource(R.drawable.pressed_layout);
                    view1.setText(bean.getButtonText());
                    // A divider goes before every child except the first, so three assist buttons
                    // yield button, line, button, line, button. The main buttons added later get
                    // no dividers.
                    if (getChildCount() > 0) {
                        View viewLine = inflater.inflate(R.layout.item_line, this, false);
                        addView(viewLine);
                    }
                    addView(view);
                }
            }
            if (buttonList != null && buttonList.size() > 0) {
                // cout numbers only the shown buttons. shownCount counts them in advance so the
                // second pass can recognise the last one.
                int cout = 0;
                int shownCount = 0;
                // For example, texts A, "知道了", B give shownCount 2, and only B reaches the orange
                // branch.
                for (ButtonBean countBean : buttonList) {
                    if (!countBean.getOperateStatusText().equals("知道了")) {
                        shownCount++;
                    }
                }
                for (final ButtonBean buttonBean : buttonList) {
                    if (buttonBean.getOperateStatusText().equals("知道了")) {
                        continue;
                    }
                    cout++;
                    View view = inflater.inflate(R.layout.item_button_type, this, false);
                    final TextView view1 = (TextView) view.findViewById(R.id.tv_name);
                    mTextView.add(view1);
                    view1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (buttonClickListener != null) {
                                buttonClickListener.buttOnClick(buttonBean);
                            }
                        }
                    });
                    // Gray buttons lose their click listener and never get the orange style, even
                    // when they are last.
                    if (buttonBean.getIsGray()) {
                        view1.setOnClickListener(null);
                        view1.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                        view1.setBackgroundResource(R.drawable.pressed_order_button);
                    } else {
                        // cout counts only shown buttons and is compared to the shown count, so
                        // only the last shown button is drawn orange.
                        if (cout >= shownCount) {
                            view1.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                            view1.setBackgroundResource(R.drawable.btn_selector_orange);
                        } else {
                            view1.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                            view1.setBackgroundResource(R.drawable.pressed_layout);
                        }
                    }

                    // The price label is added before the button, so it sits to its left. It reads
                    // price at this moment, which is 0 until setPrice is called.
                    if (buttonBean.getOperateStatusCode() == 40) {
                        if (getContext() instanceof HomeActivity) {
                            View view2 = inflater.inflate(R.layout.item_button_type, this, false);
                            final TextView view3 = (TextView) view2.findViewById(R.id.tv_name);
                            view3.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                            view3.setBackgroundResource(R.color.white);
                            view3.setText("报酬：" + price + "元");
                            addView(view2);
                        }
                    }
                    // The text is set after styling, then the button is appended.
                    view1.setText(buttonBean.getOperateStatusText());
                    addView(view);
                }
            }
        }
    }

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Returns the live list, not a copy, so callers see later rebuilds.
     */
    public List<TextView> getTextView() {
        return mTextView;
    }

    /**
     * Affects only main buttons.
     */
    public void setClickButton(boolean click) {
        if (mTextView != null && mTextView.size() > 0) {
            for (TextView textView : mTextView) {
                textView.setClickable(click);
            }
        }
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Stays 0 until setPrice is called.
     */
    private double price;
}
