/*
 * Callback interface that receives a list of WorkCardBean items.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.WorkCardBean;

import java.util.List;

public interface WorkCardPresenter {
    void getCard(List<WorkCardBean> bean);
}
