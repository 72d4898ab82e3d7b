/*
 * Item decoration that groups a RecyclerView by tag. getItemOffsets reserves a title-high gap
 * above each group's first item, onDraw paints that group's title into the gap, and onDrawOver
 * paints the current group's title pinned at the top. All three work out group membership on the
 * fly from mDatas through tagAt and isGroupStart, so the list must stay in the adapter's order
 * once the header rows are left out. The setters return this for chaining and take pixel values.
 */
package com.lanvovia.appdlg.view.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.lanvovia.appdlg.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 列表分组标题：每组（getSuspensionTag()相同的连续数据）的第一项上方画一条标题，
 * 列表顶部始终悬停当前组的标题，下一组标题顶上来时把它推上去。
 * 数据位置 = 列表位置 - headerViewCount。
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Held by reference and read on every layout and draw pass, so it must match the adapter's
     * current data.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    /**
     * Shared by the background and the text; drawTitle sets the color before each draw.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mColorTitleBg = 0xffefefef;
    private int mColorTitleFont = Color.parseColor("#999999");
    private int mHeaderViewCount;
    private final int mTextPadding;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        // Defaults: a 30dp title row, a 15dp left inset for the text and 14sp text.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    private String tagAt(int dataPosition) {
        // Header rows give negative positions, and RecyclerView.NO_POSITION (-1) minus the header
        // count is negative too, so both return null here.
        if (mDatas == null || dataPosition < 0 || dataPosition >= mDatas.size()) {
            return null;
        }
        BaseIndexPinyinBean bean = mDatas.get(dataPosition);
        // Items with isShowSuspension false count as untitled, which also makes the next titled
        // item start a new group.
        return bean.isShowSuspension() ? bean.getSuspensionTag() : null;
    }

    /**
     * 该数据是否是组的第一项
     */
    private boolean isGroupStart(int dataPosition) {
        String tag = tagAt(dataPosition);
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        // Example: tags A, A, B make positions 0 and 2 the only group starts.
        return dataPosition == 0 || !tag.equals(tagAt(dataPosition - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - mHeaderViewCount;
        if (isGroupStart(position)) {
            // This top offset is exactly the space onDraw fills, so both must use the same
            // isGroupStart test.
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - mHeaderViewCount;
            if (isGroupStart(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The title sits directly above the child's top margin, inside the offset reserved
                // by getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Pinning needs findFirstVisibleItemPosition, which this code takes only from a
        // LinearLayoutManager.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || parent.getChildCount() == 0) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int position = first - mHeaderViewCount;
        String tag = tagAt(position);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        View child = holder == null ? null : holder.itemView;
        int top = parent.getPaddingTop();
        // Only the last item of a group can push. With mTitleHeight 90 and paddingTop 0, a child
        // bottom at 40 moves the pinned title to -50..40, so it slides off as the next title
        // arrives.
        if (child != null && !tag.equals(tagAt(position + 1)) && child.getBottom() < top + mTitleHeight) {
            // The next group's title pushes this one up.
            top = child.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // Every caller passes bottom - top equal to mTitleHeight. The baseline sits half the
        // leftover height above the bottom: a 90px row with 30px text bounds puts it 30px above
        // the bottom.
        c.drawText(tag, left + mTextPadding, bottom - (mTitleHeight - mBounds.height()) / 2f, mPaint);
    }
}
