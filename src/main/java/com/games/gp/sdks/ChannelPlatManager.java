/*
 * Keeps a static list of channel platform plugins and fans out lifecycle callbacks, events, token
 * requests and remote-config queries to them. initPlats must run first: it clears the list, fills
 * it with the classes GPManage finds under the "com.games.gp.sdks.plat" package, logs a start
 * event for each plat and calls its onGameActivityStart. Every broadcast method wraps each plat
 * call in its own try, so a failing plat is printed and skipped while the rest still run. Lookups
 * match plat names case-insensitively, and the typed getters cast the found plat to the interface
 * they return.
 */
package com.games.gp.sdks;

import android.app.Activity;
import android.content.Intent;

import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.inf.AbsChannelPlat;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IFacebook;
import com.games.gp.sdks.inf.IFirebase;
import com.games.gp.sdks.inf.IGoogle;
import com.games.gp.sdks.inf.IRustore;
import com.games.gp.sdks.manage.GPManage;
import com.games.gp.sdks.pay.PayBase;
import com.games.gp.sdks.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChannelPlatManager {
    /**
     * Shared by all the static methods. It stays empty until initPlats runs, so calls made before
     * that reach no plat and lookups return null.
     */
    private static List<AbsChannelPlat> mPlats = new ArrayList<>();

    /**
     * Returns the first plat in list order whose getName() equals name ignoring case, or null if
     * none does. equalsIgnoreCase(null) is false, so a null name matches nothing.
     */
    public static AbsChannelPlat findPlat(String name) {
        for (AbsChannelPlat plat : mPlats) {
            if (plat.getName().equalsIgnoreCase(name)) {
                return plat;
            }
        }
        return null;
    }

    /**
     * Looks up the plat named "fireabase", the same spelling the event methods use. The result is
     * null when no such plat is loaded, and the cast throws ClassCastException if a plat of that
     * name does not implement IFirebase.
     */
    public static IFirebase getFirebase() {
        return (IFirebase) findPlat("fireabase");
    }

    /**
     * Same lookup-and-cast pattern as getFirebase, here for the name "facebook" and IFacebook;
     * getGoogle and getRustore follow it too.
     */
    public static IFacebook getFacebook() {
        return (IFacebook) findPlat("facebook");
    }

    public static IGoogle getGoogle() {
        return (IGoogle) findPlat("google");
    }

    public static IRustore getRustore() {
        return (IRustore) findPlat("rustore");
    }


    public static void initPlats(Activity ctx) {
        try {
            // Clearing first means a repeated call replaces the list instead of adding each plat a
            // second time.
            mPlats.clear();
            Logger.i("initPlats 1111");
            // If discovery throws, the outer catch prints the error and the list stays empty after
            // the clear above.
            List<AbsChannelPlat> plats = GPManage.getPayClasses("com.games.gp.sdks.plat", AbsChannelPlat.class);
            mPlats.addAll(plats);
            Logger.i("initPlats 2222" + mPlats.toString());
            for (AbsChannelPlat plat : mPlats) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "plat_init_start");
                    json.put("plat_name", plat.getName());
                    // Failures while reporting are ignored so that the start call below still
                    // runs.
                    AppLog.reportSysLog("GameStep", json.toString());
                } catch (Exception e) {
                }
                // Each start has its own try, like the lifecycle methods below, so one failing
                // plat does not leave later plats unstarted.
                try {
                    plat.onGameActivityStart(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same guarded broadcast as the other lifecycle methods: plats are visited in list
     * order, and an exception from one is printed before moving on to the next.
     */
    public static void onFirstGame() {
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    plat.onFirstGame();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onInstallDays(int days) {
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    plat.onInstallDays(days);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onResume(Activity ctx) {
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    plat.onResume(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onPause(Activity ctx) {
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    plat.onPause(ctx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNewIntent(Intent intent) {
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    plat.onNewIntent(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMainActivity(Activity activity) {
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    plat.onMainActivity(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void sendFirebaseEvents(String name, String event) {
        sendEvent(name, event, "fireabase");
    }

    public static void sendFacebookEvents(String name, String event) {
        sendEvent(name, event, "facebook");
    }


    public static void sendFirebaseAndFacebookEvents(String name, String event) {
        sendEvent(name, event, "fireabase", "facebook");
    }

    /**
     * With no names (null or empty varargs), every plat receives the event; otherwise only plats
     * whose name matches one of the names, ignoring case. Example: sendEvent("lvl", "{}",
     * "facebook") reaches only a plat named "facebook" or "Facebook".
     */
    public static void sendEvent(String name, String event, String... plats_) {
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    boolean canSend = true;
                    if (plats_ != null && plats_.length > 0) {
                        canSend = false;
                        for (String pn : plats_) {
                            if (plat.getName().equalsIgnoreCase(pn)) {
                                canSend = true;
                                break;
                            }
                        }
                    }
                    if (canSend) {
                        plat.sendEvent(name, event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same name filter as sendEvent and passes newUserFlag through unchanged.
     */
    public static void sendStreamEventJson(String streamName, String json, int newUserFlag, String... plats_) {
        try {

            for (AbsChannelPlat plat : mPlats) {
                try {
                    boolean canSend = true;
                    if (plats_ != null && plats_.length > 0) {
                        canSend = false;
                        for (String pn : plats_) {
                            if (plat.getName().equalsIgnoreCase(pn)) {
                                canSend = true;
                                break;
                            }
                        }
                    }
                    if (canSend) {
                        plat.sendStreamEventJson(streamName, json, newUserFlag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the payment of the first plat in list order that has one, or null if none does.
     * getPayment() is called a second time to obtain the value it returns.
     */
    public static PayBase getPayment() {
        try {
            for (AbsChannelPlat plat : mPlats) {
                if (plat.getPayment() != null) {
                    return plat.getPayment();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void getToken(Action<String> callback, String... plats_) {
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    // the platform names do not filter here; every platform is asked
                    if (plats_ != null && plats_.length > 0) {
                        for (String pn : plats_) {
                        }
                    }
                    // The same callback object is handed to each plat in turn.
                    plat.getToken(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void waitRemoteConfig(Action<Boolean> callback, String... plats_) {
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    // the platform names do not filter here; every platform is asked
                    if (plats_ != null && plats_.length > 0) {
                        for (String pn : plats_) {
                        }
                    }
                    plat.waitRemoteConfig(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getRemoteStringParam(String key, String defaultValue, String... plats_) {
        // defaultValue when no named plat answers; among the named plats the last one wins.
        String value = defaultValue;
        try {
            for (AbsChannelPlat plat : mPlats) {
                try {
                    // canAsk starts true only when no names are given; with names, it becomes true
                    // as soon as one matches. Each asked plat receives the original defaultValue,
                    // not an earlier plat's answer. Example: names {"fireabase"} with plats
                    // [facebook, fireabase] asks only fireabase and returns its value.
                    boolean canAsk = plats_ == null || plats_.length == 0;
                    if (plats_ != null && plats_.length > 0) {
                        for (String pn : plats_) {
                            canAsk = canAsk || plat.getName().equalsIgnoreCase(pn);
                        }
                    }
                    if (canAsk) {
                        value = plat.getRemoteStringParam(key, defaultValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
