/*
 * Callback interface that receives one OddJobListBean result per call.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.OddJobListBean;

public interface OddJobListPresenter {
    void getListData(OddJobListBean bean);
}
