/*
 * Fans Android activity results out to a static listener list. While sendOnActivityResult is
 * delivering, isDealing is set, so add and remove requests are parked in addTmps and rmTmps and
 * applied after the loop. All three methods are synchronized on the class, so the parked lists
 * fill only when a listener adds or removes from inside its own callback on the dispatching
 * thread.
 */
package com.games.gp.sdks.events;

import android.app.Activity;
import android.content.Intent;

import com.games.gp.sdks.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LEventsManager {
    private final static List<OnActivityResultListener> __activityResultListeners = Collections
            .synchronizedList(new ArrayList<OnActivityResultListener>());
    /**
     * True only while sendOnActivityResult is looping over the listeners.
     */
    private static final AtomicBoolean isDealing = new AtomicBoolean(false);
    /**
     * Plain lists, touched only inside synchronized methods.
     */
    private static final List<OnActivityResultListener> addTmps = new ArrayList<>();
    private static final List<OnActivityResultListener> rmTmps = new ArrayList<>();

    public static synchronized void addOnActivityResultListener(
            OnActivityResultListener l) {
        Logger.i("addOnActivityResultListener:");
        if (isDealing.get()) {
            addTmps.add(l);
        } else {
            __activityResultListeners.add(l);
        }

    }

    public static synchronized void rmOnActivityResultListener(
            OnActivityResultListener l) {
        Logger.i("rmOnActivityResultListener:");
        if (isDealing.get()) {
            rmTmps.add(l);
        } else {
            __activityResultListeners.remove(l);
        }

    }

    public static synchronized void sendOnActivityResult(Activity activity,
            int requestCode, int resultCode, Intent data) {
        Logger.i("sendOnActivityResult:");
        // A nested send from inside a listener sees the flag already set and returns without
        // delivering anything.
        if (isDealing.getAndSet(true)) {
            return;
        }
        try {
            // Because changes during the loop are parked, the list size stays fixed and index
            // iteration cannot skip or repeat a listener.
            for (int i = 0; i < __activityResultListeners.size(); i++) {
                OnActivityResultListener l = __activityResultListeners.get(i);
                if (l != null) {
                    l.onActivityResult(activity, requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            // a failing listener ends this dispatch; pending changes are still applied below
        } catch (Throwable t) {
            // Errors that are not Exceptions clear the flag and are rethrown, but the parked
            // additions and removals stay queued until the next completed dispatch.
            isDealing.set(false);
            throw t;
        }
        isDealing.set(false);
        // Additions are applied before removals, so a listener both added and removed during one
        // dispatch ends up removed.
        __activityResultListeners.addAll(addTmps);
        __activityResultListeners.removeAll(rmTmps);
        addTmps.clear();
        rmTmps.clear();
    }

}
