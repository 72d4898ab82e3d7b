/*
 * Single callback taking one String result.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface OddHandleOrderPresenter {
    void handle(String result);
}
