/*
 * Memoizes the first non-null value produced by an IGetter and returns it on every later call.
 */
package com.games.gp.sdks.utils;

import com.games.gp.sdks.inf.IGetter;

public class GetterCache<T> {
	private T cache;
	private final IGetter<T> getter;

	public GetterCache(IGetter<T> getter) {
		this.getter = getter;
	}

	public T get() {
		// A null result is not cached, so the getter is called again next time.
		if (cache != null) {
			return cache;
		}
		if (getter == null) {
			return null;
		}
		cache = getter.get();
		return cache;
	}
}
