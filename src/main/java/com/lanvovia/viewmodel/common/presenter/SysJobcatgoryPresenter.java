/*
 * Callback interface that receives one SysJobcatgoryBean result from its caller.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.common.model.SysJobcatgoryBean;

public interface SysJobcatgoryPresenter {
    void getSysJobcatgoryList(SysJobcatgoryBean jobcatgoryBean);
}
