/*
 * Callback interface that receives a list of BossListBean items.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.BossListBean;

import java.util.List;

public interface HirerListPresenter {
    void getListData(List<BossListBean> bean);
}
