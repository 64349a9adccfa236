// Stand-in for Play Games services v2 (not the vendor's code): signed in as the device's player (id from the Android id) unless a test sets a failure.
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {
    // Test control: when set, the player is not signed in and lookups fail with this message.
    public static volatile String failure;

    public static PlayersClient getPlayersClient(Activity activity) { return new PlayersClient(activity); }

    public static GamesSignInClient getGamesSignInClient(Activity activity) { return new GamesSignInClient(); }

    public static AchievementsClient getAchievementsClient(Activity activity) { return new AchievementsClient(); }
}
