/*
 * Sets up the crash handler singleton when the module starts, and catches any throwable so a
 * failed setup only prints a stack trace.
 */
package com.games.gp.sdks.crash;

import android.app.Activity;

import com.games.gp.sdks.inf.IModule;

public class CrashModule implements IModule {

    @Override
    public void InitModule(Activity activity) {
        try {
            CrashHandler.getInstance().init();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
