/*
 * Loads one page of insurance records through WalletServer.getBaoXianList, with the same
 * parameters as CompanyInsuranceRecordViewModel and only the server call differing. getBaoXianList
 * builds paging and client type values, sends them with the cached user id, and the returned list
 * goes straight to InsuranceRecordPresenter.getDataList, with lifecycle and errors reported to the
 * BasePresenter.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.InsuranceListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.InsuranceRecordPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class InsuranceRecordViewModel extends BaseViewModel<JsonResponse<List<InsuranceListBean>>> {
    private final WalletServer mServer;
    private InsuranceRecordPresenter invoicePresenter;
    private BasePresenter basePresenter;
    public InsuranceRecordViewModel(Context context,BasePresenter basePresenter,InsuranceRecordPresenter invoicePresenter){
        this.basePresenter = basePresenter;
        mContext = context;
        mServer = new WalletServer(context);
        this.invoicePresenter = invoicePresenter;
    }

    public void getBaoXianList(int pageindex){
        HashMap<String,Object> map = new HashMap<>();
        // Page size is a fixed Integer 10 and the page number is sent unchecked; no access token
        // is added.
        map.put("pagesize",10);
        map.put("pagenum",pageindex);
        // An empty cached role keeps 0; employee or hirer sends clienttype "0", any other role
        // "1"; a non-numeric cached role makes parseInt throw.
        int role = 0;
        String roleStr = ACache.get(mContext).getAsString("user_role");
        if (TextUtils.isEmpty(roleStr)){
        }else{
            role = Integer.parseInt(roleStr);
        }
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {

            map.put("clienttype", "0");
        } else {
            map.put("clienttype","1");
        }
        mSubscriber = getMapSubscriber();
        mServer.getBaoXianList(mSubscriber,map, ACache.get(mContext).getAsString("my_user_id"));
    }
    private Subscriber<JsonResponse<List<InsuranceListBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<InsuranceListBean>>, List<InsuranceListBean>>(basePresenter) {

            @Override
            public void requestNext(List<InsuranceListBean> insuranceListBeans) {

                // The list is forwarded unchanged, so a null or empty page reaches the presenter
                // as is.
                invoicePresenter.getDataList(insuranceListBeans);
            }

        };
    }

}
