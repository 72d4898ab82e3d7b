/*
 * Single callback passing a status string to the implementer.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface FingerprintPayPresenter {

    void FingerprintPayData(String status);


    }
