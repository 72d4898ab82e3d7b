/*
 * Declares messageDelete, a single callback that takes one String.
 */
package com.lanvovia.viewmodel.news.presenter;

/**
 * 删除消息
 */
public interface MessageItemDeletePresenter {

    void messageDelete(String message);
}
