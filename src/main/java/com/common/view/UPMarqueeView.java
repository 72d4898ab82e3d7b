/*
 * Sets a 3000 ms flip interval and a pair of 500 ms translate animations once in the constructor.
 * setViews swaps all children and wires each tap to the listener field. That field is read at tap
 * time, so the listener can be set before or after the views.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical news strip: shows the given views one at a time, each new one moving up from below,
 * every 3 seconds while flipping. A tap on a view reports its position.
 */
public class UPMarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // Enters from one full own height below (Y from 1 to 0 relative to itself) into place.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // Leaves from its place to one own height above (Y from 0 to -1), so the old and new views
        // slide up together over the same 500 ms.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the shown views with these, in this order.
     */
    public void setViews(final List<View> views) {
        // Clears the earlier children first, so positions always start at 0 for the new list; the
        // old views keep their click listeners.
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // A final copy of i for the anonymous listener; it is the index in the list given to
            // setViews.
            final int position = i;
            View view = views.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
