/*
 * One callback delivering a single MyOddSendListBean to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.MyOddSendListBean;

public interface GetMyreleaseOddPresenter {
    void getMyreleaseOddResult(MyOddSendListBean myOddSendListBeanList);
}
