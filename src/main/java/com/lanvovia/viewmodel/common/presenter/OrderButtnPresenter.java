/*
 * Callback interface that receives the ActionButtonsBean holding the action buttons for an order.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.ActionButtonsBean;

public interface OrderButtnPresenter {
    /**
     * 获取系统的按钮列表
     */
    void onOrderButtnList(ActionButtonsBean bean);
}
