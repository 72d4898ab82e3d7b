/*
 * One callback that passes on a String result.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface GoToEvaluatePresenter {
    void gotoEvaluate(String result);
}
