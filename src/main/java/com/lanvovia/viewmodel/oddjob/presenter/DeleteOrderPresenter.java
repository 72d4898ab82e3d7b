package com.lanvovia.viewmodel.oddjob.presenter;

/**
 * Reports whether deleting an order succeeded.
 */
public interface DeleteOrderPresenter {
    /**
     * 删除订单
     * @param success 成功/失败
     */
    void onDeleteOrderSuccess(boolean success);
}
