/*
 * Callback interface that receives HomeMapBossListBean items for a map list.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.HomeMapBossListBean;

import java.util.List;

public interface HirerMapPresenter {
    void toMapList(List<HomeMapBossListBean> bean);
}
