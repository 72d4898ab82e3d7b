/*
 * Prepares a paged contact-list request from a page number and a type, and creates a subscriber
 * whose callback receives a list of ClientListBean. getDataList fills the parameter map and stores
 * the subscriber in mSubscriber. getMapSubscriber builds that subscriber.
 */
package com.lanvovia.viewmodel.client;

import android.content.Context;

import com.lanvovia.data.wallet.model.ClientListBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 人脉列表VM
 */
public class ClientLIstViewModel extends BaseViewModel<JsonResponse<List<ClientListBean>>>{

    private BasePresenter basePresenter;
    private final WalletServer mServer;
    private ClientPresenter clientPresenter;
    public ClientLIstViewModel(Context mContext, BasePresenter basePresenter, ClientPresenter clientPresenter) {
        this.basePresenter=basePresenter;
        this.mContext=mContext;
        // The WalletServer is built from the same context that is stored in mContext.
        mServer=new WalletServer(mContext);
        this.clientPresenter=clientPresenter;
    }
    /**
     * 获取人才和客户列表数据
     * @param page
     * @param type
     */
    public void getDataList(int page,int type){
        HashMap<String,String> requestdMap=new HashMap<>();
        // These keys are camelCase (pageSize, pageIndex), unlike the page_size and page_index keys
        // used by ClientLIstPyViewModel.
        requestdMap.put("pageSize", "10");
        // The ints become strings by concatenation with an empty string, so page 3 is sent as "3".
        requestdMap.put("pageIndex", page+"");
        requestdMap.put("type", type+"");//类型，1-客户，2-猎头，3-员工
        mSubscriber=getMapSubscriber();
    }
    /**
     * 请求接口数据
     */
    private Subscriber<JsonResponse<List<ClientListBean>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<ClientListBean>>, List<ClientListBean>>(basePresenter) {
            @Override
            public void requestNext(List<ClientListBean> property) {

            }
        };
    }
}
