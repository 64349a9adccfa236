/*
 * Google services: an availability check, plus an integrity token, Play Games login and a review
 * page, each answered through an Action.
 */
package com.games.gp.sdks.inf;

public interface IGoogle {
    void fetchGoogleIntegrityToken(Action<String> callback);
    boolean isHaveGoogleService();

    void loginPlayGames(Action<String> onResult);

    void showGoogleReviewPage(Action<Boolean> onResult);
}
