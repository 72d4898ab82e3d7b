/*
 * Callback interface receiving HomeMapListBean lists, the same type EmployeeMapPresenter uses.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.HomeMapListBean;

import java.util.List;

public interface OddMarketMapPresenter {
    void toMapList(List<HomeMapListBean> bean);
}
