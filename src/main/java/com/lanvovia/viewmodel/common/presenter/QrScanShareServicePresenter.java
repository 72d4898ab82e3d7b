/*
 * Callback interface that receives one QrScanShareServiceBean result from its caller.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.QrScanShareServiceBean;

public interface QrScanShareServicePresenter {
    void getShareServiceDate(QrScanShareServiceBean bean);
}
