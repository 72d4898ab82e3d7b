/*
 * Picks the HomeInteractor that serves a request keyed by a string: a HomeDiaskSource when the
 * ObjectCache holds that key and the mode allows it, and a HomeSource otherwise. Every interactor
 * it returns is built on the one ObjectCache the factory keeps, so they all share the same cache.
 */
package com.lanvovia.data.home.factory;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.home.HomeDiaskSource;
import com.lanvovia.data.home.HomeSource;
import com.lanvovia.data.home.interactor.HomeInteractor;

public class HomeFactory {

    private Context context;
    private ObjectCache objectCache;

    public HomeFactory(Context context) {
        this(context, new ObjectCacheImpl(context));
    }

    /**
     * Throws IllegalArgumentException on a null context or cache. The one-argument constructor
     * always passes a fresh ObjectCacheImpl, so on that path only the context can fail.
     */
    public HomeFactory(Context context, ObjectCacheImpl objectCache) {
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context;
        this.objectCache = objectCache;
    }

    public HomeInteractor createHomeData(String s) {
        return createHomeData(s, false);
    }

    /**
     * In main-model mode the cache is used only when the device is offline and s is cached. Other
     * callers use any cached s, even when online. Example: main model, online, s cached gives a
     * HomeSource.
     */
    public HomeInteractor createHomeData(String s, boolean isMainModel) {
        HomeInteractor jobsInteractor = null;
        if (isMainModel) {
            // Only fall back to the cache when offline
            if ((!SystemUtil.isNetworkAvailable(context) && objectCache.isCached(s))) {
                jobsInteractor = new HomeDiaskSource(objectCache);
            }
        } else {
            if (objectCache.isCached(s)) {
                jobsInteractor = new HomeDiaskSource(objectCache);
            }
        }
        if (jobsInteractor == null) {
            jobsInteractor = createHomeStore();
        }
        return jobsInteractor;
    }

    private HomeInteractor createHomeStore() {
        return new HomeSource(objectCache);
    }

}
