/*
 * Gives subclasses a main-looper Handler that is created on first use. Every message dispatched on
 * it is first passed to OnHandlerMessage, then to normal dispatch.
 */
package com.games.gp.sdks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class HandlerAble {
    private android.os.Handler mHandler;

    private Handler GetHandler(){
        if(mHandler==null){
            mHandler=new Handler(Looper.getMainLooper()){
                @Override
                public void dispatchMessage(Message msg) {
                    OnHandlerMessage(msg);
                    super.dispatchMessage(msg);
                }
            };
        }
        return mHandler;
    }

    protected void SendEmptyMessage(int what){
        GetHandler().sendEmptyMessage(what);
    }

    protected void runMain(Runnable runnable){
        GetHandler().post(runnable);
    }

    protected void SendMessage(android.os.Message message){
        GetHandler().sendMessage(message);
    }

    protected abstract void OnHandlerMessage(android.os.Message message);
}
