/*
 * One callback that hands over an InviteJobListBean.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.InviteJobListBean;

public interface InviteJobListPresenter {
    void getInviteJobList(InviteJobListBean inviteJobListBean);
}
