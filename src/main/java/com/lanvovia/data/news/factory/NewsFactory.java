/*
 * Picks the NewsInteractor that serves a news request: a NewsDiaskSource reading the shared
 * ObjectCache when cached data for the key should be used, otherwise a NewsSource built on that
 * same cache. The choice depends on whether the user pulled the request and, for a pull, on
 * network availability read through the stored context.
 */
package com.lanvovia.data.news.factory;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.news.NewsDiaskSource;
import com.lanvovia.data.news.NewsSource;
import com.lanvovia.data.news.interoctor.NewsInteractor;

public class NewsFactory {
    private Context context;
    private ObjectCache objectCache;

    public NewsFactory(Context context) {
        this(context, new ObjectCacheImpl(context));
    }

    /**
     * Rejects a null context or cache up front, since every later call reads both.
     */
    public NewsFactory(Context context, ObjectCacheImpl objectCache) {
        if ((context == null) || (objectCache == null)) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context;
        this.objectCache = objectCache;
    }

    public NewsInteractor createHomeData(String key) {
        return this.createHomeData(key, false);
    }

    /**
     * A pull with the network up gets NewsSource even when the key is cached. A pull while offline
     * uses the cache only if the key is cached. A non-pull uses the cache for any cached key. The
     * key is only checked here and is not passed to either source.
     */
    public NewsInteractor createHomeData(String key, boolean isUserPulled) {
        NewsInteractor storeInteractor = null;
        if (isUserPulled) {
            // When pulled by the user, only fall back to the cache if there is no network
            if (!SystemUtil.isNetworkAvailable(this.context) && this.objectCache.isCached(key)) {
                storeInteractor = new NewsDiaskSource( this.objectCache);
            }
        }
        else {
            if (this.objectCache.isCached(key)) {
                storeInteractor = new NewsDiaskSource( this.objectCache);
            }
        }


        if (storeInteractor == null) {
            storeInteractor = this.createOddStore();
        }
        return storeInteractor;
    }

    private NewsInteractor createOddStore() {
        return new NewsSource( this.objectCache);
    }
}
