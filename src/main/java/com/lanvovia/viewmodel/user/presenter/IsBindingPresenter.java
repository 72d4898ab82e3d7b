/*
 * One callback that hands its implementer the full list of UserIsBindingBean binding records.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserIsBindingBean;

import java.util.List;

/**
 * 查询用户绑定关系回调
 */
public interface IsBindingPresenter {

    void isBinding(List<UserIsBindingBean> result);
}
