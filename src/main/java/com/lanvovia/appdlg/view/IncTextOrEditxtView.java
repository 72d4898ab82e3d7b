/*
 * Compound row with a text label on the left, an edit box on the right and an optional divider
 * below, configured from the inc_TextOrEditxtView XML attributes. Each constructor stores the
 * context and calls initAttribute. initAttribute reads every attribute with a default, recycles
 * the TypedArray, then calls initView. initView inflates the layout into this LinearLayout, finds
 * the three child views and passes each stored value through its public setter. Each setter stores
 * the value in its field before applying it to the child view, and applies it only when that child
 * was found, so the getters return the last value set.
 */
package com.lanvovia.appdlg.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;

/**
 * 左文右编辑控件
 */

public class IncTextOrEditxtView extends LinearLayout {

    /**
     * Default for the left text, right text and hint colours when the attribute is absent.
     */
    private static final int DEFAULT_TIPS_TEXT_COLOR = 0xFF00FF00;
    /**
     * initAttribute reads this as sp, not as pixels.
     */
    private static final int DEFAULT_TIPS_TEXT_SIZE = 16;

    private Context mContext;
    private LayoutInflater inflater;

    //左边文本相关
    private String mLeftText;
    /**
     * Boxed Integer, but the setter passes it on to setTextColor(int).
     */
    private Integer mLeftTextColor;
    /**
     * Held in pixels; setLeftTextSize applies it with COMPLEX_UNIT_PX.
     */
    private float mLeftTextSize;
    private TextView mTvLeftText;

    //右边编辑框相关
    private String mRightText;
    private Integer mRightTextColor;
    private float mRightTextSize;
    private String mRightHintText;
    private Integer mRightTextHintColor;
    private float mRightTextHintSize;
    private int mRightTextPaddingRight;
    /**
     * Maximum number of characters the edit box accepts; 100000 when the attribute is absent.
     */
    private int maxLength;
    private EditText mEdRightText;

    //底部分割线相关
    private boolean mBottomDivider;
    private TextView mTvLine;

    //编辑框是否可编辑
    private boolean mIsEnabled;

    //是否为数字编辑控件
    private boolean mIsNumber;


    /**
     * With no attribute set, initAttribute falls back to the default values before the layout
     * is inflated.
     */
    public IncTextOrEditxtView(Context context) {
        super(context);
        this.mContext = context;
        initAttribute(null);
    }

