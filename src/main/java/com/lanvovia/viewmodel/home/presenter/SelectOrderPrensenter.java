/*
 * Callback interface with separate string result and error message methods.
 */
package com.lanvovia.viewmodel.home.presenter;

/**
 * 接单
 */

public interface SelectOrderPrensenter {
    void selectHandleOrder(String str);
    void errorMsg(String msg);
}
