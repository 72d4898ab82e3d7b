/*
 * Supplies a banner with one image view per page and fills it from a string source through Glide.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.DimensUtils;
import com.common.view.ResizableImageView;
import com.common.view.convenientbanner.holder.Holder;
import com.lanvovia.appdlg.R;

/**
 * 轮播图片展示
 */

public class OrderListImageHolderView implements Holder<String> {
    /**
     * createView sets this field and UpdateUI loads into it, so each holder serves one view and
     * createView must run first.
     */
    private ResizableImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ResizableImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Loads data center-cropped at the size given by DimensUtils for the screen width and 140,
     * caching both source and result on disk. default_pic shows while loading and on failure, with
     * no fade.
     */
    @Override
    public void UpdateUI(Context context, int position, String data) {
        //加载图片
        Glide.with(context)
                .load(data)
                .override(DimensUtils.getScreenWidth(context), DimensUtils.dip2px(context, 140.0F))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .dontAnimate()
                .into(imageView);
    }
}
