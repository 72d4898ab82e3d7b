package com.lanvovia.data.oddjob.factory;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.oddjob.OddJobDiaskSource;
import com.lanvovia.data.oddjob.OddJobSource;
import com.lanvovia.data.oddjob.interactor.OddJobInteractor;

/**
 * Chooses where odd-job order data comes from: the cache-backed OddJobDiaskSource or the
 * network-backed OddJobSource, both sharing the one ObjectCache. Many OddJobDiaskSource methods
 * answer null, so requests that may not be served from the cache should pass isMainModel true.
 */
public class OddJobFactory {

    private Context context;
    private ObjectCache objectCache;

    public OddJobFactory(Context context) {
        this(context, new ObjectCacheImpl(context));
    }

    public OddJobFactory(Context context, ObjectCacheImpl objectCache) {
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context;
        this.objectCache = objectCache;
    }

    public OddJobInteractor createOddJobData(String key) {
        return createOddJobData(key, false);
    }

    /**
     * With isMainModel true the cache is used only when there is no network and the key is
     * cached; with false any cached key is read from the cache. Otherwise the network source.
     */
    public OddJobInteractor createOddJobData(String key, boolean isMainModel) {
        OddJobInteractor oddJobInteractor = null;
        if (isMainModel) {
            if (!SystemUtil.isNetworkAvailable(context) && objectCache.isCached(key)) {
                oddJobInteractor = new OddJobDiaskSource(objectCache);
            }
        } else {
            if (objectCache.isCached(key)) {
                oddJobInteractor = new OddJobDiaskSource(objectCache);
            }
        }
        if (oddJobInteractor == null) {
            oddJobInteractor = createOddJobStore();
        }
        return oddJobInteractor;
    }

    private OddJobInteractor createOddJobStore() {
        return new OddJobSource(objectCache);
    }
}
