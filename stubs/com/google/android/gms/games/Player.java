// Stand-in for Play Games services v2 (not the vendor's code).
package com.google.android.gms.games;

public class Player {
    private final String playerId;

    Player(String playerId) { this.playerId = playerId; }

    public String getPlayerId() { return playerId; }
}
