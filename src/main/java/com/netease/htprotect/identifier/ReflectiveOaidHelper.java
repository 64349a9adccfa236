/*
 * Loads com.android.id.impl.IdProviderImpl by name, creates it through its no-argument constructor
 * and calls getOAID(Context). A missing class or any reflective failure gives null.
 */
package com.netease.htprotect.identifier;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectiveOaidHelper {
    public static String getOaid(Context context) {
        try {
            Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object instance = clazz.newInstance();
            Method getOAID = clazz.getMethod("getOAID", Context.class);
            return (String) getOAID.invoke(instance, context);
        } catch (Exception e) {
            return null;
        }
    }
}
