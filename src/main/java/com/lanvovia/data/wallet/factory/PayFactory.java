package com.lanvovia.data.wallet.factory;

import android.content.Context;

import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.wallet.PaySource;
import com.lanvovia.data.wallet.interactor.PayInteractor;

/**
 * Gives the source for payment-password checks. The answer of such a check is never cached
 * (PaySource stores nothing), so every call goes to the network whatever the key and flag.
 */
public class PayFactory {

    private ObjectCache objectCache;

    public PayFactory(Context context) {
        this(context, new ObjectCacheImpl(context));
    }

    public PayFactory(Context context, ObjectCacheImpl objectCache) {
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.objectCache = objectCache;
    }

    /**
     * The key and flag are taken like the other factories take them; there is no cached answer to
     * choose, so the network source is returned.
     */
    public PayInteractor createHomeData(String key, boolean isMainModel) {
        return createPayStore();
    }

    private PayInteractor createPayStore() {
        return new PaySource(objectCache);
    }
}
