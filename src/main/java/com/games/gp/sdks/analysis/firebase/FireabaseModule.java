/*
 * Starts Firebase with the activity's application context when the module framework initializes
 * this module.
 */
package com.games.gp.sdks.analysis.firebase;

import android.app.Activity;

import com.games.gp.sdks.inf.IModule;

public class FireabaseModule implements IModule {

    @Override
    public void InitModule(Activity activity) {
        FirebaseModule.InitializeFirebase(activity.getApplicationContext());
    }
}
