/*
 * Callbacks for linked accounts: the list of bound accounts, bind and unbind outcomes as booleans,
 * and a free-text message through msgResult.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.BindAccountListBean;

import java.util.List;

/**
 * 关联账号查询接口返回值处理
 */
public interface RelevanceAccountPresenter {

    void getBindList(List<BindAccountListBean> result);

    /**
     * 绑定账号回调
     */
    void bindResult(boolean isBind);

    /**
     * 取消关联账号状态
     */
    void unBindResult(boolean isUnBind);
    void msgResult(String message);
}
