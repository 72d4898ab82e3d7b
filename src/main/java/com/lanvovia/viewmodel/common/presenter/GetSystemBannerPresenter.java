/*
 * Callback interface with two independent entry points: one receives a SysBannerBean and the other
 * a SysHomeLableBean.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.SysBannerBean;
import com.lanvovia.data.common.model.SysHomeLableBean;

public interface GetSystemBannerPresenter {
    void getSystemBanner(SysBannerBean bannerBean);

    void getSystemLable(SysHomeLableBean bean);
}
