/*
 * After MultiDexApplication's own setup, loads a controller class by name through reflection and
 * passes this Application to its doInitSDK.
 */
package com.games.gp.sdks;

import androidx.multidex.MultiDexApplication;

import java.lang.reflect.Method;

public class GPSDKApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // If the class or its static getInstance is missing, or the result is not an
            // IApplication, the exception is printed and startup continues without the controller.
            Class cls = Class.forName("com.games.gp.sdks.ads.newad.TranssionController");
            Method method = cls.getDeclaredMethod("getInstance");
            IApplication app = (IApplication) method.invoke(null);
            app.doInitSDK(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
