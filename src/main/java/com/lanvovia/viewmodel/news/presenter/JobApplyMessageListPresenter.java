/*
 * Declares one callback that receives JobApplyMessageListBean list data for job messages.
 */
package com.lanvovia.viewmodel.news.presenter;

import com.lanvovia.data.news.model.JobApplyMessageListBean;

/**
 * 职场消息列表
 */
public interface JobApplyMessageListPresenter {

    void getJobApplyMessageListData(JobApplyMessageListBean messageList);

}
