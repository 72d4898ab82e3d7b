/*
 * Callback interface that receives a list of HistoryBean entries.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.HistoryBean;

import java.util.List;

public interface HistoryPresenter {
    void getHistoryList(List<HistoryBean> historyBeen);
}
