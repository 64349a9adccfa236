/*
 * Measures how long the game activity is in the foreground and keeps day and lifetime totals in a
 * private SharedPreferences file. doInitialize loads the stored totals, starts a one-second loop
 * on the main thread and hooks into activity lifecycle events. Each loop pass, and each pause of
 * the game activity, runs callback. callback adds the milliseconds elapsed since lastTimer to the
 * session, day and lifetime counters, stores them, and passes them to each non-null registered
 * OnTimeTicker. All state is static, so the counters are shared across the whole process.
 */
package com.obtalor.sdk.heart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;


public class GameTimeChecker {

    /**
     * Listeners are called in registration order on each tick. The add, remove and callback
     * methods are static synchronized, so they lock on the class and the list does not change
     * while it is being iterated.
     */
    private static ArrayList<OnTimeTicker> listeners = new ArrayList<>();

    /**
     * Wall-clock time of the last counted point. callback measures its delta from this value and
     * then resets it, and a resume of the game activity moves it forward.
     */
    private static long lastTimer = -1;
    /**
     * Milliseconds counted since the process started. Unlike the day and lifetime totals, this
     * value is held only in memory.
     */
    private static long curGameRunningTime = 0;
    private static long mTodayGameRunningTime = 0;
    private static long mTotalGameRunningTime = 0;

    private static boolean isFirstResume = true;

    /**
     * Self-reposting loop body. It is non-null once doInitialize has run, which makes later
     * doInitialize calls return early.
     */
    private static Runnable task = null;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static long getCurrentGameRunningTime() {
        return curGameRunningTime;
    }

    public static long getTodayGameRunningTime(){
        return mTodayGameRunningTime;
    }

    public static long getTotalGameRunningTime(){
        return mTotalGameRunningTime;
    }

    public interface OnTimeTicker {
        void ticker(int timeDelta, long curGameTotalMillis, long curDayTotalMillis, long totalGameRunningTime);
    }

    public synchronized static void addGameChecker(OnTimeTicker listener) {
        listeners.add(listener);
    }

    public synchronized static void removeGameChecker(OnTimeTicker listener) {
        listeners.remove(listener);
    }

    /**
     * The day rollover is checked first so that a new day's counter is zeroed before the delta is
     * added. Example: if lastTimer is 1000 ms before now, delay is 1000, which is added to the
     * session counter and, through _addTodayGameTime, to the day and lifetime totals.
     */
    static synchronized void callback(Context context) {

        _checkGameTimeToday(context);

        // The delta is cast to int to match the ticker signature.
        int delay = (int)(System.currentTimeMillis() - lastTimer);
        curGameRunningTime += delay;

        mTodayGameRunningTime = _addTodayGameTime(context, delay);

        for (int i = 0; i < listeners.size(); i++) {
            OnTimeTicker l = listeners.get(i);
            if (l != null) {
                l.ticker(delay, curGameRunningTime, mTodayGameRunningTime, mTotalGameRunningTime);
            }
        }

        // The timestamp is taken after the listeners have run, so time spent inside listener calls
        // is not counted in the next delta.
        lastTimer = System.currentTimeMillis();
    }

    /**
     * Walks the superclass chain, so subclasses of the target activity also match. Names compare
     * case-insensitively, and an empty name falls back to the Unity player activity class.
     */
    private static boolean isGameActivity(Class cls, String gameActivityName) {
        if (TextUtils.isEmpty(gameActivityName)) {
            gameActivityName = "com.unity3d.player.UnityPlayerActivity";
        }

        if (cls.getName().equalsIgnoreCase(gameActivityName)) {
            return true;
        }

        Class parent = cls.getSuperclass();
        if (parent == null) {
            return false;
        }

        return isGameActivity(parent, gameActivityName);
    }

    public static void doInitialize(final Application app, final String gameActivityName){

        if(task != null) {
            return;
        }

        // The stored totals are loaded before the loop starts, so the first callback adds to them
        // instead of to zero.
        lastTimer = System.currentTimeMillis();
        mTodayGameRunningTime = _getTodayGameTime(app);
        mTotalGameRunningTime = _getTotalGameTime(app);

        task = new Runnable() {
            @Override
            public void run() {
                callback(app);
                // Re-posting from inside run keeps one pass about every second on the main looper
                // until removeCallbacks stops it.
                mHandler.postDelayed(this, 1000);
            }
        };
        // Removing before posting ensures that only one copy of the loop is queued.
        mHandler.removeCallbacks(task);
        mHandler.post(task);

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

                if (isGameActivity(activity.getClass(), gameActivityName)) {
                    Log.i("Unity", "onActivityResumed");
                    // Resetting the timestamp here skips the paused interval, so the next delta
                    // starts from the resume.
                    lastTimer = System.currentTimeMillis();
                    // The first resume does not re-post because doInitialize already queued the
                    // loop. Later resumes restart the loop after a pause has removed it.
                    if (!isFirstResume) {
                        mHandler.removeCallbacks(task);
                        mHandler.post(task);
                    }
                    isFirstResume = false;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

                if (isGameActivity(activity.getClass(), gameActivityName)) {
                    Log.i("Unity", "onActivityPaused");
                    // The loop is stopped first, and then one last callback counts the time up to
                    // the pause.
                    mHandler.removeCallbacks(task);
                    callback(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

    }


    private static String lastDayKey = "";
    /**
     * Builds a year_month_day key from the local calendar. Calendar.MONTH is zero-based, so the
     * month part runs from 0 to 11.
     */
    private static String _getDayKey() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * Compares today's key with the cached one, reading the key from storage only while the cache
     * is empty. On a change it stores the new key, resets last_game_time to "0", zeroes the day
     * counter and returns false. It returns true when the day is unchanged or when an error is
     * caught.
     */
    private static boolean _checkGameTimeToday(Context context) {
        try {
            if (TextUtils.isEmpty(lastDayKey)) {
                lastDayKey = _get(context, "last_game_day");
            }

            String nowKey = _getDayKey();
            if (!nowKey.equals(lastDayKey)) {
                _set(context, "last_game_day", nowKey);
                _set(context, "last_game_time", "0");
                lastDayKey = nowKey;
                mTodayGameRunningTime = 0;
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the stored day total, 0 when none has been stored, or -1 if reading fails.
     */
    private static long _getTodayGameTime(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("____gtc____", Context.MODE_PRIVATE);
            return sp.getLong("value", 0);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static long _getTotalGameTime(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("____gtc____", Context.MODE_PRIVATE);
            return sp.getLong("value4", 0);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Adds the delta to the lifetime total and to a copy of the day total, then writes both under
     * value and value4 with apply. The caller stores the returned day total.
     */
    private static long _addTodayGameTime(Context context, long timeDelta) {
        long cur = mTodayGameRunningTime;
        try {
            mTotalGameRunningTime+=timeDelta;
            cur += timeDelta;

            SharedPreferences sp = context.getSharedPreferences("____gtc____", Context.MODE_PRIVATE);
            sp.edit().putLong("value", cur)
                    .putLong("value4",mTotalGameRunningTime)
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cur;
    }

    private static String _get(Context context, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences("____gtc____", Context.MODE_PRIVATE);
            return sp.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void _set(Context context, String key, String val) {
        try {
            SharedPreferences sp = context.getSharedPreferences("____gtc____", Context.MODE_PRIVATE);
            sp.edit().putString(key, val).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLastGameTime(Context context, Long val) {
        _set(context, "last_game_time", "" + val);
    }

    public static String getLastGameTime(Context context) {
        return _get(context, "last_game_time");
    }
}
