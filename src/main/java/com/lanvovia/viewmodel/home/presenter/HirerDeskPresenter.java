/*
 * Callback interface that receives the hirer desk data as a list of DataBean.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.DataBean;

import java.util.List;

/**
 * 老板桌面
 */

public interface HirerDeskPresenter {

    void getHirerDesk(List<DataBean> bean);

}
