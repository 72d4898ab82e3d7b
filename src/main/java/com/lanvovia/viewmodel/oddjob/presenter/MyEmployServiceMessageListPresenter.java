/*
 * One callback that receives a MyEmployServiceMessageListBean as a whole object from its caller.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.MyEmployServiceMessageListBean;

public interface MyEmployServiceMessageListPresenter {
    /**
     * 我的雇佣服务:消息列表
     */
    void getMyEmployServiceMessageList(MyEmployServiceMessageListBean myEmployServiceMessageListBean);
}
