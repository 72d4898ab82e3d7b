/*
 * A full-screen popup that lets the user pick a social share target. It is created through the
 * static Builder, filled by one of the setShareData overloads, and shown with open(). The share
 * fields are stored on the instance and read by onClick, which builds a UmengShareUtil chain for
 * the SHARE_MEDIA matching the tapped row. Only the close row or a tap released above the share
 * panel dismisses the popup; sharing leaves it open. When content is empty it falls back to the
 * title, and the Sina row uses the separate weibo title when one is set.
 */
package com.lanvovia.appdlg.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.example.umengshare.UmengShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

@SuppressWarnings("ALL")
public class UmengSharePop extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View mMenuView;

    /**
     * Each row is bound to this popup as its click listener, and onClick tells the rows apart by
     * view id.
     */
    private LinearLayout mLlClose, mLlWeiXin, mLlWeiXinCircle, mLlQQ, mLlQqZone, mLlSina;

    private String title;
    private String content;
    private String url;
    private String logoUrl;
    private String weiboTitle;
    private String shareType ;
    private String pagePath ;

    /**
     * The only way to get an instance, because the constructor is private; it returns the popup so
     * setShareData can be chained.
     */
    public static UmengSharePop Builder(Activity context) {
        return new UmengSharePop(context);
    }

    private UmengSharePop(final Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.pop_umeng_share, null);

        mLlClose = (LinearLayout) mMenuView.findViewById(R.id.ll_close);
        mLlWeiXin = (LinearLayout) mMenuView.findViewById(R.id.ll_weixin);
        mLlWeiXinCircle = (LinearLayout) mMenuView.findViewById(R.id.ll_weixin_circle);
        mLlQQ = (LinearLayout) mMenuView.findViewById(R.id.ll_qq);
        mLlQqZone = (LinearLayout) mMenuView.findViewById(R.id.ll_qq_zone);
        mLlSina = (LinearLayout) mMenuView.findViewById(R.id.ll_sina);

        //加载进入动画
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        // Fades the content in from alpha 0 to 1 over 100 ms.
        fadeIn.setDuration(100);
        mMenuView.setAnimation(fadeIn);

        //初始化点击事件监听
        initListener() ;
        // Makes the window fill the screen, so the dim background covers the activity and taps
        // above the panel reach the touch listener.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(mMenuView);
        this.setFocusable(false);
        // A semi-transparent black background that dims the screen behind the panel.
        ColorDrawable dw = new ColorDrawable(0x60000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch y, in the content view's coordinates, with the top edge of
                // the share panel view.
                int height = mMenuView.findViewById(R.id.rl_umeng_share).getTop();
                int y = (int) event.getY();
                // Only a release counts, so a touch that ends above the panel dismisses the popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, including ones inside
                // the panel that are not on a row.
                return true;
            }
        });
    }

    private void initListener() {
        mLlClose.setOnClickListener(this);
        mLlWeiXin.setOnClickListener(this);
        mLlWeiXinCircle.setOnClickListener(this);
        mLlQQ.setOnClickListener(this);
        mLlQqZone.setOnClickListener(this);
        mLlSina.setOnClickListener(this);
    }

    /**
     * 分享数据
     */
    public UmengSharePop setShareData(String title, String content, String url, String logoUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.logoUrl = logoUrl;
        return this ;
    }

    /**
     * 分享数据
     * @param weiboTitle 微博分享单独使用的标题
     */
    public UmengSharePop setShareData(String title, String weiboTitle, String content, String url, String logoUrl) {
        this.title = title;
        this.weiboTitle = weiboTitle ;
        this.content = content;
        this.url = url;
        this.logoUrl = logoUrl;
        return this ;
    }

    /**
     * 分享数据
     * @param shareType "minApp"小程序
     * @param pagePath 小程序分享路径
     */
    public UmengSharePop setShareData(String title, String weiboTitle, String content, String url, String logoUrl, String shareType, String pagePath) {
        this.title = title;
        this.weiboTitle = weiboTitle ;
        this.content = content;
        this.url = url;
        this.logoUrl = logoUrl;
        this.shareType = shareType ;
        this.pagePath = pagePath ;
        return this ;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        LogUtils.e("title："+title+"；content："+content+"；url："+url+"；logoUrl："+logoUrl+"；weiboTitle："+weiboTitle);
        // The fallback is written back to the field, so it also holds for later clicks on the same
        // popup.
        if (TextUtils.isEmpty(content)) {
            content = title;
        }
        if (id == R.id.ll_close) {
            dismiss();
            return ;
        } else if (id == R.id.ll_weixin) {
            // An empty or null shareType skips the equals call and falls through to the plain
            // WEIXIN share below.
            if (!TextUtils.isEmpty(shareType)){
                if (shareType.equals("minApp")){
                    // The mini-program path passes pagePath and the fixed argument "0" to
                    // initShareUmMin.
                    UmengShareUtil.Builder(activity)
                            .initListener()
                            .initShareUmMin(title, content, url, logoUrl, pagePath, "0")
                            .share() ;
                }else {
                    UmengShareUtil.Builder(activity)
                            .initListener()
                            .initShareAction(SHARE_MEDIA.WEIXIN, title, content, url, logoUrl)
                            .share() ;
                }
            }else {
                UmengShareUtil.Builder(activity)
                        .initListener()
                        .initShareAction(SHARE_MEDIA.WEIXIN, title, content, url, logoUrl)
                        .share() ;
            }
        } else if (id == R.id.ll_weixin_circle) {
            // The circle, QQ, QZONE and Sina rows all use the same chain and differ only in the
            // SHARE_MEDIA value.
            UmengShareUtil.Builder(activity)
                    .initListener()
                    .initShareAction(SHARE_MEDIA.WEIXIN_CIRCLE, title, content, url, logoUrl)
                    .share() ;
        } else if (id == R.id.ll_qq) {
            UmengShareUtil.Builder(activity)
                    .initListener()
                    .initShareAction(SHARE_MEDIA.QQ, title, content, url, logoUrl)
                    .share() ;
        } else if (id == R.id.ll_qq_zone) {
            UmengShareUtil.Builder(activity)
                    .initListener()
                    .initShareAction(SHARE_MEDIA.QZONE, title, content, url, logoUrl)
                    .share() ;
        } else if (id == R.id.ll_sina) {
            // With no weibo title, Sina gets the shared title and content. Otherwise weiboTitle is
            // used as both the title and the content.
            if (TextUtils.isEmpty(weiboTitle)){
                UmengShareUtil.Builder(activity)
                        .initListener()
                        .initShareAction(SHARE_MEDIA.SINA, title, content, url, logoUrl)
                        .share() ;
            }else {
                UmengShareUtil.Builder(activity)
                        .initListener()
                        .initShareAction(SHARE_MEDIA.SINA, weiboTitle, weiboTitle, url, logoUrl)
                        .share() ;
            }

        }
    }

    //显示窗口
    public void open() {
        // Anchored to the activity's decor view at the bottom with no offset, so the activity
        // window must be attached when this is called.
        this.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

}
