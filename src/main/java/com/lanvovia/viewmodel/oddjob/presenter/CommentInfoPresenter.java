/*
 * One callback that receives a single CommentInfoBean, not a list.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.CommentInfoBean;

public interface CommentInfoPresenter {
    void getCommentInfoList(CommentInfoBean commentInfoBeanList);
}
