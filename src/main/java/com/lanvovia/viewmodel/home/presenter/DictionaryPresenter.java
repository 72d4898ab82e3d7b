/*
 * Callback interface that receives a list of DictionaryBean entries.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.DictionaryBean;

import java.util.List;

public interface DictionaryPresenter {
    void getDictionary(List<DictionaryBean> list);
}
