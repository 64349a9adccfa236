/*
 * Wraps the TikTok business SDK in static calls that report registration, purchase, level and
 * named events. init reads the TikTok app id from the app's meta-data. Tracking is on only when
 * that id is non-empty and the SDK then starts without throwing; in that case the shared
 * isDisbleModule flag ends false. Each send method returns at once while the flag is true, so
 * nothing is reported before init runs or after a failed init.
 */
package com.games.gp.sdks.tiktok;

import android.content.Context;
import android.text.TextUtils;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.base.TTBaseEvent;
import com.tiktok.appevents.contents.TTContentsEvent;
import com.tiktok.appevents.contents.TTContentsEventConstants;
import com.tiktok.appevents.contents.TTPurchaseEvent;

public class TiktokHelper {
    /**
     * Starts true, so any send made before init is dropped; it is static and shared by every
     * caller.
     */
    private static boolean isDisbleModule=true;
    public static void init(Context mcon){
         try {
                 Logger.i("初始化tiktok");
               String tiktok_appid=Utils.getMetaData(mcon,"tiktok_Appid");
               if(TextUtils.isEmpty(tiktok_appid)){
                   Logger.i("无配置tiktok_Appid"+tiktok_appid);

                   return;
               }
               // Cleared before the SDK starts so that a throw from initializeSdk lands in the
               // catch below, which sets the flag back to true.
               isDisbleModule=false;
             // The host app's package name goes in as the app id, and the meta-data value goes in
             // as the TikTok app id.
             TikTokBusinessSdk.TTConfig ttConfig = new TikTokBusinessSdk.TTConfig(mcon.getApplicationContext())
                     .setAppId(mcon.getPackageName())
                     .setTTAppId(tiktok_appid);
             TikTokBusinessSdk.initializeSdk(ttConfig);
         }catch (Exception e){
             Logger.i("无配置tiktok_Appid error");
                isDisbleModule=true;
         }
    }

    public static void sendEvent(int type,String eventinfo){
        if(isDisbleModule){
            return;
        }
       // Only type 1 is reported, as an achieve-level event carrying eventinfo; other types are
       // ignored. Unlike the register and purchase sends, this call has no try around it.
       if(type==1){
           TikTokBusinessSdk.trackTTEvent(EventName.ACHIEVE_LEVEL,eventinfo);
       }

    }

    public static void sendRegEvent(){
        if(isDisbleModule){
            return;
        }
        try {
            TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION);
        }catch (Exception e){

        }

    }
    public static void sendPayEvent(String  Description,double price,String currency){
        if(isDisbleModule){
            return;
        }
        try {
            TTContentsEvent info = TTPurchaseEvent.newBuilder()
                    .setDescription(Description)
                    .setCurrency(TTContentsEventConstants.Currency.valueOf(currency))
                    .setValue(price)
                    .setContentType("inapp")
                    .build();

            TikTokBusinessSdk.trackTTEvent(info);
        }catch (Exception e){

        }

    }

    public static void sendLogEvent(String key,String value){
        if(isDisbleModule){
            return;
        }
        // Builds an event named only by key. No try surrounds this, so exceptions from the SDK
        // reach the caller.
        TTBaseEvent testInfo = TTBaseEvent.newBuilder(key)

                .build();
        TikTokBusinessSdk.trackTTEvent(testInfo);
    }
}
