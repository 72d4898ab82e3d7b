package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.data.oddjob.model.EmployeeOrderListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeOddPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import okhttp.rx.JsonResponse;

/**
 * 雇员的零工订单
 * EmployeesJobsFragment builds it and releases it with onDestroy; the list itself is loaded by
 * the fragment's other view models, so this one sends nothing.
 */
public class OddEmployeeViewModel extends BaseViewModel<JsonResponse<EmployeeOrderListBean>> {

    private OddServer mOddServer;
    private BasePresenter basePresenter;
    private EmployeeOddPresenter presenter;

    public OddEmployeeViewModel(Context context, BasePresenter basePresenter, EmployeeOddPresenter presenter) {
        this.basePresenter = basePresenter;
        this.presenter = presenter;
        mOddServer = new OddServer(context);
        this.mContext = context;
    }
}
