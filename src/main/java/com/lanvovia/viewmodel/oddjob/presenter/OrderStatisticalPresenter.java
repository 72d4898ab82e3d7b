/*
 * One callback delivering an OrderStatisticalBean to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.OrderStatisticalBean;

public interface OrderStatisticalPresenter {
    void onOrderStatisticalData(OrderStatisticalBean orderStatisticalBean);


}
