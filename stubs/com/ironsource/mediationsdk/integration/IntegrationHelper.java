// Stand-in for the ironSource LevelPlay SDK (not the vendor's code): there is nothing to validate.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
