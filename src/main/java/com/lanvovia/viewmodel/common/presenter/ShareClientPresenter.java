/*
 * Callback interface that receives one ShareDataBean from its caller.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.ShareDataBean;

public interface ShareClientPresenter {
    void onShareData(ShareDataBean bean);
}
