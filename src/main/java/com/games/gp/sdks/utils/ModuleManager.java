/*
 * Loads optional SDK modules by class name at startup and forwards activity resume and pause to
 * those that also implement IActivity. InitModules must run first, because only modules it created
 * and initialized go into the set that onResume and onPause walk. A listed class that is absent,
 * or that fails to construct or initialize, is logged and skipped. An app can therefore ship any
 * subset of the listed modules.
 */
package com.games.gp.sdks.utils;

import android.app.Activity;
import android.util.Log;

import com.games.gp.sdks.inf.IActivity;
import com.games.gp.sdks.inf.IModule;

import java.util.HashSet;

public class ModuleManager {
    private final static HashSet<String> moduleNames = new HashSet<String>();
    static {
        moduleNames.add("com.games.gp.sdks.user.UserModule");
        moduleNames.add("com.games.gp.sdks.analysis.firebase.FireabaseModule");
        moduleNames.add("com.games.gp.sdks.pay.PaymentModule");
        moduleNames.add("com.games.gp.sdks.google.GoogleModule");
        moduleNames.add("com.games.gp.sdks.facebook.FacebookModule");
        moduleNames.add("com.games.gp.sdks.crash.CrashModule");
    }
    
    private static HashSet<IModule> modules = new HashSet<IModule>();
    
    public static void InitModules(Activity activity){
        // HashSet iteration order is unspecified, so modules are initialized in no fixed order.
        for(String module : moduleNames) {
            try {
                Class<?> clazz = Class.forName(module);
                IModule obj = (IModule) clazz.newInstance();
                obj.InitModule(activity);
                modules.add(obj);
                Log.i("Unity", "InitModule Success: " + module);
            } catch(Exception ex) {
                Log.i("Unity", "InitModule Fail: " + module);
            }
        }
    }

    public static void onResume(Activity activity) {
        for(IModule module : modules) {
            if(module instanceof IActivity) {
                // Each call has its own try, so one failing module does not stop the others from
                // receiving the event.
                try{
                    ((IActivity) module).onResume(activity);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    
    public static void onPause(Activity activity) {
        for(IModule module : modules) {
            if(module instanceof IActivity) {
                try{
                    ((IActivity) module).onPause(activity);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
