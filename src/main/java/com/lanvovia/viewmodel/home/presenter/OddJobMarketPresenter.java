/*
 * Callback interface with two list receivers: OddJobMarketBean items for the market list and
 * OddJobMarketForwardBean items for sending.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.home.model.OddJobMarketForwardBean;

import java.util.List;

public interface OddJobMarketPresenter {
    void getOddJobMarketList(List<OddJobMarketBean> oddJobMarketBeens);
    void getOddJobMarketSend(List<OddJobMarketForwardBean> oddJobMarketBeens);
}
