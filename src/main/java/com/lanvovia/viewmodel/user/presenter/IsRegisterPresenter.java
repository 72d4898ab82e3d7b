/*
 * Single callback reporting registration status as one boolean isRegister flag.
 */
package com.lanvovia.viewmodel.user.presenter;

/**
 * 查询注册信息回调
 */
public interface IsRegisterPresenter {

    void getIsRegister(boolean isRegister);
}
