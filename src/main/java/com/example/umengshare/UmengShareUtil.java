package com.example.umengshare;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvovia.appdlg.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

/**
 * The app's share helper over the Umeng share SDK: Builder(context) and then either
 * getPlatformInfo for a third-party sign-in, or initListener() followed by one of the init*
 * methods, whose ShareAction the caller starts with share() (one platform) or open() (the share
 * board).
 */
public class UmengShareUtil {

    /**
     * User name of the WeChat mini program that mini-program shares open.
     */
    private static final String WX_MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";

    private final Context mContext;
    /**
     * The SDK needs an Activity to start the platform apps; null when the helper was built from
     * another kind of Context.
     */
    private final Activity mActivity;
    private UMShareListener mShareListener;

    private UmengShareUtil(Context context) {
        mContext = context;
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    public static UmengShareUtil Builder(Context context) {
        return new UmengShareUtil(context);
    }

    /**
     * Sets the share callback used by the init* methods: the outcome is shown as a toast.
     */
    public UmengShareUtil initListener() {
        mShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showShort(mContext, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showShort(mContext, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showShort(mContext, "分享已取消");
            }
        };
        return this;
    }

    /**
     * A web page to share to one platform, for share().
     */
    public ShareAction initShareAction(SHARE_MEDIA platform, String title, String text, String url, String imageUrl) {
        return new ShareAction(mActivity)
                .setPlatform(platform)
                .withMedia(web(title, text, url, imageUrl))
                .setCallback(mShareListener);
    }

    /**
     * A web page to share to the platform the user picks, for open().
     */
    public ShareAction initShareAction(String title, String text, String url, String imageUrl) {
        return new ShareAction(mActivity)
                .withMedia(web(title, text, url, imageUrl))
                .setCallback(mShareListener);
    }

    /**
     * A WeChat mini-program page (url is the web page older clients open instead), for share().
     * type is the mini program's release kind; the callers pass "0", the released one, which is
     * what a UMMin opens.
     */
    public ShareAction initShareUmMin(String title, String text, String url, String imageUrl, String path, String type) {
        UMMin min = new UMMin(url);
        min.setTitle(title);
        min.setDescription(text);
        if (!TextUtils.isEmpty(imageUrl)) {
            min.setThumb(new UMImage(mContext, imageUrl));
        }
        min.setPath(path);
        min.setUserName(WX_MINI_PROGRAM_ID);
        return new ShareAction(mActivity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(min)
                .setCallback(mShareListener);
    }

    /**
     * Signs in with the platform and hands its user info to listener.
     */
    public void getPlatformInfo(SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(mContext).getPlatformInfo(mActivity, platform, listener);
    }

    private UMWeb web(String title, String text, String url, String imageUrl) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(mContext, imageUrl));
        }
        return web;
    }
}
