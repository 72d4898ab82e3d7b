/*
 * Callback interface that receives one OddJobDetailBean result per call.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.OddJobDetailBean;

public interface OddJobDetailPresenter {
    void getOddJobDetail(OddJobDetailBean bean);
}
