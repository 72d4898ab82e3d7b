/*
 * Callback interface that receives doing-task orders as DoingTaskOrderDetailBean items.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.DoingTaskOrderDetailBean;

import java.util.List;

public interface EmployeeDoingDataPresenter {
    void onDoingTaskList(List<DoingTaskOrderDetailBean> orderList);
}
