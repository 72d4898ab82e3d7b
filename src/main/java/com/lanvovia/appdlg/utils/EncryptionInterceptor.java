/*
 * An OkHttp interceptor that adds an MD5 sign parameter to requests whose URL contains
 * UserUrl.IS_BINDING_BY_SIGN. GET requests use their query parameters, and POST requests use the
 * FormBody wrapped in a ProgressRequestBody. In both cases a format=json pair is left out, the
 * rest go into a key-sorted map, and encryptionParams hashes them between two copies of SIGN_KEY.
 * Other methods or body types pass through unchanged. An exception while signing is printed and
 * the unsigned request is sent.
 */
package com.lanvovia.appdlg.utils;

import com.common.utils.MD5Utils;
import com.lanvovia.data.user.url.UserUrl;
import com.http.okgo.request.ProgressRequestBody;

import java.io.IOException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 签名拦截器 只对指定接口的请求参数进行签名
 */

public class EncryptionInterceptor implements Interceptor {

    /**
     * 签名密钥
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String method = request.method();
        FormBody.Builder formBuilder;
        try {
            //只对指定接口进行签名
            if (request.url().toString().contains(UserUrl.IS_BINDING_BY_SIGN)) {

                //将请求参数进行排序
                Map<String, String> params = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        // Natural String order by char values, e.g. appId sorts before token, and
                        // uppercase letters sort before lowercase ones.
                        return lhs.compareTo(rhs);
                    }
                });

                if (method.equals("GET")) {//GET请求，将签名拼接在url后面
                    HttpUrl url = request.url();
                    // For a name that repeats in the query, only its first value is signed,
                    // because queryParameter returns the first one.
                    for (String queryName : url.queryParameterNames()) {
                        if (queryName.equals("format") && "json".equals(url.queryParameter(queryName))) {
                            //format=json 不参与签名
                        } else {
                            String queryValue = url.queryParameter(queryName);
                            // A name without a value, such as ?flag, is signed as flag= with an
                            // empty string.
                            params.put(queryName, queryValue == null ? "" : queryValue);
                        }
                    }
                    HttpUrl.Builder newUrl = url.newBuilder();
                    // The sign is appended after the existing query, e.g. ?b=2&a=1 becomes
                    // ?b=2&a=1&sign=<hash>, while the hash was built from a=1b=2 in sorted order.
                    newUrl.addQueryParameter("sign", encryptionParams(params));
                    request = builder.url(newUrl.build()).build();
                } else if (method.equals("POST")) {//POST请求 将参数签名拼在FormBody后面
                    // Only form bodies wrapped in ProgressRequestBody are signed. A bare FormBody
                    // or any other body is sent unsigned.
                    if (request.body() instanceof ProgressRequestBody && ((ProgressRequestBody) request.body()).getRequestBody() instanceof FormBody) {
                        formBuilder = new FormBody.Builder();
                        FormBody formBody = (FormBody) ((ProgressRequestBody) request.body()).getRequestBody();//原始的FormBody参数
                        for (int i = 0; i < formBody.size(); i++) {
                            // Every field, format=json included, is copied in encoded form, so the
                            // rebuilt body carries the same fields as before.
                            formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                            if (formBody.encodedName(i).equals("format") && formBody.encodedValue(i).equals("json")) {
                                //format=json 不参与签名
                            } else {
                                // The signed values are the URL-encoded forms taken from the body,
                                // whereas the GET branch signs decoded query values.
                                params.put(formBody.encodedName(i), formBody.encodedValue(i));
                            }
                        }
                        formBuilder.add("sign", encryptionParams(params));
                        // The new plain FormBody replaces the ProgressRequestBody wrapper in the
                        // forwarded request.
                        request = builder.post(formBuilder.build()).build();//拼接FormBody，重新创建请求
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(request);
    }

    /**
     * 生成参数签名
     */
    private String encryptionParams(Map<String, String> params) {
        // Pairs are joined in ascending key order with no separator, e.g. {a=1, b=2} gives a=1b=2.
        // That string is wrapped as SIGN_KEY + a=1b=2 + SIGN_KEY before hashing, and the result is
        // upper-cased.
        StringBuffer sb = new StringBuffer();
        String key;
        for (Object aKeySet : params.keySet()) {
            key = aKeySet.toString();
            // Values are never null here, because the GET branch maps null to an empty string and
            // form values are strings.
            sb.append(key + "=" + params.get(key).toString());
        }
        return MD5Utils.MD5Encode((SIGN_KEY + sb.toString() + SIGN_KEY)).toUpperCase();
    }
}
