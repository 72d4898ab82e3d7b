/*
 * One callback receiving a list of CommentInfoBean items.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.CommentInfoBean;

import java.util.List;

public interface GetCommentOrderPresenter {
    void getCommentOrderList(List<CommentInfoBean> commentOrderList);
}
