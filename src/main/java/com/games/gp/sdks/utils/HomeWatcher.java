/*
 * Detects Home and recent-apps presses by listening for the system-dialog-close broadcast and
 * reading its reason extra. A listener must be set before startWatch, because the receiver is
 * created there; without one, startWatch and stopWatch do nothing. Each press reaches the listener
 * through onHomePressed or onHomeLongPressed.
 */
package com.games.gp.sdks.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeWatcher {
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerRecevier mRecevier;


    public HomeWatcher(Context context){
        Log.i("Unity", "HomeWatcher...");
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener){
        this.mListener = listener;
        // The receiver reads mListener when a broadcast arrives, so a listener set later is used
        // by a receiver that is already registered.
        mRecevier = new InnerRecevier();
    }

    public void startWatch(){
        if(mRecevier == null){
            return;
        }
        Log.i("Unity", "startWatch...");
        mContext.registerReceiver(mRecevier, mFilter);
    }

    public void stopWatch(){
        if(mRecevier == null){
            return;
        }
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this call must follow startWatch.
        mContext.unregisterReceiver(mRecevier);
    }

    class InnerRecevier extends BroadcastReceiver{
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("Unity", "onReceive...");
            if(mListener == null){
                return;
            }
            // Broadcasts with no action, a different action, or a missing or empty reason are
            // ignored. Only "homekey" and "recentapps" reach the listener; other reasons are
            // logged and dropped.
            String action = intent.getAction();
            if(action == null){
                return;
            }
            if(!action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if(reason == null){
                return;
            }
            if("".equals(reason)) {
                return;
            }

            Logger.e("action:" + action + ",reason:" + reason);
            if(reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)){
                //短按Home键
                mListener.onHomePressed();
            }
            else if(reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)){
                //长按Home键 或者 activity切换键
                mListener.onHomeLongPressed();
            }
        }
    }

    public interface OnHomePressedListener{
        void onHomePressed();
        void onHomeLongPressed();
    }
}
