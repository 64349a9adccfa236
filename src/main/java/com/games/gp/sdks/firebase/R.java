package com.games.gp.sdks.firebase;

/**
* do not modify
*/
public final class R {
  private R() {}
}
