/*
 * Declares a single callback, goToCancleReservationService, that takes one String.
 */
package com.lanvovia.viewmodel.news.presenter;

public interface CancleReservationServicePresenter {

    void goToCancleReservationService(String t);

}
