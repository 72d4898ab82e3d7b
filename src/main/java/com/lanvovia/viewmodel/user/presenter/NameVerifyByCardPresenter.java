/*
 * One callback receiving the looked-up names as a list of UserNameBean.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.UserNameBean;

import java.util.List;

/**
 * 通过身份证号获取姓名
 */
public interface NameVerifyByCardPresenter {

    void getName(List<UserNameBean> result );
}
