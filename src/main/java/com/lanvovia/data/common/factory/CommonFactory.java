/*
 * Chooses the CommonInteractor that serves a request. A CommonDiaskSource is used when the cache
 * key is present in the shared ObjectCache, optionally only while offline; otherwise a
 * CommonSource is used. Each call builds a new instance over the factory's single ObjectCache.
 */
package com.lanvovia.data.common.factory;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.common.CommonDiaskSource;
import com.lanvovia.data.common.CommonSource;
import com.lanvovia.data.common.interactor.CommonInteractor;

public class CommonFactory {
    private Context context;
    private ObjectCache objectCache;

    public CommonFactory(Context context) {
        this(context, new ObjectCacheImpl(context));
    }

    /**
     * Rejects a null context or cache up front, so createData can use both without checks.
     */
    public CommonFactory(Context context, ObjectCacheImpl objectCache) {
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context;
        this.objectCache = objectCache;
    }

    public CommonInteractor createData(String cacheKey){
        return createData(cacheKey,false);
    }
    /**
     * 创建一个commonsource
     * 可扩展其他数据源
     * @return {@link CommonInteractor}
     */
    public CommonInteractor createData(String cacheKey, boolean noNet) {
        CommonInteractor CommonDataSource = null;
        // With noNet true the cache is used only when SystemUtil reports no network; for example,
        // with the network up and the key cached, this still yields a CommonSource.
        if( noNet ){
            if (!SystemUtil.isNetworkAvailable(context) && objectCache.isCached(cacheKey)) {
                CommonDataSource = new CommonDiaskSource(objectCache);
            }
        }else if (objectCache.isCached(cacheKey)) {
            CommonDataSource = new CommonDiaskSource(objectCache);
        }
        // Any case that did not pick the disk source falls through here, so the result is never
        // null.
        if (CommonDataSource == null) {
            CommonDataSource = createStore();
        }
        return CommonDataSource;
    }

    /**
     * 获取网络数据commonsource
     */
    private CommonInteractor createStore() {
        return new CommonSource(objectCache);
    }
}
