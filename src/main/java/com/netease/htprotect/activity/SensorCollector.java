/*
 * Collects accelerometer readings and view-event strings into bounded queues, then packs them into
 * one JSON report that is passed by reflection to a static method z on a class loaded by name. The
 * single instance is driven in order: init binds a Context, configure sets the on/off switch and
 * validated parameters, and startIfConfigured opens a sampling session. A session registers this
 * listener for each accelerometer on its own HandlerThread, so onSensorChanged runs there, thins
 * the readings and calls stopSampling when the time or count limit is hit. stopSampling
 * unregisters, quits the thread, drains both queues and sends the report. A new session starts
 * only after reportIntervalMinutes have passed since the previous session began.
 */
package com.netease.htprotect.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own listener, so unregisterListener(this) in stopSampling removes every
 * accelerometer registration made in startSampling.
 */
public final class SensorCollector implements SensorEventListener {


    private Context context = null;
    private SensorManager sensorManager = null;
    /**
     * Volatile because isListening may be read from any thread while stopSampling writes it on the
     * sensor thread.
     */
    private volatile boolean listening = false;
    private HandlerThread sensorThread;

    private String viewName = "";

    // 采点：flushIntervalSeconds 到了就上报，或者采点太多了(>=maxSensorEvents)就上报
    private int flushIntervalSeconds = 10;   // 10s
    /**
     * Also gates startSampling: a new session is refused until reportIntervalMinutes have passed
     * since this value, and the initial 0 lets the first start through.
     */
    private long lastFlushTime = 0L;         // 本次开始采样时间（Unix毫秒）
    private int maxSensorEvents = 100;       // 加速度点采样上限
    /**
     * With a gap of 100, readings at 1000, 1050 and 1120 ms keep 1000 and 1120 only.
     */
    private int minSampleGapMs = 100;        // 距离上一次采样的最小间隔（ms）

    // 点位缓存
    private final ArrayBlockingQueue sensorEvents = new ArrayBlockingQueue<>(1000);
    private long lastSampleTime = 0L;

    /**
     * addViewEvent evicts the oldest entry when full, so only the newest 200 view strings survive.
     */
    private final ArrayBlockingQueue viewEvents = new ArrayBlockingQueue<>(200);
    /**
     * Counts every addViewEvent call, including entries later evicted, so "mc" can exceed the
     * number of "md" entries.
     */
    private final AtomicInteger viewEventCount = new AtomicInteger(0);

    // 单例
    private SensorCollector(){}

