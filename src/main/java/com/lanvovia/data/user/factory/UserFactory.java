package com.lanvovia.data.user.factory;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.cache.ObjectCacheImpl;
import com.lanvovia.data.user.UserDiaskSource;
import com.lanvovia.data.user.UserSource;
import com.lanvovia.data.user.interactor.UserInteractor;

/**
 * Chooses where account data comes from: a cache-backed UserDiaskSource or the network-backed
 * UserSource, both sharing the one ObjectCache.
 */
public class UserFactory {

    private Context context;
    private ObjectCache objectCache;

    public UserFactory(Context context) {
        this(context, new ObjectCacheImpl(context));
    }

    public UserFactory(Context context, ObjectCacheImpl objectCache) {
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context;
        this.objectCache = objectCache;
    }

    public UserInteractor createUserData(String key) {
        return createUserData(key, false);
    }

    /**
     * With isMainModel true the cache is used only when there is no network and the key is
     * cached; with false any cached key is read from the cache. Otherwise the network source.
     */
    public UserInteractor createUserData(String key, boolean isMainModel) {
        UserInteractor userInteractor = null;
        if (isMainModel) {
            if (!SystemUtil.isNetworkAvailable(context) && objectCache.isCached(key)) {
                userInteractor = new UserDiaskSource(objectCache);
            }
        } else {
            if (objectCache.isCached(key)) {
                userInteractor = new UserDiaskSource(objectCache);
            }
        }
        if (userInteractor == null) {
            userInteractor = createUserStore();
        }
        return userInteractor;
    }

    private UserInteractor createUserStore() {
        return new UserSource(objectCache);
    }
}
