/*
 * One callback receiving a list of EvaluateItemsBean items.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.EvaluateItemsBean;

import java.util.List;

public interface EvaluatePresenter {
    void evaluateItems(List<EvaluateItemsBean> evaluateItemsBeanList);
}
