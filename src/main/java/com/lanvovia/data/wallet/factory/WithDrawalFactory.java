/*
 * Chooses which WithDrawalInteractor serves a request for a given cache key: either a
 * WithDrawalDiaskSource or a WithDrawalSource, both built over the one shared ObjectCache. Every
 * public selector uses the same rule. The choice depends on the useCache flag and on whether the
 * key is cached; when useCache is true it also depends on whether the network is reachable. If no
 * disk case matches, the selector falls back to createWithDrawalStore. Each call returns a new
 * source object.
 */
package com.lanvovia.data.wallet.factory;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.wallet.WithDrawalDiaskSource;
import com.lanvovia.data.wallet.WithDrawalSource;
import com.lanvovia.data.wallet.interactor.WithDrawalInteractor;

public class WithDrawalFactory {

    private Context context;
    private ObjectCache objectCache;

    /**
     * Builds its own ObjectCacheImpl from the same context, so the cache and the network check
     * share one Context.
     */
    public WithDrawalFactory(Context context) {
        this(context, new ObjectCacheImpl(context));
    }

    /**
     * Both arguments are required, so a null context or cache fails here instead of later inside a
     * selector.
     */
    public WithDrawalFactory(Context context, ObjectCacheImpl cacheData) {
        if (context == null || cacheData == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context;
        objectCache = cacheData;
    }


    public WithDrawalInteractor createWithDrawalData(String key) {
        return createWithDrawalData(key, false);
    }

    /**
     * With useCache true, the disk source is chosen only when the device is offline and the key is
     * cached. With useCache false, it is chosen whenever the key is cached. For example, useCache
     * true, network up and key cached gives a WithDrawalSource.
     */
    public WithDrawalInteractor createWithDrawalData(String key, boolean useCache) {
        WithDrawalInteractor cloudDataSource = null;
        if (useCache) {
            if (!SystemUtil.isNetworkAvailable(context) && objectCache.isCached(key)) {
                cloudDataSource = new WithDrawalDiaskSource(objectCache);
            }
        } else {
            if (objectCache.isCached(key)) {
                cloudDataSource = new WithDrawalDiaskSource(objectCache);
            }
        }
        if (cloudDataSource == null) {
            cloudDataSource = createWithDrawalStore();
        }
        return cloudDataSource;
    }

    /**
     * Uses the same selection rule as createWithDrawalData; only the method name differs.
     */
    public WithDrawalInteractor getFrequency(String key, boolean useCache) {
        WithDrawalInteractor cloudDataSource = null;
        if (useCache) {
            if (!SystemUtil.isNetworkAvailable(context) && objectCache.isCached(key)) {
                cloudDataSource = new WithDrawalDiaskSource(objectCache);
            }
        } else {
            if (objectCache.isCached(key)) {
                cloudDataSource = new WithDrawalDiaskSource(objectCache);
            }
        }
        if (cloudDataSource == null) {
            cloudDataSource = createWithDrawalStore();
        }
        return cloudDataSource;
    }

    /**
     * Reuses the factory's cache instead of creating a new one.
     */
    private WithDrawalInteractor createWithDrawalStore() {
        return new WithDrawalSource(objectCache);
    }

    public WithDrawalInteractor getBindWeChat(String key, boolean useCache) {
        WithDrawalInteractor cloudDataSource = null;
        if (useCache) {
            if (!SystemUtil.isNetworkAvailable(context) && objectCache.isCached(key)) {
                cloudDataSource = new WithDrawalDiaskSource(objectCache);
            }
        } else {
            if (objectCache.isCached(key)) {
                cloudDataSource = new WithDrawalDiaskSource(objectCache);
            }
        }
        if (cloudDataSource == null) {
            cloudDataSource = createWithDrawalStore();
        }
        return cloudDataSource;
    }

    public WithDrawalInteractor setPayPwd(String key, boolean useCache) {
        WithDrawalInteractor cloudDataSource = null;
        if (useCache) {
            if (!SystemUtil.isNetworkAvailable(context) && objectCache.isCached(key)) {
                cloudDataSource = new WithDrawalDiaskSource(objectCache);
            }
        } else {
            if (objectCache.isCached(key)) {
                cloudDataSource = new WithDrawalDiaskSource(objectCache);
            }
        }
        if (cloudDataSource == null) {
            cloudDataSource = createWithDrawalStore();
        }
        return cloudDataSource;
    }
}