    /**
     * Holder idiom: class initialization creates the instance lazily and exactly once, on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        static final SensorCollector instance = new SensorCollector();
    }
    public static SensorCollector getInstance(){
        return InstanceHolder.instance;
    }

    // 加速度轴组成字符串
    private static String formatSensorEvent(SensorEvent e) {
        StringBuilder sb = new StringBuilder();
        // Produces "x,y,z,t", where t is wall-clock milliseconds when the string is built, not the
        // event's own timestamp.
        sb.append(e.values[0])
          .append(',')
          .append(e.values[1])
          .append(',')
          .append(e.values[2])
          .append(',')
          .append(System.currentTimeMillis());
        return sb.toString();
    }

    // 获取 View 的类名
    private static String getViewName(View view) {
        try {
            String name = null;
            if (view != null) {
                name = view.getClass().getName();
            }
            return (TextUtils.isEmpty(name)) ? "" : name;
        } catch (Exception ignored) { }
        return "";
    }

    // 通过反射获取全部传感器列表
    private static List getSensorList(SensorManager manager) {
        try {
            // Any reflection failure yields null, which startSampling treats as having no sensors.
            Method method = SensorManager.class.getDeclaredMethod("getSensorList", int.class);
            return (List) method.invoke(manager, Sensor.TYPE_ALL);
        } catch (Exception ignored) { }
        return null;
    }

    private static void registerListener(SensorManager manager, SensorEventListener listener, Sensor sensor, int delay, Handler handler) {
        try {
            Method method = SensorManager.class.getDeclaredMethod(
                    "registerListener",
                    SensorEventListener.class, Sensor.class, int.class, Handler.class
            );
            // Exceptions are swallowed, so startSampling still sets listening even when a
            // registration fails.
            method.invoke(manager, listener, sensor, delay, handler);
        } catch (Exception ignored) { }
    }

    private static void putArray(JSONObject out, String key, String[] arr) {
        // The key is left out when nothing was collected, so a reader must treat missing "acc" or
        // "md" as empty.
        if (isEmptyArray(arr)) return;
        try {
            JSONArray ja = new JSONArray(arr);
            if (ja.length() > 0) {
                out.put(key, ja);
            }
        } catch (JSONException ignore) { }
    }

    private static boolean isEmptyArray(String[] arr) {
        return (arr == null) || (arr.length == 0);
    }


    private static String[] drainToArray(ArrayBlockingQueue q) {
        if (q.size() > 0) {
            // toArray takes a snapshot without removing anything; callers clear the queue
            // afterwards. An empty queue returns null, so putArray skips that key.
            Object[] objs = q.toArray();
            int n = objs.length;
            String[] out = new String[n];
            // 拷贝查询的数据
            System.arraycopy(objs, 0, out, 0, n);
            return out;
        }
        return null;
    }

    // 是否开启功能
    public static boolean isEnabled() {
        return enabled;
    }

    // 停止采样并上报采样点
    private synchronized void stopSampling() {
        // Cleared first so isListening reports false and a later startSampling is not
        // short-circuited.
        listening = false;

        // 先停传感器注册，再停线程
        if (sensorManager != null) {
            // Listener is removed before the looper quits, so no further callback is posted to a
            // thread that is ending.
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }

        if (sensorThread != null) {
            sensorThread.quitSafely();
            sensorThread = null;
        }

        String[] acc = null, mv = null;
        // -1 is sent if the counter could not be read; otherwise it holds the count since the last
        // drain.
        int mvCount = -1;
        try {
            acc     = drainToArray(sensorEvents);
            mv      = drainToArray(viewEvents);
            // getAndSet reads and resets in one atomic step, so an increment from addViewEvent
            // cannot fall between the read and the reset.
            mvCount = viewEventCount.getAndSet(0);
        } catch (Exception ignored) { }
        finally {
            try {
                // Runs in finally so the next session starts with empty queues even if draining
                // failed.
                clearQueues();
            } catch (Exception ignored) { }
        }

        try {
            JSONObject root = new JSONObject();
            root.put("fts", lastFlushTime);           // 开始采样时间戳(ms)
            root.put("ts",  System.currentTimeMillis()); // 上报时间戳(ms)
            root.put("msgId", UUID.randomUUID().toString());
            root.put("view", TextUtils.isEmpty(viewName) ? "" : viewName);

            putArray(root, "acc", acc);
            putArray(root, "md", mv);
            root.put("mc", mvCount);                  // view 事件计数（读取后置 0）

            String json = root.toString();
            if (TextUtils.isEmpty(json)) return;

            try {
                // Every failure here, including the class not being found, drops the report
                // silently.
                Class<?> clz = Class.forName("com.netease.htprotect.poly.a");
                Method m = clz.getDeclaredMethod("z", String.class);
                m.invoke(null, json);
            } catch (Exception ignore) { }
        } catch (Exception ignored) { }
    }

    // 上报当前缓存的采点数据
    private void reportData() {
        String[] acc = null, mv = null;
        int mvCount = -1;

        try {
            // 1) 拷贝队列数据
            acc     = drainToArray(sensorEvents);
            mv      = drainToArray(viewEvents);
            mvCount = viewEventCount.getAndSet(0);
        } catch (Exception ignored) { }
        finally {
            // 2) 清空队列
            clearQueues();
        }

        try {
            // 3) 组装 JSON
            JSONObject root = new JSONObject();
            root.put("fts", lastFlushTime);           // 开始采样时间戳(ms)
            root.put("ts",  System.currentTimeMillis()); // 上报时间戳(ms)
            root.put("msgId", UUID.randomUUID().toString());
            root.put("view", TextUtils.isEmpty(viewName) ? "" : viewName);

            putArray(root, "acc", acc);
            putArray(root, "md", mv);
            root.put("mc", mvCount);                  // view 事件计数（读取后置 0）

            String json = root.toString();
            if (TextUtils.isEmpty(json)) return;

            // 4) 反射调用发送
            try {
                // Same delivery path as stopSampling; this method sends the buffered data without
                // touching the listener or the thread.
                Class<?> clz = Class.forName("com.netease.htprotect.poly.a");
                Method m = clz.getDeclaredMethod("z", String.class);
                m.invoke(null, json);
            } catch (Exception ignore) { }
        } catch (Exception ignored) { }
    }

    // 清空所有缓存队列
    private void clearQueues() {
        try {
            sensorEvents.clear();
            viewEvents.clear();
        } catch (Exception ignored) { }
    }

    // ---------- 外部控制 ----------
    public final void addViewEvent(String viewNameStr) {
        // 队列已满时丢弃最旧的，再加入最新的（队列不阻塞）
        if (viewEvents.remainingCapacity() == 0) {
            // Makes room so offer below succeeds without blocking.
            viewEvents.poll();
        }
        viewEvents.offer(viewNameStr);
        viewEventCount.incrementAndGet();
    }

    // ----------- 是否开启功能 --------------
    private static volatile boolean enabled = false;
    // ---------- 采样配置 ----------
    private static volatile int sampleInterval = 30;
    private static volatile int batchSize = 100;
    private static volatile int minIntervalMs = 100;
    private static volatile int reportIntervalMinutes = 30;
    /**
     * Android's SENSOR_DELAY_NORMAL is 3; configure accepts 1 to 3 (GAME, UI, NORMAL) and rejects
     * FASTEST, which is 0.
     */
    private static volatile int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;

