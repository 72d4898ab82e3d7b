/*
 * Declares a single callback, goToDeleteReservationService, that takes one String.
 */
package com.lanvovia.viewmodel.news.presenter;

public interface DeleteReservationServicePresenter {

    void goToDeleteReservationService(String t);

}
