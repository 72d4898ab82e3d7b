/*
 * RefuseReservationServiceViewModel calls this callback with the String returned from a refuse
 * request.
 */
package com.lanvovia.viewmodel.news.presenter;

public interface RefuseReservationServicePresenter {

    void goToRefuseReservationService(String t);

}
