/*
 * Receives the PreferencePyNewBean that UserpreferenceViewModel fetches on a successful reply.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.PreferencePyNewBean;

public interface UserPreferencePyPresenter {
    void getDictionaryResult(PreferencePyNewBean bean);
}
