/*
 * Declares one callback for list data typed as JobApplyMessageListBean, the same type that the
 * apply list uses.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.JobApplyMessageListBean;

/**
 * 职场消息列表
 */
public interface JobInviteMessageListPresenter {

    void getJobInviteMessageListData(JobApplyMessageListBean messageList);

}
