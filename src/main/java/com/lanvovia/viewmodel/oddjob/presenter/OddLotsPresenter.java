/*
 * One callback taking a String result from its caller.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface OddLotsPresenter {
    void  hanleLots(String result);
}
