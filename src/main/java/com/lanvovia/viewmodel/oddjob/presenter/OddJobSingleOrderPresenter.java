/*
 * Single callback whose only argument is a String of data.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface OddJobSingleOrderPresenter {
    /**
     * 一键接單
     */
    void onOddJobSingleOrderSuccess(String oddJobSingleOrderBeanData);



}
