/*
 * Callback interface receiving an EmployeeMapListBean, plus town and city data that share
 * EmployeeTownMapListBean.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.EmployeeMapListBean;
import com.lanvovia.data.home.model.EmployeeTownMapListBean;

public interface EmployeeMapListPresenter {
    void getListData(EmployeeMapListBean bean);
    void getTownData(EmployeeTownMapListBean bean);
    void getCityData(EmployeeTownMapListBean bean);
}
