package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.user.model.UnReadCountBean;

/**
 * Receives the user's unread message counts.
 */
public interface UunreadCountPresenter {
    void UunreadCountSuccess(UnReadCountBean value);
}
