/*
 * Keeps a static map from event key to an ordered list of listener wrappers and hands a JSON
 * payload to each listener under a key. Registration issues an increasing id; a listener can later
 * be removed by reference or by that id, and a key whose list empties is dropped from the map.
 * Every mutator and the dispatch method lock on the class object, so they never interleave across
 * threads. Example: registering A then B under "login" yields ids 2 and 3, registering A again
 * returns -1, and removing A then B deletes the "login" key.
 */
package com.games.gp.sdks.events;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GEventsDispatcher {
    /**
     * Starts at 1, but registerEvents uses addAndGet, so the first id issued is 2; -1 is never
     * issued and signals a duplicate.
     */
    private static AtomicInteger IDCreator = new AtomicInteger(1);
    private static HashMap<String, ArrayList<GEventWrapper>> eventMaps = new HashMap<String, ArrayList<GEventWrapper>>();

    public static int registerEvents(String key, GEvents event) {
        synchronized (GEventsDispatcher.class) {
            // Duplicates are found by identity (==), not equals, and only within this key, so one
            // listener may be registered under several keys.
            if (eventMaps.containsKey(key)) {
                ArrayList<GEventWrapper> listsWrapper = eventMaps.get(key);
                for (int i = 0; i < listsWrapper.size(); i++) {
                    if (listsWrapper.get(i).mEvent == event) {
                        Log.w("GEVENT", "已经添加过该事件了");
                        return -1;
                    }
                }

            } else {
                eventMaps.put(key, new ArrayList<GEventWrapper>());
            }
            // Ids are unique across all keys, but removal by id still needs the key the listener
            // was registered under.
            int eventId = IDCreator.addAndGet(1);
            eventMaps.get(key).add(
                    new GEventWrapper(eventId, event));
            return eventId;
        }
    }

    public static boolean removeEvents(String key, GEvents event) {
        synchronized (GEventsDispatcher.class) {
            if (eventMaps.containsKey(key)) {
                boolean ret = false;
                ArrayList<GEventWrapper> listsWrapper = eventMaps
                        .get(key);
                for (int i = 0; i < listsWrapper.size(); i++) {
                    // Only the first match is removed; registerEvents has already rejected a
                    // second copy of the same listener under this key.
                    if (listsWrapper.get(i).mEvent == event) {
                        listsWrapper.remove(i);
                        ret = true;
                        break;
                    }
                }
                // An emptied list is dropped so the key disappears from the map; the next
                // registerEvents call for it creates a fresh list.
                if (listsWrapper.size() == 0) {
                    eventMaps.remove(key);
                }
                return ret;
            }
        }
        return false;
    }

    public static boolean removeEvents(String key, int eventId) {
        synchronized (GEventsDispatcher.class) {
            if (eventMaps.containsKey(key)) {
                boolean ret = false;
                ArrayList<GEventWrapper> listsWrapper = eventMaps
                        .get(key);
                for (int i = 0; i < listsWrapper.size(); i++) {
                    // Ids are unique, so at most one wrapper can match.
                    if (listsWrapper.get(i).eventId == eventId) {
                        listsWrapper.remove(i);
                        ret = true;
                        break;
                    }
                }
                if (listsWrapper.size() == 0) {
                    eventMaps.remove(key);
                }
                return ret;
            }
        }
        return false;
    }

    public synchronized static void dispatherEvent(String eventId,
			JSONObject datas) {
		// Null or empty keys are ignored.
		if(TextUtils.isEmpty(eventId)){
			return;
		}
		if (!eventMaps.containsKey(eventId)) {
			return;
		}

		ArrayList<GEventWrapper> events = eventMaps.get(eventId);
		if (events == null || events.size() == 0) {
			return;
		}

		// iterate a copy since listeners may unregister during dispatch
		ArrayList<GEventWrapper> snapshot = new ArrayList<GEventWrapper>(events);
		for (int i = 0; i < snapshot.size(); i++) {
			// Listeners run while the class lock is held, so register and remove calls from other
			// threads wait until dispatch ends. A listener that throws stops delivery to those
			// after it, and the exception reaches the caller.
			snapshot.get(i).mEvent.onEvent(eventId, datas);
		}

	}

}
