/*
 * Builds a horizontal row of order action buttons from one of two data shapes, each inflated from
 * the same item layout and reporting clicks through onButtonClickListener. setButtonListData
 * renders a list of ButtonsBean. setButtonData renders an ActionButtonsBean's main buttons and,
 * when there are fewer than two, optional evaluate and delete buttons. Both rebuild the row from
 * scratch and refill mTextView, the list of main-button labels that getTextView exposes and
 * setClickButton dims or restores. Size overrides from setButtonParam and the evaluate and delete
 * flags are read at build time, so they must be set before the render call they should affect.
 */
package com.lanvovia.appdlg.oddjob.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.ArrayList;
import java.util.List;

public class NewOrderButtonView extends LinearLayout {
    /**
     * Read inside each click handler at click time, so it may be set or replaced after the buttons
     * exist; while it is null, clicks do nothing.
     */
    private onButtonClickListener buttonClickListener;
    protected Context mContext;
    protected LayoutInflater inflater;
    /**
     * Holds only the main-button TextViews from the last render; evaluate and delete buttons are
     * never added, so setClickButton does not touch them.
     */
    private List<TextView> mTextView = new ArrayList<>();
    /**
     * Pixel sizes for the delete button in setButtonData; 0 means the layout's own size is kept.
     */
    private int button_width = 0;
    private int button_height = 0;
    private int button_marginRight = 0;
    private boolean isShowEvaluate = false;
    private boolean isShowDelete = false;
    /**
     * Chooses between prepending and appending main buttons; while false, list order is kept left
     * to right.
     */
    private boolean isMainButtonRight = false;


