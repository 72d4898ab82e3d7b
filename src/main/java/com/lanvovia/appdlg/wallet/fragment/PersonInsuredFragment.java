/*
 * Keeps the parent's layout, paging and result handling, and replaces only requestPage, so each
 * page is fetched through InsuranceRecordViewModel.
 */
package com.lanvovia.appdlg.wallet.fragment;

import com.lanvovia.viewmodel.Wallet.InsuranceRecordViewModel;

/**
 * 被投保：我作为被保险人的保险记录，与投保记录同样展示，只是请求不同。
 */
public class PersonInsuredFragment extends PersonInsureFragment {

    /**
     * Separate from the parent's private viewModel. That one stays null here because the
     * overridden requestPage never creates it, and each onDestroy releases its own.
     */
    private InsuranceRecordViewModel viewModel;

    public PersonInsuredFragment() {

    }

    @Override
    protected void requestPage(int page) {
        if (viewModel == null) {
            viewModel = new InsuranceRecordViewModel(mActivity, this, this);
        }
        viewModel.getBaoXianList(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }
}
