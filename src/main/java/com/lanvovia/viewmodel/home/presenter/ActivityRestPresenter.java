/*
 * Callback interface that receives a list of ActivityRestBean results.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.ActivityRestBean;

import java.util.List;

public interface ActivityRestPresenter {
    void getActivityRest(List<ActivityRestBean> list);
}
