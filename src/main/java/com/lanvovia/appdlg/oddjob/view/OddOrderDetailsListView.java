/*
 * Renders an order-details bean's button list as a horizontal row of inflated buttons, each
 * reporting its ButtonListBean through onButtonClickListener. setButtonData rebuilds the row and
 * mTextView together, and setClickButton later dims the tracked buttons and detaches their
 * listeners. Sizes from setButtonParam apply to every button, so they must be set before
 * setButtonData.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.OddOrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class OddOrderDetailsListView extends LinearLayout {
    private onButtonClickListener buttonClickListener;
    protected Context mContext;
    protected LayoutInflater inflater;
    private List<TextView> mTextView = new ArrayList<>();
    private int button_width = 0;
    private int button_height = 0;
    private int button_marginRight = 0;

    /**
     * Both shorter constructors delegate to the three-argument one, so setup lives in one place;
     * defStyleAttr 0 means no default style attribute.
     */
    public OddOrderDetailsListView(Context context) {
        this(context, null);
    }

    public OddOrderDetailsListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OddOrderDetailsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setButtonParam(float button_width, float button_height, float button_marginRight) {
        this.button_width = DimensUtils.dip2px(mContext, button_width);
        this.button_height = DimensUtils.dip2px(mContext, button_height);
        this.button_marginRight = DimensUtils.dip2px(mContext, button_marginRight);
    }


    /**
     * Each shown entry is added at index 0, so the row is the list in reverse: entries A, B, C
     * display as C, B, A. Entries with the fixed label are skipped, and a null bean or an empty
     * list leaves the row empty.
     */
    public void setButtonData(OddOrderDetailsBean orderDetailsBean) {
        this.removeAllViews();
        mTextView.clear();
        if (orderDetailsBean != null) {
            final List<OddOrderDetailsBean.ButtonListBean> buttonList = orderDetailsBean.getButtonList();
            if (buttonList != null && buttonList.size() > 0) {
                for (final OddOrderDetailsBean.ButtonListBean buttonBean : buttonList) {
                    if (buttonBean.getOperateStatusText().equals("知道了")) {
                        continue;
                    }
                    View v = inflater.inflate(R.layout.item_order_button, this, false);
                    // All three sizes must be non-zero for the override; if any is zero, the
                    // layout's own size is kept.
                    if (button_width != 0 && button_height != 0 && button_marginRight != 0) {
                        FrameLayout fl_button = (FrameLayout) v.findViewById(R.id.fl_button);
                        LayoutParams lp = (LayoutParams) fl_button.getLayoutParams();
                        lp.width = button_width;
                        lp.height = button_height;
                        lp.rightMargin = button_marginRight;
                        fl_button.setLayoutParams(lp);
                    }
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setClickable(true);
                    mTextView.add(textView);
                    // Captures the final loop variable so each button reports its own entry; the
                    // listener field is checked at click time.
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (buttonClickListener != null)
                                buttonClickListener.buttOnClick(buttonBean);
                        }
                    });

                    // Gray buttons lose their listener and are dimmed; otherwise showTag 2 takes
                    // the plain style and every other value the yellow one.
                    if (buttonBean.isGray()) {
                        textView.setOnClickListener(null);
                        textView.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                        textView.setBackgroundResource(R.drawable.new_order_button_gray);
                        textView.setAlpha(0.5f);
                    } else {
                        if (buttonBean.getShowTag() == 2) {
                            textView.setTextColor(mContext.getResources().getColor(R.color.black_text));
                            textView.setBackgroundResource(R.drawable.new_order_button);
                        } else {
                            textView.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                            textView.setBackgroundResource(R.drawable.new_order_button_yellow);
                        }
                    }
                    textView.setText(buttonBean.getOperateStatusText());
                    addView(v, 0);

                }
            }
        }

    }

    public List<TextView> getTextView() {
        return mTextView;
    }

    /**
     * Only disabling does anything: false dims each tracked button and removes its listener, while
     * true leaves them as they are, so listeners come back only through another setButtonData
     * call.
     */
    public void setClickButton(boolean click) {
        if (mTextView != null && mTextView.size() > 0) {
            for (TextView text : mTextView) {
                if (!click) {
                    text.setAlpha(0.5f);
                    text.setOnClickListener(null);
                }
            }
        }
    }

    public interface onButtonClickListener {
        void buttOnClick(OddOrderDetailsBean.ButtonListBean buttonBean);

    }

}
