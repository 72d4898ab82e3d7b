/*
 * One callback that takes a list of CancleBean items.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.CancleBean;

import java.util.List;

public interface CancleTruskPresenter {
    void getTruskAndMoney(List<CancleBean> cancleBeanList);
}
