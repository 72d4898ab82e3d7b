/*
 * Callback contract that delivers a list of InsuranceListBean records to its implementer.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.InsuranceListBean;

import java.util.List;

public interface InsuranceRecordPresenter {
    void getDataList(List<InsuranceListBean> data);
}
