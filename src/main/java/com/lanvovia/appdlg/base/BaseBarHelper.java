/*
 * A LinearLayout that inflates a toolbar layout into itself and hands out its child views through
 * getters and null-guarded setters. Every constructor stores the context and an inflater before
 * calling initToolBar, which needs mInflater already set. Callers then fill in the title, the
 * right-side text and images, and the round head image. Most right-side setters also make their
 * view visible but never hide it, so hiding goes through the visibility setters.
 */
package com.lanvovia.appdlg.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.RuleUtils;
import com.lanvovia.appdlg.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseBarHelper extends LinearLayout {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mToolBarView;
    protected RelativeLayout mToolBar;
    /**
     * Each child view is looked up by id once in initToolBar; an id missing from the layout leaves
     * its field null, which the setters guard against.
     */
    protected ImageView toolbarBack, toolbarImgRight, toolbarImgRightKefu;
    /**
     * Private, unlike its siblings, so subclasses reach it only through getToolbarBackRight and
     * setToolbarBackRightImg.
     */
    private ImageView toolbarBackRight;
    protected TextView toolbarTitle, toolbarTextRight, dividerLine;
    protected CircleImageView ivHead;

    public BaseBarHelper(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initToolBar();
    }

    public BaseBarHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initToolBar();
    }

    public BaseBarHelper(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initToolBar();
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop, so this overload may
     * only run on API 21 and newer.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseBarHelper(Context context, AttributeSet attributeSet, int defStyle, int defStyleResources) {
        super(context, attributeSet, defStyle, defStyleResources);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initToolBar();
    }

    protected void initToolBar() {
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // mToolBarView is this layout itself and every lookup below searches its inflated
        // children.
        mToolBarView = mInflater.inflate(R.layout.toolbar_title_view, this);
        mToolBar = (RelativeLayout) mToolBarView.findViewById(R.id.toolbar);
        toolbarBack = (ImageView) mToolBarView.findViewById(R.id.toolbar_back);
        toolbarBackRight = (ImageView) mToolBarView.findViewById(R.id.toolbar_back_right);
        toolbarTitle = (TextView) mToolBarView.findViewById(R.id.toolbar_title);
        toolbarTextRight = (TextView) mToolBarView.findViewById(R.id.toolbar_text_right);
        toolbarImgRight = (ImageView) mToolBarView.findViewById(R.id.toolbar_img_right);
        toolbarImgRightKefu = (ImageView) mToolBarView.findViewById(R.id.toolbar_img_right_kefu);
        dividerLine = (TextView) mToolBarView.findViewById(R.id.divider_line);
        ivHead = (CircleImageView) mToolBarView.findViewById(R.id.iv_head_title);
        // The top padding from RuleUtils.getStatusBarHeight is added only on KitKat and newer;
        // older devices get no extra padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mToolBarView.setPadding(0, RuleUtils.getStatusBarHeight(mContext), 0, 0);
        }
    }

    public RelativeLayout getToolBar() {
        return mToolBar;
    }

    public View getToolBarView() {
        return mToolBarView;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public ImageView getToolbarBack() {
        return toolbarBack;
    }

    public ImageView getToolbarImgRightKefu() {
        return toolbarImgRightKefu;
    }

    public void setToolbarImgRightKefu(int resid) {
        // isShown is also false when an ancestor is hidden, so VISIBLE may be set again, which is
        // harmless; the net rule is that setting a non-null view's image always leaves it visible.
        if (toolbarImgRightKefu != null && !toolbarImgRightKefu.isShown()) {
            toolbarImgRightKefu.setVisibility(VISIBLE);
        }
        if (toolbarImgRightKefu != null) {
            toolbarImgRightKefu.setImageResource(resid);
        }
    }

    public ImageView getToolbarBackRight() {
        return toolbarBackRight;
    }

    public void setToolbarBackRightImg(int resid){
        if (toolbarBackRight != null && !toolbarBackRight.isShown()) {
            toolbarBackRight.setVisibility(VISIBLE);
        }
        if (toolbarBackRight != null) {
            toolbarBackRight.setImageResource(resid);
        }
    }

    public TextView getToolbarTextRight() {
        return toolbarTextRight;
    }

    public ImageView getToolbarImgRight() {
        return toolbarImgRight;
    }

    public void setToolbarTextRight(String str) {
        // Only a non-empty string reveals the text; an empty or null string still reaches setText,
        // clearing the text but leaving visibility unchanged.
        if (!TextUtils.isEmpty(str) && toolbarTextRight != null && !toolbarTextRight.isShown()) {
            toolbarTextRight.setVisibility(VISIBLE);
        }
        if (toolbarTextRight != null) {
            toolbarTextRight.setText(str);
        }
    }

    public void setToolbarImgRight(int resid) {
        if (toolbarImgRight != null && !toolbarImgRight.isShown()) {
            toolbarImgRight.setVisibility(VISIBLE);
        }
        if (toolbarImgRight != null) {
            toolbarImgRight.setImageResource(resid);
        }
    }

    /**
     * Same effect as setToolbarRightTextVisibility; either name may be used.
     */
    public void setToolbarTextRightVisibility(int visibility){
        if (toolbarTextRight != null) {
            toolbarTextRight.setVisibility(visibility);
        }
    }

    public void setToolbarRightTextVisibility(int visibility) {
        if (toolbarTextRight != null) {
            toolbarTextRight.setVisibility(visibility);
        }
    }
    public void setToolbarRightImgVisibility(int visibility) {
        if (toolbarImgRight != null) {
            toolbarImgRight.setVisibility(visibility);
        }
    }

    public void setToolbarTextRightOnClickListener(OnClickListener onClickListener) {
        if (toolbarTextRight != null) {
            toolbarTextRight.setOnClickListener(onClickListener);
        }
    }

    /**
     * Attaches the listener to the right image only; the right text has its own setter.
     */
    public void setToolbarImgRightgRightOnClickListener(OnClickListener onClickListener) {
        if (toolbarImgRight != null) {
            toolbarImgRight.setOnClickListener(onClickListener);
        }
    }

    /**
     * toolbar下面的分割线，传false则隐藏
     */
    public void setIsShownDividerLine(boolean ifShow) {
        if (dividerLine != null) {
            dividerLine.setVisibility(ifShow ? VISIBLE : GONE);
        }
    }

    public CircleImageView getIvHead() {
        return ivHead;
    }

    public void setIvHead(String head) {
        // Glide loads the head URL or path into ivHead and shows the launcher icon if the load
        // fails; ivHead must exist in the layout, since it is used here without a null check.
        Glide.with(getContext()).load(head).error(R.mipmap.ic_launcher).into(ivHead);
        // The view is only ever made visible here, for a non-empty head; an empty one leaves its
        // visibility as it was.
        if (!TextUtils.isEmpty(head)){
            ivHead.setVisibility(VISIBLE);
        }
    }
}
