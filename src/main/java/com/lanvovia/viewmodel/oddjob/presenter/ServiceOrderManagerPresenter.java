package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.ServiceOrderManagerBean;

/**
 * Receives one page of the service order manager list.
 */
public interface ServiceOrderManagerPresenter {
    void getServiceOrderManagerList(ServiceOrderManagerBean serviceOrderManagerBean);
}
