/*
 * One callback delivering a single OddSendListBean to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.OddSendListBean;

public interface HirerOddPresenter {
    void  getHirerOddListResult(OddSendListBean oddSendListBeanList);
}
