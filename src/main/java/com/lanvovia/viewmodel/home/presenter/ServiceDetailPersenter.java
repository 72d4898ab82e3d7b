/*
 * Callback interface that receives one ServiceDetailBean per call.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.ServiceDetailBean;

/**
 * 服务详情
 */

public interface ServiceDetailPersenter {
    void serviceDetail(ServiceDetailBean bean);

}
