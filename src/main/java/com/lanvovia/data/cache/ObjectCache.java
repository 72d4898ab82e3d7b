package com.lanvovia.data.cache;

import rx.Observable;

/**
 * An interface representing a user Cache.
 */
public interface ObjectCache<T> {

  /**
   * Gets an {@link Observable} which will emit the object.
   *
   * @param key The {@link String} used to retrieve data.
   */
  Observable<T> get(final String key, Class<?> clazz);


  /**
   * Gets an {@link Observable} which will emit the object.
   *
   * @param key The {@link String} used to retrieve data.
   */
  Observable<T> get(final String key, Class<?> clazz1,Class<?> clazz2);

  /**
   * Two-class overloads take an outer type and its element type, e.g. JsonResponse.class with
   * String.class, so generic wrappers can be rebuilt from cache.
   */
  Observable<T> getList(final String key, Class<?> clazz);


  /**
   * Put, isCached and these lookups must all agree on the same key string for an entry to be
   * found.
   */
  Observable<T> getList(final String key, Class<?> clazz1, Class<?> clazz2);
  /**
   * Puts and element into the cache.
   *
   * @param data The new object.
   * @param key The key under which the object is stored.
   */
  void put(T data,final String key);

  /**
   * Checks if an element (User) exists in the cache.
   *
   * @param key The id used to look for inside the cache.
   * @return true if the element is cached, otherwise false.
   */
  boolean isCached(final String key);


}
