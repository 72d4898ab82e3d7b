/*
 * A form row that inflates a left label, a right EditText and a bottom divider line into this
 * LinearLayout. Each constructor reads the styled attributes into fields, using defaults for any
 * that are missing, and then inflates the children. Every attribute is then passed through the
 * matching public setter, so XML values and runtime calls follow the same path. Each setter stores
 * the value in its field and applies it to the child view once that view exists. Each getter
 * returns the stored field, not the child view's current state.
 */
package com.lanvovia.appdlg.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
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
 * 自定义Item显示或者 输入
 */
public class TextOrEditxtView extends LinearLayout{

    /**
     * Kept because initAttribute and initView run from the constructor and need the context for
     * attribute reading and inflation.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * mTvLine is the bottom divider, and its visibility follows mBottomDivider.
     */
    private TextView mTvLeftText,mTvLine;
    private EditText mEdRightText;

    private String mLeftText;//左侧文本
    /**
     * The matching setter unboxes this value into setTextColor(int), so it must not be set to
     * null.
     */
    private Integer mLeftTextColor;//左侧文本颜色
    /**
     * Held in pixels, both when read from XML and when taken from the scaled default.
     */
    private float mLeftTextSize;//左侧文本大小

    private String mRightText;//右侧文本
    private Integer mRightTextColor;//右侧文本颜色
    private float mRightTextSize;//右侧文本大小

    private String mRightHintText;//右侧文本提示
    private Integer mRightTextHintColor;//右侧文本提示颜色
    private float mRightTextHintSize;//右侧文本提示大小
    /**
     * Right padding of the EditText in whole pixels, which replaces the layout's own right
     * padding.
     */
    private int mRightTextPaddingRight;
    /**
     * Passed to an InputFilter.LengthFilter; when no attribute is given it is 100000.
     */
    private int maxLength;
    private boolean mBottomDivider;//底部是否显示分割线
    private boolean mIsEnabled;//右侧文本是否可输入
    private boolean mIsNumber;//右侧文本是否 只能输入数字

    private static final int DEFAULT_TIPS_TEXT_SIZE = 16;//默认十六号字体
    private static final int DEFAULT_TIPS_TEXT_COLOR = 0xff00ff00;//默认绿色字体

    /**
     * With no attribute set, initAttribute falls back to the default values before the layout
     * is inflated.
     */
    public TextOrEditxtView(Context context) {
        super(context);
        mContext = context;
        initAttribute(null);
    }

