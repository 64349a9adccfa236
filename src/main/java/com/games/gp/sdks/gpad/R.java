package com.games.gp.sdks.gpad;

public final class R {
    private R() {
    }
}
