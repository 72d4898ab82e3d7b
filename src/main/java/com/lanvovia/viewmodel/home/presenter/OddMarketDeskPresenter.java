/*
 * Callback interface that receives a list of OddMarketDoingBean items.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.OddMarketDoingBean;

import java.util.List;

public interface OddMarketDeskPresenter {
    void getHirerDesk(List<OddMarketDoingBean> bean);
}
