/*
 * One callback receiving a list of OddOrderDetailsBean items.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.OddOrderDetailsBean;

import java.util.List;

public interface OddOrderDetailsPresenter {
    void getOddOrderDetailsList(List<OddOrderDetailsBean> list);
}
