/*
 * Single callback delivering personal preference entries as a list of UserPreferenceBean.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.oddjob.model.UserPreferenceBean;

import java.util.List;

public interface UserPreferencePersenter {

    void getPersonalPreferenceList(List<UserPreferenceBean> result);
}
