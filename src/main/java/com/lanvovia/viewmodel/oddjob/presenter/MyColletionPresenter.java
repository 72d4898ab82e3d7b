/*
 * Two callbacks, each passing a boolean flag to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

/**
 * 收藏
 */

public interface MyColletionPresenter {
    void addColletionSuccess(boolean infos);
    void cancelColletionSuccess(boolean infos);
}
