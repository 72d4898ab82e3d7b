/*
 * Callback interface receiving JobOrdersInfo lists, or an error message string on failure.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.JobOrdersInfo;

import java.util.List;

/**
 * 获取老板订单
 */

public interface JobOrderPresenter {
    void jobOrderList(List<JobOrdersInfo> bean);
    void error(String msg);
}
