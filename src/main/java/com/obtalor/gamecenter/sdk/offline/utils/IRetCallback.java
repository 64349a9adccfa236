/*
 * Reports the result of an operation to the caller, as an untyped object for success or for
 * failure.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

public interface IRetCallback{
	public void OnSuccess(Object object);
	public void onFail(Object object);
}
