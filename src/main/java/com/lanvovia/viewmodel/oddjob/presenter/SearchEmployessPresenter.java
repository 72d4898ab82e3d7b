/*
 * One callback receiving a list of OddHirerBean items.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.OddHirerBean;

import java.util.List;

public interface SearchEmployessPresenter {
    void getHirerOddList(List<OddHirerBean> oddDataBean);
}
