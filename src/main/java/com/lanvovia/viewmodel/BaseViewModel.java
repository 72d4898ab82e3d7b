/*
 * Holds a context and the current request subscriber, unsubscribing it when the view or screen is
 * destroyed.
 */
package com.lanvovia.viewmodel;

import android.content.Context;

import rx.Subscriber;

/**
 * 代码和界面彻底分离
 * 每个ViewMode管理的类都继承此类
 * 状态变更
 */

public class BaseViewModel <T> implements BaseListening {

    protected Context mContext;
    /**
     * Subclasses overwrite this on each request, so only the latest subscription is cancelled.
     */
    protected Subscriber<T> mSubscriber;

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroyView() {//在视图销毁的最后
        if (mSubscriber != null) {
            mSubscriber.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriber != null) {
            mSubscriber.unsubscribe();
        }
    }

}
