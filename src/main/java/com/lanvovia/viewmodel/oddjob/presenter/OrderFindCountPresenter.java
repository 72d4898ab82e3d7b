/*
 * One callback delivering an OrderFindCountBean to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.OrderFindCountBean;

public interface OrderFindCountPresenter {
    void orderFindCount(OrderFindCountBean orderFindCountBean);
}
