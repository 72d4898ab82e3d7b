/*
 * Four callbacks split by payload type: two take a CollectOddjobParentBean and two a
 * CollectStaffParentBean, so an implementer tells the lists apart only by which method is invoked.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.CollectOddjobParentBean;
import com.lanvovia.data.oddjob.model.CollectStaffParentBean;

public interface GetOddHireCollectListPresenter {
    void getServerCollectList(CollectOddjobParentBean collectOddjobParentBean);
    void getOddjobCollectList(CollectOddjobParentBean collectOddjobParentBean);
    void getStaffCollectList(CollectStaffParentBean collectStaffParentBean);
    void getEnterCollectList(CollectStaffParentBean collectStaffParentBean);
}
