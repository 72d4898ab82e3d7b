/*
 * One callback whose boolean argument tells the implementer whether the feedback submission
 * succeeded.
 */
package com.lanvovia.viewmodel.user.presenter;

/**
 * 意见反馈回调
 */
public interface FeedBackPresenter {

    void SetIsSuccess(boolean isSuccess);
}
