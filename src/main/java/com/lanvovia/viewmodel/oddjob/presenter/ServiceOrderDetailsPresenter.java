package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.ServiceOrderDetailsBean;

/**
 * Receives the details of one service order.
 */
public interface ServiceOrderDetailsPresenter {
    void getServiceOrderDetailsData(ServiceOrderDetailsBean serviceOrderDetailsBean);
}
