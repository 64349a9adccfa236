package com.games.gp.sdks.inf;

/**
 * Generic result callback pairing a success flag with an untyped payload.
 */
public interface OnResultListener {
    void OnResult(boolean isOK, Object result);
}
