/*
 * Callback interface that receives a list of EmployeeListBean items.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.EmployeeListBean;

import java.util.List;

public interface EmployeeListPresenter {
    void getListData(List<EmployeeListBean> bean);
}
