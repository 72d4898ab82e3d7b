/*
 * Callback interface that receives a list of HomeMapListBean items for a map.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.HomeMapListBean;

import java.util.List;

public interface EmployeeMapPresenter {
    void toMapList(List<HomeMapListBean> bean);
}
