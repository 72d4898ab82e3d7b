/*
 * Callbacks for WithdrawalViewModel: toMap and toBind take a reply's first string, while toSet
 * takes none.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

public interface WithDrawalPresenter {
    void toMap(String date);

    void toBind(String string);

    void toSet();
}
