/*
 * Receives ServiceShareViewModel's non-empty share results, or the failure's message, which may be
 * null.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.ServiceShareBean;

import java.util.List;

public interface ShareServicePresenter {
    void shareService(List<ServiceShareBean> bean);
    void error(String msg);
}
