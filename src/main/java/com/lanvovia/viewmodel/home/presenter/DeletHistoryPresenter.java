/*
 * Callback interface receiving a list of strings for history deletion.
 */
package com.lanvovia.viewmodel.home.presenter;

import java.util.List;

public interface DeletHistoryPresenter {
    void delethistory(List<String> data);
}
