package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;

/**
 * Receives one page of the work station order list.
 */
public interface WorkStationPresenter {
    void getOddOrderDetailsList(EmployeeOrderListBean ListBean);
}
