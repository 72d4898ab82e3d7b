/*
 * An EditText that accepts digits up to a length limit and draws its own boxes instead of the
 * text. init reads android:maxLength from the layout, applies it as a length filter and sets
 * numeric password input. onDraw splits the width into that many cells and fills one dot for each
 * character entered. Each text change redraws the view and tells the listener the text and whether
 * it has reached the limit. The selection is pinned to the end, so typing and deleting happen at
 * the end.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：一排方格（格数取android:maxLength，默认6），每输入一位在格中画一个圆点，
 * 不显示明文。每次内容变化回调OnTextChangeListener，输满时finish为true。
 */
public class MNPasswordEditText extends EditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Both the cell count and the input limit. The layout's android:maxLength overrides the
     * default of 6.
     */
    private int maxLength = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnTextChangeListener onTextChangeListener;

    public interface OnTextChangeListener {
        /**
         * @param psd    当前输入的密码
         * @param finish 是否已输满
         */
        void onTextChange(String psd, boolean finish);
    }

    public MNPasswordEditText(Context context) {
        super(context);
        init(null);
    }

    public MNPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MNPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Reads the framework attribute by its namespace, so the same value sets both the
            // filter and the cell count. If the attribute is missing, the value is 6.
            maxLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        }
        // Replaces the filter list, so input stops at maxLength. This is what makes finish true
        // exactly when all cells are filled.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Hides the caret and blocks the long-press menu, since the drawn cells have no text
        // position to show them against.
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Also called while the view is being built, before any listener is set.
        if (onTextChangeListener != null) {
            // finish is true once the length equals maxLength. With a limit of 6, typing the sixth
            // digit reports true and deleting one reports false again.
            onTextChangeListener.onTextChange(text.toString(), text.length() == maxLength);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The cursor always stays at the end.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // Any selection away from the end is moved back to it, so edits always land after the
            // last digit.
            setSelection(getText().length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and hint never appear. Only the
        // boxes and dots are drawn.
        float half = borderPaint.getStrokeWidth() / 2;
        // Example: a 2 px stroke and a width of 302 px give half = 1 and cell = 50, so the
        // dividers fall at x = 51, 101 and so on up to 251, and dot i is centred at 50i + 26.
        float cell = (getWidth() - borderPaint.getStrokeWidth()) / (float) maxLength;
        float height = getHeight();
        // Insets the border by half the stroke so it is not clipped at the edges of the view.
        rect.set(half, half, getWidth() - half, height - half);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < maxLength; i++) {
            float x = half + cell * i;
            canvas.drawLine(x, 0, x, height, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        // The radius is an eighth of the smaller of cell width and height. Cells 50 px wide and 50
        // px high give 6.25 px dots.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(half + cell * i + cell / 2, height / 2, radius, dotPaint);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }
}