    public IncTextOrEditxtView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initAttribute(attrs);
    }

    public IncTextOrEditxtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initAttribute(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IncTextOrEditxtView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initAttribute(attrs);
    }

    private void initAttribute(AttributeSet attrs) {
        // With null attrs this still returns an array, and every read below falls back to its
        // default.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.inc_TextOrEditxtView);
        try {
            mLeftText = typedArray.getString(R.styleable.inc_TextOrEditxtView_inc_leftText);
            mLeftTextColor = typedArray.getColor(R.styleable.inc_TextOrEditxtView_inc_leftTextColor, DEFAULT_TIPS_TEXT_COLOR);
            // COMPLEX_UNIT_SP scales the default of 16 to pixels for the screen density. Sizes
            // are later applied in px to match.
            mLeftTextSize = typedArray.getDimension(R.styleable.inc_TextOrEditxtView_inc_leftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TIPS_TEXT_SIZE, getResources().getDisplayMetrics()));
            mRightText = typedArray.getString(R.styleable.inc_TextOrEditxtView_inc_rightText);
            mRightTextColor = typedArray.getColor(R.styleable.inc_TextOrEditxtView_inc_rightTextColor, DEFAULT_TIPS_TEXT_COLOR);
            mRightTextSize = typedArray.getDimension(R.styleable.inc_TextOrEditxtView_inc_rightTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TIPS_TEXT_SIZE, getResources().getDisplayMetrics()));
            mRightHintText = typedArray.getString(R.styleable.inc_TextOrEditxtView_inc_rightHintText);
            mRightTextHintColor = typedArray.getColor(R.styleable.inc_TextOrEditxtView_inc_rightTextHintColor, DEFAULT_TIPS_TEXT_COLOR);
            mRightTextHintSize = typedArray.getDimension(R.styleable.inc_TextOrEditxtView_inc_rightTextHintSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TIPS_TEXT_SIZE, getResources().getDisplayMetrics()));
            // getDimensionPixelOffset truncates to whole pixels; 0 when the attribute is absent.
            mRightTextPaddingRight = typedArray.getDimensionPixelOffset(R.styleable.inc_TextOrEditxtView_inc_rightTextPaddingRight, 0);
            maxLength = typedArray.getInteger(R.styleable.inc_TextOrEditxtView_inc_maxLength, 100000);
            // The divider is shown and the box is editable unless the XML says otherwise; number
            // mode is off by default.
            mBottomDivider = typedArray.getBoolean(R.styleable.inc_TextOrEditxtView_inc_bottomDivider, true);
            mIsEnabled = typedArray.getBoolean(R.styleable.inc_TextOrEditxtView_inc_isEnabled, true);
            mIsNumber = typedArray.getBoolean(R.styleable.inc_TextOrEditxtView_inc_isNumber, false);
        } finally {
            // Recycling in finally releases the array even when a read throws.
            typedArray.recycle();
        }

        // initView runs after the fields are read because it applies them to the inflated
        // children.
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the layout's children directly to this LinearLayout
        // and returns this view, so the lookups below search those children.
        View view = inflater.inflate(R.layout.inc_view_text_or_editxt, this);
        mTvLeftText = view.findViewById(R.id.tv_left_text);
        mTvLine = view.findViewById(R.id.tv_line);
        mEdRightText = view.findViewById(R.id.ed_right_text);
        // Only the right padding is replaced; left, top and bottom keep the values from the
        // layout.
        mEdRightText.setPadding(mEdRightText.getPaddingLeft(), mEdRightText.getPaddingTop(), mRightTextPaddingRight, mEdRightText.getPaddingBottom());

        setLeftText(mLeftText);
        setLeftTextColor(mLeftTextColor);
        setLeftTextSize(mLeftTextSize);
        setRightText(mRightText);
        setRightTextColor(mRightTextColor);
        setRightTextSize(mRightTextSize);
        setRightHintText(mRightHintText);
        setRightTextHintColor(mRightTextHintColor);
        setBottomDivider(mBottomDivider);
        setIsEnabled(mIsEnabled);
        setIsNumber(mIsNumber);
        // setMaxLength replaces every input filter on the edit box with a single length filter.
        setMaxLength(maxLength);
    }


    public String getLeftText() {
        return mLeftText;
    }

    public void setLeftText(String leftText) {
        mLeftText = leftText;
        if (mTvLeftText != null) {
            mTvLeftText.setText(leftText);
        }
    }

    public Integer getLeftTextColor() {
        return mLeftTextColor;
    }

    /**
     * leftTextColor must be non-null, because the Integer is unboxed for setTextColor(int).
     */
    public void setLeftTextColor(Integer leftTextColor) {
        mLeftTextColor = leftTextColor;
        if (mTvLeftText != null) {
            mTvLeftText.setTextColor(leftTextColor);
        }
    }

    public float getLeftTextSize() {
        return mLeftTextSize;
    }

    /**
     * The value is taken as pixels, so a size in sp must be converted first, as initAttribute does
     * for its default.
     */
    public void setLeftTextSize(float leftTextSize) {
        mLeftTextSize = leftTextSize;
        if (mTvLeftText != null) {
            mTvLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftTextSize);
        }
    }

    public String getRightText() {
        return mRightText;
    }

    public void setRightText(String rightText) {
        mRightText = rightText;
        if (mEdRightText != null) {
            mEdRightText.setText(rightText);
        }
    }

    public Integer getRightTextColor() {
        return mRightTextColor;
    }

    public void setRightTextColor(Integer rightTextColor) {
        mRightTextColor = rightTextColor;
        if (mEdRightText != null) {
            mEdRightText.setTextColor(rightTextColor);
        }
    }

    public float getRightTextSize() {
        return mRightTextSize;
    }

    public void setRightTextSize(float rightTextSize) {
        mRightTextSize = rightTextSize;
        if (mEdRightText != null) {
            mEdRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        }
    }

    public String getRightHintText() {
        return mRightHintText;
    }

    public void setRightHintText(String rightHintText) {
        mRightHintText = rightHintText;
        if (mEdRightText != null) {
            mEdRightText.setHint(rightHintText);
        }
    }

    public Integer getRightTextHintColor() {
        return mRightTextHintColor;
    }

    public void setRightTextHintColor(Integer rightTextHintColor) {
        mRightTextHintColor = rightTextHintColor;
        if (mEdRightText != null) {
            mEdRightText.setHintTextColor(rightTextHintColor);
        }
    }

    public float getRightTextHintSize() {
        return mRightTextHintSize;
    }

    public boolean isBottomDivider() {
        return mBottomDivider;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider also gives up its height in the row.
     */
    public void setBottomDivider(boolean bottomDivider) {
        mBottomDivider = bottomDivider;
        if (mTvLine != null) {
            mTvLine.setVisibility(bottomDivider ? VISIBLE : GONE);
        }
    }

    /**
     * Combines the LinearLayout's own enabled state with the edit box flag.
     */
    @Override
    public boolean isEnabled() {
        return super.isEnabled() && mIsEnabled;
    }

    /**
     * Only the edit box is switched; the LinearLayout's own enabled state is left as it is.
     */
    public void setIsEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
        if (mEdRightText != null) {
            mEdRightText.setEnabled(isEnabled);
        }

    }

    public boolean isNumber() {
        return mIsNumber;
    }

    public void setIsNumber(boolean isNumber) {
        mIsNumber = isNumber;
        if (mEdRightText != null) {
            if (isNumber) {
                // TYPE_CLASS_NUMBER with no flags accepts plain digits only, with no sign or
                // decimal point.
                mEdRightText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                // A plain text input type is used for every non-number case.
                mEdRightText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (mEdRightText != null) {
            // setFilters swaps the whole filter array, so any other filter set on the edit box,
            // from XML or code, is dropped. For example, setMaxLength(11) then stops input at 11
            // characters.
            mEdRightText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }
}
