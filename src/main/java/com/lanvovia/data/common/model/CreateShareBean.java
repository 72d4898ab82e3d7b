/*
 * Serializable result of getCreateShareLink, holding the sharelink and wechat_xcx_share_bg
 * strings; both stay null until set or bound.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;

public class CreateShareBean implements Serializable {
    private String sharelink;
    private String wechat_xcx_share_bg;

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public String getWechat_xcx_share_bg() {
        return wechat_xcx_share_bg;
    }

    public void setWechat_xcx_share_bg(String wechat_xcx_share_bg) {
        this.wechat_xcx_share_bg = wechat_xcx_share_bg;
    }
}
