/*
 * Sends a heartbeat each time a set number of minutes of game time has passed. It counts time from
 * GameTimeChecker ticks and posts the request on a thread pool.
 */
package com.obtalor.sdk.heart;

import android.app.Application;

import com.games.gp.sdks.utils.ThreadPool;

public class HeartManager {

    private static long timeCount = 0;
    private static Application application;

    private static GameTimeChecker.OnTimeTicker _listener = null;

    public static void startHeart(final Application app, final Integer minutes){
        // Only the first call with a positive interval takes effect. application is set after both
        // checks, so a call with a non-positive minutes value leaves it null.
        if (application != null) {
            return;
        }
        if(minutes <= 0) {
            return;
        }
        application = app;

        final long todayGameTime = GameTimeChecker.getTodayGameRunningTime();
        // Counting starts partway through the current interval. Example: with 5 minutes (300000
        // ms) and 700000 ms played today, timeCount starts at 100000, so the first heartbeat comes
        // after 200000 ms more.
        timeCount = todayGameTime % (minutes * (60*1000));

        _listener = new GameTimeChecker.OnTimeTicker() {
            @Override
            public void ticker(int timeDelta, final long curGameTotalMillis, final long curDayTotalMillis, final long totalGameRunningTime) {
                timeCount += timeDelta;
                if (timeCount >= (minutes * (60*1000))) {

                      // The count is copied because timeCount is reset before the posted task
                      // runs.
                      final long time = timeCount;
                    ThreadPool.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            NetConnection.heart(application, time, curGameTotalMillis, curDayTotalMillis, totalGameRunningTime);
                        }
                    });
                    // Any excess over the interval is dropped rather than carried into the next
                    // interval.
                    timeCount = 0;
                }
            }
        };
        GameTimeChecker.addGameChecker(_listener);
        GameTimeChecker.doInitialize(app, "");
    }

    public static void stop(){
        if (_listener == null) {
            return;
        }
        GameTimeChecker.removeGameChecker(_listener);
    }

}
