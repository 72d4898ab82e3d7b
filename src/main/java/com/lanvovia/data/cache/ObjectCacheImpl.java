package com.lanvovia.data.cache;

import android.content.Context;

import com.common.cache.ACache;

import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;

/**
 * ObjectCache over the app's ACache. A response is stored by serialization under its key, the
 * request address (often followed by the JSON of the parameters), and is read back as the same
 * object, so the class arguments of the lookups only name what the caller expects to get.
 * Entries live in the app cache, so clearing the cache in the settings drops them too.
 */
public class ObjectCacheImpl<T> implements ObjectCache<T> {

    private final ACache aCache;

    public ObjectCacheImpl(Context context) {
        aCache = ACache.get(context);
    }

    @Override
    public Observable<T> get(String key, Class<?> clazz) {
        return read(key);
    }

    @Override
    public Observable<T> get(String key, Class<?> clazz1, Class<?> clazz2) {
        return read(key);
    }

    @Override
    public Observable<T> getList(String key, Class<?> clazz) {
        return read(key);
    }

    @Override
    public Observable<T> getList(String key, Class<?> clazz1, Class<?> clazz2) {
        return read(key);
    }

    /**
     * Only a Serializable object can be stored; anything else is left out of the cache, so
     * isCached stays false for its key and the request goes to the network again.
     */
    @Override
    public void put(T data, String key) {
        if (data instanceof Serializable) {
            aCache.put(key, (Serializable) data);
        }
    }

    @Override
    public boolean isCached(String key) {
        return aCache.getAsObject(key) != null;
    }

    /**
     * The entry is read when the Observable is subscribed to, on the subscribing thread. An entry
     * that is gone by then (cleared cache) ends the stream with an error instead of a null item.
     */
    private Observable<T> read(final String key) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void call(Subscriber<? super T> subscriber) {
                Object cached = aCache.getAsObject(key);
                if (cached == null) {
                    subscriber.onError(new IllegalStateException("Nothing cached under " + key));
                    return;
                }
                subscriber.onNext((T) cached);
                subscriber.onCompleted();
            }
        });
    }
}
