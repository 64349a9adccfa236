// Stand-in for Firebase Cloud Messaging (not the vendor's code): the token is made from the app's package name.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() { return instance; }

    public Task<String> getToken() {
        return Tasks.forResult("fcm:" + FirebaseApp.getInstance().getApplicationContext().getPackageName());
    }
}
