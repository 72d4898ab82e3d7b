/*
 * One callback delivering a single OddHirerBean to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.OddHirerBean;

public interface OddMapInfoPresenter {
    void oddMapInfoData(OddHirerBean oddHirerBean);
}
