/*
 * Fetches cancellation protocol details for an order number and passes the parsed list to
 * CancelProtocolDetailPresenter. getCancleProtocolDetail sends only businessNumber and format
 * "json", with no cached token or user id. It stores its new subscriber in mSubscriber before the
 * request starts.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolDetailPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class CancelProtocolDetailViewModel extends BaseViewModel<JsonResponse<List<ProtocolCancelDetailBean>>> {

    private final OddServer oddServer;
    private BasePresenter basePresenter;
    private  CancelProtocolDetailPresenter protocol_detail_presenter;

    public CancelProtocolDetailViewModel(Context context, BasePresenter mBasePresenter, CancelProtocolDetailPresenter protocolPresenter) {
        this.protocol_detail_presenter=protocolPresenter;
        this.basePresenter=mBasePresenter;
        oddServer=new OddServer(context);
    }

    public void getCancleProtocolDetail( String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("format","json");
        // The order id is sent under the key businessNumber.
        map.put("businessNumber", orderId);
        mSubscriber = getProtocolDetailSub();
        oddServer.getCancelProtocolDetail(mSubscriber, map);
    }

    private Subscriber<JsonResponse<List<ProtocolCancelDetailBean>>> getProtocolDetailSub () {
        return new RXSubscriber<JsonResponse<List<ProtocolCancelDetailBean>>, List<ProtocolCancelDetailBean>>(basePresenter) {

            @Override
            public void requestNext(List<ProtocolCancelDetailBean> data) {
                // The presenter given to the constructor must be non-null, because this callback
                // calls it without the null check the other view models use.
                protocol_detail_presenter.protocolCancelDetail(data);
            }
        };
    }

}
