package com.lanvovia.data.wallet.factory;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.wallet.WalletDiaskSource;
import com.lanvovia.data.wallet.WalletSource;
import com.lanvovia.data.wallet.interactor.WalletInteractor;

/**
 * Chooses, per call, between the cache-backed WalletDiaskSource and the network-backed
 * WalletSource, both sharing the one ObjectCache. Every wallet request goes through
 * getWalletBalance; the returned source carries the endpoint-specific method.
 */
public class WalletFactory {

    private Context context;
    private ObjectCache objectCache;

    public WalletFactory(Context context) {
        this(context, new ObjectCacheImpl(context));
    }

    public WalletFactory(Context context, ObjectCacheImpl objectCache) {
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context;
        this.objectCache = objectCache;
    }

    public WalletInteractor getWalletBalance(String key) {
        return getWalletBalance(key, false);
    }

    /**
     * With useCache true the disk source is used only when the network is down and the key is
     * cached; with false any cached key goes to disk. Every other case uses the network source.
     */
    public WalletInteractor getWalletBalance(String key, boolean useCache) {
        WalletInteractor walletInteractor = null;
        if (useCache) {
            if (!SystemUtil.isNetworkAvailable(context) && objectCache.isCached(key)) {
                walletInteractor = new WalletDiaskSource(objectCache);
            }
        } else {
            if (objectCache.isCached(key)) {
                walletInteractor = new WalletDiaskSource(objectCache);
            }
        }
        if (walletInteractor == null) {
            walletInteractor = createWalletStore();
        }
        return walletInteractor;
    }

    private WalletInteractor createWalletStore() {
        return new WalletSource(objectCache);
    }
}