    /**
     * Set only by an enabled call whose arguments all pass the checks, and never reset, so
     * startIfConfigured also checks enabled separately.
     */
    private static volatile boolean configured = false;
    public final synchronized void configure(
            boolean en,
            int sampleIntervalSec,
            int batchSizeVal,
            int minIntervalMsVal,
            int reportIntervalMin,
            int sensorDelayVal
    ) {
        // The switch is stored before validation, so an enabled call with an out-of-range argument
        // turns sampling on but keeps the earlier parameters.
        enabled = en;
        if (!en) {
            // 仅记录开关状态，不校验后续参数
            return;
        }

        // 开启后再做参数校验（范围不合法直接返回）
        if (sampleIntervalSec < 10 || sampleIntervalSec > 600) return;   // 10s - 10min
        if (batchSizeVal      < 50 || batchSizeVal      > 1000) return; // 50 - 1000
        if (minIntervalMsVal  < 50 || minIntervalMsVal  > 3000) return; // 50ms - 3s
        // No upper bound is checked for the report interval.
        if (reportIntervalMin <= 0) return;                             // > 0

        // 校验 sensorDelayVal
        if (sensorDelayVal <= 0 || sensorDelayVal > 3) return;          // 1 - 3

        configured = true;
        sampleInterval = sampleIntervalSec;
        batchSize      = batchSizeVal;
        minIntervalMs  = minIntervalMsVal;
        reportIntervalMinutes = reportIntervalMin;
        sensorDelay    = sensorDelayVal;
    }

