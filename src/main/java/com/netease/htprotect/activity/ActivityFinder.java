package com.netease.htprotect.activity;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ActivityFinder {
  /**
   * Returns the first activity in getActivities order that is neither finishing nor destroyed, or
   * null if there is none.
   */
  public static Activity getTopActivity() {
    List activities = getActivities();
    Iterator iterator = activities.iterator();
    while (iterator.hasNext()) {
      Activity activity = (Activity) iterator.next();
      boolean bool = (activity != null && !activity.isFinishing() && !activity.isDestroyed());
      if (bool) return activity;
    }
    return null;
  }

  private static boolean isActivityAlive(Activity activity) {
    return (activity != null && !activity.isFinishing() && !activity.isDestroyed());
  }

  /**
   * Reads ActivityThread.mActivities by reflection. The first record whose paused flag is false is
   * held back and put at the head of the list at the end; every other record is pushed to the
   * front, so those appear in reverse map order after it.
   */
  private static List getActivities() {
    LinkedList<Activity> list = new LinkedList<>();
    Activity activity = null;

    try {
      // Tries the static field first and falls back to currentActivityThread(). If both fail, the
      // result is an empty list.
      Object obj = getActivityThreadField();
      if (obj == null)
        obj = getActivityThreadMethod();
      if (obj == null)
        return list;
      Field declaredField = obj.getClass().getDeclaredField("mActivities");
      declaredField.setAccessible(true);
      Object obj2 = declaredField.get(obj);
      if (!(obj2 instanceof Map))
        return list;
      Iterator iterator = ((Map) obj2).values().iterator();
      while (iterator.hasNext()) {
        Object obj3 = iterator.next();
        Class<?> obj3Class = obj3.getClass();
        Field activityField = obj3Class.getDeclaredField("activity");
        activityField.setAccessible(true);
        Activity activityObj = (Activity) activityField.get(obj3);
        // Only the first unpaused record is singled out. Once one is found, later unpaused records
        // are treated like paused ones.
        if (activity == null) {
          Field pausedField = obj3Class.getDeclaredField("paused");
          pausedField.setAccessible(true);
          if (!pausedField.getBoolean(obj3)) {
            activity = activityObj;
            continue;
          }
        }
        list.addFirst(activityObj);
      }
    } catch (Exception ignored) {
    }

    if (activity != null)
      list.addFirst(activity);
    return list;
  }

  private static Object getActivityThreadField() {
    try {
      Class cls = Class.forName("android.app.ActivityThread");
      Field declaredField = cls.getDeclaredField("sCurrentActivityThread");
      declaredField.setAccessible(true);
      return declaredField.get(null);
    } catch (Exception unused) {
      return null;
    }
  }

  private static Object getActivityThread() {
    Object obj = getActivityThreadField();
    if (obj != null)
      return obj;
    return getActivityThreadMethod();
  }

  private static Object getActivityThreadMethod() {
    try {
      Class obj = Class.forName("android.app.ActivityThread");
      Method method = obj.getMethod("currentActivityThread");
      return method.invoke(null);
    } catch (Exception e) {
      return null;
    }
  }

  private static List getActivityList() {
    return getActivities();
  }
}
