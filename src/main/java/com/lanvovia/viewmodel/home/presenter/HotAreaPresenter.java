/*
 * Callback interface that receives a list of HotAreaBean entries.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.HotAreaBean;

import java.util.List;

public interface HotAreaPresenter {
    void getHotAreaList(List<HotAreaBean> hotAreaBeens);
}
