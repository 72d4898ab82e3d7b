/*
 * Callback interface that receives one NearServiceListBean result per call.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.NearServiceListBean;

public interface NearServicePresenter {
    void getNearServiceList(NearServiceListBean bean);
}
