/*
 * Three callbacks: one takes a load-more flag, one takes three strings, and one takes nothing.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

public interface AccountBalancePresenter {
    void getAccountBalanceData(boolean isLoadMore);
    void getPayMsg(String order_id, String role, String total_pay);
    void getNMPD();
}
