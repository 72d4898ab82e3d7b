/*
 * Callback interface that receives a list of PreferenceBean entries.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.PreferenceBean;

import java.util.List;

public interface UserPreferencePresenter {
    void getDictionary(List<PreferenceBean> list);
}
