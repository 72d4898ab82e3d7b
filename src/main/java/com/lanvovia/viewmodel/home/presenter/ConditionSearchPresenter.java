/*
 * Callback interface that receives search results as a list of ConditionSearchBean.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.ConditionSearchBean;

import java.util.List;

public interface ConditionSearchPresenter {
    void getSearchResult(List<ConditionSearchBean> list);
}
