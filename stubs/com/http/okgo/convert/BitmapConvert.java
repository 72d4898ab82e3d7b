// Stand-in for the OkGo HTTP library's BitmapConvert (com.http.okgo.convert), which no registry
// serves under this name: the reply body decoded as an image.
package com.http.okgo.convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public class BitmapConvert implements Converter<Bitmap> {

    /**
     * A reply that is not 2xx, or a body that does not decode as an image, fails the call.
     */
    @Override
    public Bitmap convertSuccess(Response response) throws Exception {
        byte[] bytes = response.body().bytes();
        if (!response.isSuccessful()) {
            throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalStateException("reply is not an image: " + response.request().url());
        }
        return bitmap;
    }
}
