package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.MyServiceListBean;

/**
 * Receives one page of a user's service list.
 */
public interface ServicePresenter {
    void getServiceList(MyServiceListBean myServiceListBean);
}
