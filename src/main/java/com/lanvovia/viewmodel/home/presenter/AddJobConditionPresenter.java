/*
 * Callback interface that receives job conditions as a list of strings.
 */
package com.lanvovia.viewmodel.home.presenter;

import java.util.List;

public interface AddJobConditionPresenter {
    void getAddJobCondition(List<String> list);
}
