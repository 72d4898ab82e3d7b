/*
 * Five callbacks that each take only a String result, so implementers know which outcome arrived
 * by the method called.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface ReleaseServicePresenter {
    void releaseServiceSuccess(String result);
    void deleteServiceSuccess(String result);
    void editServiceSuccess(String result);
    void groundingServiceSuccess(String result);
    void undercarriageServiceSuccess(String result);
}
