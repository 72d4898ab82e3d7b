/*
 * Callback interface receiving an IndustryListBean, and a boxed Boolean save result.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.IndustryListBean;

public interface IndustryPresenter {
    void getIndustryListResult(IndustryListBean listBean);
    void saveIndustryResult(Boolean success);
}
