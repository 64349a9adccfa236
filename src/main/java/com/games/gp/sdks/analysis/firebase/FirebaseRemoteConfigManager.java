/*
 * Wraps Firebase Remote Config. initModule sets a one-hour minimum fetch interval and starts a
 * fetch; on completion the fetched values are activated, GPHttp and JoymHttp learn whether it
 * succeeded, a few keys are copied into shared preferences or the heart manager, and
 * mRemoteConfigLatch is released. Callers that need config first block on that latch through
 * waitRemoteConfig. The typed getters treat a key as present only when its string value is
 * non-empty and otherwise return the caller's default, and getLoadType and checkUpdate read
 * specific keys to choose a load mode and to offer an update dialog.
 */
package com.games.gp.sdks.analysis.firebase;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.Utils;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.utils.Res;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.obtalor.sdk.heart.HeartManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class FirebaseRemoteConfigManager {

    /**
     * Null until initModule runs; the getters check it before reading.
     */
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * One-shot latch counted down after the first fetch completes, whether it succeeded or not; it
     * is never reset, so later fetches do not hold waiters again.
     */
    private static CountDownLatch mRemoteConfigLatch = new CountDownLatch(1);

    /**
     * Blocks the calling thread until the first fetch completes; an interrupt is caught and the
     * current value or default is read anyway.
     */
    public static String waitRemoteConfig(String proper, String def) {
        if (mRemoteConfigLatch.getCount() != 0) {
            try {
                mRemoteConfigLatch.await();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return getString(proper, def);
    }

    /**
     * Waits on a pool thread instead of the caller's and then calls back with true on that thread,
     * whatever the fetch outcome was.
     */
    public static void waitRemoteConfig(final Action<Boolean> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (mRemoteConfigLatch.getCount() != 0) {
                    try {
                        mRemoteConfigLatch.await();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    public static void getToken(final Action<String> callback) {
        // Passes the messaging token, or an empty string when the task fails; Task listeners added
        // without an executor run on the main thread.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> callback.onResult(task.isSuccessful() ? task.getResult() : ""));
    }

    public static void initModule() {
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L).build();
            // The settings call is not awaited; the fetch below passes its own interval anyway.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            fetchConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void fetchConfig() {
        Logger.i("RemoteConfig fetchConfig");
        // Values fetched within the last 3600 seconds are reused instead of asking the server
        // again.
        long cacheExpiration = 3600L;
        mFirebaseRemoteConfig.fetch(cacheExpiration)
            .continueWithTask(t -> t.isSuccessful() ? mFirebaseRemoteConfig.activate().continueWithTask(a -> t) : t)
            .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Logger.i("RemoteConfig onComplete " + task.isSuccessful());
                    GPHttp.setRemoteConfigComplete(task.isSuccessful());
                    JoymHttp.setRemoteConfigComplete(task.isSuccessful());
                    if (task.isSuccessful()) {
                        // Values are read after activation of the fetched set has completed;
                        // loadTypeV2 is also cached so getLoadType works before a later fetch.
                        Map<String, FirebaseRemoteConfigValue> map = mFirebaseRemoteConfig.getAll();
                        try {
                            if (map.containsKey("loadTypeV2")) {
                                long type = mFirebaseRemoteConfig.getLong("loadTypeV2");
                                // The long is cast to int, so values outside int range are
                                // truncated.
                                DataCenter.SetIntToSp("loadTypeV2", (int) type);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        try {
                            if (map.containsKey("sys_events")) {
                                long sys_events = mFirebaseRemoteConfig.getLong("sys_events");
                                // Saved under a different preference key than the config key it
                                // comes from.
                                DataCenter.SetIntToSp("sys_events_send", (int) sys_events);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        try {
                            if (map.containsKey("heartRate")) {
                                long type = mFirebaseRemoteConfig.getLong("heartRate");
                                // Needs a current activity for the application; without one the
                                // exception is caught and the heartbeat is not started.
                                HeartManager.startHeart(GlobalHelper.getmCurrentActivity().getApplication(), (int) type);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    try {
                        // Released after the keys above are stored, so waiters see loadTypeV2
                        // already saved; it also runs after a failed fetch so waiters are not left
                        // blocked.
                        mRemoteConfigLatch.countDown();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        // Logs every active key and its value, for both outcomes.
                        Map<String, FirebaseRemoteConfigValue> config_list = mFirebaseRemoteConfig.getAll();
                        Iterator<String> keys = config_list.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String value = mFirebaseRemoteConfig.getString(key);
                            Logger.i(key + " => " + value);
                        }
                    } catch (Exception e) {
                    }
                }
            });
    }

    /**
     * Starts at 2 on a 2G network and 0 otherwise; a live loadTypeV2 overrides that, else the
     * stored copy does. For example, on 2G with no live value and a stored 1, the result is 1; -1
     * is treated as absent at both steps.
     */
    public static int getLoadType() {
        int type = 0;
        try {
            type = Sysgetter.is2GNet(GlobalHelper.getmCurrentActivity()) ? 2 : 0;
            long version = FirebaseRemoteConfigManager.getLong("loadTypeV2", -1);
            if (version == -1) {
                version = DataCenter.GetIntFromSp("loadTypeV2", -1);
            }
            if (version != -1) {
                type = (int) version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Expects "flag_versionCode", for example "2_120": with current version 115 this shows a
     * forced dialog, "1_120" an optional one, and at 120 or above nothing; malformed text is
     * caught and nothing is shown.
     */
    public static void checkUpdate() {
        try {
            if (!isHasKey("checkUpdate")) {
                return;
            }
            String updateFlags = mFirebaseRemoteConfig.getString("checkUpdate");
            Logger.i("updateFlags=>" + updateFlags);
            String[] updateFlag = updateFlags.split("_");
            boolean isForceUpdate = false;
            int msgFlag = Integer.parseInt(updateFlag[0]);
            int newVersionCode = Integer.parseInt(updateFlag[1]);

            int currentVersionCode = Utils.getVersionCode(GlobalHelper.getmCurrentActivity());

            if (currentVersionCode >= newVersionCode) {
                return;
            }
            // Only flag 2 forces the update; any other flag leaves it optional.
            if (msgFlag == 2) {
                isForceUpdate = true;
            }
            showUpdateDialog(isForceUpdate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default texts come from app resources; an updateMsg JSON can override each of the four texts
     * on its own, and text that does not parse keeps the defaults.
     */
    private static void showUpdateDialog(final boolean isForceUpdate) {
        Context context = GlobalHelper.getmCurrentActivity();
        String title = Res.getString(context, "lab_update_tips");
        String content = Res.getString(context, "lab_update_content_gp");
        String btnConfirm = Res.getString(context, "lab_update_msg");
        String btnCancle = Res.getString(context, "lab_cancel");

        try {
            String updateMsg = FirebaseRemoteConfigManager.getString("updateMsg", "");
            if (!TextUtils.isEmpty(updateMsg)) {
                JSONObject jsonObject = new JSONObject(updateMsg);
                title = jsonObject.optString("title", title);
                content = jsonObject.optString("message", content);
                btnConfirm = jsonObject.optString("btnConfirm", btnConfirm);
                btnCancle = jsonObject.optString("btnCancel", btnCancle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context,
            android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setPositiveButton(btnConfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                GPSDK.jumpToGPUpdate();
                // A forced update ends the process after calling GPSDK.jumpToGPUpdate.
                if (isForceUpdate) {
                    System.exit(0);
                }
            }
        });
        dialog.setNegativeButton(btnCancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Cancelling a forced update also ends the process, so the app cannot go on at its
                // current version.
                if (isForceUpdate) {
                    System.exit(0);
                }
            }
        });
        Dialog alertDialog = dialog.create();
        // Neither an outside touch nor the back key closes the dialog, so one of the two buttons
        // always decides.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public static boolean isHasKey(String key) {
        try {
            if (mFirebaseRemoteConfig == null) {
                return false;
            }
            String value = mFirebaseRemoteConfig.getString(key);
            // A key set to empty text counts as missing, so every typed getter returns its default
            // for it.
            return !TextUtils.isEmpty(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The extra null check repeats the one inside isHasKey; the result is the stored boolean or
     * def.
     */
    public static boolean getBoolean(String proper, boolean def) {
        if (isHasKey(proper)) {
            if (mFirebaseRemoteConfig != null) {
                return mFirebaseRemoteConfig.getBoolean(proper);
            }
        }
        return def;
    }

    public static String getString(String proper, String def) {
        if (isHasKey(proper)) {
            if (mFirebaseRemoteConfig != null) {
                return mFirebaseRemoteConfig.getString(proper);
            }
        }
        return def;
    }

    /**
     * Returns def when the key is missing or empty, as getLoadType relies on with -1.
     */
    public static long getLong(String proper, long def) {
        if (isHasKey(proper)) {
            if (mFirebaseRemoteConfig != null) {
                return mFirebaseRemoteConfig.getLong(proper);
            }
        }
        return def;
    }

    public static double getDouble(String proper, double def) {
        if (isHasKey(proper)) {
            if (mFirebaseRemoteConfig != null) {
                return mFirebaseRemoteConfig.getDouble(proper);
            }
        }
        return def;
    }
}
