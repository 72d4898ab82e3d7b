/*
 * One callback receiving the main user-info update result as a raw String.
 */
package com.lanvovia.viewmodel.user.presenter;

/**
 * 更新用户主要信息回调
 */
public interface UpUserInfoMainPresenter {

    void upUserInfoMain(String result);
}