    /**
     * Every constructor repeats the same setup, so the inflater exists and orientation is
     * horizontal before any render call.
     */
    public NewOrderButtonView(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public NewOrderButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public NewOrderButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @TargetApi(21)
    public NewOrderButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Converts the dp arguments to pixels once through DimensUtils.dip2px; the stored values are
     * applied only when all three results are non-zero.
     */
    public void setButtonParam(float button_width, float button_height, float button_marginRight) {
        this.button_width = DimensUtils.dip2px(mContext, button_width);
        this.button_height = DimensUtils.dip2px(mContext, button_height);
        this.button_marginRight = DimensUtils.dip2px(mContext, button_marginRight);
    }

    public void setIsShowEvaluate(boolean showEvaluate) {
        this.isShowEvaluate = showEvaluate;
    }

    public void setIsShowDelete(boolean showDelete) {
        this.isShowDelete = showDelete;
    }

    public void setMainButtonRight(boolean mainButtonRight) {
        isMainButtonRight = false;
    }

    /**
     * Clears the row and mTextView first, so a second call replaces the buttons rather than adding
     * to them; a null or empty list leaves the row empty.
     */
    public void setButtonListData(List<ButtonsBean> list) {
        this.removeAllViews();
        mTextView.clear();
        int index = 0;
        if (list != null && list.size() > 0) {
            for (ButtonsBean buttonBean : list) {
                index++;
                // Inflated with this view as parent but not attached, so the item's layout params
                // are resolved against this LinearLayout before addView.
                View v = inflater.inflate(R.layout.item_order_button, this, false);
                TextView textView = (TextView) v.findViewById(R.id.tv_name);
                textView.setClickable(true);
                mTextView.add(textView);
                // The anonymous listener captures the loop's buttonBean, so each button reports
                // its own bean.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (buttonClickListener != null)
                            buttonClickListener.buttonOnClick(buttonBean);
                    }
                });
                // Gray wins over showTag and the last-position highlight; the alpha set here is
                // reset only by setClickButton(true).
                if (buttonBean.isIsGray()) {
                    textView.setOnClickListener(null);
                    textView.setTextColor(mContext.getResources().getColor(R.color.color_text_b5));
                    textView.setBackgroundResource(R.drawable.select_order_button_gray);
                    textView.setAlpha(0.5f);
                } else {
                    // showTag 2 gets the yellow style and any other value the plain one.
                    if (buttonBean.getShowTag() != 2) {
                        textView.setBackgroundResource(R.drawable.new_order_button);
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_text_66));
                    } else {
                        textView.setBackgroundResource(R.drawable.new_order_button_yellow);
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_text_33));
                    }
                    // index starts at 1, so the last entry matches list.size(). Example: with
                    // three non-gray entries, the third is yellow whatever its showTag, because
                    // index 3 equals size 3.
                    if (index == list.size()) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_text_33));
                        textView.setBackgroundResource(R.drawable.new_order_button_yellow);
                    }
                }
                textView.setText(buttonBean.getOperateStatusText());
                if (isMainButtonRight) {
                    addView(v, 0);
                } else {
                    addView(v);
                }
            }
        }
    }

    /**
     * A null bean leaves the row empty. Evaluate and delete are considered only when buttonList is
     * null or has zero or one entries; with two main buttons neither appears, even if both flags
     * are set.
     */
    public void setButtonData(ActionButtonsBean actionButtonsBean) {
        this.removeAllViews();
        mTextView.clear();
        if (actionButtonsBean != null) {
            List<ButtonBean> buttonList = actionButtonsBean.getButtonList();
            actionButtonsBean.getAssistButtonList();
            // A null buttonList counts as having no main buttons.
            if (buttonList == null || buttonList.size() < 2) {
                if (isShowEvaluate) {
                    View v = inflater.inflate(R.layout.item_order_button, this, false);
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (buttonClickListener != null) {
                                // Evaluate and delete pass the same bean object, so this flag, set
                                // just before the callback, is what tells the listener which one
                                // was pressed; it stays set on the bean afterward.
                                actionButtonsBean.setDeleteButton(false);
                                buttonClickListener.assistButtOnClick(null, actionButtonsBean);
                            }

                        }
                    });
                    textView.setTextColor(mContext.getResources().getColor(R.color.black_text));
                    textView.setBackgroundResource(R.drawable.new_order_button);
                    textView.setText("评价");
                    // Added at index 0, so it sits left of the main buttons; the delete button,
                    // added later at index 0, ends up left of it.
                    addView(v, 0);

                    String role_str = ACache.get(mContext).getAsString("user_role");
                    // A missing or empty cached role counts as 0; a non-numeric value makes
                    // parseInt throw NumberFormatException.
                    int role = TextUtils.isEmpty(role_str) ? 0 : Integer.parseInt(role_str);
                    if (role == UserRole.agent.getRole()) {
                        // Runs after setOnClickListener, which marks the view clickable, so this
                        // order is what leaves agents with a visible evaluate button that cannot
                        // be tapped.
                        textView.setClickable(false);
                    }

                }
                if (isShowDelete) {
                    View v = inflater.inflate(R.layout.item_order_button, this, false);
                    // Only the delete button takes the setButtonParam sizes, and only when all
                    // three are non-zero; the cast assumes fl_button's params are
                    // LinearLayout.LayoutParams.
                    if (button_width != 0 && button_height != 0 && button_marginRight != 0) {
                        FrameLayout fl_button = (FrameLayout) v.findViewById(R.id.fl_button);
                        LayoutParams lp = (LayoutParams) fl_button.getLayoutParams();
                        lp.width = button_width;
                        lp.height = button_height;
                        lp.rightMargin = button_marginRight;
                        fl_button.setLayoutParams(lp);
                    }
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (buttonClickListener != null) {
                                actionButtonsBean.setDeleteButton(true);
                                buttonClickListener.assistButtOnClick(null, actionButtonsBean);
                            }
                        }
                    });
                    textView.setTextColor(mContext.getResources().getColor(R.color.black_text));
                    textView.setBackgroundResource(R.drawable.new_order_button);
                    textView.setText("删除");
                    addView(v, 0);

                }
            }

            if (buttonList != null && buttonList.size() > 0) {
                // index counts every entry, skipped ones included, so the last-position highlight
                // follows the original list; if the final entry is skipped, no button gets it.
                int index = 0;
                for (ButtonBean buttonBean : buttonList) {
                    index++;
                    // Entries with this fixed label are neither shown nor added to mTextView;
                    // getOperateStatusText must not return null here.
                    if (buttonBean.getOperateStatusText().equals("知道了")) {
                        continue;
                    }
                    View v = inflater.inflate(R.layout.item_order_button, this, false);
                    TextView textView = (TextView) v.findViewById(R.id.tv_name);
                    textView.setClickable(true);
                    mTextView.add(textView);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (buttonClickListener != null)
                                buttonClickListener.buttOnClick(buttonBean);
                        }
                    });
                    if (buttonBean.getIsGray()) {
                        textView.setOnClickListener(null);
                        textView.setTextColor(mContext.getResources().getColor(R.color.color_text_b5));
                        textView.setBackgroundResource(R.drawable.select_order_button_gray);
                        textView.setAlpha(0.5f);
                    } else {
                        if (buttonBean.getShowTag() != 2) {
                            textView.setBackgroundResource(R.drawable.new_order_button);
                            textView.setTextColor(mContext.getResources().getColor(R.color.color_text_66));
                        } else {
                            textView.setBackgroundResource(R.drawable.new_order_button_yellow);
                            textView.setTextColor(mContext.getResources().getColor(R.color.color_text_33));
                        }
                        if (index == buttonList.size()) {
                            textView.setTextColor(mContext.getResources().getColor(R.color.color_text_33));
                            textView.setBackgroundResource(R.drawable.new_order_button_yellow);
                        }
                    }
                    textView.setText(buttonBean.getOperateStatusText());
                    if (isMainButtonRight) {
                        addView(v, 0);
                    } else {
                        addView(v);
                    }

                }
            }
        }

    }

    /**
     * Returns the field itself, so its contents change on the next render.
     */
    public List<TextView> getTextView() {
        return mTextView;
    }

    /**
     * Dims tracked buttons to half opacity when disabling clicks and restores full opacity when
     * enabling; gray buttons keep no listener, so enabling them has no callback.
     */
    public void setClickButton(boolean click) {
        if (mTextView != null && mTextView.size() > 0) {
            for (TextView text : mTextView) {
                text.setAlpha(click ? 1f : 0.5f);
                text.setClickable(click);
            }
        }
    }

    /**
     * One callback per path: buttonOnClick for setButtonListData, buttOnClick for main buttons in
     * setButtonData, and assistButtOnClick for evaluate and delete, which always pass null as the
     * AssistButtonBean.
     */
    public interface onButtonClickListener {
        void buttonOnClick(ButtonsBean buttonBean);

        void buttOnClick(ButtonBean buttonBean);

        void assistButtOnClick(AssistButtonBean buttonBean, ActionButtonsBean actionButtonsBean);
    }

}