    // 上下文绑定，幂等
    public final boolean init(Context appCtx) {
        if (appCtx == null) return false;
        // Later calls keep the first Context; a different one passed afterwards is ignored.
        if (initialized) return true;
        context = appCtx;
        initialized = true;
        return true;
    }
    private static volatile boolean initialized = false;
    public final boolean startIfConfigured() {
        if (!enabled) {
            // 未开启时不采样
            return false;
        }

        if (!configured) return false;
        // configure allows up to 600 seconds, but startSampling clamps this to 60, so 300 becomes
        // 60.
        return startSampling(sampleInterval, batchSize, minIntervalMs, reportIntervalMinutes, sensorDelay);
    }
    private synchronized boolean startSampling(int sampleIntervalDelaySec, int maxEvents, int minIntervalDelayMs, int reportMinutes, int sensorDelayVal) {
        if (context == null) return false;
        if(!initialized) return false;
        // A running session returns true and keeps its current parameters.
        if (listening) return true;

        if (reportMinutes <= 0) return false;

        long nowMs = System.currentTimeMillis();
        // For 30 minutes this is 1,800,000 ms; a call 10 minutes after the last session began
        // returns false.
        long intervalMs = reportMinutes * 60 * 1000L;
        if (nowMs - lastFlushTime < intervalMs) {
            return false;
        }

        // Set before the sensor checks, so a start that then fails still resets the waiting
        // window.
        lastFlushTime = System.currentTimeMillis();

        // 采样频率
        if (sensorDelayVal <= 0) sensorDelayVal = 1;
        if (sensorDelayVal > 3)  sensorDelayVal = 3;

        // 最大采样时间间隔
        if (sampleIntervalDelaySec < 10) sampleIntervalDelaySec = 10;       // 最小 10s
        if (sampleIntervalDelaySec > 60) sampleIntervalDelaySec = 60;      // 最大 60s

        if (maxEvents < 50) maxEvents = 50;
        if (maxEvents > 1000) maxEvents = 1000;

        // 最小采样时间间隔
        if (minIntervalDelayMs < 50) minIntervalDelayMs = 50;         // 最小 50ms
        if (minIntervalDelayMs > 3000) minIntervalDelayMs = 3000;     // 最大 3s

        // Stored in instance fields that onSensorChanged reads on the sensor thread.
        flushIntervalSeconds = sampleIntervalDelaySec;
        maxSensorEvents = maxEvents;
        minSampleGapMs = minIntervalDelayMs;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) return false;

        // The list is static and reused across sessions once fetched.
        if (sensorList == null || sensorList.size() == 0) {
            sensorList = getSensorList(sensorManager);
        }

        if (sensorList == null || sensorList.size() == 0) {
            return false;
        }

        try {
            // A new thread is made per session because stopSampling quits the previous one.
            sensorThread = new HandlerThread("SensorThread");
            sensorThread.start();

            Handler h = new Handler(sensorThread.getLooper());

            for (Sensor s : (List<Sensor>) sensorList) {
                if (s != null && s.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // Passing the handler makes onSensorChanged run on sensorThread instead of the
                    // main looper.
                    registerListener(sensorManager, this, s, sensorDelayVal, h);
                }
            }

            listening = true;
            return true;
        } catch (Exception ignored) {
            listening = false;
            return false;
        }
    }

    private static List sensorList = null;

    public final boolean isListening() {
        return listening;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Rejects events without a sensor or without the three axis values formatSensorEvent
        // reads.
        if (sensorEvent.sensor == null) return;
        if (sensorEvent.values == null) return;
        if (sensorEvent.values.length < 3) return;

        long nowMs = System.currentTimeMillis();
        // Sessions end only when an event arrives; with a 10 s interval, the first event 10,000 ms
        // or more after the start stops and reports.
        if (nowMs - lastFlushTime >= (long) flushIntervalSeconds * 1000L) {
            // 终止采样，上报采样点
            stopSampling();
            return;
        }

        // 采点达到上限
        if (sensorEvents.size() >= maxSensorEvents) {
            // 终止采样，上报采样点
            stopSampling();
            return;
        }

        if (nowMs - lastSampleTime < minSampleGapMs) return;
        // Updated before the type check, so any event that passes the gap resets the gap timer.
        lastSampleTime = nowMs;

        if (sensorEvent.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;

        // 缓存采点结果
        try {
            // offer never blocks; because maxSensorEvents is at most 1000 and the queue holds
            // 1000, the stop check runs before the queue can fill.
            sensorEvents.offer(formatSensorEvent(sensorEvent));
        } catch (Exception ignored) { }
    }

}
