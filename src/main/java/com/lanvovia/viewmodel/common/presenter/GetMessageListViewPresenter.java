/*
 * Callback interface that hands a fetched GetMessageListBean to the view implementing it.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.news.model.GetMessageListBean;

public interface GetMessageListViewPresenter {
    void getMessageList(GetMessageListBean bean);
}
