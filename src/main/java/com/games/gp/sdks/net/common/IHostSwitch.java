/*
 * Chooses a regional node asynchronously through a callback, and applies a chosen node type.
 */
package com.games.gp.sdks.net.common;

import com.games.gp.sdks.inf.Action;

public interface IHostSwitch {

    void switchHost(Action<String> callback);

    void activeType(String type);
}
