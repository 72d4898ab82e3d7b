/*
 * One callback delivering an OddJobOrderDetailsBean to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.OddJobOrderDetailsBean;

public interface OddJobOrderDetailsPresenter {
    void getOddJobOrderDetailsData(OddJobOrderDetailsBean oddJobOrderDetailsBean);
}
