/*
 * Hosts the Unity player and wires platform SDK modules into its lifecycle. onCreate runs game
 * init, module init and the channel platform hookup, then schedules first-launch and install-day
 * reporting one second later on a worker thread and flushes payment logs. Pause, resume and new
 * intents are forwarded to ChannelPlatManager. Permission results go out twice: as a JSON event
 * through GEventsDispatcher, and as a JSON message to the Unity object "SDKLinkUI". Activity
 * results go to the registered listeners first, then to LEventsManager, and the superclass is
 * called last.
 */
package com.games.gp.sdks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.games.gp.sdks.data.ActivityResultData;
import com.games.gp.sdks.events.GEventsDispatcher;
import com.games.gp.sdks.events.LEventsManager;
import com.games.gp.sdks.inf.OnResultListener;
import com.games.gp.sdks.logs.LogCache;
import com.games.gp.sdks.pay.PayChecker;
import com.games.gp.sdks.pay.PayLogManager;
import com.games.gp.sdks.screen.adapter.ScreenManager;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ModuleManager;
import com.games.gp.sdks.utils.PermissionUtils;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Game MainActivity
 */
public class SDKMainActivity extends UnityPlayerActivity {

    /**
     * Event name under which onRequestPermissionsResult dispatches its JSON payload through
     * GEventsDispatcher.
     */
    private static final String GAME_ACTIVITY_EVENT_NAME = "GGameActivity_EVENT";

    /**
     * Assigned in onCreate only after GameInitHelper.doInit returns, so code running inside doInit
     * still sees the previous value, which is null on the first launch.
     */
    public static SDKMainActivity mainAct = null;
    /**
     * Read and reset in onResume; when it is true there, a "JoinFBGrop"/"Back" Firebase event is
     * sent.
     */
    public static boolean isJumpToFBGroup = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, so the
     * delayed task in onCreate starts on the main thread.
     */
    private Handler mHandler = new Handler();

    //用于存储平台接口的activityResult 回调
    private ArrayList<OnResultListener> mActivityResultCallbacks = new ArrayList<>();

    public void addActivityResultListener(OnResultListener listener) {
        Logger.e("addActivityResultListener  >>" + listener);
        // Duplicates are detected with contains, which uses equals, so registering an equal
        // listener twice still leaves one entry.
        if (mActivityResultCallbacks.contains(listener)) return;
        Logger.e("addActivityResultListener success");
        mActivityResultCallbacks.add(listener);
    }

    public void removeActivityResultListener(OnResultListener listener) {
        Logger.e("removeActivityResultListener  >>" + listener);
        // Removing a listener that was never added leaves the list unchanged.
        mActivityResultCallbacks.remove(listener);
    }

    /**
     * --------------------------------------Activity life
     * cycle-----------------------------------------
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: game init runs before mainAct is set, and modules are initialised before
        // ChannelPlatManager receives the activity.
        GameInitHelper.doInit(this);
        mainAct = this;
        DoInit();
        ChannelPlatManager.onMainActivity(this);
        // Only on a fresh start is the launch intent forwarded, so an activity recreated from
        // saved state does not pass the same intent on again; any exception from the forwarding is
        // swallowed.
        if (savedInstanceState == null) {
            try {
                ChannelPlatManager.onNewIntent(getIntent());
            } catch (Exception e) {
            }
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // setFirstEnter runs before isFirstGame is checked; the first-game hook
                        // fires only when DataCenter reports a first game, while install days are
                        // reported on every launch.
                        DataCenter.setFirstEnter();
                        if (DataCenter.isFirstGame()) {
                            ChannelPlatManager.onFirstGame();
                        }
                        ChannelPlatManager.onInstallDays(DataCenter.getInstallDays());
                    }
                });
            }
        }, 1000);

        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                PayLogManager.flush(true);
            }
        });
        // Runs directly on the calling thread, while PayLogManager.flush runs on the pool, so the
        // two flushes can overlap.
        PayChecker.flushLogs(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("Unity", "onRequestPermissionsResult: " + PermissionUtils.hasReadStoragePermission(mainAct));
        try {
            JSONObject params = new JSONObject();
            params.put("name", "onRequestPermissionsResult");
            params.put("requestCode", requestCode);
            JSONObject datas = new JSONObject();
            // Each permission name is paired with grantResults at the same index, with 0 for
            // granted and -1 for denied; if the JSON work throws, the event is skipped but the
            // Unity messages below are still sent.
            for (int i = 0; i < permissions.length; i++) {
                Logger.i("onRequestPermissionsResult permissions =" + permissions[i]);
                datas.put(permissions[i], grantResults[i]);
            }
            params.put("datas", datas);
            GEventsDispatcher.dispatherEvent(GAME_ACTIVITY_EVENT_NAME, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked after every permission result, whichever permissions were requested.
        if (!PermissionUtils.hasReadStoragePermission(mainAct)) {
            UnityHelper.UnitySendMessage("SDKLinkUI", "RefuseStoragePermission", "");
        }
        // Example: permissions [CAMERA, RECORD_AUDIO] with results [0, -1] and no rationale for
        // RECORD_AUDIO send {"CAMERA":0,"RECORD_AUDIO":-2}; an empty array sends nothing.
        if (permissions != null && permissions.length > 0) {
            JSONObject json = new JSONObject();
            for (int i = 0; i < permissions.length; i++) {
                String name = permissions[i];
                int code = grantResults[i];
                // When a denied permission should show no rationale, the code becomes -2; a
                // granted permission keeps its result code.
                if (code != PackageManager.PERMISSION_GRANTED && !PermissionUtils.shouldShowRequestPermissionRationale(SDKMainActivity.this, name)) {
                    code = -2;
                }
                try {
                    json.put(name, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            UnityHelper.UnitySendMessage("SDKLinkUI", "onRequestPermissionsResult", json.toString());
        }
    }

    private void DoInit() {
        ModuleManager.InitModules(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelPlatManager.onPause(this);
        LogCache.flush();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelPlatManager.onResume(this);
        if (isJumpToFBGroup) {
            ChannelPlatManager.sendFirebaseEvents("JoinFBGrop", "Back");
        }
        // Cleared even when it was already false, so the event fires once per return.
        isJumpToFBGroup = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            ChannelPlatManager.onNewIntent(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //收集各平台接口的 activityResult结果
        if (mActivityResultCallbacks != null && mActivityResultCallbacks.size() > 0) {
            // One data object is shared by every listener, and each listener receives true as the
            // success flag.
            ActivityResultData _data = new ActivityResultData();
            _data.requestCode = requestCode;
            _data.resultCode = resultCode;
            _data.intent = data;
            // Iterating over a copy, so a listener removed inside OnResult does not make the next
            // one be skipped.
            ArrayList<OnResultListener> listeners = new ArrayList<>(mActivityResultCallbacks);
            for (int i = 0; i < listeners.size(); i++) {
                OnResultListener listener = listeners.get(i);
                if (listener != null)
                    listener.OnResult(true, _data);
            }
        }
        //GPlay使用Event分发事件
        LEventsManager.sendOnActivityResult(this, requestCode, resultCode, data);
        // The superclass runs only after the platform listeners and LEventsManager have seen the
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setContentView(View view) {
        //需要刘海屏适配方案，这里加入ScreenManager.fitNotch方法
        View newRool = ScreenManager.fitNotch(this, view);
        // When fitNotch returns null, the original view is used unchanged.
        super.setContentView(newRool != null ? newRool : view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
