/*
 * Full-image advert dialog. The image view and its click handlers are wired in the constructor,
 * setData starts a Glide load into that view, and an optional listener is told about taps on the
 * image.
 */
package com.lanvovia.appdlg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvovia.appdlg.R;

/**
 * 首页广告弹框：显示一张广告大图，点图片回调idvclick并关闭，点关闭按钮只关闭
 */
public class HomeAdvDialog extends Dialog {

    /**
     * Used as the Glide context, so the image request follows this activity's lifecycle.
     */
    private Activity mActivity;
    private ImageView ivAdv;
    private OnidvclickLister onidvclickLister;

    public interface OnidvclickLister {
        void idvclick();
    }

    public HomeAdvDialog(Activity activity) {
        super(activity, R.style.MyDialog);
        mActivity = activity;
        setContentView(R.layout.dialog_home_adv);
        // A tap outside does nothing; the close button, the image or the back key dismiss the
        // dialog.
        setCanceledOnTouchOutside(false);
        ivAdv = (ImageView) findViewById(R.id.iv_home_adv);
        ivAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the listener runs while the dialog is already
                // closing.
                dismiss();
                if (onidvclickLister != null) {
                    onidvclickLister.idvclick();
                }
            }
        });
        findViewById(R.id.iv_home_adv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 广告图地址
     */
    public void setData(String imageUrl) {
        // The placeholder shows while loading, and the same picture replaces a failed load; RESULT
        // caches the decoded, resized image on disk.
        Glide.with(mActivity).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.default_pic)
                .error(R.mipmap.default_pic)
                .into(ivAdv);
    }

    public void setOnidvClickListner(OnidvclickLister onidvclickLister) {
        this.onidvclickLister = onidvclickLister;
    }
}
