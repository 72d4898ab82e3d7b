/*
 * Lazily created singleton around Glide with three loadImage overloads. The Uri overload skips
 * both caches for local files. The URL overloads cache the final image on disk and show a
 * placeholder.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvovia.appdlg.R;

/**
 * 图片加载（Glide）
 */
public class GlideUtils {

    private static GlideUtils instance;

    private GlideUtils() {
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /**
     * 加载本地图片（如裁剪后的图片），不走磁盘缓存，同一路径的新图片也能显示出来
     */
    public void loadImage(Context context, Uri uri, ImageView imageView) {
        // Skipping both memory and disk cache makes each call decode the file again, so a file
        // rewritten at the same path is shown fresh.
        Glide.with(context).load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载网络图片，默认占位图
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        // Delegates with R.mipmap.default_pic as the placeholder.
        loadImage(context, url, imageView, R.mipmap.default_pic);
    }

    /**
     * 加载网络图片，placeholder为加载中和加载失败时显示的图
     */
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        // DiskCacheStrategy.RESULT stores the resized, transformed image rather than the
        // downloaded source.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeholder)
                .error(placeholder)
                .dontAnimate()
                .into(imageView);
    }
}
