/*
 * One callback that receives a MyEmployServiceOrderListBean as a whole object from its caller.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.MyEmployServiceOrderListBean;

public interface MyEmployServiceOrderListPresenter {
    /**
     * 我的雇佣服务:订单列表
     */
    void getMyEmployServiceOrderList(MyEmployServiceOrderListBean myEmployServiceOrderListBean);
}
