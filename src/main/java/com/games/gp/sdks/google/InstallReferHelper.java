/*
 * Reads the Play install referrer and copies its fields into GlobalHelper channel values. doCheck
 * checks a success flag and an attempt counter kept in DataCenter, builds the shared client once
 * and opens a connection. An OK setup callback sets the flag and calls saveData, which reads the
 * details on a ThreadPool worker. doEnd closes the connection afterward.
 */
package com.games.gp.sdks.google;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ThreadPool;

public class InstallReferHelper {

    private static InstallReferrerClient    mReferrerClient;

    /**
     * 检查安装来源
     * @param context
     */
    public static void doCheck(Context context) {
        try {
            boolean isSuccess = DataCenter.GetIntFromSp("__install_referr_result__",0)==1;
            if(isSuccess) {
                return;
            }
            int times = DataCenter.GetIntFromSp("__install_referr_times__",0);
            if(times >= 5) {
                return;
            }
            // The attempt is counted before connecting, so failed or unanswered connections also
            // use up a try; the fifth call stores 5 and every later call returns early.
            DataCenter.SetIntToSp("__install_referr_times__",times+1);
            if (mReferrerClient == null) {
                mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            }
            mReferrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Any code other than OK leaves the success flag unset, so a later doCheck
                    // tries again while tries remain.
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established.
                            DataCenter.SetIntToSp("__install_referr_result__",1);
                            // The flag is written first, so a failure while reading the details
                            // brings no further attempt.
                            saveData();
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 关闭服务
     */
    public static void doEnd() {
        if(mReferrerClient == null) return;
        try {
            mReferrerClient.endConnection();
        }catch (Exception e){}
    }

    /**
     * 存储数据
     */
    private static void saveData() {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ReferrerDetails response = mReferrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    GlobalHelper.setChannelValue("refer_click_time",""+referrerClickTime);
                    GlobalHelper.setChannelValue("refer_install_time",""+appInstallTime);
                    // A referrer "utm_source=google&utm_medium=cpc" stores utm_source=google and
                    // utm_medium=cpc; a string made only of separators, such as "&&", splits to an
                    // empty array and ends here.
                    String[] strs = referrerUrl.split("&");
                    if(strs.length==0) {
                       return;
                    }
                    for (String s : strs) {
                        if (!TextUtils.isEmpty(s) && s.contains("=")) {
                            // Only the first two pieces count: "a=b=c" stores a as b, while "a="
                            // splits to one piece and is skipped.
                            String[] values = s.split("=");
                            if(values.length >= 2) {
                                GlobalHelper.setChannelValue(values[0].trim(),values[1].trim());
                                Log.d("Unity","referrer="+values[0].trim()+" = "+ values[1].trim());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
