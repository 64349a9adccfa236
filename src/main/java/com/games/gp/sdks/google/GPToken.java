/*
 * Requests a Play Integrity token for a few specific app ids and caches it with a per-day key in
 * shared preferences. initToken saves a random 10-character request hash under today's key before
 * preparing a standard integrity token provider. It then requests a token bound to that hash and
 * stores the token under today's key. getToken and getRequestHash read those same date-keyed
 * entries, so they return "" once the local date changes. The callback gets the token, or "" on
 * any failure. Early returns send no callback at all.
 */
package com.games.gp.sdks.google;

import android.content.Context;
import android.text.TextUtils;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.gp.R;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class GPToken {

    /**
     * Holds the last token received in this process. The stored preference value is what getToken
     * actually reads.
     */
    private static String mToken = "";

    /**
     * The key is today's date in yyyy_MM_dd plus "_token", so a token saved on an earlier day is
     * not returned.
     */
    public static String getToken(){
        return GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(),getData()+"_token","");
    }
    public static String getRequestHash(){
        return GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(),getData()+"_randomkey","");
    }

    private static boolean isAtm(Context mcon){
        int gameid = Utils.getAppId(mcon);
        return gameid == 100100 || gameid == 160197 || gameid == 160307;
    }

    private static boolean isShooting(Context mcon){
        return Utils.getAppId(mcon) == 160211;
    }

    /**
     * Returns without calling mcallback in three cases: the language is not "zh" and the app is
     * one of the isAtm ids; the app id matches neither check; or an isAtm app already has a token
     * for today.
     */
    public static void initToken(Context mcon, Action<String> mcallback) {
        Locale locale = Locale.getDefault();
        boolean isZH = locale.getLanguage().equals("zh");
        if(!isZH && isAtm(mcon)){ return;}
        if(isAtm(mcon) || isShooting(mcon)){
            try {
                // a token is requested at most once per day for these games
                if(isAtm(mcon)){
                    String mtoken = GPSharePreSaver.get(mcon,getData()+"_token","");
                    if(!TextUtils.isEmpty(mtoken)){ return; }
                }
                StandardIntegrityManager standardIntegrityManager = IntegrityManagerFactory.createStandard(mcon);
                // A one-element array lets the anonymous listener assign the provider to a final
                // local variable.
                final StandardIntegrityManager.StandardIntegrityTokenProvider[] integrityTokenProvider = new StandardIntegrityManager.StandardIntegrityTokenProvider[1];
                // The project number is parsed from the gcm_defaultSenderId string resource. A
                // non-numeric value throws here, and the catch below reports "".
                long cloudProjectNumber = Long.parseLong(mcon.getString(R.string.gcm_defaultSenderId));
                String requestHash = getRandomString();
                // The hash is saved before the request, so getRequestHash can return a hash even
                // when no token arrives.
                GPSharePreSaver.set(mcon,getData()+"_randomkey",requestHash);
                Logger.i("Unity","getToken");
                standardIntegrityManager
                        .prepareIntegrityToken(
                                StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                                        .setCloudProjectNumber(cloudProjectNumber)
                                        .build())
                        .addOnSuccessListener(new OnSuccessListener<StandardIntegrityManager.StandardIntegrityTokenProvider>() {
                            @Override
                            public void onSuccess(StandardIntegrityManager.StandardIntegrityTokenProvider standardIntegrityTokenProvider) {
                                integrityTokenProvider[0] = standardIntegrityTokenProvider;
                                Logger.i("Unity","integrityTokenProvider succ");
                                Logger.i("Unity", ""+integrityTokenProvider[0].toString());
                                Task<StandardIntegrityManager.StandardIntegrityToken> integrityTokenResponse = integrityTokenProvider[0].request(
                                        StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                                                .setRequestHash(requestHash)
                                                .build());
                                integrityTokenResponse.addOnSuccessListener(new OnSuccessListener<StandardIntegrityManager.StandardIntegrityToken>() {
                                    @Override
                                    public void onSuccess(StandardIntegrityManager.StandardIntegrityToken standardIntegrityToken) {
                                        Logger.i("Unity","gettoken suc ");
                                        mToken = standardIntegrityToken.token();
                                        Logger.i("Unity","token received");
                                        GPSharePreSaver.set(mcon,getData()+"_token",mToken);
                                        mcallback.onResult(mToken);
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        mcallback.onResult("");
                                        Logger.i("Unity","gettoken fail "+e.toString());
                                    }
                                });
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                mcallback.onResult("");
                                Logger.i("Unity","getintegrityTokenProvider fail"+e.toString());
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
                mcallback.onResult("");
            }

        }
    }


    /**
     * Uses the device's local date and default locale, so keys change at local midnight. If
     * formatting throws, the method returns "" and every key lacks the date prefix.
     */
    private static String getData() {
        String formattedDate = "";
        try {
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
            formattedDate = dateFormat.format(currentDate);
        } catch (Exception e) {}
        return formattedDate;
    }

    /**
     * Draws 10 characters uniformly from 26 lowercase letters and 10 digits using SecureRandom.
     */
    private static String getRandomString(){

        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 10; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
