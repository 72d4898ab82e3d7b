/*
 * One callback receiving a PayeeListBean from the wallet model package.
 */
package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.wallet.model.PayeeListBean;

public interface PayeeListPresenter {
    void getList(PayeeListBean data);
}
