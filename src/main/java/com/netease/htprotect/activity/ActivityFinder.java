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
      boolean alive = (activity != null && !activity.isFinishing() && !activity.isDestroyed());
      if (alive) return activity;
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
      Object activityThread = getActivityThreadField();
      if (activityThread == null)
        activityThread = getActivityThreadMethod();
      if (activityThread == null)
        return list;
      Field declaredField = activityThread.getClass().getDeclaredField("mActivities");
      declaredField.setAccessible(true);
      Object activityRecords = declaredField.get(activityThread);
      if (!(activityRecords instanceof Map))
        return list;
      Iterator iterator = ((Map) activityRecords).values().iterator();
      while (iterator.hasNext()) {
        Object record = iterator.next();
        Class<?> recordClass = record.getClass();
        Field activityField = recordClass.getDeclaredField("activity");
        activityField.setAccessible(true);
        Activity activityObj = (Activity) activityField.get(record);
        // Only the first unpaused record is singled out. Once one is found, later unpaused records
        // are treated like paused ones.
        if (activity == null) {
          Field pausedField = recordClass.getDeclaredField("paused");
          pausedField.setAccessible(true);
          if (!pausedField.getBoolean(record)) {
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
    Object activityThread = getActivityThreadField();
    if (activityThread != null)
      return activityThread;
    return getActivityThreadMethod();
  }

  private static Object getActivityThreadMethod() {
    try {
      Class cls = Class.forName("android.app.ActivityThread");
      Method method = cls.getMethod("currentActivityThread");
      return method.invoke(null);
    } catch (Exception e) {
      return null;
    }
  }

  private static List getActivityList() {
    return getActivities();
  }
}
