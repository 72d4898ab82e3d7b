/*
 * Callback interface that receives the created share link as a CreateShareBean.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.CreateShareBean;

public interface CreateSharePresenter {
    /**
     * 创建分享链接
     */
    void getCreateShareLink(CreateShareBean bean);
}
