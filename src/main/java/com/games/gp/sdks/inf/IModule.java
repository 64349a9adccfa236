/*
 * A module that initializes itself from the given Activity.
 */
package com.games.gp.sdks.inf;

import android.app.Activity;

public interface IModule {
    void InitModule(Activity activity);
}
