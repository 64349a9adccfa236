/*
 * Opens the RuStore review page and reports the outcome as a Boolean.
 */
package com.games.gp.sdks.inf;

public interface IRustore {
    void showRustoreReviewPage(Action<Boolean> onResult);
}
