/*
 * Callback interface that receives one QrScanShareJobInfoBean result from its caller.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.QrScanShareJobInfoBean;

public interface QrScanShareJobInfoPresenter {
    void getShareJobInfoDate(QrScanShareJobInfoBean bean);
}
