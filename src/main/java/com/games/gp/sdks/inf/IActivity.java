/*
 * Pause and resume hooks that receive the affected Activity.
 */
package com.games.gp.sdks.inf;

import android.app.Activity;

public interface IActivity {
    void onPause(Activity activity);

    void onResume(Activity activity);
}
