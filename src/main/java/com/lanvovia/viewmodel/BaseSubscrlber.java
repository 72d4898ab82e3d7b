/*
 * Base RxJava subscriber that maps each request's events to BasePresenter callbacks and subclass
 * hooks. onError rewrites the error, then reports requestError followed by requestComplete; onNext
 * unwraps a JsonResponse, preferring the top-level code and data and otherwise the body, and
 * throws when a body result is not SUCCESS. A null presenter skips the presenter calls but not the
 * subclass hooks or the login broadcast.
 */
package com.lanvovia.viewmodel;

import android.text.TextUtils;

import com.common.utils.RxBus;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public abstract class BaseSubscrlber<T, M> extends Subscriber<T> {

    private BasePresenter presenter;

    public BaseSubscrlber(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {
        if (presenter != null){
            presenter.requestComplete();

        }

    }

    /**
     *
     * syntax 错误时改为空消息上报，
     * 网络异常时按请求超时上报
     * @param e 返回的错误
     */

    @Override
    public void onError(Throwable e) {
        // Login failure is matched by substring; after notifying, the normal error report below
        // still runs.
        if (e!= null && e.getMessage() != null && e.getMessage().contains("登录失败")) {
            RxBus.get().post("logIn_Error","登录失败,踢出登录");
            if (presenter != null) {
                presenter.logInError();
            }
        }

        if (presenter != null) {
            if (e != null && e.getMessage() != null && e.getMessage().contains("syntax error")) {
                // A fresh Throwable has a null message, so a JSON syntax error reaches
                // requestError as null rather than the parser text.
                e = new Throwable();

            } else if (e!= null && e.getMessage() != null){
                String message = e.getMessage();
                if (!TextUtils.isEmpty(message) &&
                        (message.contains("UnknownHostException") ||
                                message.contains("SocketTimeoutException") ||
                                message.contains("timeout") ||
                                message.contains("No address associated with hostname") ||
                                message.contains("timed out"))) {//网络连接异常捕捉
                    // Clearing e makes the report below use the fixed timeout text, e.g. a message
                    // "SocketTimeoutException: timeout" is reported as 请求超时.
                    e = null;
                }
            }
            presenter.requestError(e != null ? e.getMessage() : "请求超时");
            presenter.requestComplete();
        }
    }

    @Override
    public void onNext(T o) {
        if (o instanceof JsonResponse) {
            JsonResponse<M> t = (JsonResponse<M>) o;
            if (t.getCode() != null) {
                requestNextCode(t.getCode());
            } else {
                requestNextCode(t.getBody().getCode());
            }
            if (t.getData() != null) {
                requestNext(t.getData());
                requestMsg(t.getMsg());
            } else {
                requestMsg(t.getBody().getMsg());
                // With no top-level data, any body code other than exactly "SUCCESS" is a failure:
                // the extra hook runs only if message, code and data are all non-null, then the
                // throw skips requestNext and presenter.requestNext.
                if (!"SUCCESS".equals(t.getBody().getCode())) {
                    if (t.getBody().getMsg() != null && t.getBody().getCode() != null && t.getBody().getData() != null) {
                        requestSubjoinNext(t.getBody().getMsg(), t.getBody().getCode(), t.getBody().getData());
                    }
                    throw new IllegalStateException(t.getBody().getMsg());
                }
                requestNext(t.getBody().getData());
            }
            if (presenter != null) {
                presenter.requestNext(t.getMsg());
            }
        } else {
            requestNext((M) o);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null){
            presenter.requestStart();
        }
    }

    public abstract void requestNext(M t);

    public abstract void requestNextCode(Object code);

    public abstract void requestMsg(String msg);

    public abstract void requestSubjoinNext(String msg, String code, M t);

}