    public TextOrEditxtView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttribute(attrs);
    }

    public TextOrEditxtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttribute(attrs);
    }

    @TargetApi(21)
    public TextOrEditxtView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initAttribute(attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttribute(AttributeSet attrs) {
        // With null attrs, every read below returns its default value.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, com.lanvovia.appdlg.R.styleable.TextOrEditxtView);
        try {
            mLeftText = typedArray.getString(R.styleable.TextOrEditxtView_leftText);
            mLeftTextColor = typedArray.getColor(R.styleable.TextOrEditxtView_leftTextColor,DEFAULT_TIPS_TEXT_COLOR);
            // With COMPLEX_UNIT_SP, applyDimension scales the fallback size of 16 to pixels for
            // the screen density. A size set in XML is read as
            // pixels from getDimension, and the setters apply it as PX, so it is not scaled a
            // second time.
            mLeftTextSize = typedArray.getDimension(R.styleable.TextOrEditxtView_leftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TIPS_TEXT_SIZE,getResources().getDisplayMetrics()));

            mRightText = typedArray.getString(R.styleable.TextOrEditxtView_rightText);
            mRightTextColor = typedArray.getColor(R.styleable.TextOrEditxtView_rightTextColor,DEFAULT_TIPS_TEXT_COLOR);
            mRightTextSize = typedArray.getDimension(R.styleable.TextOrEditxtView_rightTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TIPS_TEXT_SIZE,getResources().getDisplayMetrics()));

            mRightHintText = typedArray.getString(R.styleable.TextOrEditxtView_rightHintText);
            mRightTextHintColor = typedArray.getColor(R.styleable.TextOrEditxtView_rightTextHintColor,DEFAULT_TIPS_TEXT_COLOR);
            mRightTextHintSize = typedArray.getDimension(R.styleable.TextOrEditxtView_rightTextHintSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TIPS_TEXT_SIZE,getResources().getDisplayMetrics()));

            // getDimensionPixelOffset truncates to an int pixel count, and the default of 0
            // removes any right padding.
            mRightTextPaddingRight = typedArray.getDimensionPixelOffset(R.styleable.TextOrEditxtView_rightTextPaddingRight,0);
            maxLength = typedArray.getInteger(R.styleable.TextOrEditxtView_maxLength, 100000);
            mBottomDivider = typedArray.getBoolean(R.styleable.TextOrEditxtView_bottomDivider,true);
            mIsEnabled = typedArray.getBoolean(R.styleable.TextOrEditxtView_isEnabled,true);
            mIsNumber = typedArray.getBoolean(R.styleable.TextOrEditxtView_isNumber,false);
        } finally {
            // Recycling in finally returns the TypedArray to the pool even if one of the reads
            // throws.
            typedArray.recycle();
        }
        // Runs after the try block, so every field already holds its attribute or default value
        // when the setters apply it.
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(mContext);
        // With this view as root, the inflated children are attached here and the returned view is
        // this view, so the lookups below search those children.
        View view = inflater.inflate(R.layout.view_text_or_editxt, TextOrEditxtView.this);
        mTvLeftText = (TextView) view.findViewById(R.id.tv_left_text);
        mTvLine = (TextView) view.findViewById(R.id.tv_line);
        mEdRightText = (EditText) view.findViewById(R.id.ed_right_text);

        // Keeps the layout's left, top and bottom padding and replaces only the right side.
        mEdRightText.setPadding(mEdRightText.getPaddingLeft(),mEdRightText.getPaddingTop(),mRightTextPaddingRight,mEdRightText.getPaddingBottom());

        // The child views are now non-null, so each setter applies its value to them.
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
        setMaxLength(maxLength);
    }


    public String getLeftText() {
        return mLeftText;
    }

    /**
     * The null check skips the view update for any call made before initView has found the child
     * views.
     */
    public void setLeftText(String leftText) {
        this.mLeftText = leftText;
        if (mTvLeftText != null){
            mTvLeftText.setText(leftText);
        }
    }

    public Integer getLeftTextColor() {
        return mLeftTextColor;
    }

    public void setLeftTextColor(Integer leftTextColor) {
        this.mLeftTextColor = leftTextColor;
        if (mTvLeftText != null){
            mTvLeftText.setTextColor(leftTextColor);
        }
    }

    public float getLeftTextSize() {
        return mLeftTextSize;
    }

    /**
     * Applied as PX because the value is already in pixels. For example, 16sp at a density scale
     * of 2 is stored as 32 and applied as 32 px.
     */
    public void setLeftTextSize(float leftTextSize) {
        this.mLeftTextSize = leftTextSize;
        if (mTvLeftText != null){
            mTvLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftTextSize);
        }
    }

    /**
     * Returns the last value passed to setRightText, so text the user types into the EditText is
     * not reflected here.
     */
    public String getRightText() {
        return mRightText;
    }

    public void setRightText(String rightText) {
        this.mRightText = rightText;
        if (mEdRightText != null){
            mEdRightText.setText(rightText);
        }
    }

    public Integer getRightTextColor() {
        return mRightTextColor;
    }

    public void setRightTextColor(Integer rightTextColor) {
        this.mRightTextColor = rightTextColor;
        if (mEdRightText != null){
            mEdRightText.setTextColor(rightTextColor);
        }
    }

    public float getRightTextSize() {
        return mRightTextSize;
    }

    public void setRightTextSize(float rightTextSize) {
        this.mRightTextSize = rightTextSize;
        if (mEdRightText != null){
            mEdRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightTextSize);
        }
    }

    public String getRightHintText() {
        return mRightHintText;
    }

    public void setRightHintText(String rightHintText) {
        this.mRightHintText = rightHintText;
        if (mEdRightText != null){
            mEdRightText.setHint(rightHintText);
        }
    }

    public Integer getRightTextHintColor() {
        return mRightTextHintColor;
    }

    public void setRightTextHintColor(Integer rightTextHintColor) {
        this.mRightTextHintColor = rightTextHintColor;
        if (mEdRightText != null){
            mEdRightText.setHintTextColor(rightTextHintColor);
        }
    }

    /**
     * Read from attributes and returned, but no setter exists and initView does not apply it.
     */
    public float getRightTextHintSize() {
        return mRightTextHintSize;
    }

    public boolean isBottomDivider() {
        return mBottomDivider;
    }

    public void setBottomDivider(boolean bottomDivider) {
        this.mBottomDivider = bottomDivider;
        if (mTvLine != null){
            // GONE also removes the divider from layout, so the row's height shrinks instead of
            // leaving a blank gap.
            mTvLine.setVisibility(bottomDivider ? VISIBLE : GONE);
        }
    }

    /**
     * This combines the enabled state that LinearLayout itself keeps with the stored flag for
     * the right field.
     */
    @Override
    public boolean isEnabled() {
        return super.isEnabled() && mIsEnabled;
    }

    /**
     * Changes only the EditText; the LinearLayout's own enabled state is left untouched, although
     * isEnabled reports both.
     */
    public void setIsEnabled(boolean enabled) {
        this.mIsEnabled = enabled;
        if (mEdRightText != null){
            mEdRightText.setEnabled(enabled);
        }
    }

    public boolean isNumber() {
        return mIsNumber;
    }

    /**
     * When isNumber is false, the input type becomes a plain text type.
     */
    public void setIsNumber(boolean isNumber) {
        this.mIsNumber = isNumber;
        if (mEdRightText != null){
            if (isNumber){
                // TYPE_CLASS_NUMBER with no flags allows digits only, with no sign or decimal
                // point. Either branch replaces the input type set in the layout.
                mEdRightText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }else {
                mEdRightText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (mEdRightText != null){
            // Replaces every filter on the EditText with this single length filter. For example,
            // with maxLength 11, input beyond 11 characters is cut off.
            mEdRightText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)});
        }
    }
}
