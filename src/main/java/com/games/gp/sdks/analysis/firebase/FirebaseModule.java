/*
 * Starts Firebase in a fixed order. FirebaseApp comes first, because the analytics and Crashlytics
 * instances created next need an initialised app. Then, when DataCenter enables FCM, it requests
 * the messaging token asynchronously. Only a successful token result starts
 * FirebaseRemoteConfigManager.initModule and passes the token to Utils for storage and for Unity;
 * a failed task only logs.
 */
package com.games.gp.sdks.analysis.firebase;

import android.content.Context;
import android.util.Log;

import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseModule {
  public static void InitializeFirebase(final Context context) {
    Log.e("Unity", "FirebaseApp11 :initializeApp");
    FirebaseApp.initializeApp(context);
    FirebaseAnalystics.Init(context);
    FirebaseCrashHelper.Init();

      try {
          if (DataCenter.isFcm(context)) {
              FirebaseMessaging.getInstance().getToken()
                      .addOnCompleteListener(new OnCompleteListener<String>() {
                          @Override
                          public void onComplete(Task<String> task) {
                              if (!task.isSuccessful()) {
                                  Logger.e("FCM Token Fail");
                                  if (task.getException() != null) {
                                      Log.e("Unity", "FCM Token Fail Ex:" + task.getException().getMessage());
                                  }
                                  return;
                              }

                              // The listener runs on the main thread, so remote config setup gets
                              // its own thread; it starts before the token is stored.
                              new Thread(new Runnable() {
                                  @Override
                                  public void run() {
                                      FirebaseRemoteConfigManager.initModule();
                                  }
                              }).start();

                              String token = task.getResult();
                              Logger.e("FCM Token:" + token);
                              Utils.setFireToken(token);
                              Utils.sendUnityFireToken(token);
                          }
                      });
          }
      } catch (Throwable ex) {
          ex.printStackTrace();
      }
  }
}
