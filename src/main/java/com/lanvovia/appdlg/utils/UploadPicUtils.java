/*
 * Uploads a list of image paths one after another on a new background thread and returns the
 * resulting URLs in input order. Each local file goes through upload, which builds a multipart
 * form from the file, the cached user fields and OkGo's common headers, and posts it through
 * OkGo's OkHttp client. It then parses the URL out of the JSON reply. Results reach the callback
 * on the main thread through mainHandler.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.http.okgo.OkGo;
import com.lanvovia.data.UrlNet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传：把本地图片逐张上传到图片服务，按原顺序返回图片地址。
 * 已是http(s)地址的图片（编辑时原有的图片）不再上传，原样放进结果。
 * 结果在主线程回调：全部成功时uploadSuccess，任何一张失败时uploadError，不再继续上传。
 */
public class UploadPicUtils {

    /**
     * 图片上传接口。表单字段：type（uploadType的名字，决定存放目录）、isPublic（"1"公开读，
     * "0"私有，证件类图片为私有）、userid、access_token和文件file；
     * 返回 {"code":"SUCCESS","msg":"...","data":"图片地址"}，data也可以是地址数组（取第一个）。
     */
    public static final String UPLOAD_IMAGE_URL = UrlNet.getName() + "/api/fileRest/uploadImage";

    /**
     * 图片用途
     */
    public enum uploadType {
        ID_CARD, JOB, LICENSE, LOGO, SERVICE
    }

    public interface UploadPicCallBack {
        void uploadSuccess(List<String> success_paths);

        void uploadError(String msg);
    }

    /**
     * Content type for every file part; the actual image format is not inspected.
     */
    private static final MediaType IMAGE = MediaType.parse("image/*");

    private Context mContext;
    private String type;
    private boolean isPublic;
    private UploadPicCallBack callBack;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread builds this
     * object.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param type     uploadType的名字
     * @param isPublic 是否公开读：头像、零工和服务图片为true，身份证和营业执照为false
     */
    public UploadPicUtils(Context context, String type, boolean isPublic, UploadPicCallBack callBack) {
        // Holds the application context when one exists, so the worker thread keeps that rather
        // than the context passed in.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.type = type;
        this.isPublic = isPublic;
        this.callBack = callBack;
    }

    /**
     * 在后台线程依次上传
     */
    public void uploadPics(final List<String> paths) {
        // Copying the list means later changes by the caller do not affect the loop running on the
        // worker thread.
        final List<String> localPaths = new ArrayList<>(paths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> urls = new ArrayList<>();
                for (String path : localPaths) {
                    if (path.startsWith("http://") || path.startsWith("https://")) {
                        urls.add(path);
                        continue;
                    }
                    try {
                        urls.add(upload(new File(path)));
                    } catch (Exception e) {
                        LogUtils.e("图片上传失败：" + path + " " + e.getMessage());
                        // Falls back to a generic message when the exception carries none.
                        postError(TextUtils.isEmpty(e.getMessage()) ? "图片上传失败" : e.getMessage());
                        // Returning stops the loop, and URLs already uploaded in this run are not
                        // reported to the callback.
                        return;
                    }
                }
                postSuccess(urls);
            }
        }).start();
    }

    private String upload(File file) throws IOException {
        // Checked before building the request, so a missing file fails without any network call.
        if (!file.exists()) {
            throw new IOException("图片不存在");
        }
        ACache cache = ACache.get(mContext);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", type)
                .addFormDataPart("isPublic", isPublic ? "1" : "0")
                .addFormDataPart("file", file.getName(), RequestBody.create(IMAGE, file));
        // userid and access_token are read from ACache for each file and added only when
        // non-empty.
        String userid = cache.getAsString("my_user_id");
        if (!TextUtils.isEmpty(userid)) {
            body.addFormDataPart("userid", userid);
        }
        String token = cache.getAsString("access_token");
        if (!TextUtils.isEmpty(token)) {
            body.addFormDataPart("access_token", token);
        }
        Request.Builder request = new Request.Builder().url(UPLOAD_IMAGE_URL).post(body.build());
        // The request is built directly on OkHttp, so OkGo's common headers are copied onto it
        // here; without this loop it would carry none of them.
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // execute blocks until the reply arrives, which is why uploadPics runs on its own thread.
        Response response = OkGo.getInstance().getOkHttpClient().newCall(request.build()).execute();
        try {
            // A non-2xx status or a missing body both become an IOException carrying the HTTP
            // code, e.g. "(500)".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("图片上传失败(" + response.code() + ")");
            }
            JSONObject json = JSON.parseObject(response.body().string());
            Object data = json.get("data");
            String url = null;
            // An array gives its first element, an empty array gives null, and any other non-null
            // value is turned into a string.
            if (data instanceof JSONArray) {
                JSONArray array = (JSONArray) data;
                url = array.isEmpty() ? null : array.getString(0);
            } else if (data != null) {
                url = data.toString();
            }
            // Without a URL, the server's msg becomes the error text, or a generic message if msg
            // is empty.
            if (TextUtils.isEmpty(url)) {
                String msg = json.getString("msg");
                throw new IOException(TextUtils.isEmpty(msg) ? "图片上传失败" : msg);
            }
            return url;
        } finally {
            // Closing in finally releases the response even when parsing throws.
            response.close();
        }
    }

    private void postSuccess(final List<String> urls) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.uploadSuccess(urls);
            }
        });
    }

    private void postError(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.uploadError(msg);
            }
        });
    }
}
