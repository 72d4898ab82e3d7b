/*
 * Callback interface that receives one SelectCityBean result per call.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.SelectCityBean;

public interface SelectCityPresenter {
    void getCity(SelectCityBean cityBean);
}
