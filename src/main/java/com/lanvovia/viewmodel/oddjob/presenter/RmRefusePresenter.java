/*
 * One callback passing an RmRefuseBean together with a reason string.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.RmRefuseBean;

public interface RmRefusePresenter {
    void refuseReson(RmRefuseBean rmRefuseBean,String reason);
}
