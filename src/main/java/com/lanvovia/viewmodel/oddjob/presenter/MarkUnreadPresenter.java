package com.lanvovia.viewmodel.oddjob.presenter;

/**
 * Reports whether marking an item unread succeeded.
 */
public interface MarkUnreadPresenter {
    /**
     * 标记未读
     * @param success 成功/失败
     */
    void onMarkUnreadSuccess(boolean success);
}
