/*
 * Receives UserAddPreferenceViewModel's string replies for saved and deleted preferences.
 */
package com.lanvovia.viewmodel.home.presenter;

public interface SavePreferencePresenter {
    void savePreferenceSuccess(String preferenceBean);
    void deletePreferenceSuccess(String preferenceBean);
}
