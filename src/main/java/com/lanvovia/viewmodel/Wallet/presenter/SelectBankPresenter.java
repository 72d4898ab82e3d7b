/*
 * Callback contract that passes a list of BankBean rows through getBank.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.BankBean;

import java.util.List;

public interface SelectBankPresenter {
    void getBank(List<BankBean> listRows);
}
