package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.wallet.CashSource;
import com.lanvovia.data.wallet.interactor.CashInteractor;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 银行卡服务类
 * The bind-card list has only the network source (CashSource, which also writes each answer to
 * the object cache), so there is no factory to choose between disk and network and no cache key
 * to build here. The request runs on the io scheduler and is delivered on the main thread.
 */
public class CashServer {

    CashInteractor cashInteractor;

    public CashServer(Context context) {
        this(new CashSource(new ObjectCacheImpl(context)));
    }

    public CashServer(CashInteractor cashInteractor) {
        this.cashInteractor = cashInteractor;
    }

    //获取绑卡列表
    public void getBindList(Subscriber subscriber, HashMap<String, String> map, String accNo) {
        // accNo fills the PAY_BIND_LIST template inside CashSource, which stores the answer under
        // that address plus the JSON of map.
        cashInteractor
                .getBindList(map, accNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
