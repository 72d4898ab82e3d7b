/*
 * Loads one page of invoice history: getInvoiceHistory puts paging into a raw map, derives a
 * client type from the cached role, and passes the map, cached user id, order type and client type
 * separately to WalletServer.getInvoicHistory; results go unchanged to
 * InvoiceHistoryPyPresenter.getDataList.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.wallet.model.BillHistoryPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.InvoiceHistoryPyPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class InvoiceHistoryPyViewModel extends BaseViewModel<JsonResponse<List<BillHistoryPyBean>>> {
    private final WalletServer mServer;
    private InvoiceHistoryPyPresenter invoicePresenter;
    private BasePresenter basePresenter;
    public InvoiceHistoryPyViewModel(Context context,BasePresenter basePresenter,InvoiceHistoryPyPresenter invoicePresenter){
        this.basePresenter = basePresenter;
        mContext = context;
        mServer = new WalletServer(context);
        this.invoicePresenter = invoicePresenter;
    }

    public void getInvoiceHistory(int pageIndex, String orderType){
        HashMap map = new HashMap<>();
        // Paging values are strings here, e.g. pageIndex 2 gives "2", unlike the Integer values in
        // the insurance view models.
        map.put("page_size","10");
        map.put("page_index",""+pageIndex);
        String clientType = "";
        int role = 0;
        String roleStr = ACache.get(mContext).getAsString("user_role");
        if (TextUtils.isEmpty(roleStr)){
        }else {
            role = Integer.parseInt(roleStr);
        }
        // Client type goes as its own argument, not a map entry: "0" for employee or hirer, "1"
        // for any other role; a non-numeric cached role makes parseInt throw first.
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            clientType = "0";
        } else {
            clientType = "1";
        }
        mSubscriber = getMapSubscriber();

        mServer.getInvoicHistory( mSubscriber, map,
                ACache.get(mContext).getAsString("my_user_id"),
                orderType,
                clientType);
    }

    private Subscriber<JsonResponse<List<BillHistoryPyBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<BillHistoryPyBean>>, List<BillHistoryPyBean>>(basePresenter) {

            @Override
            public void requestNext(List<BillHistoryPyBean> billHistoryPyBeans) {
                // A null or empty list is passed on as is.
                invoicePresenter.getDataList(billHistoryPyBeans);
            }

        };
    }
}
