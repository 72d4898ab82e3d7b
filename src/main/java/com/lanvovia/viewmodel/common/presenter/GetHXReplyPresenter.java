/*
 * Callback interface that delivers a single reply string to its implementer.
 */
package com.lanvovia.viewmodel.common.presenter;

public interface GetHXReplyPresenter {
    void getHXReply(String hxReply);
}
