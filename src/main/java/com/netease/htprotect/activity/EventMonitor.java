package com.netease.htprotect.activity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.netease.htprotect.poly.PolyReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Static entry point. It starts a background handler thread once and registers activity lifecycle
 * callbacks on the main thread.
 */
public class EventMonitor {
  public static final int MSG_TOUCH = 10001;
  public static final int MSG_TEXT = 10002;
  public static final int MSG_WECHAT = 10003;

  private static volatile boolean initialized = false;

  static volatile ActivityCallbacks lifecycleCallbacks = null;

  private static HandlerThread handlerThread = null;

  static volatile boolean started = false;

  static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Posts a DelayedTask on the main looper 60 seconds later: 1000 * 60 ms.
   */
  static void scheduleDelayed(Handler handler) {
    mainHandler.postDelayed(new DelayedTask(handler), 1000 * 60);
  }

  /**
   * Synchronized, and guarded by initialized, so repeat calls return true without starting a
   * second thread. The flag is set before setup, so a failure part-way is not retried.
   */
  public static synchronized boolean init(Context context) {
    if (context == null)
      return false;
    if (initialized)
      return true;

    initialized = true;
    Application application = (Application) context.getApplicationContext();

    ProtectCore core = ProtectCore.getInstance();
    core.init(context);
    EventHandler handler;
    synchronized (EventHandler.class) {
      handlerThread = new HandlerThread("YDHandler");
      handlerThread.start();
      handler = new EventHandler(handlerThread.getLooper());
    }

    LifecycleRegistrar registrar = new LifecycleRegistrar(handler, application);
    // Registration runs inline on the main thread and is posted there otherwise. Either way the
    // callbacks are always registered from the main looper.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      registrar.run();
    } else {
      mainHandler.post(registrar);
    }
    return true;
  }

  /**
   * Returns false if init never ran or the callbacks are not registered yet. The null check is
   * repeated under the class lock because LifecycleRegistrar sets the field on another thread.
   */
  private static boolean release(Context context) {
    if (context == null)
      return false;
    if (!initialized)
      return false;

    Application application = (Application) context.getApplicationContext();

    if (lifecycleCallbacks == null)
      return false;
    synchronized (EventMonitor.class) {
      if (lifecycleCallbacks == null)
        return false;
      application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
      if (handlerThread != null) {
        // quitSafely lets messages already due be handled before the looper stops.
        handlerThread.quitSafely();
        handlerThread = null;
      }
    }
    return true;
  }

  /**
   * Runs on the handler thread, so the timestamps and the queue are touched from one thread only.
   */
  public static class EventHandler extends Handler {
    private long lastTouchTime = 0;
    private long lastTextTime = 0;
    private final ArrayBlockingQueue pending;

    public EventHandler(Looper looper) {
      super(looper);
      // Holds at most 5 text entries. When it is full, the batch is sent as one comma-joined
      // report.
      pending = new ArrayBlockingQueue(5);
    }

    /**
     * Adds the value while there is room. When the queue is full, it drains and reports the batch,
     * and this value is not queued.
     */
    private void enqueue(String value) {
      if (pending.remainingCapacity() > 0) {
        pending.offer(value);
        return;
      }
      if (pending.size() > 0) {
        boolean drained = false;
        try {
          List<String> list = new ArrayList<>();
          int count = pending.drainTo(list);
          if (count > 0) {
            drained = true;
            if (list.size() > 0) {
              PolyReporter.acd(String.join(",", list));
            }
          }
        } catch (Exception ignored) {
          // The queue is cleared only if nothing was drained, so a failure in reporting does not
          // drop a second time entries already taken.
          if (!drained) {
            pending.clear();
          }
        } catch (Throwable t) {
          if (!drained) {
            pending.clear();
          }
          throw t;
        }
      }
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg == null)
        return;

      ProtectCore core = ProtectCore.getInstance();

      if (msg.what == MSG_TOUCH) {
        if (!ProtectCore.isOn()) {
          return;
        }

        if (!core.isTextEnabled() && !core.isTouchEnabled()) {
          return;
        }

        try {
          Object obj = msg.obj;
          if (obj instanceof MotionEvent) {
            long nowMillis = System.currentTimeMillis();
            // Touches closer than 200 ms to the last reported one are dropped. Only the first
            // event of a burst counts.
            if (nowMillis - lastTouchTime <= 200) {
              return;
            }

            lastTouchTime = nowMillis;
            MotionEvent event = (MotionEvent) obj;
            // Report format: x,y,millis, for example "120.5,300.0,1700000000000".
            core.report(event.getX() + "," + event.getY() + "," + nowMillis);
          }
        } catch (Exception ignored) {
        }
      } else if (msg.what == MSG_TEXT) {
        try {
          Object obj = msg.obj;
          if (!(obj instanceof String)) {
            return;
          }

          String text = (String) obj;
          if (TextUtils.isEmpty(text)) {
            return;
          }

          long millis = System.currentTimeMillis();

          // Text events are throttled to one per 2000 ms, checked before the empty or full logic.
          if ((millis - lastTextTime) <= 2000) {
            return;
          }

          lastTextTime = millis;

          // Same batching as enqueue. The sixth text arriving with 5 already queued causes a flush
          // of those 5 and is itself discarded.
          if (pending.remainingCapacity() > 0) {
            pending.offer(text);
            return;
          }
          if (pending.size() <= 0) {
            return;
          }
          boolean drained = false;
          try {
            List<String> list = new ArrayList<>();
            int count = pending.drainTo(list);
            if (count > 0) {
              drained = true;
              if (list.size() > 0) {
                PolyReporter.acd(String.join(",", list));
              }
            }
          } catch (Exception ignored) {
            if (!drained) {
              pending.clear();
            }
          } catch (Throwable t) {
            if (!drained) {
              pending.clear();
            }
            // Errors that are not Exceptions are rethrown after the cleanup and escape the outer
            // catch.
            throw t;
          }

        } catch (Exception ignored) {
        }
      } else if (msg.what == MSG_WECHAT) {
        try {
          Object obj = msg.obj;
          if (obj instanceof String) {
            String callPkg = (String) obj;
            if (!TextUtils.isEmpty(callPkg)) {
              PolyReporter.wli(callPkg);
            }
          }
        } catch (Exception ignored) {
        }
      }
    }
  }
}
