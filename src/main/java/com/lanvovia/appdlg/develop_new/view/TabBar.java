package com.lanvovia.appdlg.develop_new.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.LogInRepository;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.viewmodel.key.AppKey;

/**
 * 悬浮在底部mine
 */

public class TabBar extends LinearLayout implements View.OnClickListener {

    ImageView ivTab1;
    ImageView ivTab2;
    ImageView ivTab3;
    ImageView ivTab4;
    ImageView ivTab5;
    TextView tvTab1;
    TextView tvTab2;
    TextView tvTab4;
    TextView tvTab5;
    TextView iv_notify, iv_notify_mine;
    LinearLayout llTab1, llTab2, llTab3, llTab4,llTab5;
    private int mCurrentItem = -1;
    private ViewPager mViewPager;
    private OnItemChangedListener onItemChangedListener;
    private int clickPosition;//标记点击的哪一个
    private Context context;
    private int role;

    //viewpage联动
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setItemChecked(position);
        }
    };

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.m_bottom, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        ivTab1 = (ImageView) view.findViewById(R.id.iv_tab1);
        ivTab2 = (ImageView) view.findViewById(R.id.iv_tab2);
        ivTab3 = (ImageView) view.findViewById(R.id.iv_tab3);
        ivTab4 = (ImageView) view.findViewById(R.id.iv_tab4);
        ivTab5 = (ImageView) view.findViewById(R.id.iv_tab5);
        tvTab1 = (TextView) view.findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) view.findViewById(R.id.tv_tab2);
        tvTab4 = (TextView) view.findViewById(R.id.tv_tab4);
        tvTab5 = (TextView) view.findViewById(R.id.tv_tab5);
        iv_notify = (TextView) view.findViewById(R.id.iv_notify);
        llTab1 = (LinearLayout) view.findViewById(R.id.ll_tab1);
        llTab2 = (LinearLayout) view.findViewById(R.id.ll_tab2);
        llTab3 = (LinearLayout) view.findViewById(R.id.ll_tab3);
        llTab4 = (LinearLayout) view.findViewById(R.id.ll_tab4);
        llTab5 = (LinearLayout) view.findViewById(R.id.ll_tab5);
        iv_notify_mine = (TextView) view.findViewById(R.id.iv_notify_mine);

        llTab1.setOnClickListener(this);
        llTab2.setOnClickListener(this);
        llTab3.setOnClickListener(this);
        llTab4.setOnClickListener(this);
        llTab5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Positions are page indices, not button indices: tab4 maps to 2 and tab5 to 3.
        clickPosition = -1;
        int id = v.getId();
        if (id == R.id.ll_tab1) {
            clickPosition = 0;
            setItemChecked(clickPosition);

        } else if (id == R.id.ll_tab2) {
            ((HomeActivity) context).startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    clickPosition = 1;
                    setItemChecked(clickPosition);
                }
            });
        } else if (id == R.id.ll_tab3) {
            // Throws if no OnDialogShowListener was set.
            onDialogShowListener.setDialogShow();
        } else if (id == R.id.ll_tab4) {
            ((HomeActivity) context).startLogInForResult(new LogInRepository() {
                @Override
                public void logInSuccess() {
                    clickPosition = 2;
                    setItemChecked(clickPosition);
                    // Checked after selection, so a fast repeat tap on an already selected tab
                    // still posts the refresh even though setItemChecked returns early.
                    if (((HomeActivity) context).isFastDoubleClick()) {
                        RxBus.get().post(AppKey.ListRefresh.MYJOB_DOUBLE_REFRESH, true);
                    }
                }
            });
        } else if (id == R.id.ll_tab5) {
            clickPosition = 3;
            setItemChecked(clickPosition);
        }
    }

    /**
     * Selecting the current tab does nothing, which also stops the loop between
     * ViewPager.setCurrentItem and onPageSelected. onItemChangedListener must be set before the
     * first change.
     */
    public void setItemChecked(int position) {
        if (mCurrentItem == position) {
            return;
        }
        // The listener runs before mCurrentItem and the icons change, so it still sees the old
        // state.
        onItemChangedListener.onItemChecked(position);

        mCurrentItem = position;
         checkTab(position);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }

    }

    private void checkTab(int position) {
        switch (position) {
            case 0:
                resetColors();
                ivTab1.setImageResource(R.mipmap.home_tab1_selected);
                tvTab1.setTextColor(ContextCompat.getColor(context,R.color.black_text));
                tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                resetColors();
                ivTab2.setImageResource(R.mipmap.home_tab2_selected);
                tvTab2.setTextColor(ContextCompat.getColor(context,R.color.black_text));
                tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                resetColors();
                // Page 2 uses the ivTab4/tvTab4 views; ivTab3 has no text or selected state.
                ivTab4.setImageResource(R.mipmap.home_tab3_selected);
                tvTab4.setTextColor(ContextCompat.getColor(context,R.color.black_text));
                tvTab4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                resetColors();
                ivTab5.setImageResource(R.mipmap.home_tab4_selected);
                tvTab5.setTextColor(ContextCompat.getColor(context,R.color.black_text));
                tvTab5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    /**
     * 消息和通知
     */
    public void setMsgUnreadCount(int number) {
        if (number == 0) iv_notify.setVisibility(GONE);
        else {
            iv_notify.setText(number + "");
            // Counts over 99 are capped at "99". Negative numbers are shown as they are.
            if (number > 99) iv_notify.setText("99");
            iv_notify.setVisibility(VISIBLE);
        }
    }

    /**
     * 我的订单
     */
    public void setOrderUnreadCount(int number) {
        // This uses the same iv_notify badge as setMsgUnreadCount, so whichever runs last wins,
        // and here there is no 99 cap.
        if (number == 0) iv_notify.setVisibility(GONE);
        else {
            iv_notify.setText(number + "");
            iv_notify.setVisibility(VISIBLE);
        }
    }

    /**
     * 我的
     */
    public void setMineUnreadCount(int number) {
        if (number == 0) iv_notify_mine.setVisibility(GONE);
        else {
            iv_notify_mine.setText(number + "");
            iv_notify_mine.setVisibility(VISIBLE);

        }
    }
    private void resetColors() {
        ivTab1.setImageResource(R.mipmap.home_tab1_unselected);
        ivTab2.setImageResource(R.mipmap.home_tab2_unselected);
        ivTab4.setImageResource(R.mipmap.home_tab3_unselected);
        ivTab5.setImageResource(R.mipmap.home_tab4_unselected);
        tvTab1.setTextColor(ContextCompat.getColor(context,R.color.color_text_b5));
        tvTab2.setTextColor(ContextCompat.getColor(context,R.color.color_text_b5));
        tvTab4.setTextColor(ContextCompat.getColor(context,R.color.color_text_b5));
        tvTab5.setTextColor(ContextCompat.getColor(context,R.color.color_text_b5));
    }
    /**
     * 关联viewpager
     */
    public void setViewPager(ViewPager mViewPager) {
        if (mViewPager == null) {
            return;
        }
        this.mViewPager = mViewPager;
        // The listener is added, never removed, so calling this repeatedly on one pager fires
        // setItemChecked several times; the early return keeps that harmless.
        this.mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * 选中回调
     */
    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    private OnDialogShowListener onDialogShowListener;

    /**
     * 点击弹出窗口回调
     */
    public void setOnDialogShowListener(OnDialogShowListener onItemChangedListener) {
        this.onDialogShowListener = onItemChangedListener;
    }

    public interface OnDialogShowListener {
        void setDialogShow();
    }

    public interface OnItemChangedListener {
        void onItemChecked(int position);
    }

}
