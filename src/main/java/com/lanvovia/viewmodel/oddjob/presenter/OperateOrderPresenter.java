package com.lanvovia.viewmodel.oddjob.presenter;

/**
 * Each callback reports success or failure of one order or service operation: edit, delete, list,
 * unlist or complete.
 */
public interface OperateOrderPresenter {

    /**
     * 编辑订单
     * @param success 成功/失败
     */
    void onModifyOrderSuccess(boolean success);


    /**
     * 删除订单/服务
     * @param success 成功/失败
     */
    void onDeleteOrderSuccess(boolean success);

    /**
     * 服务-下架
     * @param success 成功/失败
     */
    void onUndercarriageSuccess(boolean success);

    /**
     * 服务-上架
     * @param success 成功/失败
     */
    void onGroundingSuccess(boolean success);

    /**
     * 录入订单-待支付-去完成
     * @param success 成功/失败
     */
    void onComleteOrderSuccess(boolean success);
}
