// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage): a picture to share, from a
// URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
