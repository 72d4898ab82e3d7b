package com.lanvovia.data.wallet.factory;

import android.content.Context;

import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.wallet.RechargeSource;
import com.lanvovia.data.wallet.interactor.RechargeInteractor;

/**
 * Gives the source for recharge and payment requests. A payment answer must never be replayed
 * from the cache, so RechargeSource stores nothing and both methods always return it.
 */
public class RechargeFactory {

    private ObjectCache objectCache;

    public RechargeFactory(Context context) {
        this(context, new ObjectCacheImpl(context));
    }

    public RechargeFactory(Context context, ObjectCacheImpl objectCache) {
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.objectCache = objectCache;
    }

    /**
     * Wallet recharge, net recharge and the recharge-error report.
     */
    public RechargeInteractor getWalletBalance(String key, boolean useCache) {
        return createRechargeStore();
    }

    /**
     * Third-party (WeChat / Alipay) payment orders.
     */
    public RechargeInteractor getThridWalletBalance(String key, boolean useCache) {
        return createRechargeStore();
    }

    private RechargeInteractor createRechargeStore() {
        return new RechargeSource(objectCache);
    }
}
